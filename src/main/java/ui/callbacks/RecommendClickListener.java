/*
 * Handles the three buttons of the recommend dialog by kind: 0 opens the recommended picture, 1
 * resets and, when the owner's fragment is an album picture list, sets its earnLiveData and pops
 * back, and any other value only resets. Each branch plays a sound, works through host.owner and
 * its PictureViewModel, and does nothing further when host is null.
 */
package ui.callbacks;

import android.view.View;

import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.dialogs.RecommendDialogFragment;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.utils.CommonFragment;

import app.dialog.OwnerHolder;
import app.dialog.PictureListener;
import app.dialog.PictureViewModel;

import u6.AppViewModel;

public final class RecommendClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final RecommendDialogFragment fragment;

    public RecommendClickListener(RecommendDialogFragment recommendDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = recommendDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RecommendDialogFragment recommendDialogFragment = this.fragment;
                recommendDialogFragment.scaleHelper.playSound(0);
                OwnerHolder recommendHost = recommendDialogFragment.host;
                if (recommendHost == null) {
                    return;
                }
                PictureViewModel viewModel = recommendHost.owner.viewModel;
                int type = viewModel.state;
                // The open path needs state 10; any other state resets the view model instead.
                if (type != 10) {
                    viewModel.reset();
                    return;
                }
                PictureInfo pictureInfo = recommendDialogFragment.pictureInfo;
                if (pictureInfo == null) {
                    return;
                }
                // The dialog flag and wait state are cleared before the picture is chosen.
                viewModel.dialogState.setValue(Boolean.FALSE);
                viewModel.waitState.setValue(null);
                PictureInfo pictureInfo2 = recommendDialogFragment.pictureInfo;
                AppViewModel listener = viewModel.listener;
                if (viewModel.state != 10) {
                    viewModel.reset();
                }
                // The picture is recorded as current and its local file is looked up before
                // branching on progress.
                viewModel.selection.currentPicture = pictureInfo2;
                PictureFile pictureFile = viewModel.repository.findLocalPicture(pictureInfo2);
                // No progress opens the picture through the listener. Pinned with a local file and
                // hasLocalCopy true sets state 2 and posts processingState, and pinned without
                // either opens it. Otherwise state 1 is set and busyState is posted; getPinned is
                // compared by reference to Boolean.TRUE, so null or FALSE lands there.
                if (pictureInfo2.progress == null) {
                    ((PictureListener) listener).openPicture(pictureInfo2, true);
                } else if (pictureInfo2.getPinned() == Boolean.TRUE) {
                    if (pictureFile == null || !pictureInfo2.hasLocalCopy()) {
                        ((PictureListener) listener).openPicture(pictureInfo2, true);
                    } else {
                        viewModel.state = 2;
                        viewModel.picture = pictureInfo2;
                        viewModel.pictureFile = pictureFile;
                        viewModel.processingState.setValue(Boolean.TRUE);
                    }
                } else {
                    viewModel.state = 1;
                    viewModel.picture = pictureInfo2;
                    viewModel.pictureFile = pictureFile;
                    viewModel.busyState.setValue(Boolean.TRUE);
                }
                return;
            case 1:
                RecommendDialogFragment recommendDialogFragment2 = this.fragment;
                recommendDialogFragment2.scaleHelper.playSound(0);
                OwnerHolder recommendHost2 = recommendDialogFragment2.host;
                if (recommendHost2 == null) {
                    return;
                }
                recommendHost2.owner.viewModel.reset();
                // Only an AlbumPicListFragment owner goes further; other fragments stop after the
                // reset.
                CommonFragment previous = recommendHost2.owner.fragment;
                if (!(previous instanceof AlbumPicListFragment)) {
                    return;
                }
                AlbumPicListFragment albumPicListFragment = (AlbumPicListFragment) previous;
                albumPicListFragment.viewModel.controller.coinRepository.earnLiveData.setValue(Boolean.TRUE);
                // false keeps the target destination on the back stack and pops only the entries
                // above it.
                albumPicListFragment.navController.popBackStack(2131362832, false);
                return;
            default:
                RecommendDialogFragment recommendDialogFragment3 = this.fragment;
                // Back sound instead of the click sound, then reset.
                recommendDialogFragment3.scaleHelper.playBackSound();
                OwnerHolder recommendHost3 = recommendDialogFragment3.host;
                if (recommendHost3 != null) {
                    recommendHost3.owner.viewModel.reset();
                    return;
                }
                return;
        }
    }
}
