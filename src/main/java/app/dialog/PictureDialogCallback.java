/*
 * Routes the confirm, dismiss and cancel events of a CommonDialogFragment into the shared
 * PictureViewModel, which is read through the host controller. caseIndex 0 acts on view-model
 * state 1, and any other index acts on state 2; each handled path ends with reset.
 */
package app.dialog;

import u6.OnceConsumer;

import cos.mos.jigsaw.dialogs.CommonDialogFragment;

import ui.callbacks.DialogCallback;

public final class PictureDialogCallback implements DialogCallback {
    public final int caseIndex;
    public final ResultDialogController host;

    public PictureDialogCallback(ResultDialogController host, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
    }

    @Override
    public final void onConfirm(CommonDialogFragment dialog) {
        // Index 0: in state 1 the listener gets the picture and file, then the view model resets;
        // any other state just resets. Other indices act only in state 2, opening the picture and
        // then resetting; all other states are left untouched.
        switch (caseIndex) {
            case 0:
                PictureViewModel vm0 = host.viewModel;
                if (vm0.state != 1) {
                    vm0.reset();
                } else {
                    ((PictureListener) vm0.listener).onPictureReady(vm0.picture, vm0.pictureFile);
                    vm0.reset();
                }
                break;

            default:
                PictureViewModel vm1 = host.viewModel;
                if (vm1.state == 2) {
                    ((PictureListener) vm1.listener).openPicture(vm1.picture, true);
                    vm1.reset();
                }
                break;
        }
    }

    @Override
    public final void onDismiss(CommonDialogFragment dialog) {
        switch (caseIndex) {
            case 0:
                // Both branches of index 0 reset, so dismissing always resets the view model.
                PictureViewModel vm0 = host.viewModel;
                if (vm0.state != 1) {
                    vm0.reset();
                } else {
                    vm0.reset();
                }
                break;

            default:
                PictureViewModel vm1 = host.viewModel;
                if (vm1.state != 2) {
                    vm1.reset();
                } else {
                    // In state 2 the picture file is published to lockState wrapped in a new
                    // OnceConsumer before reset, so observers get it as a one-shot event.
                    vm1.lockState.setValue(new OnceConsumer(vm1.pictureFile));
                    vm1.reset();
                }
                break;
        }
    }

    @Override
    public final void onCancel() {
        // Index 0 resets in every state, while other indices reset only in state 2.
        switch (caseIndex) {
            case 0:
                PictureViewModel vm0 = host.viewModel;
                if (vm0.state != 1) {
                    vm0.reset();
                } else {
                    vm0.reset();
                }
                break;

            default:
                PictureViewModel vm1 = host.viewModel;
                if (vm1.state == 2) {
                    vm1.reset();
                }
                break;
        }
    }
}
