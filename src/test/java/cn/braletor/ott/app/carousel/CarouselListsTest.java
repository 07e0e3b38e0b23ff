/*
 * Robolectric tests that put the carousel lists and their adapters into a bare Activity, away from
 * the player. Each test builds its lists, fills the adapters, and calls show(), which lays the
 * lists out so that their rows exist as child views. Then it clicks rows, asks for focus, or
 * starts a scroll, and advances the main looper so that the posted work and the scrolling can
 * finish before the asserts.
 */
package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.app.carousel.adapter.CarouselCategoryAdapter;
import cn.braletor.ott.app.carousel.adapter.CarouselChannelAdapter;
import cn.braletor.ott.app.carousel.adapter.ChannelAdapter;
import cn.braletor.ott.app.carousel.beans.CarouselChannelBean;
import cn.braletor.ott.app.carousel.beans.CarouselDataBean;
import cn.braletor.ott.app.carousel.widgets.CSRecyclerView;

/** The channel and category columns on their own: clicks, focus and moves in a list. */
@RunWith(RobolectricTestRunner.class)
public class CarouselListsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Channel ids run from 100 up, so channels(5) gives 100 to 104; the focus test expects the
     * fifth row's number to read 104.
     */
    private static List<CarouselChannelBean> channels(int count) {
        List<CarouselChannelBean> channels = new ArrayList<CarouselChannelBean>();
        for (int i = 0; i < count; i++) {
            CarouselChannelBean channel = new CarouselChannelBean();
            channel.setChannelId(String.valueOf(100 + i));
            channel.setChannelName("channel " + i);
            channels.add(channel);
        }
        return channels;
    }

    /** Shows the lists side by side in the window and lays them out. */
    private void show(CSRecyclerView... lists) {
        LinearLayout row = new LinearLayout(activity);
        for (CSRecyclerView list : lists) {
            // A width of 0 with weight 1 splits the row's width equally between the lists.
            row.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        activity.setContentView(row);
        // Running the pending work performs layout, so getChildAt returns rows right after show().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each of the three adapter types gets a click on row 1 before that row was ever selected, and
     * each must then report index 1 as selected.
     */
    @Test
    public void aClickBeforeTheSelectedRowWasEverShownSelectsTheRow() {
        CSRecyclerView categoryList = new CSRecyclerView(activity);
        CSRecyclerView oldChannelList = new CSRecyclerView(activity);
        CSRecyclerView channelList = new CSRecyclerView(activity);
        CarouselCategoryAdapter categories = new CarouselCategoryAdapter(activity, categoryList);
        CarouselChannelAdapter oldChannels = new CarouselChannelAdapter(activity, oldChannelList);
        ChannelAdapter channels = new ChannelAdapter(activity, channelList);
        categoryList.setAdapter(categories);
        oldChannelList.setAdapter(oldChannels);
        channelList.setAdapter(channels);
        CarouselDataBean bought = new CarouselDataBean();
        CarouselDataBean collected = new CarouselDataBean();
        collected.setChannelList(channels(1));
        // The first category has no channel list and the second has one channel, so the click
        // lands on a category that has a list.
        categories.addData(Arrays.asList(bought, collected));
        oldChannels.addData(channels(3));
        channels.setChannelList(channels(3));
        show(categoryList, oldChannelList, channelList);

        // The rows are clicked directly, without moving focus to them first.
        categoryList.getChildAt(1).performClick();
        oldChannelList.getChildAt(1).performClick();
        channelList.getChildAt(1).performClick();
        assertEquals(1, categories.getSelected());
        assertEquals(1, oldChannels.getSelected());
        assertEquals(1, channels.getSelectedIndex());
    }

    /**
     * setSelectedFocuse on the last row of a five-row list, then 200 ms of looper time for the
     * posted focus change; the focused row must read 104.
     */
    @Test
    public void theLastChannelOfAShortListGetsTheFocus() {
        CSRecyclerView list = new CSRecyclerView(activity);
        CarouselChannelAdapter adapter = new CarouselChannelAdapter(activity, list);
        list.setAdapter(adapter);
        adapter.addData(channels(5));
        show(list);
        adapter.setSelectedFocuse(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView number = activity.getWindow().getDecorView().findFocus().findViewById(R.id.channel_num);
        assertEquals("104", number.getText().toString());
    }

    /**
     * Forty rows do not fit on the first screen. After smoothMoveToPosition(20) and 3 s of looper
     * time, the scroll has stopped and row 20 is the first one shown.
     */
    @Test
    public void aSmoothMoveBelowTheScreenLiftsTheItemToTheTop() {
        CSRecyclerView list = new CSRecyclerView(activity);
        list.setAdapter(new ChannelAdapter(activity, list));
        ((ChannelAdapter) list.getAdapter()).setChannelList(channels(40));
        show(list);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Makes sure row 20 starts below the screen, so the move really has to scroll.
        assertTrue(layout.findLastVisibleItemPosition() < 20);
        list.smoothMoveToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertEquals(20, layout.findFirstVisibleItemPosition());
    }
}
