/*
 * Tests of the paid-channel preview. The helpers write and read a channel's preview remainder
 * through host.call, and check the intent that opens the pay page. A remainder saved under today's
 * date is used at launch, and one under another date is ignored. Running out opens the pay page
 * after a delay, and OK opens it at once. A switch saves the remainder, and a payment event hides
 * the preview and lists the channel as bought.
 */
package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Test;

import cn.braletor.ott.eventBean.PayResultEventBean;
import cn.braletor.ott.lib.utils.TimeUtils;
import cn.braletor.ott.stubs.BillingStandIn;
import de.greenrobot.event.EventBus;

/** The paid-channel preview and bought channels. */
public class CarouselPreviewTest extends HostedCarousel {

    private void saveRemainder(String channelId, long progress, String day) {
        // The saved record has Lid 110, the channel as sid, the progress as a string and the day
        // in tmp. savedRemainder looks it up with the same 110 and channel.
        host.call("getComcaLivePreviewTimeAdd", "{\"Lid\":\"110\",\"sid\":\"" + channelId + "\",\"progress\":\""
                + progress + "\",\"tmp\":\"" + day + "\"}");
    }

    private JSONObject savedRemainder(long channelId) {
        return JSON.parseObject(host.call("getComcaLivePreviewTimeGet", 110L, channelId));
    }

    private void assertPayPage(String channelId) {
        // startedIntent is null until an activity has been started.
        // todaysRemainderRunsOutThenThePayPageOpens relies on this.
        Intent pay = host.startedIntent();
        assertEquals("OPEN_USER_PAY_PAGE", pay.getAction());
        assertEquals("0", pay.getStringExtra("actionParam_p3"));
        assertEquals("3", pay.getStringExtra("actionParam_p1"));
        assertEquals(channelId, pay.getStringExtra("actionParam_p2"));
    }

    @Test
    public void todaysRemainderRunsOutThenThePayPageOpens() {
        // Only 3000 is left under today's date, so the preview runs out soon after playback
        // starts.
        saveRemainder("104", 3000, TimeUtils.getLiveCurTime(System.currentTimeMillis()));
        host.launch(CarouselHost.intent("104", null));
        host.untilPlaying();
        assertEquals(View.VISIBLE, host.view(R.id.carousel_freetime_lay).getVisibility());
        assertTrue(host.until(() -> "当天的试看体验已结束".equals(CarouselHost.lastToast())));
        assertEquals("00:00", host.text(R.id.carousel_freetime_time));
        assertFalse(host.player.isPlaying());
        // 2500 ms after the toast there is still no started intent. The pay page opens only later,
        // and the next until waits for it.
        host.pass(2500);
        assertEquals(null, host.startedIntent());
        assertTrue(host.until(() -> host.startedIntent() != null));
        assertPayPage("104");
    }

    @Test
    public void anotherDaysRemainderIsIgnored() {
        // A remainder under an earlier day is discarded, so after 2500 ms the countdown reads
        // 01:5x instead of having run out from 3000.
        saveRemainder("104", 3000, "2000-01-01");
        host.launch(CarouselHost.intent("104", null));
        host.untilPlaying();
        host.pass(2500);
        assertTrue(host.text(R.id.carousel_freetime_time).startsWith("01:5"));
    }

    @Test
    public void okInPreviewOpensThePayPage() {
        host.launch(CarouselHost.intent("108", null));
        host.untilPlaying();
        host.press("OK");
        assertPayPage("108");
    }

    @Test
    public void theRemainderIsSavedOnSwitch() {
        host.launch(CarouselHost.intent("104", null));
        host.untilPlaying();
        host.pass(2500);
        host.press("DOWN");
        // Switching away with DOWN saves 104's remainder under today's date and hides the
        // countdown layout.
        host.pass(700);
        JSONObject saved = savedRemainder(104);
        assertTrue(saved.getLongValue("progress") < 120000 && saved.getLongValue("progress") > 100000);
        assertEquals(TimeUtils.getLiveCurTime(System.currentTimeMillis()), saved.getString("tmp"));
        assertEquals(View.GONE, host.view(R.id.carousel_freetime_lay).getVisibility());
    }

    @Test
    public void boughtChannelsAreListedAndAPaymentEndsThePreview() {
        host.launch(CarouselHost.intent("104", null));
        host.untilPlaying();
        assertEquals(View.VISIBLE, host.view(R.id.carousel_freetime_lay).getVisibility());
        // Marking 104 bought before the event is posted makes the preview layout hide. The presses
        // after it reach a list whose only channel number is 104.
        BillingStandIn.markBought(104);
        EventBus.getDefault().post(new PayResultEventBean());
        assertTrue(host.until(() -> host.view(R.id.carousel_freetime_lay).getVisibility() == View.GONE));
        host.press("OK");
        host.until(() -> host.focusedText().startsWith("104"));
        host.press("LEFT", "UP", "UP");
        host.pass(700);
        assertEquals(Arrays.asList("104"), host.channelNumbers());
    }
}
