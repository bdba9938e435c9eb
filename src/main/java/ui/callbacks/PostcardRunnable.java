/*
 * Runs deferred work for a PostcardDialogFragment by kind: 0 resumes its gift animation, and any
 * other kind reveals the avatar image and content layout and starts an animation on each. Every
 * step checks for null first and ends quietly when the animation view, the binding or either view
 * is absent.
 */
package ui.callbacks;

import android.view.View;
import android.view.animation.AnimationUtils;

import app.binding.CardItemBinding2;

import com.airbnb.lottie.LottieAnimationView;

import cos.mos.jigsaw.dialogs.PostcardDialogFragment;

public final class PostcardRunnable implements Runnable {
    public final int kind;
    public final PostcardDialogFragment fragment;

    public PostcardRunnable(PostcardDialogFragment postcardDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = postcardDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LottieAnimationView giftAnimation = this.fragment.giftAnimation;
                if (giftAnimation != null) {
                    giftAnimation.resumeAnimation();
                    return;
                }
                return;
            default:
                PostcardDialogFragment postcardDialogFragment = this.fragment;
                CardItemBinding2 binding = postcardDialogFragment.binding;
                if (binding != null) {
                    View view = binding.avatarImage;
                    if (view != null && binding.contentLayout != null) {
                        // 0 is View.VISIBLE; both views are shown before their animations start,
                        // and each animation is loaded from a resource through the fragment's
                        // context.
                        view.setVisibility(0);
                        postcardDialogFragment.binding.contentLayout.setVisibility(0);
                        postcardDialogFragment.binding.avatarImage.startAnimation(AnimationUtils.loadAnimation(postcardDialogFragment.getContext(), 2130772000));
                        postcardDialogFragment.binding.contentLayout.startAnimation(AnimationUtils.loadAnimation(postcardDialogFragment.getContext(), 2130771988));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
