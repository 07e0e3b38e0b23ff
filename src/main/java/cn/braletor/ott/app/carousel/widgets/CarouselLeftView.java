/*
 * Drives a left-hand panel that holds category, channel and program lists plus two fixed buttons,
 * and slides it in and out with a cached spring and alpha fades. Callers feed data through the
 * add* methods and selections through the set*Selected methods. These keep the chosen indices in
 * s_pos1 to s_pos3 so that popLayout can restore them each time the panel is shown. Focus moves
 * between list levels through onkeyChangeList, which records in showListType whether the panel is
 * shifted left to reveal programs. User actions leave the view as CarouselEventBean posts on the
 * default EventBus. A private Handler, bound to the thread that built the view, runs the delayed
 * auto-hide and visibility changes.
 */
package cn.braletor.ott.app.carousel.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import cn.braletor.ott.app.carousel.R;
import cn.braletor.ott.app.carousel.adapter.CarouselProgramAdapter;
import cn.braletor.ott.app.carousel.adapter.CategoryAdapter;
import cn.braletor.ott.app.carousel.adapter.ChannelAdapter;
import cn.braletor.ott.app.carousel.beans.CarouselChannelBean;
import cn.braletor.ott.app.carousel.beans.CarouselDataBean;
import cn.braletor.ott.app.carousel.beans.CarouselEventBean;
import cn.braletor.ott.app.carousel.beans.CarouselProgramBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.TimeUtils;
import cn.braletor.ott.lib.wigdets.CImageView;
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.CRelativeLayout;
import cn.braletor.ott.lib.wigdets.CTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class CarouselLeftView extends CLinearLayout implements View.OnClickListener,View.OnFocusChangeListener,View.OnKeyListener
{
    /**
     * Idle time in milliseconds (40 s) before the panel hides itself; hiddenDelay restarts this
     * countdown.
     */
    private final int HIDDEN_DELAY = 40000;
    /**
     * The spring this system creates is cached as a tag on contextView and reused by every slide
     * method.
     */
    final SpringSystem springSystem = SpringSystem.create();
    private Context context;
    private View contextView;
    /**
     * True from popLayout until hiddenLayout; each of the two returns early in the wrong state, so
     * repeated calls do nothing.
     */
    public boolean isUp = false;
    
    public CSRecyclerView lv_category,lv_channel,lv_program;
    private CLinearLayout lv_btn1,lv_btn2,lf_lay0,lf_lay1;
    private CTextView lv_tv1,lv_tv2;
    private CRelativeLayout lf_lay2,lf_lay3;
    private CImageView no_img2,no_img1;
    private CategoryAdapter category_adapter;
    private ChannelAdapter channel_adapter;
    private CarouselProgramAdapter program_adapter;
    private List<CarouselChannelBean> datas;
    /**
     * Channel list object and category index captured at the last channel selection; hiddenLayout
     * puts them back if a different list is on screen when the panel hides.
     */
    private List<CarouselChannelBean> hs_datas;
    
    
    private Handler handler;
    private CLinearLayout arr1,arr2;
    private int hs_pos1 = 2;
    
    
    /**
     * Selected category, channel and program indices. For s_pos1, values 0 and 1 refer to the two
     * buttons and values above 1 to the category list.
     */
    private int s_pos1 = 2,s_pos2 = 0,s_pos3 = 0;
    /**
     * 0 while categories and channels are shown, 1 after onkeyChangeList(3) has slid the panel
     * left to reveal the program list.
     */
    private int showListType = 0;
    
    /**
     * Chosen button: 0, 1, or -1 for neither; it decides which color a button label returns to
     * when it loses focus.
     */
    private int btn_select = -1;
    
    public CarouselLeftView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        this.context = context;
        // With this as root the layout is attached to this view, so contextView is the view itself
        // and is what the springs move and message 6 hides.
        contextView = View.inflate(context, R.layout.carousel_left_view, this);
        // In layout previews the lookups are skipped, so handler, adapters and every widget field
        // stay null and none of the public methods may be called.
        if(!isInEditMode())
        {
            handler = new MessageHandler();
            lv_category =  (CSRecyclerView) findViewById(R.id.carousel_list_category);
            lv_channel =  (CSRecyclerView) findViewById(R.id.carousel_list_channel);
            lv_program =  (CSRecyclerView) findViewById(R.id.carousel_list_program);
            lv_btn1 =  (CLinearLayout)findViewById(R.id.carousel_list_btn1);
            lv_btn2 =  (CLinearLayout)findViewById(R.id.carousel_list_btn2);
            lv_btn1.setOnClickListener(this);
            lv_btn2.setOnClickListener(this);
            lv_btn1.setOnFocusChangeListener(this);
            lv_btn2.setOnFocusChangeListener(this);
            lv_btn1.setOnKeyListener(this);
            lv_btn2.setOnKeyListener(this);
            lv_tv1 = (CTextView)findViewById(R.id.carousel_list_tv1);
            lv_tv2 = (CTextView)findViewById(R.id.carousel_list_tv2);
            
            lf_lay0 = (CLinearLayout)findViewById(R.id.left_view_lay1);
            lf_lay1 = (CLinearLayout)findViewById(R.id.left_view_lay1);
            lf_lay2 = (CRelativeLayout)findViewById(R.id.left_view_lay2);
            lf_lay3 = (CRelativeLayout)findViewById(R.id.left_view_lay3);
            
            
            no_img2 = (CImageView)findViewById(R.id.carousel_program_no_2);
            no_img1 = (CImageView)findViewById(R.id.carousel_program_no_1);
            arr1 = (CLinearLayout)findViewById(R.id.carousel_left_view_arrow1);
            arr2 = (CLinearLayout)findViewById(R.id.carousel_left_view_arrow2);
            
            category_adapter = new CategoryAdapter(context,lv_category);
            channel_adapter = new ChannelAdapter(context,lv_channel);
            program_adapter= new CarouselProgramAdapter(context,lv_program);
            
            lv_category.setAdapter(category_adapter);
            lv_channel.setAdapter(channel_adapter);
            lv_program.setAdapter(program_adapter);
        }
       
    }
    
    
    public void addCategoryDataList(List<CarouselDataBean> datas)
    {
        category_adapter.setDataList(datas);
    }
    
    
    /**
     * Replaces the shown channel list but not the hs_datas snapshot, so hiddenLayout can tell the
     * user browsed elsewhere. For a null or empty list the placeholder image depends on focus: the
     * first button, the second button, or neither.
     */
    public void addChannelDataList(List<CarouselChannelBean> datas) 
    {
        this.datas = datas;
        channel_adapter.setChannelList(datas);
        if(datas!=null&&datas.size()>0)
        {
            no_img1.setVisibility(View.GONE);
        }else
        {
            if(lv_btn1.isFocused())
            {
                no_img1.setImageResource(R.drawable.carousel_nothing_1);
            }else if(lv_btn2.isFocused())
            {
                no_img1.setImageResource(R.drawable.carousel_nothing_2);
            }else
            {
                no_img1.setImageResource(R.drawable.carousel_nothing_3);
            }
            no_img1.setVisibility(View.VISIBLE);
        }
    }
    
    
    
    /**
     * The no-program placeholder is shown for a null or empty list and hidden otherwise.
     */
    public void addProgramDataList(List<CarouselProgramBean> datas) 
    {
        program_adapter.updatePrograms(datas);
        if(datas!=null&&datas.size()>0)
        {
            no_img2.setVisibility(View.GONE);
        }else
        {
            no_img2.setVisibility(View.VISIBLE);
        }
    }
    
    
    /**
     * Scrolls the category list to its top before selecting pos1 in the adapter.
     */
    public void setCategorySelected(int pos1) 
    {
        this.s_pos1 = pos1;
        lv_category.moveToPosition(0);
        category_adapter.selectItem(pos1);
    }
    
    /**
     * Same as setCategorySelected but uses the adapter's select-and-refresh; setBtnSelected calls
     * this with -1, which leaves s_pos1 at -1.
     */
    public void setCategorySelected2(int pos1) 
    {
        this.s_pos1 = pos1;
        lv_category.moveToPosition(0);
        category_adapter.selectAndRefresh(pos1);
    }
    
    /**
     * Unlike the other category setters, this one does not scroll the category list.
     */
    public void setCategorySelected3(int pos1) 
    {
        this.s_pos1 = pos1;
        // Positions 0 and 1 also mark a button as selected and higher ones clear it, mirroring
        // setBtnSelected, but here the category adapter is refreshed with pos1 itself.
        if(pos1<=1)
        {
            btn_select = pos1;
            category_adapter.selectAndRefresh(pos1);
            if(pos1 == 0)
            {
                if(!lv_btn1.isFocused())
                {
                    lv_tv1.setTextColor(0xff0082e9);
                }
                lv_tv2.setTextColor(0x66ffffff);
            }else  if(pos1 == 1)
            {
                if(!lv_btn2.isFocused())
                {
                    lv_tv2.setTextColor(0xff0082e9);
                }
                lv_tv1.setTextColor(0x66ffffff);
            }
        }else
        {
            btn_select = -1;
            category_adapter.selectAndRefresh(pos1);
            lv_tv1.setTextColor(0x66ffffff);
            lv_tv2.setTextColor(0x66ffffff);
        }
    }
    
    /**
     * Stores the index only; the adapter highlight catches up on the next popLayout.
     */
    public void setCategorySelectedNoMove(int pos1) 
    {
        this.s_pos1 = pos1;
    }
    
    public int getCategorySelected() 
    {
        return s_pos1;
    }
    
    
    /**
     * Besides selecting pos2, this takes the snapshot that hiddenLayout compares against: the list
     * object now shown and its category index.
     */
    public void setChannelSelected(int pos2) {
        
        this.s_pos2 = pos2;
        channel_adapter.selectItem(pos2);
        
        hs_datas = datas;
        hs_pos1 = s_pos1;
        
    }
    
    /**
     * The adapter is refreshed even for -1, but -1 leaves the stored index and snapshot unchanged.
     */
    public void setChannelSelected2(int pos2) 
    {
        channel_adapter.selectItemRefresh(pos2);
        
        if(pos2!=-1)
        {
            this.s_pos2 = pos2;
            hs_datas = datas;
            hs_pos1 = s_pos1;
        }
        
    }
    
    public int getChannelSelected() 
    {
        return s_pos2;
    }
    
    public void setProgramSelected(int pos3) 
    {
        program_adapter.setSelectedPosition(pos3);
        this.s_pos3 = pos3;
    }
    
    public int getProgramSelected() 
    {
        return s_pos3;
    }
    
    /**
     * Restores the three stored selections into the adapters, slides in and starts the idle timer.
     * Example: with a 600 px panel and DisplayUtils.getPxOnHDpi(50) equal to 50, translationX
     * springs from -650 to -50, so the panel rests partly offset to the left.
     */
    public void popLayout() 
    {
        if(!isUp)
        {
            // A pending GONE from a hide just before must not close the panel shown again.
            handler.removeMessages(6);
            // The program area starts transparent; onkeyChangeList(3) sets it opaque before fading
            // it in.
            lf_lay3.setAlpha(0);
            contextView.setVisibility(VISIBLE);
            isUp = true;
            Lg.e("carousel_debug",s_pos1+"----"+s_pos2+"----"+s_pos3);
            category_adapter.selectAndRefresh(s_pos1);
            channel_adapter.focusChannel(s_pos2);
            program_adapter.setSelectedPosition(s_pos3);
            // A category index above 1 means no button is chosen, so both labels return to the dim
            // color.
            if(s_pos1>1)
            {
                setBtnSelected(-1);
            }
            arr1.setVisibility(View.INVISIBLE);
            arr2.setVisibility(View.VISIBLE);
            Spring s;
            // Listeners are cleared before a new Performer is added, so the reused spring drives
            // translationX through one performer, not one per earlier slide.
            if(contextView.getTag(1007222790)!=null)
            {
                s = (Spring) contextView.getTag(1007222790);
                s.removeAllListeners();
            }else
            {
                s = springSystem.createSpring();
                contextView.setTag(1007222790, s);
            }
            s.addListener(new Performer(contextView, View.TRANSLATION_X));
            s.setCurrentValue(-contextView.getWidth()-DisplayUtils.getPxOnHDpi(50));
            s.setEndValue(-DisplayUtils.getPxOnHDpi(50));
            hiddenDelay();
        }
    }

    /**
     * Slides out from wherever the panel currently sits, then message 6 removes it from layout 300
     * ms later.
     */
    public void hiddenLayout() 
    {
        if(isUp)
        {
            int w = 0;
            // w is how far hiddenView pushed the panel left to show programs. It lets the slide
            // start from there rather than jump; e.g. lf_lay1 500 px wide and arr2 40 px give w =
            // 460 and a start of -50 - 460 = -510 with a 50 px offset.
            if(showListType == 0)
            {
                w = 0;
            }else if(showListType == 1)
            {
                w = lf_lay1.getWidth()-arr2.getWidth();
            }else 
            {
                w=0;
            }
            // Reset so the next showing starts at the category level.
            showListType = 0;
            
            Spring s;
            if(contextView.getTag(1007222790)!=null)
            {
                s = (Spring) contextView.getTag(1007222790);
                s.removeAllListeners();
            }else
            {
                s = springSystem.createSpring();
                contextView.setTag(1007222790, s);
            }
            s.addListener(new Performer(contextView, View.TRANSLATION_X));
            s.setCurrentValue(-DisplayUtils.getPxOnHDpi(50)-w);
            s.setEndValue(-contextView.getWidth());
            handler.sendEmptyMessageDelayed(6,300);
            
            isUp = false;
            // Reference comparison: if the list now shown is not the object captured at the last
            // channel selection, the captured list and category are restored and event 8 announces
            // that category.
            if(hs_datas != datas)
            {
                addChannelDataList(hs_datas);
                s_pos1 = hs_pos1;
                EventBus.getDefault().post(new CarouselEventBean(8,s_pos1));
            }
        }
    }
    
    /**
     * Removing message 1 first restarts the countdown instead of stacking timers; each call moves
     * the auto-hide to 40 s after it.
     */
    public void hiddenDelay() 
    {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, HIDDEN_DELAY);
        
    }
    
    
    /**
     * Moves the whole panel, not view; view only sets the distance. It goes from -50 px to minus
     * view's width plus arr2's width, leaving about an arrow's width of that layout on screen.
     */
    private void hiddenView(ViewGroup view)
    {
        Spring s;
        if(contextView.getTag(1007222790)!=null)
        {
            s = (Spring) contextView.getTag(1007222790);
            s.removeAllListeners();
        }else
        {
            s = springSystem.createSpring();
            contextView.setTag(1007222790, s);
        }
        s.addListener(new Performer(contextView, View.TRANSLATION_X));
        s.setCurrentValue(-DisplayUtils.getPxOnHDpi(50));
        s.setEndValue(-view.getWidth()+arr2.getWidth()-DisplayUtils.getPxOnHDpi(50));
        
        
    }
    
    
    /**
     * Slides the whole panel back to its -50 px resting place, starting from minus view's width.
     */
    private void popView(ViewGroup view)
    {
        Spring s;
        if(contextView.getTag(1007222790)!=null)
        {
            s = (Spring) contextView.getTag(1007222790);
            s.removeAllListeners();
        }else
        {
            s = springSystem.createSpring();
            contextView.setTag(1007222790, s);
        }
        s.addListener(new Performer(contextView, View.TRANSLATION_X));
        s.setCurrentValue(-view.getWidth());
        s.setEndValue(-DisplayUtils.getPxOnHDpi(50));
    }
    
    /**
     * fillAfter keeps view drawn transparent after the 300 ms fade, although its visibility stays
     * unchanged.
     */
    private void hiddenView2(ViewGroup view)
    {
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(300);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }
    
    
    /**
     * No fillAfter here: onkeyChangeList sets the alpha to 1 first, so the view's own state
     * already matches the fade's end.
     */
    private void popView2(ViewGroup view)
    {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);
        view.startAnimation(alpha);
    }
    
    
    
    
    
    /**
     * Moves focus to a list level: 1 channels, 2 buttons or categories, 3 programs, 4 the second
     * button. Every call, including one with any other value, restarts the idle timer.
     */
    public void onkeyChangeList(int listType) 
    {
        hiddenDelay();
        if(listType == 1)
        {
            if(channel_adapter!=null&&channel_adapter.focusedOverlay!=null)
                channel_adapter.focusedOverlay.requestFocus();
        }else if(listType == 2)
        {
            // Coming back from programs: the panel slides back and the program area fades out.
            // arr2 reappears after 600 ms only if the level is still 0 then.
            if(showListType != 0)
            {
                popView(lf_lay1);
                hiddenView2(lf_lay3);
                showListType = 0;
                arr1.setVisibility(View.INVISIBLE);
                handler.postDelayed(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        if(showListType == 0)
                            arr2.setVisibility(View.VISIBLE);
                    }
                }, 600);
                
                
            }
            
            // Focus goes to whatever s_pos1 names: a button for 0 or 1, otherwise the category
            // adapter's focused overlay.
            if(s_pos1 == 0)
            {
                lv_btn1.requestFocus();
            }else if(s_pos1 == 1)
            {
                lv_btn2.requestFocus();
            }else if(category_adapter!=null&&category_adapter.focusedOverlay!=null)
            {
                category_adapter.focusedOverlay.requestFocus();
            }
           
        }else if(listType == 3)
        {
            // Slides only when programs are not already shown, so repeated calls do not restart
            // the animation.
            if(showListType != 1)
            {
                hiddenView(lf_lay1);
                lf_lay3.setAlpha(1);
                lf_lay3.setVisibility(View.VISIBLE);
                popView2(lf_lay3);
                showListType = 1;
                
                // The arrow swap waits 600 ms, letting the slide finish first, and is dropped if the
                // list has changed back meanwhile.
                handler.postDelayed(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        if(showListType == 1)
                            arr1.setVisibility(View.VISIBLE);
                    }
                }, 600);
                arr2.setVisibility(View.GONE);
            }
            
            // Program focus is requested 100 ms later, and only if the program list is visible and
            // the adapter has a focused layout.
            handler.postDelayed(new Runnable() 
            {
                @Override
                public void run() 
                {
                    if(lv_program.getVisibility()==View.VISIBLE&&program_adapter!=null&&program_adapter.focusedLayout!=null)
                        program_adapter.focusedLayout.requestFocus();
                }
            }, 100);
            
        }else if(listType == 4)
        {
            lv_btn2.requestFocus();
        }
        
    }

    /**
     * Each button posts event type 10 with its own index.
     */
    @Override
    public void onClick(View v) 
    {
        if(v == lv_btn1)
        {
            EventBus.getDefault().post(new CarouselEventBean(10,0));
        }else if(v == lv_btn2)
        {
            EventBus.getDefault().post(new CarouselEventBean(10,1));
        }
    }

    /**
     * Gaining focus stamps category_adapter.lastKeyTime, used as a shared debounce clock. The
     * check 500 ms later posts event 12 only if the stamp is still at least 500 ms old. Example:
     * btn1 focused at 0 and btn2 at 200; btn1's check at 500 sees 300 and posts nothing, and
     * btn2's check at 700 sees 500 and posts event 12 with 1.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) 
    {
        if(hasFocus)
        {
            category_adapter.lastKeyTime = TimeUtils.getCurrentTimeInLong();
            if(v == lv_btn1)
            {
                lv_tv1.setTextColor(0xffffffff);
                handler.postDelayed(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        if((TimeUtils.getCurrentTimeInLong()-category_adapter.lastKeyTime)>=500L)
                        {
                            EventBus.getDefault().post(new CarouselEventBean(12,0));
                        }
                    }
                }, 500L);
            }else
            {
                lv_tv2.setTextColor(0xffffffff);
                handler.postDelayed(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        if((TimeUtils.getCurrentTimeInLong()-category_adapter.lastKeyTime)>=500L)
                        {
                            EventBus.getDefault().post(new CarouselEventBean(12,1));
                        }
                    }
                }, 500L);
            }
        }else
        {
            // On focus loss the label turns 0xff0082e9 (opaque blue) if btn_select names this
            // button, otherwise 0x66ffffff (dim white).
            if(v == lv_btn1)
            {
                if(btn_select == 0)
                {
                    lv_tv1.setTextColor(0xff0082e9);
                }else
                {
                    lv_tv1.setTextColor(0x66ffffff);
                }
                
            }else
            {
                if(btn_select == 1)
                {
                    lv_tv2.setTextColor(0xff0082e9);
                }else
                {
                    lv_tv2.setTextColor(0x66ffffff);
                }
                
            }
        }
    }
    
    /**
     * Marking a button clears the category selection via setCategorySelected2(-1), which also sets
     * s_pos1 to -1. A focused button keeps its white label; its highlight color appears when it
     * loses focus.
     */
    public void setBtnSelected(int pos1) 
    {
        
        btn_select = pos1;
        if(pos1!=-1)
        {
            setCategorySelected2(-1);
        }
        if(pos1 == 0)
        {
            if(!lv_btn1.isFocused())
            {
                lv_tv1.setTextColor(0xff0082e9);
            }
            lv_tv2.setTextColor(0x66ffffff);
        }else if(pos1 == 1)
        {
            if(!lv_btn2.isFocused())
            {
                lv_tv2.setTextColor(0xff0082e9);
            }
            lv_tv1.setTextColor(0x66ffffff);
        }else if(pos1 == -1)
        {
            lv_tv1.setTextColor(0x66ffffff);
            lv_tv2.setTextColor(0x66ffffff);
        }
        
    }
    
    
    /**
     * Right on a button stores its index in s_pos1 and posts event 4, unless a button gained focus
     * under 500 ms ago. The key is consumed either way, so Right never moves focus off a button.
     * Down from the second button sets s_pos1 to 2 but returns false, so normal focus search still
     * moves down.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) 
    {
        if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if((TimeUtils.getCurrentTimeInLong()-category_adapter.lastKeyTime)>500L)
            {
                if(v == lv_btn1)
                {
                    s_pos1 = 0;
                    EventBus.getDefault().post(new CarouselEventBean(4,0));
                }else if(v == lv_btn2)
                {
                    s_pos1 = 1;
                    EventBus.getDefault().post(new CarouselEventBean(4,1));
                }
            }
            
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(v == lv_btn2)
            {
                s_pos1 = 2;
            }
            
            return false;
        }
        return false;
    }
    public void setNowProgramData(Map<String, String> ids) 
    {
        channel_adapter.updateNowPlayingNames(ids);
    }


    /**
     * Message codes: 1 auto-hide, 2 and 3 program list visible or invisible, 4 and 5 lf_lay1 gone
     * or visible, 6 panel gone after the hide slide.
     */
    private class MessageHandler extends Handler
    {
        public MessageHandler()
        {
        }
        
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
                case 1:
                    hiddenLayout();
                    break;
                case 2:
                    lv_program.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    lv_program.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    lf_lay1.setVisibility(View.GONE);
                    break;
                case 5:
                    lf_lay1.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    contextView.setVisibility(View.GONE);
                    break;
                
                default:
                    break;
            }
        }
    }


    /**
     * Acts only while programs are shown; the change goes through the handler, so it applies on a
     * later pass of the message queue, not during this call.
     */
    public void setProgramVisible(boolean isShow) 
    {
        if(showListType == 1)
        {
            if(isShow)
            {
                handler.sendEmptyMessage(2);
            }else
            {
                handler.sendEmptyMessage(3);
            }
        }
    }
    
}
