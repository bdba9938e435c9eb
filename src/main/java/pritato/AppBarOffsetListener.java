/*
 * Fades one view out and shows another as the app bar collapses, computing a 0-to-1 collapse
 * fraction from the bar's vertical offset.
 */
package pritato;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;


public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final View expandingView;
    public final View collapsingView;

    public AppBarOffsetListener(View header, View peeker) {
        expandingView = header;
        collapsingView = peeker;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout bar , int offset) {
        // offset runs from 0 when expanded to minus the scroll range when collapsed; e.g. range
        // 200 and offset -50 give 1 - 150/200 = 0.25, which is used as the alpha.
        float percentage = 1.0f - ((float)  (bar.getTotalScrollRange() + offset) / bar.getTotalScrollRange());
        if (percentage <= 0.0f) {
            expandingView.setVisibility(View.GONE);
        } else {
            expandingView.setVisibility(View.VISIBLE);
            expandingView.setAlpha(percentage);
        }
        // collapsingView is shown only at full collapse, when the fraction reaches 1.
        collapsingView.setVisibility(percentage >= 1.0f ? View.VISIBLE : View.GONE);
    }
}
