package deletion;

import androidx.lifecycle.MutableLiveData;

import app.core2.MultiHelper;

import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.utils.CommonFragment;

import ui.callbacks.DialogCallback;
import ui.callbacks.FragmentObserver;

/**
 * The delete confirmation of a My Work page. attach watches the page's pending count: a count opens
 * (or updates) the confirmation, null closes it (FragmentObserver kind 6). Confirming deletes the
 * pending pictures; either way the count goes back to null.
 */
public final class DeleteDialogHelper implements DialogCallback {
    public final CommonFragment fragment;
    public CommonDialogFragment dialog;
    public MultiHelper updates;

    public DeleteDialogHelper(CommonFragment fragment) {
        this.fragment = fragment;
    }

    public void attach(MultiHelper updates) {
        this.updates = updates;
        dialog = (CommonDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("deleteDialog");
        if (dialog != null) {
            dialog.listener = this;
        }
        ((MutableLiveData) updates.pendingCount).observe(fragment, new FragmentObserver(this, 6));
    }

    @Override
    public void onConfirm(CommonDialogFragment dialog) {
        updates.deletePending();
        ((MutableLiveData) updates.pendingCount).setValue(null);
    }

    @Override
    public void onDismiss(CommonDialogFragment dialog) {
        ((MutableLiveData) updates.pendingCount).setValue(null);
    }

    @Override
    public void onCancel() {
        ((MutableLiveData) updates.pendingCount).setValue(null);
    }
}
