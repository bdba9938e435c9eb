/*
 * Runs a libGDX jigsaw screen on a fixed bundled picture inside the tutorial. Dependencies are
 * injected in onAttach, the view model is built from the injected factory in onCreate, and
 * onCreateView hands that view model's gameCallback to the screen. That order matters:
 * onCreateView depends on viewModel having been set in onCreate.
 */
package cos.mos.jigsaw.guide;

import androidx.lifecycle.ViewModelProvider;

import ui.callbacks.FragmentObserver;

import dagger.android.support.AndroidSupportInjection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidXFragmentApplication;

import cos.mos.jigsaw.pojo.PictureFile;

import app.jigsaw.JigsawScreen;

import app.adapter2.DelegatingAdapter;

import app.guide.GuideViewModel;

import java.io.File;

import javax.inject.Inject;

public class GuideGameFragment extends AndroidXFragmentApplication {

  public GuideFragment parentGuideFragment;

  public static final int DEFAULT_STATE = 0;

  @Inject public DelegatingAdapter viewModelFactory;

  public GuideViewModel viewModel;

  @Override public final void onAttach(Activity activity) {
    // Injection runs before super.onAttach so viewModelFactory is set by the time onCreate uses
    // it.
    AndroidSupportInjection.inject(this);
    super.onAttach(activity);
    // Assumes the parent is a GuideFragment; any other parent type throws ClassCastException here.
    parentGuideFragment = (GuideFragment) getParentFragment();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // #################### VIEW MODELS ####################

    final ViewModelProvider provider = new ViewModelProvider(this, viewModelFactory);
    // The provider is scoped to this fragment, so the same view model instance is returned after a
    // configuration change.
    viewModel = (GuideViewModel) provider.get(GuideViewModel.class);
    // The observer is bound to this fragment's lifecycle, so events are delivered only while it is
    // started.
    viewModel.eventLiveData.observe(this, new FragmentObserver(this, 3));
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    // The sensors are not needed for the puzzle; numSamples 2 asks for two-sample multisample
    // antialiasing.
    config.useAccelerometer = false;
    config.useCompass = false;
    config.numSamples = 2;

    // On Android the separator is '/', giving "pictures/transport_437.webp".
    String path = "pictures" + File.separatorChar + "transport_437.webp";
    PictureFile picture = new PictureFile(new PictureFile.File(true, path), null);
    // initializeForView creates the GL surface view that renders the screen and returns it as this
    // fragment's view.
    return initializeForView(new JigsawScreen(viewModel.gameCallback, picture), config);
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Drops the reference to the parent so a detached fragment no longer points at it.
    parentGuideFragment = null;
  }

}
