/*
 * Holds one ResultDialogController reference, fixed at construction.
 */
package app.dialog;

public final class ActivityHolder {

    public final ResultDialogController owner;

    public ActivityHolder(ResultDialogController owner) {
        this.owner = owner;
    }

}
