package game.app.core.listener;

import android.view.View;

import cos.mos.jigsaw.guide.GuideFinishFragment;

/** The tutorial finish page's play-more button: the page's host (GuideFragment) goes on to the game. */
public final class PlayMoreClickListener implements View.OnClickListener {
    public final GuideFinishFragment fragment;

    public PlayMoreClickListener(GuideFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.host != null) {
            fragment.host.onPlayMore();
        }
    }
}
