/*
 * Shows one channel's program schedule as a focusable list of rows, each with the program name and
 * a start–end time range. Callers feed a schedule through updatePrograms and mark the current row
 * through setSelectedPosition; the focus, click and key listeners attached in bindItem then drive
 * the row colors, centering, event posts, toasts and edge bounces. All rows share one spring and
 * performer, so only one row moves at a time. Row clicks and left presses leave the adapter as
 * CarouselEventBean posts on the default EventBus.
 */
package cn.braletor.ott.app.carousel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import cn.braletor.ott.app.carousel.R;
import cn.braletor.ott.app.carousel.beans.CarouselEventBean;
import cn.braletor.ott.app.carousel.beans.CarouselProgramBean;
import cn.braletor.ott.app.carousel.widgets.CSRecyclerView;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.utils.TimeUtils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.CTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarouselProgramAdapter extends RecyclerView.Adapter<CarouselProgramAdapter.ProgramViewHolder>{

	/**
	 * Index of the row drawn in the selected text color; updatePrograms sets it to -1 so no row
	 * matches until a position is set.
	 */
	private int selectedPosition = 0;//选中的
	private int lastPosition = 0;
	private Context context;
    private CSRecyclerView recyclerView;
	private Scroller scroller;
	/**
	 * A single spring shared by all rows, so a new bounce on another row stops the previous one.
	 */
	final SpringSystem springSystem = SpringSystem.create();
	Spring spring = springSystem.createSpring();
	private Performer translationPerformer;
	private View animatedView = null;
	/**
	 * Set to the selected row's layout during binding and to the row that received a left press.
	 */
	public  CLinearLayout focusedLayout;//获取焦点的View
    private  ToastHandler handler;

	public CarouselProgramAdapter(Context context, CSRecyclerView recyclerView) {
		this.context = context;
        this.recyclerView = recyclerView;
        scroller = new Scroller(recyclerView.getContext());
        handler=new ToastHandler();
        programs=new ArrayList<>();
	}

	private  List<CarouselProgramBean> programs;//节目单

	/**
	 * A non-empty list whose first item has the same channel code as the current first item is
	 * ignored and the current selection is kept; for example, old "A…" and new "A…" returns early.
	 * A null or empty list always replaces the data, and getItemCount reports 0 for null.
	 */
	public void updatePrograms(List<CarouselProgramBean> list) {
		// 同一频道的节目单不重复刷新
		if(list != null && list.size() > 0 && programs != null && programs.size() > 0) {
			String oldCode = programs.get(0).getChannalCode();
			String newCode = list.get(0).getChannalCode();
			if(newCode.equals(oldCode)) {
				return;
			}
		}
		programs = list;
		selectedPosition=-1;
		notifyDataSetChanged();
	}

    /**
     * Only a changed position rebinds the rows; the scroll is posted so it runs after this call
     * returns, asking the list to move to three rows above the selection, e.g. 10 → 7.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.moveToPosition(selectedPosition-3);
                }
            });

        }
    }

    public int getSelectedPosition(){
       return selectedPosition;
    }

	@Override
	public long getItemId(int position) {
		// Ids are plain indexes, so an id names a different program once the list changes.
		return position;
	}

	@Override
	public int getItemCount() {
		return programs == null ? 0 : programs.size();
	}

	@Override
	public void onBindViewHolder(ProgramViewHolder holder, final int position) {

		bindItem(holder,position);
	}

	@Override
	public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return  newViewHolder(parent,viewType);
	}

    /**
     * Listeners capture this bind's position and read programs at event time, so they see the list
     * as it is when the key or click happens.
     */
    public void bindItem(final ProgramViewHolder holder, final int position){
        if (programs.get(position) != null) {
            holder.nameText.setText(programs.get(position).getName());
            holder.timeText.setText(TimeUtils.getTime(programs.get(position).getStartTime(), TimeUtils.HOME_TIME_FORMAT)
                    + " - " + TimeUtils.getTime(programs.get(position).getEndTime(), TimeUtils.HOME_TIME_FORMAT));
        }

        holder.layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Any exception from the list lookup or view updates is printed and swallowed,
				// leaving the row in whatever state it reached.
				try {
					if(hasFocus){
						recyclerView.smoothToCenter(position,100); //焦点放在第几个item上面就调整你的列表居中显示点播节目单的item
						// Only isJump exactly 1 picks the bg4 focus drawable; every other value
						// gets bg3.
						if (programs.get(position).getIsJump() == 1) {
							holder.layout.setBackgroundResource(R.drawable.carousel_item_focuse_bg4);
						} else {
							holder.layout.setBackgroundResource(R.drawable.carousel_item_focuse_bg3);
						}
						holder.timeText.setTextColor(Color.WHITE);
						holder.nameText.setTextColor(Color.WHITE);
						holder.nameText.startMarquee();
					} else {
						//非聚焦
						holder.layout.setBackgroundResource(R.color.lucency);
						// On losing focus the selected row returns to its selected text color, and
						// every other row to the normal gray.
						if (position == selectedPosition) {
							holder.timeText.setTextColor(0xFF0082E9);
							holder.nameText.setTextColor(0xFF0082E9);
						} else {
							holder.timeText.setTextColor(0xFF6D7175);
							holder.nameText.setTextColor(0xFF6D7175);
						}
						holder.nameText.stopMarquee();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumpable rows post event 3 with the row index; others send message 1, which
                // ToastHandler turns into a toast.
                if (programs.get(position).getIsJump() == 1) {
                    EventBus.getDefault().post(new CarouselEventBean(3, position));
                }else{
                    handler.sendEmptyMessage(1);
                }
            }
        });

        holder.layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false for up/down lets the list move focus normally; only the edges
				// consume the key and bounce instead.
				boolean consume=false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusedLayout = holder.layout;
					consume=true;
                    EventBus.getDefault().post(new CarouselEventBean(7, position));
                }else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position > 0) {
						consume=false;
					}else{
						animateBounceUp(v);
						consume=true;
					}
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN){
                    if (position < programs.size() - 1) { //如果不是最后一个才允许往下移动
						consume=false;
					}else{
						animateBounceDown(v);
						consume=true;
					}
                }
				return consume;
            }
        });

        // Rows are recycled, so each bind must reset both background and colors; the selected row
        // keeps its current background.
        if (position == selectedPosition) {
            focusedLayout = holder.layout;
            holder.timeText.setTextColor(0xFF0082E9);
            holder.nameText.setTextColor(0xFF0082E9);
        } else {
            holder.layout.setBackgroundResource(R.color.lucency);
            holder.timeText.setTextColor(0xFF6D7175);
            holder.nameText.setTextColor(0xFF6D7175);
        }
    }

    public ProgramViewHolder newViewHolder(ViewGroup parent,int viewType){
        View view = View.inflate(parent.getContext(), R.layout.carousel_program_item, null);
        return new ProgramViewHolder(view);
    }

	private void animateBounceDown(final View v) {
		if(null == v) {
			return;
		}

		// Same view already driven on translationY: restart only when the spring is at rest or
		// within (-1.5, 0], so repeated presses during a bounce do not restart it.
		if(null != translationPerformer && null != animatedView && animatedView == v
				&& translationPerformer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
			synchronized (spring) {
				if(spring.isAtRest() ||
						(spring.getCurrentValue() <= 0 && Math.abs(spring.getCurrentValue()) < 1.5)) {
					// Starts 5 px down and springs back to 0, nudging the last row when down is
					// pressed.
					spring.setCurrentValue(5);
					spring.setEndValue(0);
				}
			}
		} else {
			// Snaps the running bounce to its end and detaches the old listener before
			// retargeting, so the previous row stops moving.
			spring.setCurrentValue(spring.getEndValue());
			spring.removeAllListeners();
			spring.setAtRest();

			if(null == translationPerformer) {
				// The performer writes the spring's value into the target view's translationY.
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

	/**
	 * This mirrors animateBounceDown, starting at -5 instead. It runs at the first row on an up press.
	 */
	private void animateBounceUp(final View v) {
		if(null == v) {
			return;
		}

		if(null != translationPerformer && null != animatedView && animatedView == v
				&& translationPerformer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
			synchronized (spring) {
				if(spring.isAtRest() ||
						(spring.getCurrentValue() <= 0 && Math.abs(spring.getCurrentValue()) < 1.5)) {
					spring.setCurrentValue(-5);
					spring.setEndValue(0);
				}
			}
		} else {
			spring.setCurrentValue(spring.getEndValue());
			spring.removeAllListeners();
			spring.setAtRest();

			if(null == translationPerformer) {
				translationPerformer = new Performer(v, View.TRANSLATION_Y);
			} else {
				translationPerformer.setTarget(v);
				translationPerformer.setProperty(View.TRANSLATION_Y);
			}

			spring.addListener(translationPerformer);

			spring.setCurrentValue(-5);
			spring.setEndValue(0);

			animatedView = v;
		}
	}

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        CLinearLayout layout;
        AlwaysMarqueeTextView nameText;
        CTextView timeText;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            layout = (CLinearLayout) itemView.findViewById(R.id.ll_layout);
            nameText = (AlwaysMarqueeTextView) itemView.findViewById(R.id.program_name);
            timeText = (CTextView) itemView.findViewById(R.id.program_time);
        }
    }

    /**
     * Created with no Looper argument, so messages run on the thread that constructed the adapter.
     */
    private class ToastHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.show_common_style(context, "此节目不能跳转");
                    break;
            }
        }
    }
}
