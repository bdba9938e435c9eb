/*
 * Receives cancel, confirm and dismiss from a CommonDialogFragment; confirm and dismiss also get
 * that dialog.
 */
package ui.callbacks;

import cos.mos.jigsaw.dialogs.CommonDialogFragment;

public interface DialogCallback {
    void onCancel();

    void onConfirm(CommonDialogFragment dialog);

    void onDismiss(CommonDialogFragment dialog);
}
