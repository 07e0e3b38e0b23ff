/*
 * Interactive driver that runs as a single Robolectric test. main runs this class through JUnit
 * and exits with 0 on success and 1 otherwise. run starts the local server on the port of
 * BaseApplication.epgUrl so the app's own address reaches it. For each stdin line it waits,
 * presses a key or reports an unknown line, then prints the screen state. It stops when input ends
 * or the activity finishes.
 */
package cn.braletor.ott.app.carousel;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.lib.base.BaseApplication;

/**
 * The start: runs CarouselActivity under Robolectric with the stub server at the manifest's
 * address, reads key names from standard input (UP DOWN LEFT RIGHT OK MENU BACK, WAIT ms), and
 * after each prints the window's texts, the focused view, the last toast and started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselSession {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(CarouselSession.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        CarouselHost.serve(URI.create(BaseApplication.epgUrl).getPort());
        CarouselHost host = new CarouselHost();
        host.launch(null);
        host.pass(3000);
        show(host, "START");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("WAIT")) {
                // Everything after the first four characters is the wait, so both "WAIT 500" and
                // "WAIT500" work. A WAIT with no number throws NumberFormatException.
                host.pass(Long.parseLong(line.substring(4).trim()));
            } else if (CarouselHost.keyCode(line) > 0) {
                host.press(line);
                host.pass(300);
            } else {
                System.out.println("unknown key: " + line);
                // Unknown lines skip both the report and the finish check.
                continue;
            }
            show(host, line);
            if (host.activity.isFinishing()) {
                System.out.println("the app has left");
                return;
            }
        }
    }

    private static void show(CarouselHost host, String command) {
        System.out.println("> " + command);
        System.out.println("screen: " + String.join(" | ", host.visibleTexts()));
        System.out.println("focus: " + host.focusedText());
        System.out.println("toast: " + CarouselHost.lastToast());
        // getNextStartedActivity removes each intent it returns, so each started intent is printed
        // once.
        for (Intent intent; (intent = org.robolectric.Shadows.shadowOf(host.activity).getNextStartedActivity()) != null; ) {
            System.out.println("intent: " + intent.getAction() + " " + intent.getExtras());
        }
    }
}
