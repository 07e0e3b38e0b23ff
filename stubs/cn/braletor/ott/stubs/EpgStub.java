/*
 * Replacement for the EPG server, which cannot be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers getCarouselChannel, getCarouselProgram and
 * getCarouselNowProgram from epg-data.json and serves the logo images. It also mounts the
 * billing stand-in (BillingStandIn) under /bms/.
 */
package cn.braletor.ott.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads epg-data.json once in the constructor, and every request reads that parsed data. handle
 * strips the /epg/ prefix and serves logo files from the classpath. Any other request needs its
 * query's epgId to equal the file's epgId, or it is answered with code 1004, including when the
 * epgId is missing. Programme times are rebuilt on each request from the schedule's HH:mm starts,
 * counted from local midnight of the current time. Each entry ends where the next one starts, and
 * the last ends at the next midnight. Unknown paths get an empty 404, and send passes -1 as the
 * length of an empty body.
 */
public class EpgStub {

    private final HttpServer server;
    private final JSONObject data;

    /** Starts the server on localhost at the given port (0: any free port). */
    public EpgStub(int port) throws IOException {
        try (InputStream in = EpgStub.class.getResourceAsStream("/epg-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/epg/", this::handle);
        server.createContext("/bms/", new BillingStandIn()::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/epg/".length());
        if (path.startsWith("logo/")) {
            try (InputStream in = EpgStub.class.getResourceAsStream("/" + path)) {
                if (in == null) {
                    send(exchange, 404, "image/png", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
            }
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = "http://localhost:" + getPort() + "/epg/";
        JSONObject answer = new JSONObject();
        if (!data.getString("epgId").equals(query.get("epgId"))) {
            answer.put("code", "1004");
        } else if (path.equals("getCarouselChannel")) {
            answer.put("code", "1000");
            answer.put("data", channelInfo(base));
        } else if (path.equals("getCarouselProgram")) {
            JSONObject channel = channel(query.get("channelId"));
            answer.put("code", channel == null ? "1004" : "1000");
            JSONObject info = new JSONObject();
            info.put("programList", channel == null ? new JSONArray() : programs(channel, System.currentTimeMillis()));
            answer.put("data", info);
        } else if (path.equals("getCarouselNowProgram")) {
            answer.put("code", "1000");
            answer.put("data", nowPrograms(System.currentTimeMillis()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Channels (without their schedules, with absolute stream and logo urls) and categories. */
    private JSONObject channelInfo(String base) {
        JSONArray channels = new JSONArray();
        for (Object o : data.getJSONArray("channelList")) {
            JSONObject channel = (JSONObject) ((JSONObject) o).clone();
            channel.remove("schedule");
            channel.put("m3u8", base + channel.getString("m3u8"));
            channel.put("logo", channel.containsKey("logo") ? base + channel.getString("logo") : "");
            channels.add(channel);
        }
        JSONObject info = new JSONObject();
        info.put("channelList", channels);
        info.put("categoryList", data.getJSONArray("categoryList"));
        return info;
    }

    JSONObject channel(String channelId) {
        for (Object o : data.getJSONArray("channelList")) {
            if (((JSONObject) o).getString("channelId").equals(channelId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The channel's programmes of the day of now: each runs until the next one starts. */
    static JSONArray programs(JSONObject channel, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long nextMidnight = day.getTimeInMillis();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
        JSONArray schedule = channel.getJSONArray("schedule");
        JSONArray programs = new JSONArray();
        for (int i = 0; i < schedule.size(); i++) {
            JSONObject entry = schedule.getJSONObject(i);
            JSONObject program = new JSONObject();
            program.put("id", channel.getString("channelId") + "-" + i);
            program.put("date", date);
            program.put("channalCode", channel.getString("channelId"));
            program.put("name", entry.getString("name"));
            program.put("startTime", midnight + minutes(entry.getString("start")) * 60000L);
            program.put("endTime", i + 1 < schedule.size()
                    ? midnight + minutes(schedule.getJSONObject(i + 1).getString("start")) * 60000L : nextMidnight);
            program.put("isJump", entry.getIntValue("isJump"));
            program.put("action", entry.getString("action"));
            program.put("contentId", entry.getString("contentId"));
            program.put("sid", entry.getString("sid"));
            programs.add(program);
        }
        return programs;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** For every channel, the programme on now and the one after it. */
    JSONArray nowPrograms(long now) {
        JSONArray result = new JSONArray();
        for (Object o : data.getJSONArray("channelList")) {
            JSONObject channel = (JSONObject) o;
            JSONArray programs = programs(channel, now);
            JSONObject entry = new JSONObject();
            entry.put("channelId", channel.getString("channelId"));
            entry.put("channelName", channel.getString("channelName"));
            for (int i = 0; i < programs.size(); i++) {
                JSONObject program = programs.getJSONObject(i);
                if (now >= program.getLongValue("startTime") && now < program.getLongValue("endTime")) {
                    entry.put("currentProgram", programName(program));
                    if (i + 1 < programs.size()) {
                        entry.put("nextProgram", programName(programs.getJSONObject(i + 1)));
                    }
                }
            }
            result.add(entry);
        }
        return result;
    }

    private static JSONObject programName(JSONObject program) {
        JSONObject name = new JSONObject();
        name.put("programName", program.getString("name"));
        return name;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
