/*
 * Drives each content channel through the main screen as a user would: start the app with content
 * taken from the content.root system property, open a channel in the drawer, wait for its rows,
 * then tap, pull or play. It checks the intents started, pages loaded, toasts shown and the shared
 * MyApplication state. The default time zone and content.root are process-wide, so tests that
 * change either rely on the after-hook to put it back.
 */
package com.fenvolio.app.microui;

import static com.fenvolio.app.microui.MainActivityTest.back;
import static com.fenvolio.app.microui.MainActivityTest.title;
import static com.fenvolio.app.microui.Screens.assertReusedRowShowsNoPicture;
import static com.fenvolio.app.microui.Screens.chooseChannel;
import static com.fenvolio.app.microui.Screens.list;
import static com.fenvolio.app.microui.Screens.rows;
import static com.fenvolio.app.microui.Screens.startMain;
import static com.fenvolio.app.microui.Screens.tapRow;
import static com.fenvolio.app.microui.Screens.tapWhileRefreshing;
import static com.fenvolio.app.microui.Screens.text;
import static com.fenvolio.app.microui.Screens.waitFor;
import static com.fenvolio.app.microui.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.fenvolio.app.microui.channel_00.WebView_Activity_CH0;
import com.fenvolio.app.microui.channel_01.WebView_Activity_CH1;
import com.fenvolio.app.microui.channel_03.CH3B_Items;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    private static final String HOST = "http://www.app-host.example";
    /**
     * Both values are captured when the test instance is made, before any test changes them, so
     * restoreZoneAndContent can return to them.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final String root = System.getProperty("content.root");

    @After
    public void restoreZoneAndContent() {
        TimeZone.setDefault(zone);
        System.setProperty("content.root", root);
    }

    /**
     * Checks that the forum addresses in MyApplication come from the loaded configuration, and
     * that tapping home row 1 starts WebView_Activity_CH0 with that row's link, picture and title
     * as extras.
     */
    @Test
    public void homeRowsComeFromConfigAndTapOpensTheArticlePage() throws Exception {
        MainActivity activity = startMain();
        ListView home = list(activity, R.id.listView_CH0);
        assertEquals(HOST + "/bbs", MyApplication.forum_HostUrl);
        assertEquals(HOST + "/bbs/forumlist.json", MyApplication.forum_LinkAPI);
        assertEquals(HOST + "/img/yellow.png", MyApplication.forum_Logo);

        tapRow(home, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Activity_CH0.class.getName(), intent.getComponent().getClassName());
        assertEquals(HOST + "/news/bus.html", intent.getStringExtra("TitleUrl"));
        assertEquals(HOST + "/img/blue.png", intent.getStringExtra("TitlePic"));
        assertEquals("湖区公交线路调整", intent.getStringExtra("Title"));

        // The article screen is built from the very intent the tap produced, so the page sees the
        // extras the list put there.
        ActivityController<WebView_Activity_CH0> page = Robolectric.buildActivity(WebView_Activity_CH0.class, intent).setup();
        assertEquals("湖区公交线路调整", page.get().getTitle().toString());
        assertEquals(HOST + "/news/bus.html", shadowOf((WebView) page.get().findViewById(R.id.content_webView)).getLastLoadedUrl());
        // While an article page is open, RootItem is 1 and the drawer is locked shut; destroying
        // the page must undo both.
        assertEquals(1, MyApplication.RootItem);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MyApplication.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
        page.destroy();
        assertEquals(0, MyApplication.RootItem);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, MyApplication.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void homeRowLayoutFollowsPlaceInChannelAndVideosAreLabelled() throws Exception {
        ListView home = list(startMain(), R.id.listView_CH0);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) home.getAdapter();
        int[] layouts = new int[rows(home)];
        // The view types come from the wrapped adapter, because the pull-to-refresh list wraps it
        // with a header adapter and these indices count data rows only.
        for (int i = 0; i < layouts.length; i++) {
            layouts[i] = adapter.getWrappedAdapter().getItemViewType(i);
        }
        // Channel 0 holds three items, channel 1 two: the first of each gets the large layout.
        assertEquals("[0, 1, 1, 0, 2]", java.util.Arrays.toString(layouts));
        // The expected title starts with a space, which the row text carries.
        assertEquals(" 湖畔新闻：春季花展开幕", text(home, 0, R.id.Title));
        // A row that is not a video shows an empty label rather than no label; rows 1 and 4 are
        // the videos.
        assertEquals("", text(home, 0, R.id.isVideo));
        assertEquals("视频", text(home, 1, R.id.isVideo));
        assertEquals("视频", text(home, 4, R.id.isVideo));
    }

    @Test
    public void pullToRefreshReloadsTheHomeRows() throws Exception {
        MainActivity activity = startMain();
        PullToRefreshListView pull = activity.findViewById(R.id.listView_CH0);
        // The adapter shown before the pull is kept, because a successful reload installs a new
        // adapter instead of refilling the old one.
        Object before = pull.getRefreshableView().getAdapter();

        Screens.pull(pull);
        assertTrue(pull.isRefreshing());
        // waitFor keeps idling the main looper until the reload's result is delivered and
        // refreshing stops.
        waitFor(() -> !pull.isRefreshing());
        assertNotSame(before, pull.getRefreshableView().getAdapter());
        // The new adapter can fill after refreshing ends, so the row count is polled rather than
        // asserted once.
        waitFor(() -> rows(pull.getRefreshableView()) == 5);
    }

    @Test
    public void failedRefreshKeepsTheShownRows() throws Exception {
        MainActivity activity = startMain();
        PullToRefreshListView pull = activity.findViewById(R.id.listView_CH0);
        // Pointing content.root at a path with no content makes the next fetch fail; the
        // after-hook restores the property.
        System.setProperty("content.root", "missing");
        Screens.pull(pull);
        // Waits both for refreshing to end and for exactly one toast, the read-failure message.
        waitFor(() -> !pull.isRefreshing() && ShadowToast.shownToastCount() == 1);
        assertEquals("网络数据读取失败,检查网络连接!", ShadowToast.getTextOfLatestToast());
        // The failed reload leaves the five earlier rows and their data in place, so tapping row 4
        // still opens its article.
        assertEquals(5, rows(pull.getRefreshableView()));
        tapRow(pull.getRefreshableView(), 4);
        assertEquals(HOST + "/news/run.html", shadowOf(activity).getNextStartedActivity().getStringExtra("TitleUrl"));
    }

    @Test
    public void rowTappedDuringPullToRefreshOpensTheRowShown() throws Exception {
        MainActivity activity = startMain();
        // The tap lands during the reload, before its answer arrives; the link opened must belong
        // to the row on screen.
        tapWhileRefreshing(activity, R.id.listView_CH0, 4);
        assertEquals(HOST + "/news/run.html", shadowOf(activity).getNextStartedActivity().getStringExtra("TitleUrl"));

        chooseChannel(activity, 1);
        waitForRows(activity, R.id.listView_CH1, 3);
        tapWhileRefreshing(activity, R.id.listView_CH1, 2);
        assertEquals(HOST + "/photo/rain.html", shadowOf(activity).getNextStartedActivity().getStringExtra("TitleUrl"));

        // Channel 5 rows are forums, so its intent is checked by the forum name extra instead of a
        // link.
        chooseChannel(activity, 5);
        waitForRows(activity, R.id.listView_CH5A, 2);
        tapWhileRefreshing(activity, R.id.listView_CH5A, 1);
        assertEquals("二手市场", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void entriesBeforeOneMissingAKeyShowWithTheParseToast() throws Exception {
        // In this content set, one entry in each listed channel lacks a required key; the channel
        // must show the entries before it and the parse-failure toast.
        System.setProperty("content.root", "src/test/resources/partial");
        MainActivity activity = startMain();
        int[][] lists = {{0, R.id.listView_CH0}, {2, R.id.listView_CH2}, {3, R.id.listView_CH3A}, {4, R.id.listView_CH4}};
        for (int[] channel : lists) {
            chooseChannel(activity, channel[0]);
            ListView list = waitForRows(activity, channel[1], 1);
            // Each channel's toast is awaited and then the toast record is reset, so the next
            // channel's wait cannot pass on an earlier toast.
            waitFor(() -> "网络数据解析失败!".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            // Exactly one row: the entry ahead of the incomplete one is kept, and nothing after it
            // is.
            assertEquals(1, rows(list));
        }
    }

    @Test
    public void photoWallTabsComeFromConfigAndEachTabLoadsItsFile() throws Exception {
        MainActivity activity = startMain();
        chooseChannel(activity, 1);
        assertEquals("照片墙", title(activity));
        ViewPager pager = activity.findViewById(R.id.CH1_ViewPager);
        // The pager's tabs arrive after the configuration loads, so the adapter is polled before
        // use.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("风景", pager.getAdapter().getPageTitle(0));
        assertEquals("人物", pager.getAdapter().getPageTitle(1));

        ListView photos = waitForRows(activity, R.id.listView_CH1, 2);
        assertEquals("湖面日出", text(photos, 0, R.id.Title));
        assertEquals("视频", text(photos, 1, R.id.isVideo));
        // Row 0's view, once its picture has loaded, is reused for row 2, which has no picture;
        // the old image must be cleared, not left showing.
        assertReusedRowShowsNoPicture(photos, 0, 2, R.id.TitlePic);
        tapRow(photos, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Activity_CH1.class.getName(), intent.getComponent().getClassName());
        assertEquals(HOST + "/photo/willow.html", intent.getStringExtra("TitleUrl"));

        // Launching the photo page with the tap's intent checks that WebView_Activity_CH1 behaves
        // like CH0: title from Title, page from TitleUrl.
        WebView_Activity_CH1 page = Robolectric.buildActivity(WebView_Activity_CH1.class, intent).setup().get();
        assertEquals("柳岸风光", page.getTitle().toString());
        assertEquals(HOST + "/photo/willow.html", shadowOf((WebView) page.findViewById(R.id.content_webView)).getLastLoadedUrl());
    }

    @Test
    public void videoRowTapToastsAndPlaysTheStreamFullScreenOneLevelDeeper() throws Exception {
        MainActivity activity = startMain();
        chooseChannel(activity, 2);
        ListView videos = waitForRows(activity, R.id.listView_CH2, 2);
        assertEquals("湖畔电视一台", text(videos, 0, R.id.tv_Title));
        assertEquals("新闻综合", text(videos, 0, R.id.tv_Desc));
        assertReusedRowShowsNoPicture(videos, 0, 1, R.id.tv_Logo);

        tapRow(videos, 1);
        assertEquals("开始加载湖畔电视二台数据", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlay_Activity.class.getName(), intent.getComponent().getClassName());
        // Launched from the channel list, the player gets RootItem 0; once started, the shared
        // RootItem is one level deeper, 1, and back to 0 after destroy.
        assertEquals(0, intent.getIntExtra("RootItem", -1));

        ActivityController<VideoPlay_Activity> player = Robolectric.buildActivity(VideoPlay_Activity.class, intent).setup();
        assertEquals(1, MyApplication.RootItem);
        // The player forces landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.get().getRequestedOrientation());
        ViewGroup content = player.get().findViewById(android.R.id.content);
        // The VideoView is the first child of the player's root layout, which is the first child
        // of the content frame.
        VideoView screen = (VideoView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(HOST + "/live/tv2.m3u8", shadowOf(screen).getVideoURIString());
        assertTrue(screen.isPlaying());
        player.destroy();
        assertEquals(0, MyApplication.RootItem);
    }

    @Test
    public void activityTapShowsItsVideosOverTheListAndBackReturnsWithTheTitle() throws Exception {
        // Update and publish times are shown in the default time zone, so it is pinned here to fix
        // the expected clock times.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        MainActivity activity = startMain();
        chooseChannel(activity, 3);
        ListView programs = waitForRows(activity, R.id.listView_CH3A, 2);
        assertEquals("湖畔微视频", text(programs, 0, R.id.program_Title));
        assertEquals("最后更新: 2017-07-14 10:40:00", text(programs, 0, R.id.last_Update));
        assertReusedRowShowsNoPicture(programs, 0, 1, R.id.program_Logo);

        // Tapping a program shows its video list over the program list in the same activity,
        // titled with the program's name, with RootItem set to 1 and the drawer locked.
        tapRow(programs, 1);
        assertEquals("社区故事", title(activity));
        assertEquals(1, MyApplication.RootItem);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MyApplication.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
        ListView videos = waitForRows(activity, R.id.listView_CH3B, 2);
        assertEquals("老街记忆", text(videos, 0, R.id.file_Title));
        assertEquals("发布时间: 2020-09-13 08:00:00", text(videos, 0, R.id.file_Newstime));
        assertReusedRowShowsNoPicture(videos, 0, 1, R.id.file_Thumbnail);
        // Host + dir + filepath + file name; an empty file name gives an empty URL.
        CH3B_Items full = (CH3B_Items) videos.getItemAtPosition(videos.getHeaderViewsCount());
        CH3B_Items empty = (CH3B_Items) videos.getItemAtPosition(videos.getHeaderViewsCount() + 1);
        assertEquals(HOST + "/video/2020/street.png", full.get_Thumbnail());
        assertEquals("", empty.get_VideoFile());
        assertEquals("", empty.get_Thumbnail());

        tapRow(videos, 0);
        assertEquals("正在加载 老街记忆", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlay_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HOST + "/video/2020/street.mp4", intent.getStringExtra("VideoUrl"));
        // Launched from the video list, which is already one level deep, the player is given
        // RootItem 1.
        assertEquals(1, intent.getIntExtra("RootItem", -1));

        // Back while the video list is shown removes that list, brings back the channel title,
        // resets RootItem to 0 and unlocks the drawer, and the activity stays open.
        back(activity);
        // Idling lets the pending back navigation complete before the views are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, activity.findViewById(R.id.listView_CH3B));
        assertEquals("最新微活动", title(activity));
        assertEquals(0, MyApplication.RootItem);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, MyApplication.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void radioPlayButtonStartsAndStopsTheStream() throws Exception {
        MainActivity activity = startMain();
        chooseChannel(activity, 4);
        ListView programs = waitForRows(activity, R.id.listView_CH4, 2);
        assertEquals("早安湖畔", text(programs, 0, R.id.program_Title));
        assertEquals("07:00", text(programs, 0, R.id.program_Time));
        VideoView radio = activity.findViewById(R.id.CH4_videoView);
        View play = activity.findViewById(R.id.playControl_CH4);

        // The first click starts the radio stream and shows the pause drawable; the second stops
        // it and shows play again.
        play.performClick();
        assertTrue(radio.isPlaying());
        assertEquals(HOST + "/live/radio.m3u8", shadowOf(radio).getVideoURIString());
        assertEquals(R.drawable.ch4_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertFalse(radio.isPlaying());
        assertEquals(R.drawable.ch4_play, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void playBeforeTheRadioAddressIsKnownDoesNothing() throws Exception {
        MainActivity activity = startMain();
        // With content unreachable the channel cannot learn the radio address; the single
        // read-failure toast marks the end of that attempt.
        System.setProperty("content.root", "missing");
        chooseChannel(activity, 4);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // A click with no address known must not start playback.
        activity.findViewById(R.id.playControl_CH4).performClick();
        assertFalse(((VideoView) activity.findViewById(R.id.CH4_videoView)).isPlaying());
    }
}
