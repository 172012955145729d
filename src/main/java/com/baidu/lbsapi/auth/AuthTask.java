/*
 * Stores a copy of the request parameters and the result callback, then starts a background thread
 * running AuthWorker with this task. deliverResult turns any response string into JSON that always
 * has a "status" field, using -1 when absent, before passing it to the callback.
 */
package com.baidu.lbsapi.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class AuthTask {
    Context context = null;
    HashMap<String, String> params = null;

    private ResultCallback<String> callback = null;

    protected AuthTask(Context context) {
        this.context = context;
    }

    /**
     * Copies entries into a new map so later changes to the caller's map leave params unchanged; a
     * null source throws NullPointerException.
     */
    private HashMap<String, String> copyMap(HashMap<String, String> src) {
        HashMap<String, String> retMap = new HashMap<String, String>();

        Set<String> keys = src.keySet();
        for (String key : keys) {
            retMap.put(key.toString(), src.get(key));
        }

        return retMap;
    }

    // Passes the response on as JSON, adding "status": -1 when it is missing or unparsable.
    private void deliverResult(String result) {
        JSONObject jsonObj = null;
        try {
            String jsonStr = "";
            if (result != null) {
                jsonStr = result;
            }

            // An empty or non-object string throws JSONException here, which falls to the catch
            // and yields {"status":-1}.
            jsonObj = new JSONObject(jsonStr);
            if (!jsonObj.has("status")) {
                jsonObj.put("status", -1);
            }
        } catch (JSONException e) {
            jsonObj = new JSONObject();
            try {
                jsonObj.put("status", -1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Without a callback, the normalized result is dropped.
        if (callback != null) {
            String retStr = null;
            if (jsonObj != null) {
                retStr = jsonObj.toString();
            } else {
                retStr = new JSONObject().toString();
            }
            callback.onResult(retStr);
        }
    }

    protected void startRequest(HashMap<String, String> params,
            ResultCallback<String> callback) {
        // Both fields are set before the thread starts, so the worker given this task sees them.
        this.params = copyMap(params);
        this.callback = callback;

        new Thread(new AuthWorker(this)).start();
    }
}
