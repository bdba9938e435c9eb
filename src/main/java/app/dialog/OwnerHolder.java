/*
 * Holds one ResultDialogController reference, fixed at construction.
 */
package app.dialog;

public final class OwnerHolder {

    public final ResultDialogController owner;

    public OwnerHolder(ResultDialogController owner) {
        this.owner = owner;
    }
}
