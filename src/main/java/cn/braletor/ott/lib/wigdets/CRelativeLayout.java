/*
 * A RelativeLayout that adds nothing but the constructor used when inflating from XML.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CRelativeLayout extends RelativeLayout {

    public CRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
