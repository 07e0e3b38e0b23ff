/*
 * Measures this app's download rate from the TrafficStats received-bytes counter for its uid. The
 * previous reading and its time are kept in static fields, so each call measures the interval
 * since the last call.
 */
package cn.braletor.ott.lib.utils;

import android.content.Context;
import android.net.TrafficStats;

public class NetWorkUtils {

    private static long lastRxBytes = 0;
    private static long lastTime = 0;

    /** Received KB/s since the previous call. */
    public static synchronized long getNetSpeed(Context context) {
        long rxBytes = Math.max(TrafficStats.getUidRxBytes(context.getApplicationInfo().uid), 0);
        long now = System.currentTimeMillis();
        long speed = 0;
        // The first call, a clock that has not moved on, or a counter that went down all give 0.
        // Example: 2,048,000 bytes over 2000 ms gives 2048000 * 1000 / 2000 / 1024 = 1000.
        if (lastTime > 0 && now > lastTime && rxBytes >= lastRxBytes) {
            speed = (rxBytes - lastRxBytes) * 1000 / (now - lastTime) / 1024;
        }
        lastRxBytes = rxBytes;
        lastTime = now;
        return speed;
    }
}
