/*
 * Reacts to a chip's checked change inside a ChipGroup. It keeps the group's field k in step with
 * the checked chip and unchecks the previous chip when group.g is set. Nothing happens while
 * group.l is true.
 */
package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ChipGroup group;

    public ChipGroupCheckedListener(ChipGroup group) {
        super();
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!group.l) {
            if (group.getCheckedChipIds().isEmpty() && group.h) {
                group.c(button.getId(), true);
                group.k = button.getId();
            } else {
                int id = button.getId();
                if (isChecked) {
                    int checkedId = group.k;
                    // Example: with k at 3, chip 5 becoming checked and g set, c(3, false) runs
                    // and then a(group, 5).
                    if (checkedId != -1 && checkedId != id && group.g) {
                        group.c(checkedId, false);
                    }

                    ChipGroup.a(group, id);
                } else if (group.k == id) {
                    ChipGroup.a(group, -1);
                }

            }
        }
    }
}
