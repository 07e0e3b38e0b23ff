/*
 * Launch tests. With no intent, channel 101 plays with its logo, and its categories are listed. A
 * requested channel plays with its logo hidden. An EPG that cannot be reached, or that answers
 * with an error, leaves the lost screen up with nothing played, even after a key press.
 */
package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.braletor.ott.lib.base.BaseApplication;

/** Start and play; load failure. */
public class CarouselStartTest extends HostedCarousel {

    @Test
    public void playsTheLowestChannelIdAndListsTheCategories() {
        host.launch(null);
        host.untilPlaying();
        assertTrue(host.lastPlayed(CarouselHost.stream("101")));
        assertEquals("101", host.text(R.id.carousel_bom_channel_id));
        assertEquals("新闻综合", host.text(R.id.carousel_bom_channel_name));
        // The name passes if it occurs anywhere in the four names joined together. So any of them
        // matches, whichever is on air at the test's clock.
        assertEquals("早间新闻午间新闻晚间新闻夜间新闻".contains(host.text(R.id.carousel_bom_nowname)), true);
        assertEquals(View.VISIBLE, host.view(R.id.carousel_logo_img).getVisibility());
        host.press("RIGHT");
        host.pass(500);
        List<String> texts = host.visibleTexts();
        // The list is found at its first category label. The six labels must follow in this order,
        // and then 101.
        int bought = texts.indexOf("已购买");
        assertEquals(Arrays.asList("已购买", "已收藏", "全部", "新闻", "影视", "少儿", "101"), texts.subList(bought, bought + 7));
        assertTrue(texts.indexOf("101") < texts.indexOf("102") && texts.indexOf("107") < texts.indexOf("108"));
    }

    @Test
    public void theAskedChannelPlaysWithItsLogoHidden() {
        host.launch(CarouselHost.intent("105", null));
        host.untilPlaying();
        assertTrue(host.lastPlayed(CarouselHost.stream("105")));
        assertEquals("动画乐园", host.text(R.id.carousel_bom_channel_name));
        assertEquals(View.GONE, host.view(R.id.carousel_logo_img).getVisibility());
    }

    @Test
    public void anUnreachableEpgShowsTheLostScreen() {
        // Before launch, the EPG address is changed to one where the test expects no answer.
        BaseApplication.epgUrl = "http://localhost:9/epg/";
        host.launch(null);
        assertLost();
        host.press("DOWN");
        assertTrue(host.visibleTexts().contains("联播节目迷路了"));
    }

    @Test
    public void anEpgErrorCodeShowsTheLostScreen() {
        // Launching with "999" as the second intent argument must end on the same lost screen as
        // an unreachable EPG.
        host.launch(CarouselHost.intent(null, "999"));
        assertLost();
        host.press("DOWN");
        assertTrue(host.visibleTexts().contains("联播节目迷路了"));
    }

    private void assertLost() {
        assertTrue(host.until(() -> host.visibleTexts().contains("联播节目迷路了")));
        assertTrue(host.visibleTexts().contains("错误代码：001"));
        assertEquals(R.drawable.carousel_error_lost, shadowOf(((android.widget.ImageView) host.view(R.id.carousel_error_img)).getDrawable()).getCreatedFromResId());
        // An empty host.played shows that no stream was started.
        assertTrue(host.played.isEmpty());
    }
}
