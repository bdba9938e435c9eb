/*
 * Posted work for the challenge screen, chosen by kind. Kind 0 sets showInfo so the info dialog
 * opens. Any other kind tries jumpToUnfinishedPage, falls back to moveToNextPiece when that
 * returns false, and then refreshes the button text for currentLevel.
 */
package challenge;

import cos.mos.jigsaw.challenge.ChallengeFragment;

public final class ChallengeRunnable implements Runnable {
  public final int kind;
  public final ChallengeFragment fragment;

  public ChallengeRunnable(ChallengeFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        this.fragment.challengeViewModel.showInfo.setValue(Boolean.TRUE);
        return;
      default: {
        ChallengeFragment fragment = this.fragment;
        if (!fragment.jumpToUnfinishedPage(false)) {
          fragment.moveToNextPiece();
        }
        fragment.updateButtonText(fragment.currentLevel);
        return;
      }
    }
  }
}
