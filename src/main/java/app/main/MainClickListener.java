/*
 * Handles clicks in MainActivity, with kind choosing the action. Kind 0 hides the overlay image.
 * Kind 1 plays the back sound through the activity's rewardHelper, walks the back-press handlers
 * and then hides the loading view. Any other kind plays sound 0 and walks the handlers.
 */
package app.main;

import android.view.View;

import app.jigsaw.core.SoundManager;

import u6.BackPressHandler;

import cos.mos.jigsaw.MainActivity;

import java.util.ArrayList;

public final class MainClickListener implements View.OnClickListener {

  public final int kind;
  public final MainActivity activity;

  public MainClickListener(MainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    switch (kind) {
      case 0: {
        // Visibility 8 is View.GONE, so the overlay also stops taking layout space.
        this.activity.overlayImage.setVisibility(8);
        break;
      }
      case 1: {
        MainActivity activity = this.activity;
        activity.rewardHelper.playBackSound();
        ArrayList<BackPressHandler> handlers = activity.backPressListeners;

        for (BackPressHandler handler : handlers) {
          if (handler.isEnabled()) {
            break;
          }
        }

        activity.loadingView.setVisibility(8);
        break;
      }
      default: {
        MainActivity activity = this.activity;
        SoundManager sound = activity.rewardHelper;
        sound.playSound(0);
        ArrayList<BackPressHandler> handlers = activity.backPressListeners;

        for (BackPressHandler handler : handlers) {
          if (handler.isPaused()) {
            break;
          }
        }
      }
    }

  }
}
