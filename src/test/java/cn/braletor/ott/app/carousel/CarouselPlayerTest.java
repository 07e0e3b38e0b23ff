/*
 * Robolectric tests of how the playback screen recovers. Each test launches through the shared
 * host and waits for playback, then fires a player callback, a key press or a lifecycle call. It
 * then checks the number of entries in host.played, the views and whether the activity is
 * finishing. A buffering timeout, a retrying error and a completion each add one entry. A pause
 * stops the player and writes a preview remainder that the store lookup later returns.
 */
package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.time.Duration;

import org.junit.Test;

/** Player recovery; exit and lifecycle. */
public class CarouselPlayerTest extends HostedCarousel {

    @Test
    public void bufferingShowsTheSpeedAndReloadsAfterTenSeconds() {
        host.launch(null);
        host.untilPlaying();
        host.pass(300);
        // This count is the baseline, so any reload shows up as exactly one more entry.
        int streams = host.played.size();
        shadowOf(host.player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // After nine seconds of buffering, the speed layout is up but nothing is replayed yet. The
        // two further seconds below pass the ten-second mark, and one replay of 101 follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, host.view(R.id.carousel_pb_lay).getVisibility());
        assertTrue(host.text(R.id.carousel_pb_net_speed).endsWith("KB/s"));
        assertEquals(streams, host.played.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(streams + 1, host.played.size());
        assertTrue(host.lastPlayed(CarouselHost.stream("101")));
        // Closed while buffering: neither the speed nor the reload goes on.
        shadowOf(host.player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // The view is held before close so its text can be emptied afterwards. If it is still
        // empty 11 seconds later, no speed update ran after close, and the unchanged count shows
        // that no reload ran either.
        TextView speed = host.view(R.id.carousel_pb_net_speed);
        host.close();
        speed.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("", speed.getText().toString());
        assertEquals(streams + 1, host.played.size());
    }

    @Test
    public void listedErrorsRetryAndOthersAreIgnored() {
        host.launch(null);
        host.untilPlaying();
        int streams = host.played.size();
        // Code 100 leaves the count as it is. Code -1004 replays the stream and shows the error
        // message with its code and the retry image.
        shadowOf(host.player).invokeErrorListener(100, 0);
        assertEquals(streams, host.played.size());
        shadowOf(host.player).invokeErrorListener(-1004, 0);
        assertEquals(streams + 1, host.played.size());
        assertTrue(host.visibleTexts().contains("服务器开小差啦~"));
        assertTrue(host.visibleTexts().contains("错误代码：-1004"));
        assertEquals(R.drawable.carousel_error_retry, shadowOf(((ImageView) host.view(R.id.carousel_error_img2)).getDrawable()).getCreatedFromResId());
        host.untilPlaying();
        assertEquals(View.GONE, host.view(R.id.carousel_pre_lay).getVisibility());
    }

    @Test
    public void completionReplaysWhileOnTop() {
        host.launch(null);
        host.untilPlaying();
        int streams = host.played.size();
        shadowOf(host.player).invokeCompletionListener();
        assertEquals(streams + 1, host.played.size());
        assertTrue(host.lastPlayed(CarouselHost.stream("101")));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        host.launch(null);
        host.untilPlaying();
        // The first BACK only toasts. The second finishes the activity, with no time passed in
        // between.
        host.press("BACK");
        assertEquals("再按一次退出 : )", CarouselHost.lastToast());
        assertFalse(host.activity.isFinishing());
        host.press("BACK");
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void pauseStopsAndSavesThePreviewAndResumeReplays() {
        host.launch(CarouselHost.intent("104", null));
        host.untilPlaying();
        host.pass(2500);
        int streams = host.played.size();
        host.controller.pause();
        assertFalse(host.player.isPlaying());
        // The save runs on a worker thread of its own, so the lookup waits until it has landed.
        String[] answer = new String[1];
        // Each poll stores the lookup's answer in answer[0] before comparing it with "error". So
        // once the condition holds, the array already holds the JSON parsed next.
        host.until(() -> !"error".equals(answer[0] = host.call("getComcaLivePreviewTimeGet", 110L, 104L)));
        long saved = JSON.parseObject(answer[0]).getLongValue("progress");
        // The wide bounds accept any remainder in this range, so the exact time played before the
        // pause does not matter.
        assertTrue(saved > 100000 && saved < 120000);
        // Resume starts channel 104 again, which shows as one more entry.
        host.controller.resume();
        host.untilPlaying();
        assertEquals(streams + 1, host.played.size());
        assertTrue(host.lastPlayed(CarouselHost.stream("104")));
    }
}
