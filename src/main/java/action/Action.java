package action;

import com.google.android.material.tabs.TabLayout;
import com.warm.tablayout.ExTabLayout;

import app.britenor.FinishCallback;
import app.dialog.ViewHolder;
import app.gallery.PictureViewModel;
import app.jigsaw.core.SessionHolder;
import app.layout2.BoardCell;
import app.predicates.CellTest;

import cos.mos.jigsaw.dialogs.EarnCoinDialogFragment;
import cos.mos.jigsaw.gallery.GalleryFragment;

import io.reactivex.functions.Consumer;

import ui.callbacks.ProgressViewModel;

/**
 * Multipurpose callback; kind selects its role. 3: the end of the coin flight in the earn-coin
 * dialog ends the earn flow: the dialog controller's view model resets (which closes the dialog),
 * or without a controller the dialog closes itself. 4: the picture that the share dialog looked up reaches its view
 * model's live data. 5: a tab click on the gallery plays the click sound. 7: a loaded picture list
 * goes to the item list's view model. 9: the flash wave of a piece's path spreads only over the
 * cells of that piece. 28: the transport runtime's start-up step that DispatchTask's case 0 hands
 * to its event store (a library that is not in the build): it only holds its TaskDependencies. 29:
 * the count of unfinished sessions has come, and the SessionHolder, which keeps no count, lets go
 * of its finished query.
 */
public final class Action implements Consumer, ExTabLayout.OnTabClickListener, FinishCallback, CellTest {
    public final Object target;
    public final int kind;

    public Action(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 4:
                ((ProgressViewModel) target).liveData.setValue(value);
                return;
            case 7:
                ((PictureViewModel) target).picturesLiveData.setValue(value);
                return;
            default:
                ((SessionHolder) target).listener = null;
        }
    }

    @Override
    public void onTabClick(TabLayout.Tab tab) {
        ((GalleryFragment) target).appConfig.playSound(0);
    }

    @Override
    public void onFinished() {
        EarnCoinDialogFragment dialog = (EarnCoinDialogFragment) target;
        ViewHolder listener = dialog.listener;
        if (listener != null) {
            listener.owner.viewModel.reset();
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public Object apply(Object cell) {
        return ((BoardCell) cell).piece == target;
    }
}
