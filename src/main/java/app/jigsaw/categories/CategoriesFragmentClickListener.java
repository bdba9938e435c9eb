package app.jigsaw.categories;

import android.view.View;

import u6.ImageUtils;
import androidx.navigation.ActionOnlyNavDirections;

import cos.mos.jigsaw.categories.CategoriesFragment;

public final class CategoriesFragmentClickListener implements View.OnClickListener {

    public final int id;
    public final CategoriesFragment fragment;

    public CategoriesFragmentClickListener(final CategoriesFragment fragment, final int id) {
        super();
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Both branches drop taps that come too soon after the last one.
        switch (this.id) {
            case 0:
                // Id 0 needs only the tap throttle to pass; it plays the click sound and then navigates.
                if (ImageUtils.isNotTooFrequent()) {
                    final var categories = this.fragment;
                    categories.appConfig.playSound(0);
                    categories.navController.navigate(new ActionOnlyNavDirections(2131361861));
                }
                break;
            // Every other id also needs the network. The click sound plays before the coin check, so it
            // plays even when `canEarnCoins()` is false.
            default:
                final var categories = this.fragment;
                if (ImageUtils.isNotTooFrequent() && categories.resourceHelper.isNetworkAvailable()) {
                    categories.appConfig.playSound(0);
                    final var model = categories.categoriesViewModel;
                    if (model.coordinator.coinRepository.canEarnCoins()) {
                        model.coordinator.suspend();
                    }
                }
                break;
        }
    }
}
