package selection;

import androidx.lifecycle.MutableLiveData;

/**
 * A page of My Work whose pictures can be selected for deletion (InProgressFragment,
 * AlbumFragment); the page in front registers itself in MyWorkFragment.selectedLiveData.
 */
public interface SelectionHost {
    void exitSelectionMode();

    void enterSelectionMode();

    /** Hands the selected pictures to the delete confirmation. */
    void updateSelectedCount();

    MutableLiveData getSelectedItems();

    /** True while pictures are being selected. */
    MutableLiveData getSelectionMode();
}
