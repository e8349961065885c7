/*
 * Checks the main screen's own behaviour: its custom title bar, the home channel shown on start
 * and after recreation, the six-entry drawer and channel switching. It also checks the back key,
 * which first closes an open drawer, then toasts, then finishes the activity when pressed again
 * within half a second. The title and back helpers are also used by the channel and forum tests.
 */
package com.fenvolio.app.microui;

import static com.fenvolio.app.microui.Screens.chooseChannel;
import static com.fenvolio.app.microui.Screens.list;
import static com.fenvolio.app.microui.Screens.rows;
import static com.fenvolio.app.microui.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolio.app.microui.channel_00.ContentFragment_CH0;
import com.fenvolio.app.microui.channel_02.ContentFragment_CH2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsOwnTitleBarAndHomeChannel() throws Exception {
        MainActivity activity = startMain();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The request queues must exist once the app has started.
        assertNotNull(MyApplication.getHttpQueues());
        assertEquals("MicroUI", title(activity));
        // The login button stays hidden on the home channel.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_rightMenu).getVisibility());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof ContentFragment_CH0);
        assertEquals(5, rows(list(activity, R.id.listView_CH0)));
    }

    @Test
    public void recreatedActivityShowsOneHomeChannel() throws Exception {
        startMain();
        // recreate() destroys the activity and rebuilds it from saved state; a count of one shows
        // that restoring did not add a second home fragment.
        ActivityController<MainActivity> recreated = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals(1, recreated.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void drawerListsSixChannelsAndChoosingOneShowsItAndClosesTheDrawer() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView menu = activity.findViewById(R.id.drawerList);

        // The title-bar button opens the drawer.
        activity.findViewById(R.id.btn_LeftDrawerLayout).performClick();
        settle(activity);
        assertTrue(drawer.isDrawerOpen(menu));
        assertEquals(6, menu.getAdapter().getCount());
        // Row 5 is bound straight through the adapter with no recycled view, so its icon and title
        // are checked exactly as Menu_Adapter sets them.
        View row = menu.getAdapter().getView(5, null, menu);
        assertEquals("湖BBS", ((TextView) row.findViewById(R.id.menu_title)).getText().toString());
        assertEquals(R.drawable.logo_ch5,
                shadowOf(((ImageView) row.findViewById(R.id.menu_image)).getDrawable()).getCreatedFromResId());

        chooseChannel(activity, 2);
        settle(activity);
        assertEquals("视频列表", title(activity));
        assertFalse(drawer.isDrawerOpen(menu));
        // Each fragment still attached must be visible exactly when it is ContentFragment_CH2.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof ContentFragment_CH2, fragment.isVisible());
        }
    }

    @Test
    public void backClosesOpenDrawerThenToastsThenExitsOnSecondPressWithinHalfASecond() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(activity.findViewById(R.id.drawerList));
        settle(activity);

        back(activity);
        settle(activity);
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.drawerList)));
        // Closing the drawer uses up the first press, so no toast is shown yet.
        assertNull(ShadowToast.getLatestToast());

        back(activity);
        // This press toasts and starts the half-second window; the next press inside it finishes
        // the activity.
        assertEquals("  再按一次退出APP  ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondBackAfterHalfASecondOnlyToastsAgain() throws Exception {
        MainActivity activity = startMain();

        back(activity);
        // Sleeping 600 ms lets the half-second window lapse, so the next press toasts again
        // instead of exiting.
        Thread.sleep(600);
        back(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    /**
     * Reads the custom title bar's text view, which the app uses in place of the window title.
     */
    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.mainTitle)).getText().toString();
    }

    /**
     * Calls onKeyDown directly, so only the activity's own back handling runs, with no other key
     * dispatch before it.
     */
    static void back(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Lets the drawer's slide run to its end (the host draws no frames to drive it). */
    static void settle(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Twenty 50 ms steps advance the clock by one second in all, with the drawer's scroll
        // computed after each step, which these tests take as long enough for the slide to finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }
}
