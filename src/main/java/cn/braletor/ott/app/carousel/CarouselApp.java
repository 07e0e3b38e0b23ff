/*
 * Application subclass whose startup only runs the base class's onCreate, adding nothing of its
 * own.
 */
package cn.braletor.ott.app.carousel;

import cn.braletor.ott.lib.base.BaseApplication;

public class CarouselApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }

}
