package com.fenvolio.app.microui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import contentserver.ContentServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What a user does in the tests: start the app with the content server stand-in serving, wait
 * for the network, choose a channel in the drawer and tap a list row.
 */
final class Screens {

    static MainActivity startMain() throws Exception {
        ContentServer.start();
        // A fresh image loader each test: the host empties the loader's thread queues between
        // tests, which can strand a load that an earlier test began.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRows(activity, R.id.listView_CH0, 1);
        return activity;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The rows of a list in the activity; a pull-to-refresh list shows its header above them. */
    static ListView list(Activity activity, int id) {
        Object view = activity.findViewById(id);
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
    }

    static ListView waitForRows(Activity activity, int id, int rows) throws InterruptedException {
        waitFor(() -> rows(list(activity, id)) >= rows);
        return list(activity, id);
    }

    static int rows(ListView list) {
        return list == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps row i (counted from 0, below any header) of the list. */
    static void tapRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that row i (counted from 0, below any header) shows in its view with that id. */
    static String text(ListView list, int i, int id) {
        int position = i + list.getHeaderViewsCount();
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** A finger pulls the list down past its header and lets go. */
    static void pull(PullToRefreshListView list) {
        long time = SystemClock.uptimeMillis();
        for (int[] event : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, event[0], 100, event[1], 0));
        }
    }

    /** Pulls the list and taps row i while the reload is under way, before its answer is read. */
    static void tapWhileRefreshing(Activity activity, int id, int i) throws InterruptedException {
        PullToRefreshListView list = activity.findViewById(id);
        pull(list);
        Thread.sleep(300);
        tapRow(list.getRefreshableView(), i);
        waitFor(() -> !list.isRefreshing());
    }

    /** Binds row `from` and waits for its picture, then reuses that row view for row `to`, which has none. */
    static void assertReusedRowShowsNoPicture(ListView list, int from, int to, int imageId) throws InterruptedException {
        int header = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(from + header, null, list);
        ImageView image = row.findViewById(imageId);
        waitFor(() -> image.getDrawable() != null);
        list.getAdapter().getView(to + header, row, list);
        assertNull(image.getDrawable());
    }

    static void chooseChannel(MainActivity activity, int channel) {
        tapRow((ListView) activity.findViewById(R.id.drawerList), channel);
    }
}
