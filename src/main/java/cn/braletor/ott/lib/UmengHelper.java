package cn.braletor.ott.lib;

import android.content.Context;

import cn.braletor.ott.lib.utils.Lg;

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event is only logged.
 */
public class UmengHelper {

    public static void playVideo(Context context, String name, String type, String episode, String position) {
        Lg.e("UmengHelper", "playVideo " + name + " " + type + " " + episode + " " + position);
    }

    public static void onfavoriteClick(Context context, String name, boolean add) {
        Lg.e("UmengHelper", "onfavoriteClick " + name + " " + add);
    }
}
