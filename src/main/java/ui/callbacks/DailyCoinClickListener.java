/*
 * Handles the three buttons of the daily coin dialog, choosing behavior by kind: 0 resets the view
 * model, 1 advances its state, and any other value adds 10 coins. Each branch plays a sound on the
 * fragment's sizeHelper, then acts through the fragment's listener, whose owner is a
 * ResultDialogController holding the PictureViewModel, and does nothing more when the listener is
 * null. State values 6 and 7 in the view model mark this flow; other states cause a reset.
 */
package ui.callbacks;

import android.view.View;

import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.CoinManager;

import cos.mos.jigsaw.dialogs.DailyCoinDialogFragment;

import app.dialog.OwnerHolder;
import app.dialog.PictureViewModel;
import app.dialog.ResultDialogController;

import u6.ImageUtils;
import u6.OnceConsumer;

public final class DailyCoinClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final DailyCoinDialogFragment fragment;

    public DailyCoinClickListener(DailyCoinDialogFragment dailyCoinDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = dailyCoinDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DailyCoinDialogFragment dailyCoinDialogFragment = this.fragment;
                dailyCoinDialogFragment.sizeHelper.playBackSound();
                // Back sound, then reset the view model; with no listener only the sound plays.
                OwnerHolder coinHost = dailyCoinDialogFragment.listener;
                if (coinHost != null) {
                    coinHost.owner.viewModel.reset();
                    return;
                }
                return;
            case 1:
                DailyCoinDialogFragment dailyCoinDialogFragment2 = this.fragment;
                dailyCoinDialogFragment2.sizeHelper.playSound(0);
                OwnerHolder coinHost2 = dailyCoinDialogFragment2.listener;
                if (coinHost2 != null) {
                    ResultDialogController dailyCoinController = coinHost2.owner;
                    if (dailyCoinController.callbackRegistry.hasRewardedReady()) {
                        AdRevenueTracker unlockManager = dailyCoinController.unlockManager;
                        // Passes when picFinishCount is at least 1 or fakeMan is false; for
                        // example, with picFinishCount 0 it passes only when fakeMan is false.
                        // Failing this check or hasRewardedReady shows the same toast.
                        if (unlockManager.picFinishCount >= 1 || !unlockManager.fakeMan) {
                            PictureViewModel viewModel = dailyCoinController.viewModel;
                            int type = viewModel.state;
                            // State 6 moves to 7 and posts OnceConsumer(3) to confirmState; state
                            // 7 does nothing, so a second click while in 7 is ignored; any other
                            // state resets.
                            if (type != 6 && type != 7) {
                                viewModel.reset();
                                return;
                            } else if (type == 6) {
                                viewModel.state = 7;
                                viewModel.confirmState.setValue(new OnceConsumer(3));
                                return;
                            } else {
                                return;
                            }
                        } else {
                            ImageUtils.showToast(dailyCoinDialogFragment2.getContext(), dailyCoinController.messenger, 2131951903);
                            return;
                        }
                    } else {
                        ImageUtils.showToast(dailyCoinDialogFragment2.getContext(), dailyCoinController.messenger, 2131951903);
                        return;
                    }
                } else {
                    return;
                }
            default:
                DailyCoinDialogFragment dailyCoinDialogFragment3 = this.fragment;
                dailyCoinDialogFragment3.sizeHelper.playSound(0);
                OwnerHolder coinHost3 = dailyCoinDialogFragment3.listener;
                if (coinHost3 != null) {
                    ResultDialogController dailyCoinController2 = coinHost3.owner;
                    CoinManager coinRepository = dailyCoinController2.viewModel.coinRepository;
                    PictureViewModel viewModel2 = dailyCoinController2.viewModel;
                    int type2 = viewModel2.state;
                    // Outside state 6 the view model is reset and no coins are added, but the
                    // click is still logged.
                    if (type2 != 6) {
                        viewModel2.reset();
                    } else {
                        // errorState gets the balance from before the claim; for example, 50 is
                        // posted and the balance then becomes 60.
                        viewModel2.errorState.setValue(Integer.valueOf(coinRepository.coinCount));
                        coinRepository.addCoins(10);
                        viewModel2.selection.trackCoinCollect(10, "dailyReward", true);
                    }
                    dailyCoinController2.owner.logClickEvent("Coin", "CoinDailyClaim");
                }
                // The coin animation runs even when no listener is set or the state was not 6.
                dailyCoinDialogFragment3.animateCoins(10);
                return;
        }
    }
}
