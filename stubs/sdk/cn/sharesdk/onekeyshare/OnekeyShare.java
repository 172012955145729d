/* Stand-in for ShareSDK's OnekeyShare (not the real SDK): no real sharing. show() opens an
 * AlertDialog listing Wechat, WechatMoments and QQ. Choosing one runs the customize callback with
 * that platform and the share params, then posts onComplete(platform, Platform.ACTION_SHARE,
 * new HashMap) to the listener on the main thread. Cancelling the dialog posts
 * onCancel(null, Platform.ACTION_SHARE). */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final String[] PLATFORM_NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};

    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public OnekeyShare() {
    }

    /**
     * Empty in this stub, so it has no effect, unlike ShareSDK, where it turns off single sign-on
     * through the platform's client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The text is kept but never copied into the share params, unlike ShareSDK, where it is part
     * of what gets shared.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Ignored in this stub, unlike ShareSDK, where silent mode shares straight away without the
     * edit page.
     */
    public void setSilent(boolean silent) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        share(createPlatform(PLATFORM_NAMES[which]));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        final PlatformActionListener listener = callback;
                        if (listener == null) {
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCancel(null, Platform.ACTION_SHARE);
                            }
                        });
                    }
                })
                .show();
    }

    private void share(final Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(url);
        params.setImageUrl(imageUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private static Platform createPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return new Wechat();
    }
}
