/*
 * Tests the left panel of the hosted carousel activity: the category and channel columns, the
 * toasts for empty categories, sliding in and out, and hiding after an idle spell. It also covers
 * the favourites list, playing a channel from the panel, the programme guide with its jump, and
 * how the now-playing names are polled across pause and resume. Most tests begin with openPanel,
 * which launches, waits for playback, and opens the panel with OK until channel 101 has focus.
 */
package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import cn.braletor.ott.app.carousel.widgets.CarouselLeftView;

/** The left panel, choosing a channel, the programme guide and jump, now-playing names. */
public class CarouselPanelTest extends HostedCarousel {

    /**
     * Guide programmes by quarter of the day, indexed by hour / 6; for example 14:00 gives 2,
     * "午间新闻".
     */
    private static final String[] NEWS = {"夜间新闻", "早间新闻", "午间新闻", "晚间新闻"};
    private CarouselLeftView panel() {
        return host.view(R.id.carousel_left_view);
    }

    /** The channel row that shows the given number, or null. */
    private View channelRow(String number) {
        ViewGroup list = host.view(R.id.carousel_list_channel);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (number.equals(((TextView) list.getChildAt(i).findViewById(R.id.channel_num)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private void openPanel() {
        host.launch(null);
        host.untilPlaying();
        host.press("OK");
        assertTrue(host.until(() -> host.focusedText().startsWith("101 新闻综合")));
    }

    @Test
    public void categoriesListTheirChannelsAndTheButtonsSayWhenEmpty() {
        openPanel();
        assertTrue(panel().isUp);
        host.press("LEFT");
        // LEFT moves focus to the category column, onto 全部 with its channel count of 8.
        assertEquals("全部 8个", host.focusedText());
        host.press("DOWN");
        host.pass(700);
        // The next category down lists 101, 102 and 104; 104 shows the pay icon and 102 does not.
        assertEquals(Arrays.asList("101", "102", "104"), host.channelNumbers());
        assertEquals(View.VISIBLE, channelRow("104").findViewById(R.id.channel_pay_img).getVisibility());
        assertEquals(View.GONE, channelRow("102").findViewById(R.id.channel_pay_img).getVisibility());
        assertTrue(((TextView) channelRow("102").findViewById(R.id.channel_now_name)).getText().length() > 0);
        // Two UP presses pass back over 全部 to the empty favourites category, and one more reaches
        // the empty bought category; each one toasts.
        host.press("UP", "UP");
        host.pass(700);
        assertEquals("您没有收藏任何节目", CarouselHost.lastToast());
        host.press("UP");
        host.pass(700);
        assertEquals("您没有购买任何节目", CarouselHost.lastToast());
        // BACK and LEFT at once on the button: the panel slides out and back in, and stays.
        ShadowChoreographer.setPaused(true);
        // With frames paused, BACK and LEFT arrive while the panel is still sliding; it must end
        // up shown.
        host.press("BACK", "LEFT");
        host.pass(400);
        assertTrue(panel().isUp);
        assertEquals(View.VISIBLE, panel().getVisibility());
        ShadowChoreographer.setPaused(false);
        host.press("BACK");
        host.pass(400);
        assertEquals(View.GONE, panel().getVisibility());
        // RIGHT brings the panel back, and 41 s of looper time with no keys then hides it.
        host.press("RIGHT");
        assertTrue(panel().isUp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertFalse(panel().isUp);
        assertEquals(View.GONE, panel().getVisibility());
    }

    @Test
    public void theCollectedListHoldsTheStoredChannelsThatExist() {
        // Stores a favourite id that is not a channel (999) and one that is (107); only 107 may be
        // listed.
        host.call("addLocalData", "carouselCollect", "vid", "{\"vid\":999}");
        host.call("addLocalData", "carouselCollect", "vid", "{\"vid\":107}");
        openPanel();
        host.press("LEFT", "UP");
        host.pass(700);
        assertEquals(Arrays.asList("107"), host.channelNumbers());
    }

    @Test
    public void okOnAChannelPlaysItWithItsLogoAndFavouriteState() {
        // 102 is a favourite before launch, so once 102 plays, the favourite item must read 取消收藏.
        host.call("addLocalData", "carouselCollect", "vid", "{\"vid\":102}");
        openPanel();
        // The logo shows while 101 plays and is hidden once 102 plays.
        assertEquals(View.VISIBLE, host.view(R.id.carousel_logo_img).getVisibility());
        host.press("DOWN", "OK");
        host.untilPlaying();
        assertTrue(host.lastPlayed(CarouselHost.stream("102")));
        assertEquals("财经频道", host.text(R.id.carousel_bom_channel_name));
        assertEquals(View.GONE, host.view(R.id.carousel_logo_img).getVisibility());
        TextView collectItem = (TextView) ((ViewGroup) host.view(R.id.carousel_menu_view)).getChildAt(0);
        assertEquals("取消收藏", collectItem.getText().toString());
    }

    @Test
    public void theGuideMarksTheCurrentProgrammeAndJumpsWhereAllowed() {
        openPanel();
        host.pass(700);
        host.press("RIGHT");
        host.pass(300);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: at 19:00 current is 3, "晚间新闻".
        int current = hour / 6;
        assertTrue(host.focusedText().endsWith(NEWS[current]));
        for (String name : NEWS) {
            assertTrue(host.visibleTexts().contains(name));
        }
        // Programme 1 (早间新闻) is the only one that may be jumped to.
        int other = current == 1 ? 2 : current;
        for (int i = current; i < other; i++) {
            host.press("DOWN");
        }
        host.press("OK");
        assertEquals("此节目不能跳转", CarouselHost.lastToast());
        // Then UP back to programme 1, or one DOWN when other is 0. Example: other 3 takes two UP
        // presses.
        for (int i = other; i > 1; i--) {
            host.press("UP");
        }
        if (other < 1) {
            host.press("DOWN");
        }
        assertTrue(host.focusedText().endsWith("早间新闻"));
        host.press("OK");
        // The jump starts the detail page with the programme's ids and closes the panel.
        Intent jump = host.startedIntent();
        assertEquals("OPEN_DETAIL_PAGE", jump.getAction());
        assertEquals("1000", jump.getStringExtra("epgId"));
        assertEquals("5101", jump.getStringExtra("contentId"));
        assertEquals("9101", jump.getStringExtra("sid"));
        assertFalse(panel().isUp);
    }

    @Test
    public void nowPlayingNamesComeBackWithinThirtySeconds() {
        // Polls are expected every 30 s. A name cleared after the resume must stay empty 33 s
        // after launch, so the poll started at launch was stopped, and it must come back by 31.5 s
        // after the resume.
        long launched = System.currentTimeMillis();
        openPanel();
        host.pass(3000);
        // After a pause and resume only the new poll asks, not the one that the pause stopped.
        host.controller.pause().resume();
        long resumed = System.currentTimeMillis();
        host.pass(2000);
        TextView nowName = channelRow("102").findViewById(R.id.channel_now_name);
        assertTrue(nowName.getText().length() > 0);
        nowName.setText("");
        // pass() takes a duration, so the time left until that moment is worked out from the
        // clock.
        host.pass(launched + 33000 - System.currentTimeMillis());
        assertEquals("", nowName.getText().toString());
        host.pass(resumed + 31500 - System.currentTimeMillis());
        assertTrue(nowName.getText().length() > 0);
    }
}
