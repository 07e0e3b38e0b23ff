/*
 * Shows the category names as a vertical list and tracks one selected row in pos, which starts at
 * 2. The holder bound or clicked as selected is kept as the recycler view's tag, so a later click
 * can reset its text color. A focused row is centered and shows its channel count. Clicking a row
 * that has channels selects it and posts CarouselEventBean(1, position); D-pad right posts (4,
 * position). addData replaces the list, and the setSelected methods store pos and then move the
 * list to pos-4.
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
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.CTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarouselCategoryAdapter extends RecyclerView.Adapter<CarouselCategoryAdapter.ViewHolder> {

    private Context context;
    private List<CarouselDataBean> datas;
    private MHandler handler;
    private CSRecyclerView recyclerView;
    /**
     * Overlay of the row last bound as selected, or of the row where right was pressed.
     */
    public CLinearLayout backHolder;
    /**
     * Index of the selected row; changed only by the setSelected methods or by a click on a row
     * that has channels.
     */
    private int pos=2;
    public int fp=0;

    public CarouselCategoryAdapter(Context context,CSRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView=recyclerView;
        handler = new MHandler();
        datas = new ArrayList<CarouselDataBean>();
    }

    public void addData(List<CarouselDataBean> datas) {
        // Keeps the caller's list reference, so the caller's later edits show on the next bind; a
        // null list gives zero items.
        this.datas=datas;
        notifyDataSetChanged();
    }

    public void setSelected(int pos) {
        this.pos=pos;
        // The move runs after the pending layout and reads pos only then; for pos 10 it asks for
        // position 6, four rows ahead of the selection. Colors do not change until the next bind.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.moveToPosition(CarouselCategoryAdapter.this.pos-4);
            }
        });
    }

    public void setSelected2(int pos) {
        this.pos=pos;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.moveToPosition(CarouselCategoryAdapter.this.pos-4);
            }
        });
        // Same as setSelected, but it also rebinds every row so the selected color moves to the
        // new pos.
        this.notifyDataSetChanged();
    }

    public int getSelected() {
        return pos;
    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(datas!=null && datas.get(position)!=null) {
            holder.tv_name.setText(datas.get(position).getName());
        }
        // The selected row takes over the tag and backHolder; its background is left as it is.
        if(position==pos) {
            backHolder=holder.over_lay;
            recyclerView.setTag(holder);
            holder.tv_name.setTextColor(0xFF0082E9);
        } else {
            holder.over_lay.setBackgroundResource(R.color.lucency);
            holder.tv_name.setTextColor(0xFF6D7175);
        }

        // A new listener is set on each bind and captures this bind's position and holder; pos is
        // read when focus changes, not when the row is bound.
        holder.over_lay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    recyclerView.smoothToCenter(position, 300);
                    holder.over_lay.setBackgroundResource(R.drawable.carousel_item_focuse_bg);
                    holder.tv_name.setTextColor(0xFFFFFFFF);
                    // The count text is the channel list size plus "个", for example "5个", and "0个"
                    // when the list is null.
                    if (datas.get(position).getChannelList() == null) {
                        holder.tv_size.setText("0个");
                    } else {
                        holder.tv_size.setText(datas.get(position).getChannelList().size() + "个");
                    }
                    holder.tv_size.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_size.setVisibility(View.GONE);
                    holder.over_lay.setBackgroundResource(R.color.lucency);
                    // On focus loss the color again depends on whether this row is still the
                    // selected one.
                    if (position == pos) {
                        holder.tv_name.setTextColor(0xFF0082E9);
                    } else {
                        holder.tv_name.setTextColor(0xFF6D7175);
                    }
                }
            }
        });

        holder.over_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already selected does nothing.
                if(pos!=position) {
                    if(datas.get(position).getChannelList()!=null && datas.get(position).getChannelList().size()>0) {
                        pos=position;
                        // The tag is empty until the selected row has been bound once.
                        if(recyclerView.getTag()!=null) {
                            ((ViewHolder)recyclerView.getTag()).tv_name.setTextColor(0xFF6D7175);
                        }
                        // The clicked row turns white because it holds focus, and it takes the tag
                        // so the next click can reset it.
                        recyclerView.setTag(holder);
                        holder.tv_name.setTextColor(0xFFFFFFFF);
                        EventBus.getDefault().post(new CarouselEventBean(1,position));
                    } else {
                        // Rows without channels are never selected and pos stays as it was; rows 0
                        // and 1 get their own messages and every other row gets the generic one.
                        if(position==0) {
                            ToastUtils.show_common_style2(context,"您没有购买任何频道");
                        } else if(position==1) {    //收藏
                            ToastUtils.show_common_style2(context,"您没有收藏任何频道");
                        } else {
                            ToastUtils.show_common_style2(context,"此频道无内容");
                        }
                    }
                }
            }
        });

        holder.over_lay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean result = false;
                // Only key-down is handled, and right is consumed after event 4 is posted.
                if(i== KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    backHolder=holder.over_lay;
                    EventBus.getDefault().post(new CarouselEventBean(4,position));
                    result=true;
                } else if(i== KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    // Up on row 0 and down on the last row return true so focus cannot leave the
                    // list; with 5 rows, down on row 4 is swallowed while down on row 3 goes to
                    // the default focus search.
                    if(position>0) {
                        result=false;
                    } else {
                        result=true;
                    }
                } else if(i== KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    if(position<datas.size()-1) {
                        result=false;
                    } else {
                        result=true;
                    }
                }
                return result;
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder;
        // The view is inflated with no parent, so the item's own layout_ parameters are not
        // applied at this point.
        View view = View.inflate(parent.getContext(), R.layout.carousel_category_item, null);
        holder = new ViewHolder(view);
        return holder;
    }

    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }

    /**
     * Holds the overlay that takes focus, clicks and keys, plus the name and count texts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CLinearLayout over_lay;
        CTextView tv_name;
        CTextView tv_size;

        public ViewHolder(View view) {
            super(view);
            over_lay = (CLinearLayout) view.findViewById(R.id.channel_over_lay);
            tv_name = (CTextView) view.findViewById(R.id.channel_name);
            tv_size = (CTextView) view.findViewById(R.id.channel_size);
        }
    }

}
