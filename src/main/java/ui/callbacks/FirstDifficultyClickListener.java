/*
 * Handles the confirm and cancel buttons of the first difficulty dialog. kind 0 saves the chosen
 * grid size and hands the dialog's picture to the view model's listener, and any other kind only
 * resets the view model. The view model is reached through the presenter's delegate, cast to
 * ResultDialogController, so the presenter must wrap one.
 */
package ui.callbacks;

import app.adapter2.DelegatingAdapter;

import android.view.View;

import cos.mos.jigsaw.dialogs.FirstDifficultyDialogFragment;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ResultDialogController;

public final class FirstDifficultyClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final FirstDifficultyDialogFragment fragment;

    public FirstDifficultyClickListener(FirstDifficultyDialogFragment firstDifficultyDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = firstDifficultyDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FirstDifficultyDialogFragment firstDifficultyDialogFragment = this.fragment;
                firstDifficultyDialogFragment.manager.playSound(0);
                // selectedIndex must lie within gridSizes; the size is saved even when presenter
                // is null, so the setting changes even if nothing else happens.
                firstDifficultyDialogFragment.settingsHolder.piecesPerEdge = FirstDifficultyDialogFragment.gridSizes[firstDifficultyDialogFragment.selectedIndex];
                DelegatingAdapter delegatingAdapter = firstDifficultyDialogFragment.presenter;
                if (delegatingAdapter != null) {
                    PictureViewModel viewModel = ((ResultDialogController) delegatingAdapter.delegate).viewModel;
                    PictureInfo picture = firstDifficultyDialogFragment.pictureInfo;
                    PictureFile pictureFile = firstDifficultyDialogFragment.pictureFile;
                    // reset runs first, so onPictureReady sees the view model already reset; the
                    // picture and file were read from the fragment beforehand.
                    viewModel.reset();
                    ((PictureListener) viewModel.listener).onPictureReady(picture, pictureFile);
                    return;
                }
                return;
            default:
                FirstDifficultyDialogFragment firstDifficultyDialogFragment2 = this.fragment;
                firstDifficultyDialogFragment2.manager.playSound(0);
                DelegatingAdapter delegatingAdapter2 = firstDifficultyDialogFragment2.presenter;
                if (delegatingAdapter2 != null) {
                    ((ResultDialogController) delegatingAdapter2.delegate).viewModel.reset();
                    return;
                }
                return;
        }
    }
}
