/*
 * Reads and writes int settings in the app's private settings preferences file, reachable without
 * a Context.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.content.SharedPreferences;

import cn.braletor.ott.lib.base.BaseApplication;

public class SharePrefUtils {

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes in the background and returns at once.
        prefs().edit().putInt(key, value).apply();
    }
}
