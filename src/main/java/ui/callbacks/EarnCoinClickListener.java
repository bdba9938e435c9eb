/*
 * Handles the two buttons of the earn coin dialog by kind: 0 plays the back sound and resets the
 * PictureViewModel, and any other value tries to advance it. Both act through the fragment's
 * listener and its ResultDialogController owner, and stop when the listener is null. States 8 and
 * 9 mark this flow in the view model.
 */
package ui.callbacks;

import android.view.View;

import cos.mos.jigsaw.dialogs.EarnCoinDialogFragment;

import app.dialog.PictureViewModel;
import app.dialog.ResultDialogController;
import app.dialog.ViewHolder;

import u6.ImageUtils;
import u6.OnceConsumer;

public final class EarnCoinClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final EarnCoinDialogFragment fragment;

    public EarnCoinClickListener(EarnCoinDialogFragment earnCoinDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = earnCoinDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EarnCoinDialogFragment earnCoinDialogFragment = this.fragment;
                earnCoinDialogFragment.sizeHelper.playBackSound();
                ViewHolder earnCoinHost = earnCoinDialogFragment.listener;
                if (earnCoinHost != null) {
                    earnCoinHost.owner.viewModel.reset();
                    return;
                }
                return;
            default:
                EarnCoinDialogFragment earnCoinDialogFragment2 = this.fragment;
                earnCoinDialogFragment2.sizeHelper.playSound(0);
                ViewHolder earnCoinHost2 = earnCoinDialogFragment2.listener;
                if (earnCoinHost2 != null) {
                    ResultDialogController earnCoinController = earnCoinHost2.owner;
                    // Both conditions are required here: unlike the daily coin dialog there is no
                    // fakeMan alternative, so picFinishCount 0 always leads to the toast.
                    if (earnCoinController.callbackRegistry.hasRewardedReady() && earnCoinController.unlockManager.picFinishCount >= 1) {
                        PictureViewModel viewModel = earnCoinController.viewModel;
                        int type = viewModel.state;
                        // State 8 becomes 9 with OnceConsumer(4) posted to confirmState; state 9
                        // ignores the click; other states reset.
                        if (type != 8 && type != 9) {
                            viewModel.reset();
                            return;
                        } else if (type == 8) {
                            viewModel.state = 9;
                            viewModel.confirmState.setValue(new OnceConsumer(4));
                            return;
                        } else {
                            return;
                        }
                    }
                    // Shown when either check fails; the message is a string resource shown with
                    // the fragment's context.
                    ImageUtils.showToast(earnCoinDialogFragment2.getContext(), earnCoinController.messenger, 2131951903);
                    return;
                }
                return;
        }
    }
}
