/* Stand-in for the Umeng push SDK (not the real SDK): no network, no real push channel.
 * Registration, alias, tag and enable/disable calls always succeed, and every callback is
 * posted to the main thread. The device token is derived from the package name and Android id. */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.tag.TagManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushAgent {

    private static PushAgent instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent() {
    }

    /** Returns the one agent; the context given last is the one used to derive the token. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        if (context != null) {
            Context app = context.getApplicationContext();
            instance.context = app != null ? app : context;
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        final String token = deviceToken();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** The handler given to setMessageHandler, or null; lets a test hand it a message. */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        reportAlias(callback);
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        reportAlias(callback);
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void enable(IUmengCallback callback) {
        reportSuccess(callback);
    }

    public void disable(IUmengCallback callback) {
        reportSuccess(callback);
    }

    private void reportAlias(final UTrack.ICallBack callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, "alias:ok");
            }
        });
    }

    private void reportSuccess(final IUmengCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Hex SHA-256 of "packageName:androidId", cut to 44 characters. */
    private String deviceToken() {
        String packageName = "";
        String androidId = null;
        if (context != null) {
            packageName = context.getPackageName();
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (RuntimeException e) {
                androidId = null;
            }
        }
        String seed = packageName + ":" + (androidId != null ? androidId : "");
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(seed.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(0, 44);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
