/*
 * Shows a vertical list of categories from a data list whose first two entries are skipped, so
 * adapter position p always reads dataList index p+2. Each bound row gets its own focus, click and
 * key listeners. Focusing a row centres it and shows its channel count, and if focus stays for 500
 * ms it posts event 11 on the default EventBus. The D-pad keys post events 4 and 9, or play a
 * small spring bounce on the last row. selectedIndex is the highlighted row; its holder is kept as
 * the RecyclerView tag and its overlay in focusedOverlay for outside callers. One spring and one
 * performer are shared by all rows, so only one row bounces at a time.
 */
package cn.braletor.ott.app.carousel.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.carousel.R;
import cn.braletor.ott.app.carousel.beans.CarouselDataBean;
import cn.braletor.ott.app.carousel.beans.CarouselEventBean;
import cn.braletor.ott.app.carousel.widgets.CSRecyclerView;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.utils.TimeUtils;
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.CTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private Context context;
    private List<CarouselDataBean> dataList;
    private CSRecyclerView recyclerView;
    /**
     * Adapter position of the highlighted row, not a data index; selectItem and selectAndRefresh
     * subtract 2 from a data index to get it.
     */
    private int selectedIndex = 2;
    /**
     * Overlay of the selected row after a bind, or of the row last left with the right key; public
     * so callers can send focus back to it.
     */
    public CLinearLayout focusedOverlay;
    private CategoryHandler handler;

    public int pendingIndex = 0;
    /**
     * Time of the latest focus gain on any row; scheduleEnter's delayed task and the right-key
     * check both measure 500 ms from it, so each new focus restarts the wait.
     */
    public long lastKeyTime = 0;

    //用于分类上下键的弹性动画
    final SpringSystem springSystem = SpringSystem.create();
    /**
     * Shared by all rows: animateBounceDown points translationPerformer at whichever view must
     * move, and animatedView records which view is attached.
     */
    Spring spring = springSystem.createSpring();
    private Performer translationPerformer;
    private View animatedView = null;


    public CategoryAdapter(Context context, CSRecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;
        handler = new CategoryHandler();
        dataList = new ArrayList<CarouselDataBean>();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        CLinearLayout overlay;
        CTextView name,size;

        public CategoryHolder(View view) {
            super(view);
            overlay = (CLinearLayout) view.findViewById(R.id.channel_over_lay);
            name = (CTextView) view.findViewById(R.id.channel_name);
            size = (CTextView) view.findViewById(R.id.channel_size);
        }
    }

    public void setDataList(List<CarouselDataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Takes a data-list index and stores it as an adapter position; for example, 5 becomes
     * selectedIndex 3. The scroll to the row before it (2 here) is posted, so it runs after the
     * current layout pass. Rows are not rebound, so the highlight changes only when rows next
     * bind.
     */
    public void selectItem(int position) {
        selectedIndex = position-2;
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.moveToPosition(selectedIndex-1);
            }
        });
    }

    /**
     * Same as selectItem, but it also rebinds every row, so the new selectedIndex gets the
     * highlight colour and the tag at once.
     */
    public void selectAndRefresh(int position) {
        selectedIndex = position-2;
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.moveToPosition(selectedIndex-1);
            }
        });
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public long getItemId(int position) {
        return position;
    }

    //数据列表的前两项不作为分类显示
    public int getItemCount() {
        // A null list, or one of two entries or fewer, shows nothing.
        return dataList==null ? 0 : Math.max(0, dataList.size()-2);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        bindCategoryItem(holder, position);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    /**
     * Runs for every bind, including recycled holders, so it sets both colour branches and
     * replaces every listener. The listeners capture this position but read dataList and
     * selectedIndex when they fire, not at bind time.
     */
    public void bindCategoryItem(final CategoryHolder holder, final int position) {

        if (dataList !=null && dataList.get(position + 2)!=null) {
            holder.name.setText(dataList.get(position + 2).getName());
        }

        // The selected row records its overlay and becomes the RecyclerView tag, and its
        // background is left as is; other rows get the transparent colour.
        if (position == selectedIndex) {
            focusedOverlay = holder.overlay;
            recyclerView.setTag(holder);
            holder.name.setTextColor(-16743703);
        } else {
            holder.overlay.setBackgroundResource(R.color.lucency);
            holder.name.setTextColor(-9604747);
        }

        holder.overlay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recyclerView.smoothToCenter(position+1, 300);
                    holder.overlay.setBackgroundResource(R.drawable.carousel_item_focuse_bg);
                    holder.name.setTextColor(-1);
                    // A category with no channel list counts as 0; the count shows only while the
                    // row has focus and is hidden again on blur.
                    if(dataList.get(position + 2).getChannelList()==null)
                    	holder.size.setText("0"+"个");
                    else
                    	holder.size.setText(dataList.get(position + 2).getChannelList().size()+"个");
                    holder.size.setVisibility(View.VISIBLE);
                    scheduleEnter(holder, position);
                } else {
                    holder.size.setVisibility(View.GONE);
                    holder.overlay.setBackgroundResource(R.color.lucency);
                    // On blur the row takes the selected or normal text colour based on
                    // selectedIndex at that moment.
                    if (position == selectedIndex) {
                        holder.name.setTextColor(-16743703);
                    } else {
                        holder.name.setTextColor(-9604747);
                    }

                }
            }
        });

        holder.overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        holder.overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = true;
                // Right is always consumed, but event 4 with this position is posted only when
                // more than 500 ms have passed since the last focus gain.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TimeUtils.getCurrentTimeInLong() - lastKeyTime > 500) {
                        focusedOverlay = holder.overlay;
                        EventBus.getDefault().post(new CarouselEventBean(4,position));
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                	//左键在分类列表中被拦截
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning false lets the framework move focus to the row above; the top row
                    // instead posts event 9 and keeps the key.
                    if (position > 0) {
                        handled = false;
                    } else {
                        EventBus.getDefault().post(new CarouselEventBean(9,position));
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // dataList.size()-1-2 is the last adapter position. For example, 10 entries
                    // give 8 rows: rows 0 to 6 pass the key on, and row 7 bounces instead.
                    if (position < dataList.size()-1-2) {
                        handled = false;
                    } else {
                    	animateBounceDown(v);
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        });
    }

    public CategoryHolder createCategoryHolder(final ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(),
                R.layout.carousel_category_item, null);
        return new CategoryHolder(view);
    }

    private class CategoryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    }



    /**
     * Debounces focus moves. Each call stamps lastKeyTime, and the task run 500 ms later acts only
     * if no later stamp happened. For example, with focus at t=0 and t=200, the first task runs
     * near t=500, sees 300 ms and does nothing; the second runs near t=700, sees 500 ms and fires.
     */
    private void scheduleEnter(final CategoryHolder holder, final int position) {
        lastKeyTime = TimeUtils.getCurrentTimeInLong();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (TimeUtils.getCurrentTimeInLong()-lastKeyTime>=500) {
                    // Both branches post event 11 with the data index (position+2), not the
                    // adapter position; a missing or empty channel list also shows a toast.
                    if(dataList.get(position + 2).getChannelList()!=null && dataList.get(position+2).getChannelList().size() > 0){
                        holder.name.setTextColor(-1);
                        EventBus.getDefault().post(new CarouselEventBean(11,position+2));
                    }else{
                    	//此频道无资源
                    	holder.name.setTextColor(-1);
                    	EventBus.getDefault().post(new CarouselEventBean(11,position+2));
                    	ToastUtils.show_common_style2(context, "此频道无内容");
                    }
                }
            }
        }, 500);
    }



    private void animateBounceDown(View v) {
    	if(v==null) return;
        // When the performer already drives this same view's translationY, the spring restarts
        // from 5 only if it is resting or near 0 from below, so presses during a bounce do not
        // restart it.
        if (translationPerformer!=null && animatedView!=null && animatedView == v && translationPerformer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
            synchronized (spring) {
                if (spring.isAtRest() || (spring.getCurrentValue()<=0 && Math.abs(spring.getCurrentValue())<1.5)) {
                    spring.setCurrentValue(5);
                    spring.setEndValue(0);
                }
            }
        } else {
            // Otherwise the spring is settled at its end value and its listeners are detached
            // first, so the previous view stays where it ended before the performer moves to v.
            spring.setCurrentValue(spring.getEndValue());
            spring.removeAllListeners();
            spring.setAtRest();
            if (translationPerformer==null) {
                translationPerformer = new Performer(v, View.TRANSLATION_Y);
            } else {
                translationPerformer.setTarget(v);
                translationPerformer.setProperty(View.TRANSLATION_Y);
            }
            spring.addListener(translationPerformer);
            spring.setCurrentValue(5);
            spring.setEndValue(0);
            animatedView = v;
        }
    }
}
