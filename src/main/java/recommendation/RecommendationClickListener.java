/*
 * Click handler for the recommendation screen's buttons, with kind selecting the action; every
 * kind first plays sound 0. Kinds 0 and 1 open the recommendation at that index. Kinds 3 to 5
 * select a filtered picture, with 3 and 5 both selecting index 0. Kind 2, kind 6 and any higher
 * kind hand control back to the parent GameFragment.
 */
package recommendation;

import android.view.View;

import cos.mos.jigsaw.game.GameFragment;
import cos.mos.jigsaw.recommendation.RecommendationFragment;

public final class RecommendationClickListener implements View.OnClickListener {
    public final int kind;
    public final RecommendationFragment fragment;

    public RecommendationClickListener(RecommendationFragment fragment, int kind2) {
        this.kind = kind2;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p0) {
        int i = this.kind;
        if (i == 0) {
            fragment.soundManager.playSound(0);
            fragment.viewModel.openRecommendation(0);
        } else if (i == 1) {
            fragment.soundManager.playSound(0);
            fragment.viewModel.openRecommendation(1);
        } else if (i == 2) {
            fragment.soundManager.playSound(0);
            fragment.pictureAdapterHelper.logClickEvent("Recommendation", "More");
            // The parent is checked before the cast, so when the fragment is hosted elsewhere the
            // click only plays the sound and, for kind 2, logs the event.
            if (fragment.getParentFragment() instanceof GameFragment) {
                ((GameFragment) fragment.getParentFragment()).onBackPressed();
            }
        } else if (i == 3) {
            fragment.soundManager.playSound(0);
            fragment.viewModel.selectPicture(0);
        } else if (i == 4) {
            fragment.soundManager.playSound(0);
            fragment.viewModel.selectPicture(1);
        } else if (i == 5) {
            fragment.soundManager.playSound(0);
            fragment.viewModel.selectPicture(0);
        } else if (i == 6) {
            fragment.soundManager.playSound(0);
            if (fragment.getParentFragment() instanceof GameFragment) {
                ((GameFragment) fragment.getParentFragment()).continueGame();
            }
        } else {
            fragment.soundManager.playSound(0);
            if (fragment.getParentFragment() instanceof GameFragment) {
                ((GameFragment) fragment.getParentFragment()).continueGame();
            }
        }
    }
}
