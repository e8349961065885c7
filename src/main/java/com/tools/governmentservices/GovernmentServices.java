/*
 * Exposes a uni-app module method that reads title, appurl, token and imei from the JavaScript
 * arguments and passes them, with the app context, to the GovernMentServicesBiz singleton's
 * realNameAuthentication. It then reports the outcome back through the JavaScript callback. The
 * two sendMessage helpers build that reply as a JSON object holding status, code, msg and
 * eventType, and the second overload also adds a result object.
 */
package com.tools.governmentservices;

import com.alibaba.fastjson.JSONObject;
import com.android.jsbcmasterapp.governmentservices.model.GovernMentServicesBiz;
import com.android.jsbcmasterapp.governmentservices.utils.OnHttpRequestListener;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class GovernmentServices extends UniModule {
    private static final String TAG = "JsbcStat";

    public void sendMessage(UniJSCallback callback, boolean status, int code, String msg, String eventType) {
        JSONObject res = new JSONObject();
        try {
            res.put("status", status);
            res.put("code", code);
            res.put("msg", msg);
            res.put("eventType", eventType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback fires even if a put throws, carrying only the fields set before the
        // failure; invokeAndKeepAlive keeps the callback registered so it can be invoked again.
        callback.invokeAndKeepAlive(res);
    }

    public void sendMessage(UniJSCallback callback, boolean status, int code, String msg, String eventType, JSONObject object) {
        JSONObject res = new JSONObject();
        try {
            res.put("status", status);
            res.put("code", code);
            res.put("msg", msg);
            res.put("eventType", eventType);
            res.put("result", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.invokeAndKeepAlive(res);
    }

    /**
     * UNI实名认证
     */
    @UniJSMethod(uiThread = true)
    public void realNameAuthentication(JSONObject extras, final UniJSCallback callback) {
        String title = extras.getString("title");
        String appurl = extras.getString("appurl");
        String token = extras.getString("token");
        String imei = extras.getString("imei");
        GovernMentServicesBiz.getInstance().realNameAuthentication(mUniSDKInstance.getContext(), title, appurl, token, imei, new OnHttpRequestListener() {
            @Override
            public void onResult(int code, String s) {
                // Only code 200 counts as success; any other code is passed to the callback with
                // its message s, status false and eventType onError.
                if (code == 200) {
                    sendMessage(callback, true, code, s, "onSuccess");
                } else {
                    sendMessage(callback, false, code, s, "onError");
                }
            }
        });
    }

}
