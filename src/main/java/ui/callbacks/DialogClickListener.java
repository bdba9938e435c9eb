/*
 * Sends a CommonDialogFragment's button clicks to its DialogCallback, choosing confirm or dismiss
 * by a kind fixed at construction. The listener field is read at click time, so a callback set
 * after this object is made still receives the click.
 */
package ui.callbacks;

import android.view.View;

import cos.mos.jigsaw.dialogs.CommonDialogFragment;

/**
 * kind 0 calls onConfirm; any other kind calls onDismiss. Both play the click sound first and stop if
 * no listener is set.
 */
public final class DialogClickListener implements android.view.View.OnClickListener {
    /**
     * Only 0 is special; every other value, such as 1 or 7, takes the dismiss branch.
     */
    public final int kind;
    public final CommonDialogFragment fragment;

    public DialogClickListener(CommonDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonDialogFragment commonDialogFragment = this.fragment;
                commonDialogFragment.sizeHelper.playSound(0);
                DialogCallback dialogCallback = commonDialogFragment.listener;
                if (dialogCallback != null) {
                    dialogCallback.onConfirm(commonDialogFragment);
                    return;
                }
                return;
            default:
                CommonDialogFragment commonDialogFragment2 = this.fragment;
                commonDialogFragment2.sizeHelper.playSound(0);
                DialogCallback dialogCallback2 = commonDialogFragment2.listener;
                if (dialogCallback2 != null) {
                    dialogCallback2.onDismiss(commonDialogFragment2);
                    return;
                }
                return;
        }
    }
}
