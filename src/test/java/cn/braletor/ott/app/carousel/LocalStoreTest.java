/*
 * Exercises the local table store through host.call, using the table carouselCollect keyed by vid.
 * It covers adding, replacing an existing key, paged listing with a total, lookup by id and
 * deletion. "error" is the answer whenever a record or table is not found.
 */
package cn.braletor.ott.app.carousel;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local store behind favourites and preview time: paging, replacing, by-id lookups, deleting. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private final CarouselHost host = new CarouselHost();

    private JSONObject list(int start, int count) {
        return JSON.parseObject(host.call("getLocalDataList", "carouselCollect", "vid", start, count));
    }

    @Test
    public void recordsArePagedFoundReplacedAndDeleted() {
        for (int vid = 1; vid <= 3; vid++) {
            host.call("addLocalData", "carouselCollect", "vid", "{\"vid\":" + vid + ",\"vname\":\"v" + vid + "\"}");
        }
        // Adding vid 2 again replaces the record, so the total stays 3. The one-record page at
        // start 1 then holds the new "again".
        host.call("addLocalData", "carouselCollect", "vid", "{\"vid\":2,\"vname\":\"again\"}");
        JSONObject page = list(1, 1);
        assertEquals(3, page.getIntValue("TotalNum"));
        assertEquals(1, page.getJSONArray("videoCollectList").size());
        assertEquals("again", page.getJSONArray("videoCollectList").getJSONObject(0).getString("vname"));
        // A start past the end gives an empty list, not "error".
        assertEquals(0, list(5, 10).getJSONArray("videoCollectList").size());
        // The id is passed as the string "3", yet it finds the record stored with the number 3.
        assertEquals("v3", JSON.parseObject(host.call("getLocalDataById", "carouselCollect", "vid", "3")).getString("vname"));
        assertEquals("error", host.call("getLocalDataById", "carouselCollect", "vid", "9"));
        assertEquals("error", host.call("getLocalDataById", "otherTable", "vid", "3"));

        host.call("deleteLocalData", "carouselCollect", "vid", false, "2");
        assertEquals(2, list(0, 10).getIntValue("TotalNum"));
        assertEquals("error", host.call("getLocalDataById", "carouselCollect", "vid", "2"));
        // Deleting a record that is already gone answers "error".
        assertEquals("error", host.call("deleteLocalData", "carouselCollect", "vid", false, "2"));
    }
}
