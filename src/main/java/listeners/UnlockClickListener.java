package listeners;

import android.view.View;

import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ResultDialogController;
import app.dialog.ViewHolder;

import cos.mos.jigsaw.dialogs.unlock.UnlockFragment;

import u6.ImageUtils;
import u6.OnceConsumer;

/**
 * The unlock dialog's buttons. kind 0 unlocks through a rewarded ad: state 5 moves to 11 and asks
 * for the ad with OnceConsumer(2), whose reward opens the picture. kind 1 unlocks with coins: the
 * shown cost is spent, Room marks the picture unlocked and it opens. Any other kind closes the dialog. Only state 5 (a
 * picture waiting to be unlocked) acts; any other state resets.
 */
public final class UnlockClickListener implements View.OnClickListener {
    public final int kind;
    public final UnlockFragment fragment;

    public UnlockClickListener(UnlockFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ViewHolder host = fragment.host;
        switch (kind) {
            case 0: {
                fragment.dpConverter.playSound(0);
                if (host == null) {
                    return;
                }
                ResultDialogController controller = host.owner;
                PictureViewModel viewModel = controller.viewModel;
                if (viewModel.state != 5) {
                    viewModel.reset();
                    return;
                }
                if (!controller.callbackRegistry.hasRewardedReady()) {
                    ImageUtils.showToast(fragment.getContext(), controller.messenger, 2131951903);
                    return;
                }
                viewModel.state = 11;
                viewModel.confirmState.setValue(new OnceConsumer(2));
                return;
            }
            case 1: {
                fragment.dpConverter.playSound(0);
                if (host == null) {
                    return;
                }
                PictureViewModel viewModel = host.owner.viewModel;
                if (viewModel.state != 5 || viewModel.picture == null) {
                    viewModel.reset();
                    return;
                }
                int cost = Integer.parseInt(fragment.cost);
                // The button only takes taps when the balance covers the cost; an album counts as
                // covered and is checked here.
                if (viewModel.coinRepository.coinCount < cost) {
                    ImageUtils.showToast(fragment.getContext(), host.owner.messenger, 2131951728);
                    return;
                }
                viewModel.coinRepository.spendCoins(cost);
                viewModel.selection.trackCoinUse(viewModel.selection.getPaintAlbum(viewModel.picture), cost, true,
                        fragment.isAlbum, "unlock");
                // Room keeps the picture unlocked (its subscription row), as after the rewarded unlock.
                viewModel.disposables.add(viewModel.fileStore.insertSession(viewModel.picture.data.id,
                        System.currentTimeMillis()).subscribe());
                ((PictureListener) viewModel.listener).openPicture(viewModel.picture, true);
                viewModel.reset();
                return;
            }
            default:
                fragment.dpConverter.playBackSound();
                if (host != null) {
                    host.owner.viewModel.reset();
                }
        }
    }
}
