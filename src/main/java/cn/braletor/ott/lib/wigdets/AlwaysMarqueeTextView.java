/*
 * A single-line text view that is ellipsized at the end; startMarquee switches it to endless
 * scrolling and stopMarquee switches it back.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/** A one-line text that scrolls while its row has focus. */
public class AlwaysMarqueeTextView extends CTextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void startMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        // A TextView runs its marquee only while selected, so selecting it starts the scroll.
        setSelected(true);
    }

    public void stopMarquee() {
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
