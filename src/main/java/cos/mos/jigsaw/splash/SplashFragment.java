package cos.mos.jigsaw.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.ImageOnlyBaseBinding;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.WelcomeGuide;
import app.task.DispatchTask;

import cos.mos.jigsaw.R;

import dagger.android.support.DaggerFragment;

/**
 * The first screen: shows the logo, then, after SHOW_MILLIS, runs the start task (first-launch
 * flag and the app-start interstitial) and goes on to the tutorial or to home.
 */
public class SplashFragment extends DaggerFragment {
    /** How long the logo shows before the start task runs. */
    public static final long SHOW_MILLIS = 1000L;

    public WelcomeGuide welcomeGuide;
    public InterstitialPolicy interstitialPolicy;
    public ImageOnlyBaseBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchTask startTask = new DispatchTask(this, 6);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(startTask, SHOW_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(startTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Goes home by the given directions, or to the tutorial while the welcome guide asks for it. */
    public final void navigate(NavDirections home) {
        if (welcomeGuide.shouldShowGuide()) {
            NavHostFragment.findNavController(this).navigate(R.id.action_splashFragment_to_guideFragment);
        } else {
            NavHostFragment.findNavController(this).navigate(home);
        }
    }
}
