/*
 * Handles taps on the gallery screen, with the response chosen by the action number given at
 * construction. Each action that runs records a click through the fragment's appConfig. Actions 0
 * and 2 first need ImageUtils.isNotTooFrequent() to return true, while action 1 and every other
 * value always run.
 */
package app.jigsaw.viewmodel;

import android.view.View;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.gallery.GalleryFragment;

import androidx.navigation.ActionOnlyNavDirections;

import u6.AppViewModel;
import u6.ImageUtils;

public final class GalleryClickListener implements View.OnClickListener {

    public final int action;
    public final GalleryFragment fragment;

    public GalleryClickListener(final GalleryFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Java matches cases by value, so placing default before cases 0 and 1 does not change
        // which action reaches it; every case ends in break.
        switch (action) {
            case 2: {
                if (ImageUtils.isNotTooFrequent()) {
                    final GalleryFragment fragment = this.fragment;
                    fragment.appConfig.recordClick(0);
                    fragment.navController.navigate(new ActionOnlyNavDirections(R.id.nav_shop));
                }
                break;
            }
            default: {
                final GalleryFragment fragment = this.fragment;
                final AppViewModel viewModel = fragment.viewModel;
                // Share navigation is published through the view model rather than navigated to
                // directly.
                viewModel.publishResult(new ActionOnlyNavDirections(R.id.nav_share));
                fragment.appConfig.recordClick(0);
                break;
            }
            case 0: {
                if (ImageUtils.isNotTooFrequent()) {
                    final GalleryFragment fragment = this.fragment;
                    fragment.appConfig.recordClick(0);
                    // The presenter is suspended only on a high-version channel, and only when the
                    // coin repository still allows earning coins.
                    if (fragment.settings.isHighVersionChannel() && fragment.viewModel.presenter.coinRepository.canEarnCoins()) {
                        fragment.viewModel.presenter.suspend();
                    }
                }
                break;
            }
            case 1: {
                final GalleryFragment fragment = this.fragment;
                fragment.viewModel.recommender.loadConfig();
                fragment.appConfig.recordClick(0);
                break;
            }
        }
    }
}
