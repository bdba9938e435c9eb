/*
 * Animator listener whose mode picks the target it drives: mode 0 a LastPlayView, mode 1 a
 * StickyHeaderDecoration, and any other mode a LuckyDialogFragment. The start and end callbacks
 * cast the stored target by that mode and update its fields, so the mode passed to the constructor
 * must match the target's type or the cast throws. Cancel and repeat change nothing.
 */
package app.britenor;

import android.animation.Animator;
import android.view.View;

import cos.mos.jigsaw.customviews.LastPlayView;
import cos.mos.jigsaw.dialogs.LuckyDialogFragment;

import app.sticky.StickyHeaderDecoration;

public final class LastPlayAnimationListener implements Animator.AnimatorListener {

    public final int mode;
    public final Object target;

    public LastPlayAnimationListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void onAlphaDone(Animator animator) {
    }

    private final void onCancelInternal(Animator animator) {
    }

    private final void onEndInternal(Animator animator) {
    }

    private final void onRepeatInternal(Animator animator) {
    }

    private final void onScaleDone(Animator animator) {
    }

    private final void onSlideDone(Animator animator) {
    }

    private final void onStartInternal(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int i = mode;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                LastPlayView lastPlayView = (LastPlayView) target;
                // 4 is INVISIBLE; hidden goes back to false here after the start callback set it
                // true, so it reads true only while the animation runs.
                lastPlayView.setVisibility(4);
                lastPlayView.hidden = false;
                break;
            case 1:
                StickyHeaderDecoration stickyHeaderDecoration = (StickyHeaderDecoration) target;
                // The header is marked settled and faded to alpha 0 before removal, so it is
                // already invisible when removeHeader() runs.
                stickyHeaderDecoration.settled = true;
                stickyHeaderDecoration.headerContainer.setAlpha(0.0f);
                stickyHeaderDecoration.removeHeader();
                break;
            default:
                LuckyDialogFragment dialogFragment = (LuckyDialogFragment) target;
                // The swap from the intro animation to the looping show animation needs both
                // views; if either is null, neither view changes.
                if (dialogFragment.luckyInAnimation != null) {
                    View view = dialogFragment.luckyShowAnimation;
                    if (view != null) {
                        // 0 is VISIBLE and 8 is GONE: the show view appears and resumes, then the
                        // intro view stops taking layout space.
                        view.setVisibility(0);
                        dialogFragment.luckyShowAnimation.resumeAnimation();
                        dialogFragment.luckyInAnimation.setVisibility(8);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        int i = mode;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                ((LastPlayView) target).hidden = true;
                break;
            case 1:
                ((StickyHeaderDecoration) target).stickyPosition = -1;
                break;
        }
    }
}
