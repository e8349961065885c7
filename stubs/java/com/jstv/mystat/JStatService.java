package com.jstv.mystat;

import android.content.Context;

/**
 * Stand-in for the statistics SDK (not served): init keeps the app's id and secret.
 */
public class JStatService {

    private static String appId;
    private static String appSecret;

    public static void init(Context context, String appId, String appSecret) {
        JStatService.appId = appId;
        JStatService.appSecret = appSecret;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
