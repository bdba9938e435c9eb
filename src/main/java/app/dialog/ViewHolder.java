/*
 * Holds one ResultDialogController reference, fixed at construction.
 */
package app.dialog;

public final class ViewHolder {

    public final ResultDialogController owner;

    public ViewHolder(ResultDialogController owner) {
        this.owner = owner;
    }
}
