package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

/** Job 3: UP/DOWN step through the playing category, debounced, clamped at both ends. */
public class CarouselChannelStepTest extends HostedCarousel {

    @Test
    public void quickStepsSwitchOnceAndTheFirstChannelStays() {
        host.launch(null);
        host.untilPlaying();
        int streams = host.played.size();
        host.press("UP");
        host.pass(700);
        assertEquals(streams, host.played.size());
        assertEquals("101", host.text(R.id.carousel_bom_channel_id));
        host.press("DOWN", "DOWN");
        host.pass(1000);
        assertEquals("104", host.text(R.id.carousel_bom_channel_id));
        assertTrue(host.lastPlayed(CarouselHost.stream("104")));
        assertFalse(host.played.contains(DataSource.toDataSource(CarouselHost.stream("102"))));
    }

    @Test
    public void theLastChannelStays() {
        host.launch(CarouselHost.intent("109", null));
        host.untilPlaying();
        int streams = host.played.size();
        host.press("DOWN");
        host.pass(700);
        assertEquals(streams, host.played.size());
        assertEquals("109", host.text(R.id.carousel_bom_channel_id));
    }
}
