/*
 * Turns each named call into a pool task that runs call and hands the result to answer, which
 * parses it on the pool thread and posts data, raw JSON or an error text to the main looper. call
 * dispatches on the method name over positional arguments whose layout differs per method. EPG
 * answers may be reused from a URL-keyed map shared by all threads; each local table is JSON text
 * in one SharedPreferences file, rewritten whole under the class lock.
 */
package cn.braletor.ott.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.braletor.ott.lib.base.BaseApplication;

/**
 * The program's server and storage calls. excute(method, args) runs off the main thread and hands
 * the answer to the listener, the last argument, on the main looper. EPG methods GET
 * {epgUrl}{method}?epgId=..&channelId=.., billing methods POST their JSON to {bmsurl}{method},
 * and the local methods keep one JSON array of records per table on the device.
 */
public class HttpRequest {

    /**
     * Preview-time calls always use this table keyed by sid, whatever table a caller names.
     */
    private static final String PREVIEW_TABLE = "livePreviewTime";
    private static final HttpRequest instance = new HttpRequest();
    /**
     * A cached pool gives each call an idle or new thread, so calls run in parallel and may answer
     * out of order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** url -> {time in ms, answer} of the EPG answers that may be served again. */
    private final Map<String, Object[]> cache = new HashMap<String, Object[]>();

    public static HttpRequest getInstance() {
        return instance;
    }

