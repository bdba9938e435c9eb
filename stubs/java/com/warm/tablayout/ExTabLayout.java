// Stand-in for com.warm.tablayout.ExTabLayout (served by no registry), built on material's TabLayout.
// Only the members that the game calls beyond TabLayout's are here; the click listener's type and
// method are named after its setter, setTabClickListener.
package com.warm.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout that also reports each click on a tab (a click on the selected tab too) and whose
 * tabs may start after a given inset.
 */
public class ExTabLayout extends TabLayout {
    /** Told of each click on a tab, before the tab is selected. */
    public interface OnTabClickListener {
        void onTabClick(TabLayout.Tab tab);
    }

    private OnTabClickListener tabClickListener;

    public ExTabLayout(Context context) {
        super(context);
    }

    public ExTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
        for (int i = 0; i < getTabCount(); i++) {
            listenToClicks(getTabAt(i));
        }
    }

    /** Sets the space before the first tab, in pixels. */
    public void setContentStart(int contentStart) {
        View strip = getChildAt(0);
        if (strip instanceof ViewGroup) {
            strip.setPaddingRelative(contentStart, strip.getPaddingTop(), strip.getPaddingEnd(), strip.getPaddingBottom());
        }
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        listenToClicks(tab);
    }

    private void listenToClicks(final TabLayout.Tab tab) {
        if (tab != null && tab.view != null) {
            // The tab's view still selects the tab after its click listener has run.
            tab.view.setOnClickListener(v -> {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(tab);
                }
            });
        }
    }
}
