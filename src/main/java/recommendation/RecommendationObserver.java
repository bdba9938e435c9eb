/*
 * LiveData observer that turns view-model updates into UI changes on a RecommendationFragment.
 * Kind 0 receives the picture list and lays out zero, one or two recommendation slots. Any other
 * kind receives a Boolean and shows or dismisses the restart dialog. onChanged only casts the
 * value and routes it to the matching private overload.
 */
package recommendation;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;

import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.recommendation.RecommendationFragment;

import java.util.List;

public final class RecommendationObserver implements Observer {
    public final int kind;
    public final RecommendationFragment fragment;

    public RecommendationObserver(RecommendationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        if (this.kind != 0) {
            invoke((Boolean) obj);
        } else {
            invoke((List) obj);
        }
    }

    /**
     * In challenge mode both small rows are bound whatever the list size; otherwise the layout
     * depends on how many pictures arrived.
     */
    private void invoke(List list) {
        if (!fragment.isChallenge) {
            if (list == null || list.size() == 0) {
                // Visibility codes are View constants: 0 is VISIBLE, 4 INVISIBLE and 8 GONE. An
                // empty or null list shows the details panel in place of the item panel.
                fragment.binding.detailsLayout.setVisibility(0);
                fragment.binding.leftPanel.setVisibility(8);
                // Building the animation view needs a Context, so this step is skipped when the
                // fragment has none. The icon is made invisible rather than gone, so its space is
                // kept.
                if (fragment.getContext() != null) {
                    fragment.binding.iconImage.setVisibility(4);
                    fragment.lottieView = new LottieAnimationView(fragment.getContext());
                    fragment.lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    fragment.lottieView.setAnimation("lottie/like.zip");
                    // -1 for both sides is MATCH_PARENT, so the animation fills the container.
                    fragment.lottieView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    fragment.binding.container.addView(fragment.lottieView);
                    fragment.lottieView.playAnimation();
                }
            } else if (list.size() == 1) {
                // A single picture uses only the first large slot, with a spacer shown in place of
                // the divider.
                fragment.binding.detailsLayout.setVisibility(8);
                fragment.binding.leftPanel.setVisibility(0);
                fragment.binding.spacerOne.setVisibility(0);
                fragment.binding.divider.setVisibility(8);
                fragment.bindLargeItem(list, 0, fragment.binding.itemOne);
            } else {
                // Two or more pictures fill both large slots; only indices 0 and 1 are shown.
                fragment.binding.detailsLayout.setVisibility(8);
                fragment.binding.leftPanel.setVisibility(0);
                fragment.binding.spacerOne.setVisibility(8);
                fragment.binding.divider.setVisibility(0);
                fragment.bindLargeItem(list, 0, fragment.binding.itemOne);
                fragment.bindLargeItem(list, 1, fragment.binding.itemTwo);
            }
        } else {
            fragment.bindSmallItem(list, 0, fragment.binding.rowOne);
            fragment.bindSmallItem(list, 1, fragment.binding.rowTwo);
        }
    }

    private void invoke(boolean showing) {
        if (showing) {
            // restartDialog doubles as the is-showing flag, so repeated true values create the
            // dialog only once.
            if (fragment.restartDialog == null) {
                CommonDialogFragment dialogFragment = new CommonDialogFragment();
                Bundle args = new Bundle();
                // The text comes from resource ids, so the plain string arguments are left null.
                args.putString("message", null);
                args.putString("secondary", null);
                args.putString("primary", null);
                args.putInt("messageRes", 2131951876);
                args.putInt("secondaryRes", 2131951682);
                args.putInt("primaryRes", 2131951875);
                args.putBoolean("closeEnabled", false);
                args.putBoolean("dangerous", false);
                dialogFragment.setArguments(args);
                fragment.restartDialog = dialogFragment;
                dialogFragment.listener = fragment.restartListener;
                // The tag "restart" names the dialog in the child fragment manager.
                dialogFragment.show(fragment.getChildFragmentManager(), "restart");
            }
        } else {
            // A false value dismisses any open dialog and clears the reference, so the next true
            // builds a fresh one.
            DialogFragment dialogFragment2 = fragment.restartDialog;
            if (dialogFragment2 != null) {
                dialogFragment2.dismiss();
                fragment.restartDialog = null;
            }
        }
    }
}
