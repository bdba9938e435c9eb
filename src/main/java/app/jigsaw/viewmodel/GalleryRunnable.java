/*
 * Runs a delayed gallery step chosen by the action number. Action 0 schedules an AdConfig2 task
 * with value 5 on the view model's main handler after 500 ms. Action 1 shows the last-play view
 * with the appear animation and schedules action 2 for 5.2 seconds later. Action 2, like any other
 * value, sets loading to true and slides that view out.
 */
package app.jigsaw.viewmodel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.britenor.AdConfig2;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.gallery.GalleryFragment;

public final class GalleryRunnable implements Runnable {

    public final int action;
    public final GalleryFragment fragment;

    public GalleryRunnable(final GalleryFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                PuzzleViewModel viewModel = fragment.viewModel;
                viewModel.mainHandler.postDelayed(new AdConfig2(viewModel, 5), 500L);
                break;
            }
            case 1: {
                final GalleryFragment fragment = this.fragment;
                final View lastPlayView = fragment.binding.lastPlayView;
                // Clearing first stops any animation still running on the view before the appear
                // animation starts.
                lastPlayView.clearAnimation();
                lastPlayView.setVisibility(View.VISIBLE);
                final Animation appearAnim = AnimationUtils.loadAnimation(lastPlayView.getContext(), R.anim.appear);
                lastPlayView.startAnimation(appearAnim);
                fragment.handler.postDelayed(new GalleryRunnable(fragment, 2), 5200L);
                break;
            }
            default: {
                final GalleryFragment fragment = this.fragment;
                fragment.viewModel.loading.setValue(Boolean.TRUE);
                fragment.binding.lastPlayView.slideOut();
                break;
            }
        }
    }
}
