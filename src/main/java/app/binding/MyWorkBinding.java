/*
 * Binds the "my work" screen: a FrameLayout root holding an included empty indicator (a
 * TitleBinding) and a RecyclerView. On each pass, the include's root visibility follows
 * contentVisible. On a full refresh, the include's title is also set from a string resource. The
 * include's own bindings then run inside the same pass. invalidateAll and hasPendingBindings both
 * reach into the include, so this binding and its child are refreshed and queried as a unit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.R;


public final class MyWorkBinding extends RecyclerBinding2 {

    /**
     * Holds 3 slots in all: 0 is the root FrameLayout, 1 is the included layout and 2 is the
     * RecyclerView.
     */
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIndexMap;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(3);
        includes = includedLayouts;
        // Row 0 places the included empty-indicator layout in slot 1, the slot later cast to
        // TitleBinding. Slot 2 is the RecyclerView taken from viewIndexMap.
        includedLayouts.setIncludes(0, new String[]{"my_work_empty_indicator"}, new int[]{1}, new int[]{R.layout.my_work_empty_indicator});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.rv_my_work, 2);
    }

    public final FrameLayout emptyContainer;
    public long dirtyFlags;

    public MyWorkBinding(View root) {
        // mapBindings walks the view tree and fills the 3-slot array using both the include table
        // and the id map.
        this(root, mapBindings(null, root, 3, includes, viewIndexMap));
    }

    private MyWorkBinding(View root, Object bindings[]) {
        // Slot 1 becomes both viewModel and header in RecyclerBinding2. The component argument is
        // null.
        super((TitleBinding) bindings[1], root, null, (RecyclerView) bindings[2]);
        this.dirtyFlags = -1L;
        if (this.viewModel != null) {
            // Linking the include makes this binding its container, so a rebind the include
            // requests is handled through this binding's pass.
            setContainedBinding(this.viewModel);
        }

        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.emptyContainer = frameLayout;
        // The root's tag was only needed so mapBindings could find it. It is cleared once the view
        // is held in emptyContainer.
        frameLayout.setTag(null);
        setRootTag(root);
        // Called last, after the include is linked, so that its invalidateAll goes to a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full refresh. The included binding gets its own invalidateAll so that both
            // refresh together.
            this.dirtyFlags = 4;
        }

        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // The include is asked only when this binding has no bits of its own pending.
        if (viewModel.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean contentVisible = this.contentVisible;
        // Mask 6 covers bits 2 and 4. Example: right after invalidateAll, flags is 4. With
        // contentVisible false, 4 & 6 is non-zero and visibility becomes GONE.
        long visibilityFlags = flags & 6L;
        int visibility = View.VISIBLE;
        if (visibilityFlags != 0L) {
            if (visibilityFlags != 0L) {
                if (contentVisible) {
                    flags |= 16L;
                } else {
                    flags |= 8L;
                }
            }

            if (!contentVisible) {
                visibility = View.GONE;
            }
        }

        if ((flags & 6L) != 0L) {
            // Reuses mask 6, so the include's root visibility is written exactly when the value
            // was computed above.
            viewModel.getRoot().setVisibility(visibility);
        }

        if ((flags & 4L) != 0L) {
            // Bit 4 comes only from invalidateAll, so the title is loaded from resources and
            // pushed once per full refresh, not on every pass.
            String string = getRoot().getResources().getString(2131951718);
            viewModel.setTitle(string);
        }

        // This runs after the title and visibility are written. setTitle marks the include dirty,
        // and executeBindingsOn then settles that change in this same pass rather than a later
        // one.
        executeBindingsOn(viewModel);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 of slot 0 counts. It raises bit 1, which hasPendingBindings then reports as pending.
        if (localFieldId == 0) {
            TitleBinding value = (TitleBinding) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                    return true;
                }
            }
        }
        return false;
    }
}
