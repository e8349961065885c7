package com.tools;

import com.alibaba.fastjson.JSONObject;
import com.fenvolio.app.microui.HideShareTitleBar;
import com.jstv.mystat.JStatService;
import com.tools.governmentservices.GovernmentServices;
import com.tools.jsbcstat.JsbcStatAppProxy;

import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host programs' part, and no more, for the three plug-in classes: the uni-app host
 * runs the hook at start and calls the module with a JSON object and a JS callback; ShareSDK
 * creates its authorize page.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    @Test
    public void run() {
        new JsbcStatAppProxy().onCreate(RuntimeEnvironment.getApplication());
        System.out.println("statistics service: appId=" + JStatService.getAppId()
                + " appSecret=" + JStatService.getAppSecret());

        GovernmentServices module = new GovernmentServices();
        module.mUniSDKInstance = new UniModule.Instance(RuntimeEnvironment.getApplication());
        for (String token : new String[] {"user-token-1", ""}) {
            JSONObject extras = new JSONObject();
            extras.put("title", "实名认证");
            extras.put("appurl", "http://www.app-host.example/auth");
            extras.put("token", token);
            extras.put("imei", "000000000000000");
            module.realNameAuthentication(extras, data -> System.out.println("JS callback: " + data));
        }

        HideShareTitleBar authorizePage = new HideShareTitleBar();
        authorizePage.onCreate();
        System.out.println("ShareSDK logo hidden: " + authorizePage.isLogoHidden());
    }
}
