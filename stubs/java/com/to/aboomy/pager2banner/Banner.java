// Stand-in for com.to.aboomy.pager2banner.Banner (pager2banner, served by no registry). The fields
// and methods that keep the loop's state are public because the game's copy of the banner's page
// callback (ui.callbacks.PageChangeHandler, kind 2) reads them.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A ViewPager2 that pages round in a loop and may turn its pages by itself. The adapter's pages
 * are shown with a copy of the last page before the first and a copy of the first after the last;
 * when the pager comes to rest on a copy (or a drag starts there), it jumps to the real page.
 */
public class Banner extends RelativeLayout {
    /** Pages added to the adapter's for the loop: one copy at each end. */
    public static final int NORMAL_COUNT = 2;
    private static final long DEFAULT_AUTO_TIME = 2500L;

    private final ViewPager2 viewPager2;
    private final LoopAdapter loopAdapter = new LoopAdapter();
    public Indicator indicator;
    /** False right after a jump between a copy and its page, so the indicator skips that move. */
    public boolean isBeginPagerChange = true;
    /** The pager's current (looped) position. */
    public int tempPosition;
    /** Copies in front of the first real page. */
    public int sidePage = NORMAL_COUNT / 2;
    private boolean isAutoPlay = true;
    private boolean isTaskPostDelayed;
    private long autoTurningTime = DEFAULT_AUTO_TIME;
    private RecyclerView.Adapter adapter;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            isTaskPostDelayed = false;
            if (isAutoPlay && getRealCount() > 1) {
                viewPager2.setCurrentItem(tempPosition + 1, true);
                isTaskPostDelayed = true;
                postDelayed(this, autoTurningTime);
            }
        }
    };

    /** The auto-turn task, under the name the game's banner holder removes its callbacks by. */
    public final Runnable p = task;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            loopAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            reset();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            reset();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            reset();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null && isBeginPagerChange) {
                    indicator.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (getRealCount() > 1) {
                    tempPosition = position;
                }
                if (isBeginPagerChange && indicator != null) {
                    indicator.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_IDLE) {
                    // The jump lands on the page that the copy shows, so the indicator stays put.
                    if (getRealCount() > 1 && tempPosition == sidePage - 1) {
                        isBeginPagerChange = false;
                        viewPager2.setCurrentItem(getRealCount() + tempPosition, false);
                    } else if (getRealCount() > 1 && tempPosition == getRealCount() + sidePage) {
                        isBeginPagerChange = false;
                        viewPager2.setCurrentItem(sidePage, false);
                    }
                    isBeginPagerChange = true;
                }
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
        viewPager2.setAdapter(loopAdapter);
        addView(viewPager2);
    }

    /** The pages to show; the banner loops them when there are two or more. */
    public Banner setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        reset();
        return this;
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    /** How long a page stays before the banner turns to the next, in milliseconds. */
    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    /** Whether the banner turns its pages by itself. */
    public Banner setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (autoPlay && getRealCount() > 1) {
            startTurning();
        } else {
            stopTurning();
        }
        return this;
    }

    /**
     * Sets the indicator that follows the pages, in place of the previous one (whose view is removed
     * from the banner); with {@code attachToRoot} the indicator's view is added to the banner.
     */
    public Banner setIndicator(Indicator indicator, boolean attachToRoot) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        if (indicator != null) {
            this.indicator = indicator;
            if (attachToRoot) {
                addView(indicator.getView(), indicator.getParams());
            }
            indicator.initIndicatorCount(getRealCount());
            indicator.onPageSelected(toRealPosition(viewPager2.getCurrentItem()));
        }
        return this;
    }

    public void startTurning() {
        stopTurning();
        if (isAutoPlay && getRealCount() > 1) {
            isTaskPostDelayed = true;
            postDelayed(task, autoTurningTime);
        }
    }

    public void stopTurning() {
        if (isTaskPostDelayed) {
            removeCallbacks(task);
            isTaskPostDelayed = false;
        }
    }

    /** The number of the adapter's own pages. */
    public int getRealCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The adapter position of the looped pager position {@code position}. */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount <= 1) {
            return 0;
        }
        int realPosition = (position - sidePage) % realCount;
        return realPosition < 0 ? realPosition + realCount : realPosition;
    }

    private void reset() {
        loopAdapter.notifyDataSetChanged();
        int realCount = getRealCount();
        tempPosition = realCount > 1 ? sidePage : 0;
        isBeginPagerChange = true;
        viewPager2.setCurrentItem(tempPosition, false);
        if (indicator != null) {
            indicator.initIndicatorCount(realCount);
            indicator.onPageSelected(0);
        }
        startTurning();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopTurning();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTurning();
    }

    /** The adapter's pages with a copy of the last in front and a copy of the first behind. */
    private final class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            int realCount = getRealCount();
            return realCount > 1 ? realCount + NORMAL_COUNT : realCount;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(toRealPosition(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            adapter.onBindViewHolder(holder, toRealPosition(position));
        }
    }
}
