/* Stand-in for the Umeng push SDK (not the real SDK): holds the alias callback type. */
package com.umeng.message;

public class UTrack {

    private UTrack() {
    }

    /** Result of PushAgent.setAlias/addAlias. */
    public interface ICallBack {

        void onMessage(boolean isSuccess, String message);
    }
}
