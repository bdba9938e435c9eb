package app.adapter;

import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.TreeSet;

import app.jigsaw.core.RateDialogController;

import cos.mos.jigsaw.dialogs.LuckyDialogFragment;

import ui.callbacks.LuckyDialogCallback;

/**
 * Multipurpose holder; kind selects its role. 20: the callback of the lucky dialog that a
 * RateDialogController restores (MainActivity hands it over): either answer closes the dialog and
 * the controller lets go of it. 25: the waterfall of a bidding auction: the networks' entries in
 * the order they sort in (BidWaterfallEntry's own order).
 */
public final class RateDismissListener implements Waterfall, LuckyDialogCallback {
    public final Object target;
    public final int kind;
    /** The entries of a kind-25 waterfall. */
    public final TreeSet treeSet;

    public RateDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.treeSet = kind == 25 ? new TreeSet() : null;
    }

    public RateDismissListener(int kind) {
        this(null, kind);
    }

    public final void insert(WaterfallEntry entry) {
        treeSet.add(entry);
    }

    @Override
    public final Iterable<WaterfallEntry> entries() {
        return treeSet;
    }

    @Override
    public final void onAdvance(LuckyDialogFragment dialog) {
        close(dialog);
    }

    @Override
    public final void onRetry(LuckyDialogFragment dialog) {
        close(dialog);
    }

    private void close(LuckyDialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        ((RateDialogController) target).luckyDialog = null;
    }
}
