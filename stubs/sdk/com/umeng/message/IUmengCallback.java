/* Stand-in for the Umeng push SDK (not the real SDK): result of PushAgent.enable/disable. */
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
