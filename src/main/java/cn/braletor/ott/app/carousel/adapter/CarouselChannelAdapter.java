/*
 * Shows the channels of one category as a vertical list, each with its id, name and a pay icon
 * when priceType is 2. pos holds the selected row, with -1 meaning none, and addData resets it to
 * -1. The holder bound or clicked as selected is kept as the recycler view's tag, so its colors
 * can be reset later. Every click selects the row and posts CarouselEventBean(2, position). Left
 * and right post events 5 and 6. setSelectedFocuse moves the list near pos and then, 100 later
 * through MHandler, requests focus on the attached child picked for where pos lies in the list.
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
import cn.braletor.ott.app.carousel.beans.CarouselChannelBean;
import cn.braletor.ott.app.carousel.beans.CarouselEventBean;
import cn.braletor.ott.app.carousel.widgets.CSRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CImageView;
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.CTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarouselChannelAdapter extends RecyclerView.Adapter<CarouselChannelAdapter.ViewHolder> {

    private Context context;
    private List<CarouselChannelBean> datas;
    private MHandler handler;
    private CSRecyclerView recyclerView;
    /**
     * Overlay of the row last bound as selected (row 0 while nothing is selected), or of the row
     * where left or right was pressed.
     */
    public CLinearLayout backHolder;
    /**
     * -1 means no row is selected; every addData call resets it.
     */
    private int pos=-1;
    public int fp=0;

    public CarouselChannelAdapter(Context context,CSRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView=recyclerView;
        handler = new MHandler();
        datas = new ArrayList<CarouselChannelBean>();
    }

    public void addData(List<CarouselChannelBean> datas) {
        this.datas=datas;
        // A fresh list starts with no selection, so row 0 becomes backHolder on the next bind.
        this.pos=-1;
        notifyDataSetChanged();
    }

    public void setSelected(int pos) {
        this.pos=pos;
        // Reads pos when the post runs and asks for pos-4, so the selected row sits four rows
        // below that target.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.moveToPosition(CarouselChannelAdapter.this.pos-4);
            }
        });
    }

    public void setSelected2(int pos) {
        this.pos=pos;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.moveToPosition(CarouselChannelAdapter.this.pos-4);
            }
        });
        // Also rebinds every row so the selected colors follow the new pos.
        this.notifyDataSetChanged();
    }

    /**
     * Like setSelected, but it also resets the colors of the old tagged holder and then hands
     * focus to a row; a null tag makes the cast throw, which is caught and ignored.
     */
    public void setSelectedFocuse(int pos) {
        this.pos=pos;
        try {
            ((ViewHolder) recyclerView.getTag()).tv_name.setTextColor(0xFF6D7175);
            ((ViewHolder) recyclerView.getTag()).tv_num.setTextColor(0xFF6D7175);
        }catch (Exception e){}
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.moveToPosition(CarouselChannelAdapter.this.pos-4);
            }
        });

        // The start case is checked first: with 30 items, pos 2 sends 2, pos 10 sends 3 and pos 28
        // sends 4 because 32 is at least 30; with only 5 items, pos 3 still sends 2.
        if((pos-4)<0) {
            handler.sendEmptyMessageDelayed(2,100);
        } else if((pos+4)>=datas.size()) {
            handler.sendEmptyMessageDelayed(4,100);
        } else {
            handler.sendEmptyMessageDelayed(3,100);
        }
    }

    public void setFocuse(int pos) {
        // fp is stored and every row is rebound; no code here reads fp.
        this.fp=pos;
        this.notifyDataSetChanged();
    }

    public int getSelected() {
        return pos;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(datas!=null && datas.get(position)!=null) {
            holder.tv_num.setText(datas.get(position).getChannelId());
            holder.tv_name.setText(datas.get(position).getChannelName());
            // Both branches are needed because recycled holders keep the previous row's icon
            // visibility.
            if(datas.get(position).getPriceType()==2) {
                holder.img_pay.setVisibility(View.VISIBLE);
            } else {
                holder.img_pay.setVisibility(View.GONE);
            }
        }
        // Row 0 gives the default backHolder while nothing is selected; once something is
        // selected, its background is cleared.
        if(position==0) {
            if(pos==-1){
                backHolder=holder.over_lay;
            }else{
                holder.over_lay.setBackgroundResource(R.color.lucency);
            }
        }
        if(position==pos) {
            backHolder=holder.over_lay;
            recyclerView.setTag(holder);
            holder.tv_num.setTextColor(0xFF0082E9);
            holder.tv_name.setTextColor(0xFF0082E9);
        } else {
            // Backgrounds are cleared only when a selection exists; while pos is -1 they are left
            // as they were.
            if(pos!=-1){
                holder.over_lay.setBackgroundResource(R.color.lucency);
            }
            holder.tv_num.setTextColor(0xFF6D7175);
            holder.tv_name.setTextColor(0xFF6D7175);
        }

        holder.over_lay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    // Focus centers the row over 100 and shows the second focus drawable with
                    // white text.
                    recyclerView.smoothToCenter(position, 100);
                    holder.over_lay.setBackgroundResource(R.drawable.carousel_item_focuse_bg2);
                    holder.tv_num.setTextColor(0xFFFFFFFF);
                    holder.tv_name.setTextColor(0xFFFFFFFF);
                } else {
                    holder.over_lay.setBackgroundResource(R.color.lucency);
                    if (position == pos) {
                        // On losing focus the selected row takes the tag back, so the tag stays on
                        // the holder that now shows pos after recycling.
                        recyclerView.setTag(holder);
                        holder.tv_num.setTextColor(0xFF0082E9);
                        holder.tv_name.setTextColor(0xFF0082E9);
                    } else {
                        holder.tv_num.setTextColor(0xFF6D7175);
                        holder.tv_name.setTextColor(0xFF6D7175);
                    }
                }
            }
        });

        holder.over_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the category column, every click re-selects, including the current row,
                // and then posts event 2. The tag is empty while no selected row has been bound.
                pos=position;
                if(recyclerView.getTag()!=null) {
                    ((ViewHolder)recyclerView.getTag()).tv_name.setTextColor(0xFF6D7175);
                    ((ViewHolder)recyclerView.getTag()).tv_num.setTextColor(0xFF6D7175);
                }
                recyclerView.setTag(holder);
                holder.tv_num.setTextColor(0xFFFFFFFF);
                holder.tv_name.setTextColor(0xFFFFFFFF);
                EventBus.getDefault().post(new CarouselEventBean(2,position));
            }
        });

        holder.over_lay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean result = false;
                // Key-down drives the moves; for any other action, left and right are still
                // consumed so neither half of the press reaches the default handling.
                if(keyEvent.getAction()== KeyEvent.ACTION_DOWN) {
                    if (i == KeyEvent.KEYCODE_DPAD_RIGHT ) {
                        backHolder=holder.over_lay;
                        EventBus.getDefault().post(new CarouselEventBean(6,position));
                        result = true;
                    } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                        backHolder=holder.over_lay;
                        EventBus.getDefault().post(new CarouselEventBean(5,position));
                        result = true;
                    } else if (i == KeyEvent.KEYCODE_DPAD_UP ) {
                        // Up on row 0 and down on the last row are consumed so focus stays in the
                        // list; all other up and down presses go to the default focus search.
                        if (position > 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                    } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (position < datas.size() - 1) {
                            result = false;
                        } else {
                            result = true;
                        }
                    }
                }else{
                    result =  i == KeyEvent.KEYCODE_DPAD_RIGHT || i == KeyEvent.KEYCODE_DPAD_LEFT;
                }
                return result;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder;
        // Inflated with no parent, so the item's layout_ parameters are not applied when it is
        // inflated.
        View view = View.inflate(parent.getContext(), R.layout.carousel_channel_item, null);
        holder = new ViewHolder(view);
        return holder;
    }

    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each case turns a child index into its holder and focuses its overlay; a missing
            // child makes the lookup throw, and the exception is caught.
            switch (msg.what){
                case 2:
                    try {
                        // Uses pos directly as the child index, which points at item pos only
                        // while the first attached child is item 0.
                        View view = recyclerView.getChildAt(pos);
                        ViewHolder holder = (ViewHolder) recyclerView.getChildViewHolder(view);
                        holder.over_lay.requestFocus();
                    }catch (Exception e) {
                        Lg.e("carousel","Exception");
                    }
                    break;
                case 3:
                    try {
                        // Index 4 is item pos when the earlier move leaves item pos-4 as the first
                        // attached child.
                        View view = recyclerView.getChildAt(4);
                        ViewHolder holder = (ViewHolder) recyclerView.getChildViewHolder(view);
                        holder.over_lay.requestFocus();
                    }catch (Exception e) {
                    }
                    break;
                case 4:
                    try {
                        // Counts back from the last attached child, which shows the last item:
                        // with 10 children, 20 items and pos 18, the index is 10-(20-18)=8.
                        View view = recyclerView.getChildAt(recyclerView.getChildCount()-(datas.size()-pos));
                        ViewHolder holder = (ViewHolder) recyclerView.getChildViewHolder(view);
                        holder.over_lay.requestFocus();
                    }catch (Exception e) {
                        Lg.e("carousel","Exception");
                    }
                    break;

            }
        }
    }

    /**
     * Holds the focusable overlay, the number and name texts, and the pay icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CLinearLayout over_lay;
        CTextView tv_num;
        CTextView tv_name;
        CImageView img_pay;

        public ViewHolder(View view) {
            super(view);
            over_lay = (CLinearLayout) view.findViewById(R.id.channel_over_lay);
            tv_num = (CTextView) view.findViewById(R.id.channel_num);
            tv_name = (CTextView) view.findViewById(R.id.channel_name);
            img_pay = (CImageView) view.findViewById(R.id.channel_pay_img);
        }
    }

}
