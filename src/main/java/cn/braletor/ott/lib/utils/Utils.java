package cn.braletor.ott.lib.utils;

public class Utils {

    /** One "key=value" parameter of an intent started by action. */
    public static String getUrlParameter(String key, String value) {
        return key + "=" + value;
    }
}
