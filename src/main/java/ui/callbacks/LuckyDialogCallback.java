/*
 * Receives the advance and retry actions of a LuckyDialogFragment.
 */
package ui.callbacks;

import cos.mos.jigsaw.dialogs.LuckyDialogFragment;

public interface LuckyDialogCallback {
    void onAdvance(LuckyDialogFragment dialog);

    void onRetry(LuckyDialogFragment dialog);
}
