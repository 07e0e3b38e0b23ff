/*
 * Publishes static fields at process start so code without a Context, such as HttpRequest and
 * SharePrefUtils, can reach the application context and server settings.
 */
package cn.braletor.ott.lib.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Application base: reads the server addresses and the channel id from the manifest's
 * application meta-data, the version name from the package info and the device id.
 */
public class BaseApplication extends Application {

    public static String epgUrl = "";
    public static String bmsurl = "";
    public static String channelId = "";
    public static String versionName = "";
    public static String publicTID = "";
    /**
     * Null until onCreate runs.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        try {
            PackageManager pm = getPackageManager();
            // metaData is null when the manifest declares none, and only NameNotFoundException is
            // caught, so the meta-data must exist.
            Bundle meta = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing key sets null over the empty default.
            epgUrl = meta.getString("EPG_URL");
            bmsurl = meta.getString("BMS_URL");
            // String.valueOf keeps a numeric value as text; a missing key yields the text null.
            channelId = String.valueOf(meta.get("CHANNEL_ID"));
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        publicTID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
