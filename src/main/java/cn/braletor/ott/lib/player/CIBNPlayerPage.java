/*
 * Wraps one MediaPlayer in a view that owns its SurfaceView: setPlayDataSource resets and prepares
 * asynchronously, onPrepared seeks, starts unless need2pauseForAct is set and sizes the surface,
 * and MediaPlayer's listener calls are forwarded to the PlayerCallBack. The prepared flag, set by
 * onPrepared and cleared by stop, reset, onError and each new source, gates the calls that need a
 * prepared player. Screen and decode modes are also saved through SharePrefUtils.
 */
package cn.braletor.ott.lib.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.braletor.ott.lib.SharePrefUtils;

/**
 * The player view: a SurfaceView showing an android.media.MediaPlayer that plays the url given
 * to setPlayDataSource and reports to its PlayerCallBack.
 */
public class CIBNPlayerPage extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    /** Keeps a stream that gets ready while the screen is away from starting. */
    public boolean need2pauseForAct = false;
    public boolean usetea = false;
    public int youkuCon = 0;
    private final MediaPlayer player = new MediaPlayer();
    private final SurfaceView surfaceView;
    private PlayerCallBack callback;
    private volatile boolean prepared = false;
    private String source;
    /**
     * Kept until onPrepared, which seeks only when it is above 0.
     */
    private int startPosition;
    /**
     * Starts at 0 and changes only through setPlayerScreen.
     */
    private int screenMode;
    private int decodeMode;
    private boolean hasNewDisc;
    private String videoName;
    private String videoId;

    public CIBNPlayerPage(Context context, AttributeSet attrs, int decodeMode) {
        super(context, attrs);
        this.decodeMode = decodeMode;
        surfaceView = new SurfaceView(context);
        // The holder callback attaches and detaches the player's display as the surface comes and
        // goes.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
    }

    public void setPlayerCallback(PlayerCallBack callback) {
        this.callback = callback;
    }

    /** Fills the parent, or takes the given layout when small. */
    public void playerIsSmall(boolean small, ViewGroup.LayoutParams smallParams) {
        ViewGroup.LayoutParams params = small ? smallParams : getLayoutParams();
        if (!small) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(params);
    }

    public void setVideoDisc(int type, int index, String name, int videoType, String episode, int position,
                             String id, String sid, String extra, int source) {
        videoName = name;
        videoId = id;
    }

    public void setHasNewDisc(boolean hasNewDisc) {
        this.hasNewDisc = hasNewDisc;
    }

    /** Plays the url from the given position in ms. */
    public void setPlayDataSource(String url, int position) {
        source = url;
        prepared = false;
        // reset returns the player to idle, the only state that accepts setDataSource, whatever
        // the previous stream was doing.
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
            startPosition = position;
        } catch (Exception e) {
            // Posted rather than called, so the error reaches the callback after this method
            // returns, on the view's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public void pause() {
        // Does nothing, and tells no callback, unless a prepared stream is playing.
        if (prepared && player.isPlaying()) {
            player.pause();
            if (callback != null) {
                callback.pause();
            }
        }
    }

    public void stop() {
        if (prepared) {
            player.stop();
            // A stopped player needs a new prepare, so clearing the flag keeps pause and
            // getCurrentPosition off it until the next source.
            prepared = false;
            if (callback != null) {
                callback.stop();
            }
        }
    }

    public void reset() {
        // Unlike stop, tells the callback nothing.
        prepared = false;
        player.reset();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** 0 original size, 1 full screen, 2 4:3, 3 16:9; kept for the next start. */
    public void setPlayerScreen(int mode) {
        screenMode = mode;
        SharePrefUtils.putInt("SETTING_VIDEO_PROPORTION", mode);
        applyScreen();
    }

    /** 0, 1 or 2; kept for the next start. */
    public void setPlayerDecode(int mode) {
        decodeMode = mode;
        // Only stored and saved; the current player is not touched.
        SharePrefUtils.putInt("SETTING_VIDEO_SWICH", mode);
    }

    /**
     * Worked: mode 2 in a 1280x720 view gives width min(1280, 720 * 4 / 3 = 960) = 960 and height
     * 720; mode 3 in 1000x720 gives width 1000 and height 1000 * 9 / 16 = 562. Mode 1, or a view
     * not yet laid out, fills the view.
     */
    private void applyScreen() {
        int w = getWidth();
        int h = getHeight();
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        // Mode 0 uses the video's own pixel size, known only once prepared; before that it fills.
        if (screenMode == 0 && prepared && player.getVideoWidth() > 0) {
            params.width = player.getVideoWidth();
            params.height = player.getVideoHeight();
        } else if ((screenMode == 2 || screenMode == 3) && w > 0 && h > 0) {
            int ratioW = screenMode == 2 ? 4 : 16;
            int ratioH = screenMode == 2 ? 3 : 9;
            params.width = Math.min(w, h * ratioW / ratioH);
            params.height = params.width * ratioH / ratioW;
        }
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (startPosition > 0) {
            // Seeks before starting, so playback begins at the saved position.
            mp.seekTo(startPosition);
        }
        // When set, the stream is prepared and positioned but left unstarted.
        if (!need2pauseForAct) {
            mp.start();
        }
        // Run after prepared is set so mode 0 can read the video size.
        applyScreen();
        if (callback != null) {
            callback.isprepared();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                callback.ffStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                callback.bufStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                callback.bufEnd();
            }
        }
        // true marks the info as handled, whatever its kind.
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        if (callback != null) {
            callback.error(what, extra, source);
        }
        // true tells MediaPlayer the error is handled, so it does not also call onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.completion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            callback.bufUpdate(percent);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching keeps the player from drawing to a surface that no longer exists.
        player.setDisplay(null);
    }
}
