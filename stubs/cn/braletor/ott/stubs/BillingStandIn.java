/*
 * Stand-in for the billing (BMS) server, which is not rebuilt here. It answers
 * getDetailProductAuth and getCarouselProductAuth with "not bought" (resultCode "0"); only a
 * test's own call to markBought makes a series count as bought.
 */
package cn.braletor.ott.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BillingStandIn {

    private static final Set<Long> bought = new CopyOnWriteArraySet<Long>();

    /** For tests only. */
    public static void markBought(long seriesId) {
        bought.add(seriesId);
    }

    /** For tests only. */
    public static void clearBought() {
        bought.clear();
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/bms/".length());
        JSONObject ask = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        answer.put("resultCode", "0");
        if (method.equals("getDetailProductAuth") && bought.contains(ask.getLong("seriesId"))) {
            answer.put("resultCode", "3");
        } else if (method.equals("getCarouselProductAuth")) {
            List<Long> found = new ArrayList<Long>();
            for (Long id : ask.getJSONArray("seriesIds").toJavaList(Long.class)) {
                if (bought.contains(id)) {
                    found.add(id);
                }
            }
            if (!found.isEmpty()) {
                answer.put("resultCode", "5");
            }
            answer.put("dataList", found);
        }
        EpgStub.send(exchange, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }
}
