/*
 * Reads the app's manifest meta-data when the application is created and initialises JStatService
 * with the appId and appSecret stored there.
 */
package com.tools.jsbcstat;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jstv.mystat.JStatService;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class JsbcStatAppProxy implements UniAppHookProxy {
    private static final String TAG = "JsbcStatAppProxy";

    @Override
    public void onCreate(Application application) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, statistics initialisation is skipped entirely.
        if (applicationInfo != null) {
            // String.valueOf turns a missing appId into the text "null", while a missing appSecret
            // stays null.
            String appId = String.valueOf(applicationInfo.metaData.getString("jsbcstat.android.appId"));
            String appSecret = applicationInfo.metaData.getString("jsbcstat.android.appSecret");
            JStatService.init(application.getApplicationContext(), appId, appSecret);
        }
    }

    /**
     * No setup is done for sub-processes.
     */
    @Override
    public void onSubProcessCreate(Application application) {
    }
}
