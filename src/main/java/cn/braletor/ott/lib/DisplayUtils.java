package cn.braletor.ott.lib;

import cn.braletor.ott.lib.base.BaseApplication;

public class DisplayUtils {

    /** A size on the 1280-pixel-wide design in this screen's pixels. */
    public static int getPxOnHDpi(int value) {
        int width = BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        return Math.round(value * width / 1280f);
    }
}
