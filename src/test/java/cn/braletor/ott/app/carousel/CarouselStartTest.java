package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CarouselStartTest {

    private final CarouselHost host = new CarouselHost();

    @Before
    public void serve() throws Exception {
        CarouselHost.serve(0);
    }

    /** Job 1: the lowest channel id of 全部 plays and the bar shows it; the server's categories are listed. */
    @Test
    public void startsAndPlaysTheFirstChannel() {
        host.launch(null);
        TextView number = host.view(R.id.carousel_bom_channel_id);
        assertTrue(host.until(() -> "101".equals(number.getText().toString())));
        assertEquals("新闻综合", ((TextView) host.view(R.id.carousel_bom_channel_name)).getText().toString());
        TextView now = host.view(R.id.carousel_bom_nowname);
        assertTrue(host.until(() -> now.getText().length() > 0));
        System.out.println(host.visibleTexts());
        host.press(CarouselHost.keyCode("RIGHT"));
        host.pass(1000);
        System.out.println(host.visibleTexts());
        System.out.println("isUp " + ((cn.braletor.ott.app.carousel.widgets.CarouselLeftView) host.view(R.id.carousel_left_view)).isUp + " wf " + host.activity.hasWindowFocus());
        System.out.println("focus " + host.focusedText());
        host.press(CarouselHost.keyCode("DOWN"));
        host.pass(200);
        System.out.println("focus " + host.focusedText());
        host.press(CarouselHost.keyCode("OK"));
        host.pass(1000);
        System.out.println(host.visibleTexts());
        System.out.println("focus " + host.focusedText());
        host.press(CarouselHost.keyCode("BACK"));
        host.pass(1000);
        System.out.println(host.visibleTexts());
    }
}
