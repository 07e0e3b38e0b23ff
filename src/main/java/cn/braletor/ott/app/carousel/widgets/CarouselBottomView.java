/*
 * Bottom info bar for a channel: shows its number and name, the current and next program, and a
 * badge shown when isVip is true. Text setters post their updates to a Handler bound to the
 * constructing thread's Looper, so they may be called from other threads, while updateView and
 * setIsVip change views directly. viewUp shows the bar and schedules message 1, which hides it
 * after 10 seconds unless viewHidden already did; isUp tracks which state the bar is in.
 */
package cn.braletor.ott.app.carousel.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.braletor.ott.app.carousel.R;
import cn.braletor.ott.lib.wigdets.CImageView;
import cn.braletor.ott.lib.wigdets.CTextView;

public class CarouselBottomView extends LinearLayout {
    public boolean isUp=false;
    private View contextView;
    private Context context;
    private MHandler handler;
    private CTextView tv_channel_id;
    private CTextView tv_channel_name;
    private CTextView tv_now_name;
    private CTextView tv_next_name;
    private CImageView pay_img;

    public CarouselBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contextView = View.inflate(context, R.layout.carousel_bottom_view, this);
        // Layout preview skips the handler and view lookups, leaving those fields null.
        if(!isInEditMode()) {
            handler = new MHandler();
            tv_channel_id = (CTextView) findViewById(R.id.carousel_bom_channel_id);
            tv_channel_name = (CTextView) findViewById(R.id.carousel_bom_channel_name);
            tv_now_name = (CTextView) findViewById(R.id.carousel_bom_nowname);
            tv_next_name = (CTextView) findViewById(R.id.carousel_bom_nextname);
            pay_img=(CImageView)findViewById(R.id.carousel_bom_pay_img);
        }
    }

    public void updateView(String cName,String nName,boolean isVip){
        tv_channel_name.setText(cName);
        tv_now_name.setText(nName);
        if(isVip){
            pay_img.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the badge's space, so neighbouring views do not shift.
            pay_img.setVisibility(View.INVISIBLE);
        }
    }
    public void setChannelName(String id,String name){
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_channel_id.setText(id);
                tv_channel_name.setText(name);
            }
        });
    }

    public void setNowTime(String time){
    }
    public void setNowName(final String name){
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_now_name.setText(name);
            }
        });
    }
    public void setNextName(final String name){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Prefixes the name with a fixed label.
                tv_next_name.setText("即将播放："+name);
            }
        });
    }

    public void setIsVip(boolean isVip){
        if(isVip){
            pay_img.setVisibility(View.VISIBLE);
        }else{
            pay_img.setVisibility(View.INVISIBLE);
        }
    }

    public void viewUp(){
        // Only acts when hidden, so calling it while shown does not restart the 10 second timer.
        if(!isUp){
            this.setVisibility(View.VISIBLE);
            // A hide left pending by a direct viewHidden call would cut the new 10000 ms short.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1,10000);
            isUp = true;
            requestFocus();
        }
    }
    public void viewHidden(){
        // The guard makes repeated hides, including a timed hide after a direct one, do nothing.
        if(isUp){
            this.setVisibility(View.GONE);
            isUp = false;
        }
    }
    private class MHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the auto-hide sent by viewUp; other codes are ignored.
            switch (msg.what){
                case 1:
                    viewHidden();
                    break;
            }
        }
    }
}
