/*
 * Extends a vertical list with three ways to bring an adapter position into place:
 * smoothMoveToPosition and moveToPosition align it with the top edge, and smoothToCenter slides it
 * into a band around the middle. The top-alignment methods pick a scroll by comparing the target
 * with the visible range. When it lies below, they scroll it into view and set move and mIndex so
 * RecyclerViewListener aligns it with a second scroll. smoothToCenter drives a Scroller whose
 * progress computeScroll turns into scrollBy steps each frame.
 */
package cn.braletor.ott.app.carousel.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import cn.braletor.ott.lib.wigdets.CRecyclerView;

public class CSRecyclerView extends CRecyclerView {
    /**
     * Set only when the target lay below the last visible item; the listener clears it when it
     * performs the follow-up scroll to mIndex.
     */
    private boolean move = false;
    private int mIndex = 0;
    private Scroller mScroller;
    /**
     * Scroller Y already applied, so each frame scrolls by just the change since the previous
     * frame.
     */
    private int mLastx = 0;
    private int mTargetPos;
    public CSRecyclerView(Context context) {
        super(context);
        init();
    }
    public CSRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CSRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init()
    {
        mScroller=new Scroller(getContext());
        // Every position method casts getLayoutManager() to LinearLayoutManager, so this vertical,
        // non-reversed manager must stay in place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        this.addOnScrollListener(new RecyclerViewListener());
    }
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(mScroller!=null) {
            if (mScroller.computeScrollOffset()) {
                // Example: the scroller runs 700 to 400 and reads 650, so scrollBy(0, 50) moves
                // content up 50 px; postInvalidate keeps frames coming until the scroller
                // finishes.
                scrollBy(0, mLastx - mScroller.getCurrY());
                mLastx = mScroller.getCurrY();
                postInvalidate();
            }
        }
    }
    /**
     * RecyclerView的OnScrollListener监听，来获取
     *当前RecyclerView滑动的状态
     */
    class RecyclerViewListener extends OnScrollListener
    {
        /**
         * 滚动状态变化时，若有待置顶的项（mIndex），
         * 则平滑滑动使其置顶。
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerViews,
                                         int newState) {
            super.onScrollStateChanged(recyclerViews, newState);
            // The flag is consumed once the scroll has come to rest: here when a smooth scroll
            // ends, or in onScrolled after a jump, so the follow-up scroll runs once per request.
            if(move && newState == SCROLL_STATE_IDLE){
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex的可视第一项的位置
                int n=mIndex-((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
                // Skips the alignment when mIndex is not among the laid-out children.
                if(0<=n && n < getChildCount()){
                    //获取要移动的距离
                    int top=getChildAt(n).getTop();
                    //进行滑动
                    smoothScrollBy(0, top);
                }
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerViews, int dx, int dy) {
            super.onScrolled(recyclerViews, dx, dy);
            // Finishes a follow-up requested by moveToPosition: a non-smooth jump reports its
            // scroll while the state is still idle, so the item is aligned at once with scrollBy.
            if(move && getScrollState() == SCROLL_STATE_IDLE){
                move = false;
                int n=mIndex-((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
                if(0<=n && n < getChildCount()){
                    int top=getChildAt(n).getTop();
                    scrollBy(0, top);
                }
            }
        }
    }
    /**
     * 移动到目标位置，自动滑动，方法内将传人的位置和第
     * 一可视和最后一项可视的位置进行比较，然后进行不同情况
     * 的滑动，
     * @param position
     */
    public void smoothMoveToPosition(int position){
        mIndex = position;
        int firstItem = ((LinearLayoutManager)
                getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager)
                getLayoutManager()).findLastVisibleItemPosition();
        // An item at or above the first visible one is scrolled in from above, which leaves it at
        // the top edge without a follow-up.
        if(position <= firstItem ){
            smoothScrollToPosition(position);
        }else if(position <= lastItem ){
            // Children are laid out in adapter order from the first visible item; e.g. first 3,
            // last 8, position 5 uses child 2, and scrolling by its top lifts it to the top edge.
            int top = getChildAt(position -
                    firstItem).getTop();
            smoothScrollBy(0, top);
        }else{
            //设置RecyclerView滑动到指定位置
            smoothScrollToPosition(position);
            //当要置顶的项超出当前显示的中最大的项时，smoothScrollToPosition只是滚动到最底部
            //此时若要将选中项置顶，还需再次滑动
            move = true;
        }
    }
    /**
     * 移动到目标位置，方法内将传人的位置和第
     * 一可视和最后一项可视的位置进行比较，然后进行不同情况
     * 的滑动，
     * @param position
     */
    public void moveToPosition(int position){
        mIndex = position;
        int firstItem = ((LinearLayoutManager)
                getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager)
                getLayoutManager()).findLastVisibleItemPosition();
        // Same three cases as smoothMoveToPosition but jumping instead of animating; the
        // below-range follow-up is finished in onScrolled.
        if(position <= firstItem ){
            scrollToPosition(position);
        }else if(position <= lastItem ){
            int top = getChildAt(position -
                    firstItem).getTop();
            scrollBy(0, top);
        }else{
            //设置RecyclerView滑动到指定位置
            scrollToPosition(position);
            //当要置顶的项超出当前显示的中最大的项时，scrollToPosition只是滚动到最底部
            //此时若要将选中项置顶，还需再次滑动
            move = true;
        }
    }
    public void smoothToCenter(int position,int dur) {
        try{
            int containerTop=getHeight();
            int childCount = getChildCount();
            int firstvisiableposition = ((LinearLayoutManager)
                    getLayoutManager()).findFirstVisibleItemPosition();
            int  lastvisiableposition = ((LinearLayoutManager)
                    getLayoutManager()).findLastVisibleItemPosition();
            // Clamps to the adapter range, e.g. position 50 with 20 items targets 19.
            mTargetPos = Math.max(0, Math.min(((LinearLayoutManager)
                    getLayoutManager()).getItemCount() - 1,
                    position));
            View target = getChildAt(mTargetPos-firstvisiableposition);
            View  first = getChildAt(0);
            View  last  = getChildAt(childCount-1);
            int start  = target.getTop();
            int end = target.getBottom();
            int spanh_device=target.getHeight();
            // Band where the item would sit centred: height 1000 and item 200 give 400 to 600; an
            // item already inside it is left alone.
            int spant = containerTop/2-spanh_device/2;
            int spanb = containerTop/2+spanh_device/2;
            // A top below 400 is animated up to 400, a bottom above 600 down to 600, over dur
            // milliseconds; mLastx is seeded with the start value so the first frame moves only by
            // the scroller's change.
            if(start> spant){
                mLastx = start;
                mScroller.startScroll(0,start,0,spant-start,dur);
                postInvalidate();
            } else if(end<spanb){
                mLastx = end;
                mScroller.startScroll(0,end,0,spanb-end,dur);
                postInvalidate();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
