/*
 * Handles taps on the categories list screen, with the constructor id choosing the action. Every
 * branch first has to pass the tap throttle, so rapid repeat taps do nothing. Id 0 goes back. Any
 * other id also needs a network connection, then plays the click sound and suspends the picture
 * coordinator when the coin repository allows earning coins.
 */
package app.jigsaw.categories;

import android.view.View;

import u6.ImageUtils;

import cos.mos.jigsaw.categories.CategoriesListFragment;

public final class CategoriesListFragmentClickListener implements View.OnClickListener {

    public final int id;
    public final CategoriesListFragment fragment;

    public CategoriesListFragmentClickListener(final CategoriesListFragment fragment, final int id) {
        super();
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.id) {
            case 0:
                if (ImageUtils.isNotTooFrequent()) {
                    final var fragment = this.fragment;
                    // The back sound plays only after navigateUp returns.
                    fragment.navController.navigateUp();
                    fragment.appConfig.playBackSound();
                }
                break;
            // Any other id also needs the network. The click sound plays whether or not the coin check
            // passes.
            default:
                final var fragment2 = this.fragment;
                if (ImageUtils.isNotTooFrequent() && fragment2.resourceHelper.isNetworkAvailable()) {
                    fragment2.appConfig.playSound(0);
                    final var model = fragment2.categoriesListViewModel;
                    if (model.coordinator.coinRepository.canEarnCoins()) {
                        model.coordinator.suspend();
                    }
                }
                break;
        }
    }
}
