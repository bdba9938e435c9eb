/*
 * Fragment shown when the guide finishes: it inflates its layout, attaches a PlayMoreClickListener
 * to the play-more button and, on old Android versions, loads a thumbnail into the picture view.
 * While attached, it keeps its parent fragment as a Host.
 */
package cos.mos.jigsaw.guide;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.R;

import dagger.android.support.DaggerFragment;

import game.app.core.listener.PlayMoreClickListener;
import app.jigsaw.core.PictureUrlResolver;

import javax.inject.Inject;

public class GuideFinishFragment extends DaggerFragment {
    @Inject
    public PictureUrlResolver imageHelper;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public Host host;

    public interface Host {

        void onPlayMore();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the parent fragment does not implement Host; it is null
        // when there is no parent fragment.
        host = (Host) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_guide_finish, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fragment_guide_finish_play_more).setOnClickListener(new PlayMoreClickListener(this));
        // The picture is set from code only on API level 15 or lower; on newer versions this
        // method sets no image.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            SimpleDraweeView bg = view.findViewById(R.id.fragment_guide_finish_pic);
            // imageHelper is injected during DaggerFragment's onAttach, so it is already set here.
            bg.setImageURI(imageHelper.getThumbnailUri("transport_437",true));
        }
    }
}
