/*
 * One listener class serves several buttons on the challenge screen, and kind picks the behavior.
 * Kind 0 pops back out of the screen, kind 1 asks the view model to show the info dialog, and any
 * other kind dispatches on the clicked text view's label. Every branch calls
 * dataSource.playDefault.
 */
package challenge;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cos.mos.jigsaw.challenge.ChallengeFragment;

public final class ChallengeClickListener implements View.OnClickListener {
  public final int kind;
  public final ChallengeFragment fragment;

  public ChallengeClickListener(ChallengeFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    ChallengeFragment fragment = this.fragment;
    switch (this.kind) {
      case 0:
        fragment.navController.popBackStack();
        fragment.dataSource.playDefault();
        return;
      case 1:
        // ChallengeObserver kind 0 observes showInfo and creates the info dialog when it turns
        // true.
        fragment.challengeViewModel.showInfo.setValue(Boolean.TRUE);
        fragment.dataSource.playDefault();
        return;
      default: {
        fragment.dataSource.playDefault();
        // the button's label tells which action it stands for
        String label = ((AppCompatTextView) v).getText().toString();
        switch (label) {
          case "Active Puzzle":
            fragment.jumpToUnfinishedPage(true);
            break;
          case "Go To Library":
            fragment.navController.popBackStack();
            break;
          case "Next":
            // Animates the pager one page past currentLevel.
            fragment.binding.viewPager.setCurrentItem(fragment.currentLevel + 1, true);
            break;
          case "Play": {
            LevelAdapter adapter = fragment.levelAdapter;
            // Play does nothing until the observer has created the level adapter.
            if (adapter != null) {
              fragment.challengeViewModel.loadPicture(adapter.getSelectedPicture());
            }
            break;
          }
          // An unknown label only gets the playDefault call above.
          default:
            break;
        }
        return;
      }
    }
  }
}
