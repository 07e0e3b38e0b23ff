/*
 * Sends an error message with its tag straight to Android's Log.e.
 */
package cn.braletor.ott.lib.utils;

import android.util.Log;

public class Lg {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
