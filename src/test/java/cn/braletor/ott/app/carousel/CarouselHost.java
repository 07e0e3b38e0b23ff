package cn.braletor.ott.app.carousel;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.HttpResponseListener;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.stubs.EpgStub;

/**
 * The host's part around CarouselActivity, for the tests and the run: the stub server, a media
 * player that answers every stream, the app's task as the running task, keys pressed as a user
 * does, and the main looper kept in step with real time.
 */
public class CarouselHost {

    private static EpgStub stub;
    public ActivityController<CarouselActivity> controller;
    public CarouselActivity activity;
    /** The app's media player and the streams it was given, in order. */
    public MediaPlayer player;
    public final List<DataSource> played = new ArrayList<DataSource>();

    /** Starts the stub server once (port 0: any free port) and points the app at it. */
    public static void serve(int port) throws IOException {
        if (stub == null) {
            stub = new EpgStub(port);
        }
        BaseApplication.epgUrl = "http://localhost:" + stub.getPort() + "/epg/";
        BaseApplication.bmsurl = "http://localhost:" + stub.getPort() + "/bms/";
    }

    public CarouselActivity launch(Intent intent) {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3600000, 1000);
            info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        Context context = BaseApplication.getContext();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, CarouselActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        if (intent == null) {
            intent = new Intent(context, CarouselActivity.class);
        }
        controller = Robolectric.buildActivity(CarouselActivity.class, intent).setup().windowFocusChanged(true);
        activity = controller.get();
        return activity;
    }

    /** Pauses, stops and destroys the activity. */
    public void close() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    public boolean lastPlayed(String url) {
        return !played.isEmpty() && played.get(played.size() - 1).equals(DataSource.toDataSource(url));
    }

    public static String stream(String channelId) {
        return BaseApplication.epgUrl + "live/" + channelId + ".m3u8";
    }

    public static Intent intent(String contentId, String epgId) {
        Intent intent = new Intent(BaseApplication.getContext(), CarouselActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("epgId", epgId);
        return intent;
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Waits until the stream plays and the programmes are loaded. */
    public void untilPlaying() {
        until(() -> player != null && player.isPlaying() && text(R.id.carousel_bom_nowname).length() > 0);
    }

    /**
     * Lets ms of real time pass with the main looper in step: the looper's clock moves on by 95% of
     * the time slept only, so a task delayed by d runs a little later than d of real time after
     * its post, as on a device, and never earlier.
     */
    public void pass(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            long before = System.currentTimeMillis();
            sleep(Math.min(20, end - before));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((System.currentTimeMillis() - before) * 19 / 20));
        } while (System.currentTimeMillis() < end);
    }

    /** Calls an HttpRequest method and waits for its answer: the JSON, or "error" when it failed. */
    public String call(String method, Object... args) {
        final String[] answer = new String[1];
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = new HttpResponseListener() {
            @Override
            public void onSuccess(String json) {
                answer[0] = json;
            }

            @Override
            public void onError(String msg) {
                answer[0] = "error";
            }
        };
        HttpRequest.getInstance().excute(method, all);
        until(() -> answer[0] != null);
        return answer[0];
    }

    /** Waits (at most 10 s) until the condition holds. */
    public boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pass(20);
        }
        return true;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(Math.max(ms, 0));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Presses and releases the named keys, one after another, as the window gets them. */
    public void press(String... names) {
        for (String name : names) {
            press(keyCode(name));
        }
    }

    public void press(int keyCode) {
        View decor = activity.getWindow().getDecorView();
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        pass(30);
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        pass(30);
    }

    public static int keyCode(String name) {
        switch (name) {
            case "OK": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "MENU": return KeyEvent.KEYCODE_MENU;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            default: return KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name);
        }
    }

    /** The texts of the shown views, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The numbers of the rows in the channel column. */
    public List<String> channelNumbers() {
        List<String> numbers = new ArrayList<String>();
        ViewGroup list = view(R.id.carousel_list_channel);
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.channel_num)).getText().toString());
        }
        return numbers;
    }

    public String focusedText() {
        View focused = activity.getWindow().getDecorView().findFocus();
        List<String> texts = new ArrayList<String>();
        if (focused != null) {
            collect(focused, texts);
        }
        return focused == null ? "" : String.join(" ", texts);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public Intent startedIntent() {
        return shadowOf(activity).peekNextStartedActivity();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }
}