    /**
     * args must be non-empty, with the listener as its last element; the arguments before it
     * depend on the method.
     */
    public void excute(final String method, final Object[] args) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object listener = args[args.length - 1];
                try {
                    answer(listener, call(method, args), null);
                } catch (Exception e) {
                    // Any Exception from call lands here, such as an IOException for a non-200
                    // status or a missing record, or a ClassCastException for a wrong argument
                    // type, giving e.g. "getCarouselProgram: java.io.IOException: HTTP 404".
                    answer(listener, null, method + ": " + e);
                }
            }
        });
    }

    private String call(String method, Object[] a) throws IOException {
        switch (method) {
            case "getCarouselChannel":
            case "getCarouselNowProgram":
                // With args {base, 7, 60, listener} this fetches {base}getCarouselChannel?epgId=7,
                // reusing an answer up to 60 seconds old.
                return get(a[0] + method + "?epgId=" + encode(a[1]), (Integer) a[2]);
            case "getCarouselProgram":
                return get(a[0] + method + "?epgId=" + encode(a[1]) + "&channelId=" + encode(a[2]), (Integer) a[3]);
            case "getDetailProductAuth":
            case "getCarouselProductAuth":
                return post(a[0] + method, (String) a[1]);
            case "getLocalDataList":
                // args[1] is not read; start and count come from the third and fourth arguments.
                return localList((String) a[0], (Integer) a[2], (Integer) a[3]);
            case "getLocalDataById":
                return localById((String) a[0], (String) a[1], a[2]);
            case "addLocalData":
                return localAdd((String) a[0], (String) a[1], JSON.parseObject((String) a[2]));
            case "deleteLocalData":
                return localDelete((String) a[0], (String) a[1], (Boolean) a[2], a[3]);
            case "getComcaLivePreviewTimeGet":
                return localById(PREVIEW_TABLE, "sid", a[1]);
            case "getComcaLivePreviewTimeAdd":
                return localAdd(PREVIEW_TABLE, "sid", JSON.parseObject((String) a[0]));
            default:
                throw new IOException("unknown method");
        }
    }

    /**
     * String.valueOf turns null into the text null, so a missing value is sent as epgId=null
     * rather than failing.
     */
    private static String encode(Object value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /** A GET whose answer may be served from memory for cacheSeconds; 0 always asks. */
    private String get(String url, int cacheSeconds) throws IOException {
        // The lock covers only the lookup and the store, not the network read, so two threads
        // missing the same URL both fetch and the later answer replaces the earlier.
        synchronized (cache) {
            Object[] hit = cache.get(url);
            // Worked: at 60 seconds a 59000 ms old entry is reused and a 60000 ms one is fetched
            // again; 0 never reuses, and the 1000L keeps the product a long.
            if (hit != null && System.currentTimeMillis() - (Long) hit[0] < cacheSeconds * 1000L) {
                return (String) hit[1];
            }
        }
        String json = read((HttpURLConnection) new URL(url).openConnection());
        synchronized (cache) {
            // Only answers read without error are stored; entries stay per distinct URL and are
            // never removed.
            cache.put(url, new Object[]{System.currentTimeMillis(), json});
        }
        return json;
    }

    private String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return read(conn);
    }

    private static String read(HttpURLConnection conn) throws IOException {
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        // Any status but 200, including other 2xx codes such as 204, becomes an IOException
        // carrying the code.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    private static SharedPreferences store() {
        return BaseApplication.getContext().getSharedPreferences("local_data", Context.MODE_PRIVATE);
    }

    private static JSONArray table(String table) {
        JSONArray records = JSON.parseArray(store().getString(table, "[]"));
        // The guard covers stored text that parses to no array, so callers always get a list they
        // can change.
        return records == null ? new JSONArray() : records;
    }

    /**
     * Keys are compared by text form, so 5 and "5" match, and a missing key reads as null,
     * matching any other record lacking that key.
     */
    private static int indexOf(JSONArray records, String key, Object id) {
        for (int i = 0; i < records.size(); i++) {
            if (String.valueOf(id).equals(String.valueOf(records.getJSONObject(i).get(key)))) {
                return i;
            }
        }
        return -1;
    }

    private static synchronized String localList(String table, int start, int count) {
        JSONArray records = table(table);
        JSONObject result = new JSONObject();
        result.put("TotalNum", records.size());
        // Worked: 5 records, start 3, count 10 gives from 3 and end min(13, 5) = 5, two records
        // with TotalNum 5; a start below 0 counts as 0, one past the end gives an empty page.
        int from = Math.min(Math.max(start, 0), records.size());
        result.put("videoCollectList", records.subList(from, Math.min(from + count, records.size())));
        return result.toJSONString();
    }

    private static synchronized String localById(String table, String key, Object id) throws IOException {
        JSONArray records = table(table);
        int i = indexOf(records, key, id);
        if (i < 0) {
            throw new IOException("no record " + key + "=" + id);
        }
        return records.getJSONObject(i).toJSONString();
    }

    /** Adds the record, or replaces the one with the same key. */
    private static synchronized String localAdd(String table, String key, JSONObject record) {
        // Load, change and commit run under the class lock shared by all four local methods, so
        // adds from parallel pool threads cannot drop each other's records.
        JSONArray records = table(table);
        int i = indexOf(records, key, record.get(key));
        if (i < 0) {
            records.add(record);
        } else {
            records.set(i, record);
        }
        // commit writes before returning, on this pool thread, unlike the apply used by
        // SharePrefUtils.
        store().edit().putString(table, records.toJSONString()).commit();
        return record.toJSONString();
    }

    /** Deletes the record with the given key, or every record of the table when all is true. */
    private static synchronized String localDelete(String table, String key, boolean all, Object id) throws IOException {
        JSONArray records = table(table);
        int i = indexOf(records, key, id);
        // Clearing wins over a missing id: with all true, an unknown id raises no error.
        if (all) {
            records.clear();
        } else if (i < 0) {
            throw new IOException("no record " + key + "=" + id);
        } else {
            records.remove(i);
        }
        store().edit().putString(table, records.toJSONString()).commit();
        return "{}";
    }

    /**
     * Parsing runs here on the pool thread; only delivery goes to the main looper, and a parse
     * failure turns success into an error carrying the raw text.
     */
    private static void answer(final Object listener, final String json, final String error) {
        Object parsed = null;
        String failure = error;
        if (failure == null && listener instanceof SimpleHttpResponseListener) {
            try {
                parsed = ((SimpleHttpResponseListener<?>) listener).parse(json);
            } catch (Exception e) {
                failure = "cannot parse " + json;
            }
        }
        final Object data = parsed;
        final String msg = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A listener that is neither of the two listener types fails with a
                // ClassCastException here, on the main thread.
                if (listener instanceof SimpleHttpResponseListener) {
                    SimpleHttpResponseListener<?> simple = (SimpleHttpResponseListener<?>) listener;
                    if (msg == null) {
                        simple.onSuccess(data);
                    } else {
                        simple.onError(msg);
                    }
                } else if (msg == null) {
                    ((HttpResponseListener) listener).onSuccess(json);
                } else {
                    ((HttpResponseListener) listener).onError(msg);
                }
            }
        });
    }
}
