/*
 * Keeps a FirstDifficultyDialogFragment for code that expects a FirstDifficultyListener or
 * FirstDifficultyCallback; the class adds no methods of its own.
 */
package ui.callbacks;

import app.britenor.FirstDifficultyCallback;
import app.britenor.FirstDifficultyListener;

import cos.mos.jigsaw.dialogs.FirstDifficultyDialogFragment;

public final class FirstDifficultyHolder implements FirstDifficultyListener, FirstDifficultyCallback {
    public final FirstDifficultyDialogFragment dialog;

    public FirstDifficultyHolder(FirstDifficultyDialogFragment firstDifficultyDialogFragment) {
        this.dialog = firstDifficultyDialogFragment;
    }
}
