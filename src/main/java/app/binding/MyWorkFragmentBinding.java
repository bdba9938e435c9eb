/*
 * Binds a layout whose root FrameLayout holds an included header layout and a RecyclerView. The
 * header's root is shown only while isEmpty is true, and on a full refresh its title is set from a
 * string resource; each pass then runs the header binding's own pending bindings. The header is
 * registered as a contained binding, so its changes arrive through onFieldChange, and
 * invalidateAll and hasPendingBindings also cover it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.R;

public final class MyWorkFragmentBinding extends RecyclerBinding {
    public long dirtyFlags = -1L;
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray indexMap;

    public final void executeBindings() {
        boolean empty;
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        empty = this.isEmpty;
        // Mask 6 is bit 2 plus the full-refresh bit 4. With empty true, visibility stays 0
        // (visible); otherwise it becomes 8 (gone).
        long emptyDirty = dirty & 6L;
        int visibility = 0;
        if (emptyDirty != 0L) {
            if (emptyDirty != 0L)
                if (empty)
                    dirty |= 16L;
                else
                    dirty |= 8L;

            if (!empty)
                visibility = 8;
        }

        if ((dirty & 6L) != 0L)
            this.header.getRoot().setVisibility(visibility);

        // Only invalidateAll sets bit 4, so the title is written on a full refresh, not on every
        // pass.
        if ((dirty & 4L) != 0L)
            this.header.setTitle(this.getRoot().getResources().getString(2131951719));

        // Runs the included binding's pending updates as part of this pass, after this binding's
        // own view changes.
        executeBindingsOn(this.header);
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;

        }

        if (this.header.hasPendingBindings())
            return true;

        return false;
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }

        this.header.invalidateAll();
        this.requestRebind();
    }


    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header registered through setContainedBinding. A fieldId of 0 sets
        // bit 1, which lies outside masks 6 and 4, so it makes a pass pending without changing the
        // header's visibility or title.
        if (localFieldId != 0)
            return false;

        TitleBinding includeBinding = (TitleBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    static {
        // Three slots: 0 for the root, 1 for the included header layout and 2 for the RecyclerView
        // found by id.
        IncludedLayouts layouts = new IncludedLayouts(3);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"my_work_empty_indicator"}, new int[]{1}, new int[]{R.layout.my_work_empty_indicator});
        SparseIntArray ids = new SparseIntArray();
        indexMap = ids;
        ids.put(R.id.recyclerView, 2);
    }

    // The views are looked up once and handed to the private constructor.
    public MyWorkFragmentBinding(View root) {
        this(root, mapBindings(null, root, 3, includedLayouts, indexMap));
    }

    private MyWorkFragmentBinding(View root, Object[] bindings) {
        // RecyclerBinding's constructor declares one observable local field, the slot that
        // setContainedBinding fills with the header.
        super((TitleBinding) bindings[1], root, null, (RecyclerView) bindings[2]);
        // Lets the included header report its changes to this binding.
        TitleBinding headerBinding = this.header;
        if (headerBinding != null)
            setContainedBinding(headerBinding);

        this.emptyContainer = (FrameLayout) bindings[0];
        this.emptyContainer.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public final FrameLayout emptyContainer;
}
