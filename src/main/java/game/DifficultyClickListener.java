/*
 * Routes a click on the difficulty screen to its fragment by kind. Each branch first plays a sound
 * through the fragment's dpConverter, then calls into the fragment (isEnabled or isPaused) or into
 * the dialog model its view model holds.
 */
package game;

import android.view.View;

import app.dialog.PictureViewModel;

import cos.mos.jigsaw.difficulty.DifficultyFragment;

/**
 * The difficulty screen's buttons: 0 back, 1 start the puzzle at the chosen difficulty, 2 the
 * lucky-time banner, which opens the lucky dialog.
 */
public final class DifficultyClickListener implements View.OnClickListener {
    public final DifficultyFragment fragment;
    public final int kind;

    public DifficultyClickListener(DifficultyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.dpConverter.playBackSound();
                fragment.isEnabled();
                return;
            case 1:
                fragment.dpConverter.playSound(0);
                fragment.isPaused();
                return;
            // Any kind other than 0 or 1 lands here. The dialog model is reset first when its
            // state is anything but 0, and only after that is doneState set to TRUE.
            default: {
                fragment.dpConverter.playSound(0);
                PictureViewModel dialogs = fragment.viewModel.gameLoader;
                if (dialogs.state != 0) {
                    dialogs.reset();
                }
                dialogs.doneState.setValue(Boolean.TRUE);
            }
        }
    }
}
