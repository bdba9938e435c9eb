// Stand-in for com.to.aboomy.pager2banner.Indicator (pager2banner, served by no registry).
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A page indicator that a {@link Banner} keeps up to date: it is told the number of real pages
 * and the pager's moves, in real (not looped) positions.
 */
public interface Indicator {
    void initIndicatorCount(int pagerCount);

    View getView();

    /** Where the indicator goes when the banner adds it to itself. */
    RelativeLayout.LayoutParams getParams();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
