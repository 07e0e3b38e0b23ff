package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.util.DataSource;

/** UP/DOWN step through the playing category, debounced, clamped at both ends. */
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
    public void stepsAfterTheHiddenPanelEnteredACategoryStayInThePlayingOne() {
        host.launch(null);
        // Frames follow the looper's clock, as on a device, so the panel takes its time to slide.
        ShadowChoreographer.setPaused(true);
        host.untilPlaying();
        host.press("OK");
        assertTrue(host.until(() -> host.focusedText().startsWith("101")));
        // Down to 影视 (108, 107, 106) and BACK at once: the panel enters 影视 after it has closed.
        host.press("LEFT", "DOWN", "DOWN", "BACK");
        host.pass(1000);
        host.press("DOWN");
        host.pass(1000);
        assertEquals("102", host.text(R.id.carousel_bom_channel_id));
        assertTrue(host.lastPlayed(CarouselHost.stream("102")));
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
