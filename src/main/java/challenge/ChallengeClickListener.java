package challenge;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cos.mos.jigsaw.challenge.ChallengeFragment;

/**
 * One listener class serves several buttons; kind selects the action.
 */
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
    // Kinds 0 and 1 play the click sound after acting, while other kinds play it first.
    switch (this.kind) {
      case 0:
        fragment.mainViewModel.openLibrary();
        fragment.clickSound.play();
        return;
      case 1:
        fragment.viewModel.showInfo.setValue(Boolean.TRUE);
        fragment.clickSound.play();
        return;
      default: {
        fragment.clickSound.play();
        // the button's label tells which action it stands for
        String label = ((AppCompatTextView) v).getText().toString();
        // Labels must match exactly, and any other text only plays the sound. The clicked view
        // must be an AppCompatTextView, or the cast throws.
        switch (label) {
          case "Active Puzzle":
            fragment.showActivePuzzle(true);
            break;
          case "Go To Library":
            fragment.mainViewModel.openLibrary();
            break;
          case "Next":
            fragment.binding.viewPager.setCurrentItem(fragment.currentPage + 1, true);
            break;
          case "Play": {
            ChallengePagerAdapter adapter = fragment.adapter;
            // Play does nothing until the pager adapter exists.
            if (adapter != null) {
              fragment.viewModel.startPuzzle(adapter.getCurrentPicture());
            }
            break;
          }
          default:
            break;
        }
        return;
      }
    }
  }
}
