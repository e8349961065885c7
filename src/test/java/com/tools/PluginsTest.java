/*
 * Each plug-in class is driven the way its host would drive it, and the test checks what comes
 * back: the identity module through its JS callback, the start-up hook through the statistics
 * service's stored values, and the authorize page through its logo flag.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Test
    public void realNameAuthenticationAnswersOnSuccessForCode200AndOnErrorOtherwise() {
        GovernmentServices module = new GovernmentServices();
        module.mUniSDKInstance = new UniModule.Instance(RuntimeEnvironment.getApplication());
        List<Object> answers = new ArrayList<>();
        // The order fixes the indexes read below: a non-empty token comes first, which the
        // identity check answers with 200, and then an empty one, which it answers with 401.
        for (String token : new String[] {"user-token", ""}) {
            JSONObject extras = new JSONObject();
            extras.put("title", "实名认证");
            extras.put("token", token);
            module.realNameAuthentication(extras, answers::add);
        }

        JSONObject success = (JSONObject) answers.get(0);
        JSONObject error = (JSONObject) answers.get(1);
        assertEquals(true, success.get("status"));
        assertEquals(200, success.get("code"));
        // The identity check builds this as "verified for " followed by the title it received.
        assertEquals("verified for 实名认证", success.get("msg"));
        assertEquals("onSuccess", success.get("eventType"));
        assertEquals(false, error.get("status"));
        assertEquals(401, error.get("code"));
        assertEquals("no user token", error.get("msg"));
        assertEquals("onError", error.get("eventType"));
    }

    @Test
    public void hookHandsTheManifestMetaDataToTheStatisticsService() {
        new JsbcStatAppProxy().onCreate(RuntimeEnvironment.getApplication());

        assertEquals("microui-stat-app", JStatService.getAppId());
        assertEquals("microui-stat-secret", JStatService.getAppSecret());
    }

    @Test
    public void authorizePageHidesTheShareSdkLogo() {
        HideShareTitleBar page = new HideShareTitleBar();
        // AuthorizeAdapter.onCreate does nothing itself, so the flag is set only if this page's
        // own onCreate calls hideShareSDKLogo.
        page.onCreate();

        assertTrue(page.isLogoHidden());
    }
}
