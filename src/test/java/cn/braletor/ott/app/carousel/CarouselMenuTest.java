/*
 * Tests the MENU panel of the hosted carousel activity, which is launched and playing before each
 * test. One test picks 16:9 and software decoding with the keys, then checks the stored
 * preferences and the surface's aspect. After a relaunch it checks the marks and the aspect again.
 * The other test toggles the favourite state of the playing channel and checks the stored record
 * through HttpRequest and the favourites category.
 */
package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import cn.braletor.ott.app.carousel.widgets.CarouselLeftView;
import cn.braletor.ott.lib.SharePrefUtils;

/** The settings menu and favourites. */
public class CarouselMenuTest extends HostedCarousel {

    @Before
    public void startPlaying() {
        host.launch(null);
        host.untilPlaying();
    }

    private ViewGroup menu() {
        return host.view(R.id.carousel_menu_view);
    }

    private View surface() {
        // The view inside the first child of the player content; its layout params carry the
        // picture size.
        return ((ViewGroup) ((ViewGroup) host.view(R.id.carousel_player_content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void pictureAndDecodingChoicesReachThePlayerAndTheNextStart() {
        host.press("MENU");
        assertEquals(View.VISIBLE, menu().getVisibility());
        // From the favourite item, four DOWN presses pass three picture items and reach the
        // fourth, 16:9, which is stored as index 3.
        host.press("DOWN", "DOWN", "DOWN", "DOWN");
        assertEquals("16:9", host.focusedText());
        host.press("OK");
        assertEquals(3, SharePrefUtils.getInt("SETTING_VIDEO_PROPORTION", 0));
        // 16:9 means width * 9 equals height * 16, within 16; for example 1920 x 1080 gives 17280
        // on both sides.
        assertEquals(surface().getLayoutParams().width * 9, surface().getLayoutParams().height * 16, 16);
        // Three more DOWN presses from 16:9 reach the third decoding item, stored as index 2.
        host.press("DOWN", "DOWN", "DOWN", "OK");
        assertEquals(2, SharePrefUtils.getInt("SETTING_VIDEO_SWICH", 0));
        host.press("MENU");
        assertEquals(View.GONE, menu().getVisibility());
        host.close();

        host.launch(null);
        host.untilPlaying();
        host.pass(1100);
        // After the relaunch, child 4 (16:9) and child 7 (the third decoding item) are marked, and
        // children 1 and 5 (the first item of each group) are not.
        assertTrue(menu().getChildAt(4).isSelected() && menu().getChildAt(7).isSelected());
        assertTrue(!menu().getChildAt(1).isSelected() && !menu().getChildAt(5).isSelected());
        assertEquals(surface().getLayoutParams().width * 9, surface().getLayoutParams().height * 16, 16);
    }

    @Test
    public void theCollectItemAddsAndRemovesThePlayingChannel() {
        TextView collectItem = (TextView) menu().getChildAt(0);
        // The menu opens with focus on the favourite item, so OK toggles the favourite state of
        // channel 101, which is playing.
        host.press("MENU", "OK");
        assertTrue(host.until(() -> "取消收藏".equals(collectItem.getText().toString())));
        // A lookup that finds the stored record answers with JSON, not "error".
        assertNotEquals("error", host.call("getLocalDataById", "carouselCollect", "vid", "101"));
        host.press("MENU");

        // Play 101 from 已收藏, then remove it there.
        host.press("OK");
        host.until(() -> host.focusedText().startsWith("101"));
        // LEFT moves to the category column and UP to the category above, which must then list
        // only 101.
        host.press("LEFT", "UP");
        host.pass(700);
        host.press("RIGHT");
        host.pass(200);
        assertTrue(host.focusedText().startsWith("101"));
        assertEquals(Arrays.asList("101"), host.channelNumbers());
        // OK plays 101 from that category, and BACK closes the panel.
        host.press("OK", "BACK");
        host.pass(400);
        host.press("MENU", "OK");
        assertTrue(host.until(() -> "收藏".equals(collectItem.getText().toString())));
        // Once the favourite is removed, the lookup answers "error".
        assertEquals("error", host.call("getLocalDataById", "carouselCollect", "vid", "101"));
        // The category column's selection is expected at index 2 afterwards.
        assertEquals(2, ((CarouselLeftView) host.view(R.id.carousel_left_view)).getCategorySelected());
        host.press("MENU", "OK");
        host.pass(300);
        assertTrue(host.channelNumbers().contains("109"));
    }
}
