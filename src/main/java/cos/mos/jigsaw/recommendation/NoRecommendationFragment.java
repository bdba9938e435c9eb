/*
 * Inflates a screen whose one button is wired, once the view exists, to a DispatchingClickListener
 * of kind 17 bound to this fragment; the navigation controller is looked up and stored just before
 * the listener is set, so the field is filled before any click can arrive.
 */
package cos.mos.jigsaw.recommendation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.gallery.list.DispatchingClickListener;
import app.jigsaw.core.SoundManager;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.utils.CommonFragment;

/**
 * Shown after a finished puzzle when there is nothing to recommend: one button back to the home
 * screen (DispatchingClickListener kind 17).
 */
public class NoRecommendationFragment extends CommonFragment {
    public SoundManager soundPlayer;
    public NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_no_recommendation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        // The listener gets this fragment and the kind, not the controller, so it works from the
        // fragment's own fields.
        view.findViewById(R.id.button).setOnClickListener(new DispatchingClickListener(this, 17));
    }
}
