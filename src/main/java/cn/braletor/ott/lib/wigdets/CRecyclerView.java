/*
 * A RecyclerView that passes all three standard constructors through unchanged, so it can be built
 * in code or inflated from XML, with or without a default style.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CRecyclerView extends RecyclerView {

    public CRecyclerView(Context context) {
        super(context);
    }

    public CRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
