package app.pager;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the pager to the chosen tab's position; kind must match the pager's real class, or the
 * cast throws ClassCastException at runtime.
 */
public final class PagerPageSelector implements TabLayout.OnTabSelectedListener {

    public final ViewGroup pager;
    public final int kind;

    public PagerPageSelector(ViewGroup pager, int kind) {
        this.kind = kind;
        this.pager = pager;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab holder) {
        // kind 0 drives the older pager widget, any other kind a ViewPager2 with smooth scrolling
        switch (this.kind) {
            case 0:
                ((ViewPager) this.pager).setCurrentItem(holder.getPosition());
                return;
            default:
                ((ViewPager2) this.pager).setCurrentItem(holder.getPosition(), true);
                return;
        }
    }

    // Unselecting or reselecting a tab leaves the pager where it is.
    @Override
    public final void onTabUnselected(TabLayout.Tab holder) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab holder) {
    }
}
