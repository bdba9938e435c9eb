/*
 * Hosts the tutorial by placing the game fragment as a child, tagged "guideGame", in
 * guideGameFrameLayout. It also picks up any child already tagged "guideFinish". onCreate adds the
 * game child only when the child manager does not already hold one and the saved flag
 * doesNotCreateGameFragment is false. onSaveInstanceState writes that flag back so the next
 * onCreate reads it. When the finish screen calls onPlayMore, the tutorial is marked as shown and
 * navigation moves to the main screen.
 */
package cos.mos.jigsaw.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cos.mos.jigsaw.R;

public class GuideFragment extends Fragment implements GuideFinishFragment.Host {

  public NavController navController;

  public GuideGameFragment gameFragment;

  public Fragment finishFragment;

  public boolean doNotCreateGameFragment = false;

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    navController = NavHostFragment.findNavController(this);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    doNotCreateGameFragment = false;
    // Without saved state (first creation) the flag stays false, so the game fragment is created.
    if (savedInstanceState != null) doNotCreateGameFragment = savedInstanceState.getBoolean("doNotCreateGameFragment", false);

    // After recreation the child manager restores its own fragments, so looking up the tag first
    // keeps a second game fragment from being added on top of the restored one.
    gameFragment = (GuideGameFragment) getChildFragmentManager().findFragmentByTag("guideGame");
    if (gameFragment == null && !doNotCreateGameFragment) {
      gameFragment = new GuideGameFragment();
      FragmentManager childFragmentManager = getChildFragmentManager();
      FragmentTransaction transaction = childFragmentManager.beginTransaction();
      // Operation 1 adds the fragment to the container
      transaction.add(R.id.guideGameFrameLayout, gameFragment, "guideGame");
      // commit is scheduled rather than run at once, but gameFragment already refers to the new
      // instance.
      transaction.commit();
    }

    // Stays null unless a child tagged "guideFinish" is present.
    finishFragment = getChildFragmentManager().findFragmentByTag("guideFinish");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_guide, container, false);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("doNotCreateGameFragment", doNotCreateGameFragment);
  }

  /**
   * The tutorial is over: it is not offered again, and the home screen replaces it.
   */
  @Override
  public final void onPlayMore() {
    // Mode 0 is MODE_PRIVATE; apply writes to disk in the background, so the navigation below does
    // not wait for it.
    requireContext().getSharedPreferences("welcomeGuide", 0).edit().putBoolean("canShowGuide", false).apply();
    // Popping up to guideFragment inclusively removes the tutorial from the back stack, so Back
    // from the main screen does not return to it.
    NavHostFragment.findNavController(this).navigate(R.id.mainFragment, null,
        new androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.guideFragment, true).build());
  }
}
