package app.pager;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import widget.PagerView;

/**
 * Moves the pager to the chosen tab's position; kind must match the pager's real class, or the
 * cast throws ClassCastException at runtime.
 */
public final class PagerPageSelector implements PageSelectionListener {

    public final ViewGroup pager;
    public final int kind;

    public PagerPageSelector(ViewGroup pager, int kind) {
        this.kind = kind;
        this.pager = pager;
    }

    @Override
    public final void selectPage(PagerTab holder) {
        // kind 0 drives the older pager widget, any other kind a ViewPager2 with smooth scrolling
        switch (this.kind) {
            case 0:
                ((PagerView) this.pager).setCurrentItem(holder.position);
                return;
            default:
                ((ViewPager2) this.pager).setCurrentItem(holder.position, true);
                return;
        }
    }
}
