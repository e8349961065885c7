package com.android.jsbcmasterapp.governmentservices.model;

import android.content.Context;

import com.android.jsbcmasterapp.governmentservices.utils.OnHttpRequestListener;

/**
 * Stand-in for the government-services SDK's identity check (a remote service, not rebuilt): it
 * answers from its input, 200 when a user token is given and 401 when the token is empty.
 */
public class GovernMentServicesBiz {

    private static final GovernMentServicesBiz INSTANCE = new GovernMentServicesBiz();

    public static GovernMentServicesBiz getInstance() {
        return INSTANCE;
    }

    public void realNameAuthentication(Context context, String title, String appurl, String token, String imei,
                                       OnHttpRequestListener listener) {
        if (token == null || token.isEmpty()) {
            listener.onResult(401, "no user token");
        } else {
            listener.onResult(200, "verified for " + title);
        }
    }
}
