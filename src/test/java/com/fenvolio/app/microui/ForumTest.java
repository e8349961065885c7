/*
 * Covers the forum channel, channel 5. Its list loads from MyApplication.forum_LinkAPI, and a row
 * opens WebView_Activity_CH5A on that forum. The login button, the new-thread button and links
 * tapped inside a forum page open WebView_Activity_CH5B. It also checks when the title-bar login
 * button is visible, the shared RootItem and isWebView_CH5 values, and the toasts for a forum list
 * that cannot be read or cannot be parsed.
 */
package com.fenvolio.app.microui;

import static com.fenvolio.app.microui.MainActivityTest.title;
import static com.fenvolio.app.microui.Screens.chooseChannel;
import static com.fenvolio.app.microui.Screens.pull;
import static com.fenvolio.app.microui.Screens.startMain;
import static com.fenvolio.app.microui.Screens.tapRow;
import static com.fenvolio.app.microui.Screens.text;
import static com.fenvolio.app.microui.Screens.waitFor;
import static com.fenvolio.app.microui.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenvolio.app.microui.channel_05.WebView_Activity_CH5A;
import com.fenvolio.app.microui.channel_05.WebView_Activity_CH5B;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private static final String BBS = "http://www.app-host.example/bbs";

    @Test
    public void forumListOpensForumPagesAndOnlyTheForumShowsTheLoginButton() throws Exception {
        MainActivity activity = startMain();
        chooseChannel(activity, 5);
        assertEquals("湖BBS", title(activity));
        // btn_rightMenu is the login button; it is visible while the forum channel is chosen and
        // hidden again once another channel is chosen.
        View login = activity.findViewById(R.id.btn_rightMenu);
        assertEquals(View.VISIBLE, login.getVisibility());
        ListView forums = waitForRows(activity, R.id.listView_CH5A, 2);
        assertEquals("湖畔杂谈", text(forums, 0, R.id.name));

        tapRow(forums, 0);
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Activity_CH5A.class.getName(), forum.getComponent().getClassName());
        // The forum link is built from the forum host and the row's fid, and the forum name is
        // also passed as the window title for pages opened from it.
        assertEquals(BBS + "/forum.php?mod=forumdisplay&fid=2&mobile=2", forum.getStringExtra("TitleUrl"));
        assertEquals("2", forum.getStringExtra("fid"));
        assertEquals("湖畔杂谈", forum.getStringExtra("name"));
        assertEquals("湖畔杂谈", forum.getStringExtra("WindowsTitle"));

        login.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Activity_CH5B.class.getName(), page.getComponent().getClassName());
        assertEquals(BBS + "/member.php?mod=logging&action=login&other=yes&mobile=2", page.getStringExtra("TitleUrl"));

        chooseChannel(activity, 0);
        assertEquals(View.INVISIBLE, login.getVisibility());
    }

    @Test
    public void forumRowShowsLastPostSubjectAndTodaysPostsOnlyWhenThereAreAny() throws Exception {
        MainActivity activity = startMain();
        chooseChannel(activity, 5);
        ListView forums = waitForRows(activity, R.id.listView_CH5A, 2);
        // lastpost is "tid\tsubject\tdateline\tauthor"; any other shape shows nothing.
        assertEquals("周末去哪儿玩", text(forums, 0, R.id.lastpost));
        // Today's post count is padded with two spaces on each side; row 1 shows neither a last
        // post nor a count.
        assertEquals("  7  ", text(forums, 0, R.id.todayPosts));
        assertEquals("", text(forums, 1, R.id.lastpost));
        assertEquals("", text(forums, 1, R.id.todayPosts));
    }

    @Test
    public void forumPageOpensThePostFormAndItsLinksInForumWebPages() throws Exception {
        MainActivity activity = startMain();
        chooseChannel(activity, 5);
        tapRow(waitForRows(activity, R.id.listView_CH5A, 1), 0);
        // The forum page is built from the intent that the row tap started.
        Activity forum = Robolectric.buildActivity(WebView_Activity_CH5A.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView forumView = forum.findViewById(R.id.webView_CH5);
        assertEquals(BBS + "/forum.php?mod=forumdisplay&fid=2&mobile=2", shadowOf(forumView).getLastLoadedUrl());

        // The new-thread button opens CH5B on the post form for the same fid.
        forum.findViewById(R.id.post_CH5).performClick();
        Intent post = shadowOf(forum).getNextStartedActivity();
        assertEquals(WebView_Activity_CH5B.class.getName(), post.getComponent().getClassName());
        assertEquals(BBS + "/forum.php?mod=post&action=newthread&fid=2&mobile=2", post.getStringExtra("TitleUrl"));
        Activity postPage = Robolectric.buildActivity(WebView_Activity_CH5B.class, post).setup().get();
        // The post page has no title bar, which CH5B requests only when HideActionBar is hide.
        assertTrue(postPage.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

        // A link tapped in the forum page opens in a new forum web page, titled with the forum.
        assertTrue(shadowOf(forumView).getWebViewClient().shouldOverrideUrlLoading(forumView, BBS + "/thread-1.html"));
        // shouldOverrideUrlLoading returned true, so the forum WebView does not load the link
        // itself; the started intent carries it instead.
        Intent link = shadowOf(forum).getNextStartedActivity();
        ActivityController<WebView_Activity_CH5B> linked = Robolectric.buildActivity(WebView_Activity_CH5B.class, link).setup();
        // This linked page keeps its title bar and takes the forum name as its title, which CH5B
        // reads from WindowsTitle, or from BackName when WindowsTitle is absent.
        assertFalse(linked.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("湖畔杂谈", linked.get().getTitle().toString());
        WebView page = linked.get().findViewById(R.id.content_webView);
        assertEquals(BBS + "/thread-1.html", shadowOf(page).getLastLoadedUrl());
        // While a linked forum page is open, RootItem is 1 and isWebView_CH5 is set; destroying
        // the page clears both.
        assertEquals(1, MyApplication.RootItem);
        assertTrue(MyApplication.isWebView_CH5);
        linked.destroy();
        assertEquals(0, MyApplication.RootItem);
        assertFalse(MyApplication.isWebView_CH5);
    }

    @Test
    public void unreachableAndUnreadableForumListToast() throws Exception {
        MainActivity activity = startMain();
        // forum_LinkAPI is a public static field, so pointing it at an address with no content
        // forces the read-failure toast when the channel opens.
        MyApplication.forum_LinkAPI = BBS + "/missing.json";
        chooseChannel(activity, 5);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("网络数据读取失败,检查网络连接!", ShadowToast.getTextOfLatestToast());

        // Now it points at a page that loads but is not a forum list, so the pull gets the
        // parse-failure toast, the second one shown.
        MyApplication.forum_LinkAPI = "http://www.app-host.example/API/AppConfig_v2.html";
        pull(activity.findViewById(R.id.listView_CH5A));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络数据解析失败!", ShadowToast.getTextOfLatestToast());
    }
}
