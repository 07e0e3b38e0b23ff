/*
 * Checks EpgStub's schedule building by direct calls, without HTTP requests. A server on a free
 * port is started before each test and stopped after it. The helper today gives times on the
 * current local day, and entry picks one channel from a nowPrograms result, or null if it is
 * absent.
 */
package cn.braletor.ott.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The EPG replacement's schedule: today's times and the current and next programme by the clock. */
public class EpgStubTest {

    private EpgStub stub;

    @Before
    public void start() throws Exception {
        stub = new EpgStub(0);
    }

    @After
    public void stop() {
        stub.stop();
    }

    /**
     * Uses the default time zone, like the Calendar in EpgStub.programs, so both agree on where
     * midnight falls.
     */
    private static long today(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    private static JSONObject entry(JSONArray now, String channelId) {
        for (int i = 0; i < now.size(); i++) {
            if (channelId.equals(now.getJSONObject(i).getString("channelId"))) {
                return now.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void theCurrentProgrammeIsTheOneOnAir() {
        JSONObject news = entry(stub.nowPrograms(today(12, 30)), "101");
        assertEquals("午间新闻", news.getJSONObject("currentProgram").getString("programName"));
        assertEquals("晚间新闻", news.getJSONObject("nextProgram").getString("programName"));
        // At exactly 18:00, 晚间新闻 is current because start times are inclusive. It is the day's
        // last programme, so no nextProgram key is written.
        JSONObject startOfNext = entry(stub.nowPrograms(today(18, 0)), "101");
        assertEquals("晚间新闻", startOfNext.getJSONObject("currentProgram").getString("programName"));
        assertFalse(startOfNext.containsKey("nextProgram"));
    }

    @Test
    public void programmesFillTheDayBackToBack() {
        JSONArray programs = EpgStub.programs(stub.channel("101"), today(12, 30));
        // Channel 101 has four programmes. The first runs from midnight to 6:00, the next starts
        // where it ends, and the last ends at the next midnight, 86400000 ms after today(0, 0).
        assertEquals(4, programs.size());
        assertEquals(today(0, 0), programs.getJSONObject(0).getLongValue("startTime"));
        assertEquals(today(6, 0), programs.getJSONObject(0).getLongValue("endTime"));
        assertEquals(today(6, 0), programs.getJSONObject(1).getLongValue("startTime"));
        assertEquals(today(0, 0) + 86400000L, programs.getJSONObject(3).getLongValue("endTime"));
        assertEquals(1, programs.getJSONObject(1).getIntValue("isJump"));
        assertEquals("101", programs.getJSONObject(3).getString("channalCode"));
    }
}
