package cn.braletor.ott.app.carousel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.stubs.BillingStandIn;

/** Base of the screen tests: the stub server serves, and the activity is closed after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedCarousel {

    protected final CarouselHost host = new CarouselHost();

    @Before
    public void serve() throws Exception {
        CarouselHost.serve(0);
    }

    @After
    public void close() {
        host.close();
        BillingStandIn.clearBought();
    }
}
