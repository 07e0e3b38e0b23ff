/*
 * Lists the channels of one category, one row per entry in channelList, and marks the selected
 * channel with highlight colours and a running playing animation. Focusing a row centres it, and
 * if focus stays for 500 ms it posts event 13 with the channel id. Clicks select a row and post
 * event 2, left and right post events 5 and 6, and up or down at the list's ends play a spring
 * bounce. The highlighted holder is kept as the RecyclerView tag, so focusChannel and clicks can
 * clear its style without a rebind. focusChannel scrolls first, and 100 ms later ChannelHandler
 * picks the child row to focus.
 */
package cn.braletor.ott.app.carousel.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import cn.braletor.ott.lib.utils.TimeUtils;
import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;
import cn.braletor.ott.lib.wigdets.CImageView;
import cn.braletor.ott.lib.wigdets.CLinearLayout;
import cn.braletor.ott.lib.wigdets.CTextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    private Context context;
    private List<CarouselChannelBean> channelList;
    private CSRecyclerView recyclerView;

    /**
     * -1 means no channel is selected; in that state row 0 becomes focusedOverlay and rows keep
     * their bound background.
     */
    private int selectedIndex = -1;

    public int displayMode = 0;
    /**
     * Stamp of the last focus gain; scheduleChannelPlay waits 500 ms from it, and the right key
     * needs more than 600 ms.
     */
    public long lastKeyTime = 0;
    private ChannelHandler handler;

    public CLinearLayout focusedOverlay;

    //用于上下键的弹性动画
    final SpringSystem springSystem = SpringSystem.create();
    Spring spring = springSystem.createSpring();
    private Performer translationPerformer;
    private View animatedView = null;

    /**
     * Keyed by the channel number text shown in a row (the channel id as a string), with the
     * now-playing name as the value.
     */
    Map<String, String> nowPlayingMap = new HashMap<String,String>();

    public ChannelAdapter(Context context, CSRecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;
        handler = new ChannelHandler();
        channelList = new ArrayList<CarouselChannelBean>();
    }

    public class ChannelHolder extends RecyclerView.ViewHolder {

        CLinearLayout overlay;
        CTextView num;
        CTextView name;
        AlwaysMarqueeTextView nowName;
        CImageView payImg;
        CImageView playingImg;
        AnimationDrawable playingAnim;
        public ChannelHolder(View view) {
            super(view);
            overlay = (CLinearLayout) view.findViewById(R.id.channel_over_lay);
            num = (CTextView) view.findViewById(R.id.channel_num);
            name = (CTextView) view.findViewById(R.id.channel_name);
            nowName = (AlwaysMarqueeTextView) view.findViewById(R.id.channel_now_name);
            payImg = (CImageView) view.findViewById(R.id.channel_pay_img);
            playingImg = (CImageView) view.findViewById(R.id.channel_playing_img);
            // The playing image's drawable is cast to AnimationDrawable, whose start and stop
            // drive the playing indicator.
            playingAnim = (AnimationDrawable)playingImg.getDrawable();
        }
    }

    /**
     * A new list clears the selection and focusedOverlay before rebinding, so row 0 becomes the
     * default focus target again.
     */
    public void setChannelList(List<CarouselChannelBean> channelList) {
    	focusedOverlay=null;
        this.channelList = channelList;
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Keeps the map for later binds, then updates attached children 0 to 7 in place instead of
     * rebinding. Each name is looked up by the row's number text, and missing children are
     * skipped.
     */
    public void updateNowPlayingNames(Map<String, String> nowPlayingMap) {
        this.nowPlayingMap = nowPlayingMap;
    	for(int i = 0 ; i <= 7 ; i++){
    		if(recyclerView.getChildAt(i)==null) continue;
    	    ChannelHolder h = (ChannelHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
    	    if(h == null) continue;
    		h.nowName.setText(nowPlayingMap.get(""+h.num.getText()));
    	}
    }

    /**
     * Sets the selection by adapter position and, after the current layout pass, scrolls to three
     * rows above it; colours change only when rows next bind.
     */
    public void selectItem(int position) {
        selectedIndex = position;
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.moveToPosition(selectedIndex-3);
            }
        });
    }

    /**
     * As selectItem, plus a full rebind, so the highlight and the tag move at once.
     */
    public void selectItemRefresh(int position) {
        selectedIndex = position;
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.moveToPosition(selectedIndex-3);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 切换频道选中项
     */
    public void focusChannel(final int position) {
        selectedIndex = position;
        // Changes the selection without a rebind: the previously tagged holder is reset to normal
        // colours, and the catch absorbs the case where no holder has been tagged yet.
        try{
	        ((ChannelHolder)recyclerView.getTag()).name.setTextColor(-9604747);
	        ((ChannelHolder)recyclerView.getTag()).num.setTextColor(-9604747);
	        ((ChannelHolder)recyclerView.getTag()).nowName.setTextColor(-9604747);
	        ((ChannelHolder)recyclerView.getTag()).playingImg.setVisibility(View.GONE);
	        ((ChannelHolder)recyclerView.getTag()).playingAnim.stop();
        }catch(Exception e){
        	
        }
        // After scrolling, one message is sent 100 ms later to focus a child. For example, index 1
        // gives 2 because 1-3 < 0. With 20 channels, index 10 gives 3 and index 18 gives 4. With 5
        // channels, index 4 gives 5.
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.moveToPosition(selectedIndex-3);
                if (selectedIndex-3 < 0) {
                    handler.sendEmptyMessageDelayed(2,100);
                } else if (selectedIndex+3 >= channelList.size() && channelList.size() <= 7) {
                	handler.sendEmptyMessageDelayed(5,100);
				} else if (selectedIndex+3 >= channelList.size() ) {
					handler.sendEmptyMessageDelayed(4,100);
				} else {
					handler.sendEmptyMessageDelayed(3,100);
				}
            }
        });
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemCount() {
        return channelList==null ? 0 : channelList.size();
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        bindChannelItem(holder, position);
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelHolder(parent, viewType);
    }

    /**
     * Runs for every bind, including recycled holders, so text, icon, colours and all listeners
     * are reset; the listeners capture this position but read selectedIndex and channelList when
     * they fire.
     */
    public void bindChannelItem(final ChannelHolder holder, final int position) {

        if (channelList!=null && channelList.get(position)!=null) {
            holder.num.setText(channelList.get(position).getChannelId());
            holder.name.setText(channelList.get(position).getChannelName());
            holder.nowName.setText(nowPlayingMap.get(""+holder.num.getText()));
            if (channelList.get(position).getPriceType()==2) {
            	holder.payImg.setVisibility(View.VISIBLE);
            } else {
            	holder.payImg.setVisibility(View.GONE);
            }
        }

        // With nothing selected, row 0 is the default focus target and its background is left
        // untouched.
        if (position == 0) {
        	if (selectedIndex==-1) {
                focusedOverlay = holder.overlay;
            } else {
            	holder.overlay.setBackgroundResource(R.color.lucency);
            }
		}
        
        // The selected row is tagged on the RecyclerView so focusChannel and clicks can reset it
        // later, and its playing animation runs.
        if (position == selectedIndex) {
        	focusedOverlay = holder.overlay;
            recyclerView.setTag(holder);
            holder.num.setTextColor(-16743703);
            holder.name.setTextColor(-16743703);
            holder.nowName.setTextColor(-16743703);
            holder.playingImg.setVisibility(View.VISIBLE);
            holder.playingAnim.start();
		} else {
			if(selectedIndex !=-1) holder.overlay.setBackgroundResource(R.color.lucency);
			holder.num.setTextColor(-9604747);
    		holder.name.setTextColor(-9604747);
    		holder.nowName.setTextColor(-9604747);
    		holder.playingImg.setVisibility(View.GONE);
            holder.playingAnim.stop();
		}

        holder.overlay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	// Focus centres the row over 100 ms, shows it in white with a scrolling
                	// now-playing name and starts the play timer; the playing icon stays only on
                	// the selected row.
                	recyclerView.smoothToCenter(position, 100);
                	holder.overlay.setBackgroundResource(R.drawable.carousel_item_focuse_bg2);
                	holder.num.setTextColor(-1);
                    holder.name.setTextColor(-1);
                    holder.nowName.setTextColor(-1);
                    holder.nowName.startMarquee();
                    if(position == selectedIndex){
                    	holder.playingImg.setVisibility(View.VISIBLE);
                        holder.playingAnim.start();
                    }else{
                    	holder.playingImg.setVisibility(View.GONE);
                        holder.playingAnim.stop();
                    }
                    scheduleChannelPlay(holder, position);
                } else {
                    holder.overlay.setBackgroundResource(R.color.lucency);
                    // On blur the selected row tags itself again, so the tag follows whichever
                    // holder now shows this position after recycling.
                    if (position == selectedIndex) {
                    	recyclerView.setTag(holder);
                        holder.num.setTextColor(-16743703);
                        holder.name.setTextColor(-16743703);
                        holder.nowName.setTextColor(-16743703);
                        holder.playingImg.setVisibility(View.VISIBLE);
                        holder.playingAnim.start();
                    } else {
                        holder.num.setTextColor(-9604747);
                        holder.name.setTextColor(-9604747);
                        holder.nowName.setTextColor(-9604747);
                        holder.playingImg.setVisibility(View.GONE);
                        holder.playingAnim.stop();
                    }
                    holder.nowName.stopMarquee();
                }
            }
        });

        holder.overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicking the current channel does nothing. A new click moves the highlight from
                // the tagged holder, if a selected row has been bound, to this one, then posts
                // event 2.
                if (position != selectedIndex) {
                	selectedIndex = position;
                	if (recyclerView.getTag() != null) {
                        ((ChannelHolder)recyclerView.getTag()).num.setTextColor(-9604747);
                        ((ChannelHolder)recyclerView.getTag()).name.setTextColor(-9604747);
                        ((ChannelHolder)recyclerView.getTag()).nowName.setTextColor(-9604747);
                        ((ChannelHolder)recyclerView.getTag()).playingImg.setVisibility(View.GONE);
                        ((ChannelHolder)recyclerView.getTag()).playingAnim.stop();
                	}
                    recyclerView.setTag(holder);
                    holder.num.setTextColor(-1);
                    holder.name.setTextColor(-1);
                    holder.nowName.setTextColor(-1);
                    holder.playingImg.setVisibility(View.VISIBLE);
                    holder.playingAnim.start();
                    
                    EventBus.getDefault().post(new CarouselEventBean(2,position));
                }
            }
        });

        holder.overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = true;
                // Only key-down acts. For other actions, left and right are still consumed while
                // other keys pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN ) {
					if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
						// Right is always consumed, but it posts event 6 only once more than 600
						// ms have passed since the last focus gain, which is longer than the 500
						// ms play delay.
						if (TimeUtils.getCurrentTimeInLong() - lastKeyTime > 600) {
                            focusedOverlay = holder.overlay;
                            EventBus.getDefault().post(new CarouselEventBean(6, position));
                        }
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                        focusedOverlay = holder.overlay;
                        EventBus.getDefault().post(new CarouselEventBean(5, position));
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
						// Inner rows return false so the framework moves focus; the first row
						// bounces by -5 on translationY, and the last row bounces by 5.
						if(position>0){
                			handled = false;
                		}else{
                			animateBounceUp(v);
                		}
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                		if(position<channelList.size()-1){
                			handled = false;
                		}else{
                			animateBounceDown(v);
                		}
					}else{
						handled = false;
					}
				}else{
					if(keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
					&& keyCode != KeyEvent.KEYCODE_DPAD_LEFT){
						handled = false;
					}
				}
                return handled;
            }
        });
    }

    public ChannelHolder createChannelHolder(final ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(),
                R.layout.carousel_channel_item, null);
        return new ChannelHolder(view);
    }

    /**
     * Focuses a child picked by its index among attached children, not by adapter position,
     * depending on how focusChannel scrolled. Any failure to find or cast the row is caught, and
     * focus stays where it was.
     */
    private class ChannelHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 2:
            	try{
                    // Near the top, the child index is taken to be selectedIndex itself.
                    View view = recyclerView.getChildAt(selectedIndex);
                    ChannelHolder viewHolder = (ChannelHolder) recyclerView.getChildViewHolder(view);
                    viewHolder.overlay.requestFocus();
            	}catch(Exception e){
            	}
                break;
            case 3:
            	try{
        			// In the middle of the list, the fourth attached child gets focus.
        			View view = recyclerView.getChildAt(3);
        			ChannelHolder viewHolder = (ChannelHolder) recyclerView.getChildViewHolder(view);
        			viewHolder.overlay.requestFocus();
            	}catch(Exception e){
            	}
                break;
            case 4:
            	try{
            		View view = null;
            		if (channelList.size() <= 7) {
            			view = recyclerView.getChildAt(6-(channelList.size()-selectedIndex));
        			}else{
        				// Near the end of a list longer than 7, the child index is 8 minus the
        				// rows from the selection to the end; for example, 20 channels and index
        				// 18 give child 6.
        				view = recyclerView.getChildAt(8-(channelList.size()-selectedIndex));
        			}
        			ChannelHolder viewHolder = (ChannelHolder) recyclerView.getChildViewHolder(view);
        			viewHolder.overlay.requestFocus();
            	}catch(Exception e){
            	}
                break;
            case 5:
            	try{
	            	View view = null;
	            	if (channelList.size() <= 7) {
	            		// A list of 7 or fewer uses the selection index directly as the child
	            		// index.
	            		view = recyclerView.getChildAt(selectedIndex);
	            	}else{
	            		view = recyclerView.getChildAt(8-(channelList.size()-selectedIndex));
	            	}
	                ChannelHolder viewHolder = (ChannelHolder) recyclerView.getChildViewHolder(view);
	                viewHolder.overlay.requestFocus();
            	}catch(Exception e){
            	}
                break;
            default:
                break;
            }
        }
    }

    /**
     * Debounced like focus changes elsewhere: each call restamps lastKeyTime, and the task run 500
     * ms later fires only if no newer focus came. For example, focus at t=0 and t=300 lets only
     * the second task post. The size check covers a shorter list set in between, and the id goes
     * through Integer.parseInt, which throws on a non-numeric id.
     */
    private void scheduleChannelPlay(final ChannelHolder holder, final int position) {
        lastKeyTime = TimeUtils.getCurrentTimeInLong();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (TimeUtils.getCurrentTimeInLong()-lastKeyTime>=500 && position <channelList.size()) {
                	EventBus.getDefault().post(new CarouselEventBean(13,Integer.parseInt(channelList.get(position).getChannelId())));
                }
            }
        }, 500);
    }
    


    /**
     * Uses the same shared spring and performer as animateBounceDown but starts at -5, so the row
     * nudges upward and returns to 0; a bounce on another view first settles the spring and moves
     * the performer over.
     */
    private void animateBounceUp(View v) {
        if(v==null) return;
        // On the same view, the spring restarts only when resting or near 0 from below, so presses
        // during a bounce do not restart it.
        if (translationPerformer!=null && animatedView!=null && animatedView == v && translationPerformer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
            synchronized (spring) {
                if (spring.isAtRest() || (spring.getCurrentValue()<=0 && Math.abs(spring.getCurrentValue())<1.5)) {
                    spring.setCurrentValue(-5);
                    spring.setEndValue(0);
                }
            }
        } else {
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
            spring.setCurrentValue(-5);
            spring.setEndValue(0);
            animatedView = v;
        }
    }

    /**
     * Mirror of animateBounceUp starting at 5, used when down is pressed on the last row.
     */
    private void animateBounceDown(View v) {
    	if(v==null) return;
        if (translationPerformer!=null && animatedView!=null && animatedView == v && translationPerformer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
            synchronized (spring) {
                if (spring.isAtRest() || (spring.getCurrentValue()<=0 && Math.abs(spring.getCurrentValue())<1.5)) {
                    spring.setCurrentValue(5);
                    spring.setEndValue(0);
                }
            }
        } else {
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
