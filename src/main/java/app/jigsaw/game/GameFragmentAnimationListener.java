/*
 * Reacts only to the end of an animation. The kind passed in has no effect on the outcome, since
 * both switch branches run the same two steps.
 */
package app.jigsaw.game;

import android.view.View;
import android.view.animation.Animation;

import cos.mos.jigsaw.game.GameFragment;

/**
 * When the animation ends, hides gdxContainer and then calls navController.popBackStack(). Start and repeat
 * do nothing.
 */
public final class GameFragmentAnimationListener implements Animation.AnimationListener {

  public final GameFragment fragment;
  public final int kind;

  public GameFragmentAnimationListener(final GameFragment fragment, final int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  private void onEmptyAnimationC(@SuppressWarnings("unused") final Animation animation) {

  }

  private void onEmptyAnimationD(@SuppressWarnings("unused") final Animation animation) {

  }

  private void onEmptyAnimationB(@SuppressWarnings("unused") final Animation animation) {

  }

  private void onEmptyAnimationA(@SuppressWarnings("unused") final Animation animation) {

  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    // Kind 0 and every other kind, say 2, both hide the container when present and pop the back
    // stack; the break only ends the default branch.
    switch (kind) {
      default: {
        // The container may be null. In that case the check skips hiding, but the back stack is
        // still popped.
        if (this.fragment.gdxContainer != null) {
          this.fragment.gdxContainer.setVisibility(View.GONE);
        }
        fragment.navController.popBackStack();
      }
      break;
      case 0: {
        if (this.fragment.gdxContainer != null) {
          this.fragment.gdxContainer.setVisibility(View.GONE);
        }
        fragment.navController.popBackStack();
      }

    }
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
  }
}
