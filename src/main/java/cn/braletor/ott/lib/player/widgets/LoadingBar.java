/*
 * Shows loading as a looping animation that flips between two solid colours, made visible when
 * started and hidden when stopped.
 */
package cn.braletor.ott.lib.player.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The loading indicator: a plain two-frame animation. */
public class LoadingBar extends ImageView {

    private final AnimationDrawable animation = new AnimationDrawable();

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each frame shows 300 ms, so one full cycle takes 600 ms.
        animation.addFrame(new ColorDrawable(0xff0082e9), 300);
        animation.addFrame(new ColorDrawable(0xff6d7175), 300);
        // false makes the animation loop until stopLoading.
        animation.setOneShot(false);
        setImageDrawable(animation);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        animation.start();
    }

    public void stopLoading() {
        animation.stop();
        setVisibility(GONE);
    }
}
