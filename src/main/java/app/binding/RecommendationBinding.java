/*
 * Binds the recommendation screen, with 34 slots in all. The constructor passes most slots into
 * ContentBinding fields, links each include to this binding, clears the tags used to find views,
 * and then calls invalidateAll. onFieldChange turns a change in any of the five observed local
 * fields into its own dirty bit. invalidateAll, hasPendingBindings and executeBindings each pass
 * the same call on to every include, in the order itemOne, itemTwo, rowOne, rowTwo, rowThree.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomTextView;


/**
 * A screen with five included layouts in slots 4 to 8. This class binds no view itself: its flags
 * only track changes, and executeBindings hands the work on to the includes.
 */
public final class RecommendationBinding extends ContentBinding {

    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIndexMap;

    static {
        // 34 is the highest slot used, 33, plus one.
        IncludedLayouts includedLayouts = new IncludedLayouts(34);
        includes = includedLayouts;
        // Rows 1, 2 and 3 register slots 4 and 5, 6 and 7, and 8. Slots 4 and 5 are cast to
        // PictureItemBaseBinding; slots 6 to 8 are cast to ItemCardBinding.
        includedLayouts.setIncludes(1, new String[]{"fragment_recommendation_item", "fragment_recommendation_item"}, new int[]{4, 5}, new int[]{R.layout.fragment_recommendation_item, R.layout.fragment_recommendation_item});
        includes.setIncludes(2, new String[]{"fragment_recommendation_challenge_item", "fragment_recommendation_challenge_item"}, new int[]{6, 7}, new int[]{R.layout.fragment_recommendation_challenge_item, R.layout.fragment_recommendation_challenge_item});
        includes.setIncludes(3, new String[]{"fragment_recommendation_challenge_item"}, new int[]{8}, new int[]{R.layout.fragment_recommendation_challenge_item});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        // Maps view ids to slots 9 to 33. Slots 1 to 3 and the root in slot 0 are not listed here,
        // so mapBindings finds them through their layout tags; those tags are cleared in the
        // constructor.
        sparseIntArray.put(R.id.img_header, 9);
        sparseIntArray.put(R.id.top_divider, 10);
        sparseIntArray.put(R.id.bg_image, 11);
        sparseIntArray.put(R.id.bg_image_steel, 12);
        sparseIntArray.put(R.id.tracks_section_steel, 13);
        sparseIntArray.put(R.id.progress_tracks_container, 14);
        sparseIntArray.put(R.id.divider_left_top_track, 15);
        sparseIntArray.put(R.id.divider_right_top_tracks, 16);
        sparseIntArray.put(R.id.divider_left_bottom_tracks, 17);
        sparseIntArray.put(R.id.header, 18);
        sparseIntArray.put(R.id.header_container, 19);
        sparseIntArray.put(R.id.footer_inner_layout, 20);
        sparseIntArray.put(R.id.footer_bg_gradient, 21);
        sparseIntArray.put(R.id.footer_center_divider, 22);
        sparseIntArray.put(R.id.voice_btn, 23);
        sparseIntArray.put(R.id.text_tt, 24);
        sparseIntArray.put(R.id.candidate_score_left_divider, 25);
        sparseIntArray.put(R.id.column_score, 26);
        sparseIntArray.put(R.id.bg_score, 27);
        sparseIntArray.put(R.id.score_msg, 28);
        sparseIntArray.put(R.id.candidate_score_right_divider, 29);
        sparseIntArray.put(R.id.audio_microphone_btn, 30);
        sparseIntArray.put(R.id.second_audio_btn, 31);
        sparseIntArray.put(R.id.first_audio_btn, 32);
        sparseIntArray.put(R.id.second_divider, 33);
    }

    public long dirtyFlags;

    public RecommendationBinding(View root) {
        // mapBindings fills the 34-slot array from this table, the include rows and the view tags.
        this(root, mapBindings(null, root, 34, includes, viewIndexMap));
    }

    private RecommendationBinding(View root, Object bindings[]) {
        // Slots are passed out of numeric order. For example, container takes slot 24, centerPanel
        // takes slot 3 and rightPanel takes slot 2. Slot 9 is not passed to ContentBinding at all.
        // Any change to viewIndexMap needs the matching change here.
        super(null, root, (PictureItemBaseBinding) bindings[4], (PictureItemBaseBinding) bindings[5], (View) bindings[10], (ConstraintLayout) bindings[18], (ItemCardBinding) bindings[6], (ItemCardBinding) bindings[7], (ItemCardBinding) bindings[8], (ConstraintLayout) bindings[19], (FrameLayout) bindings[24], (AppCompatTextView) bindings[26], (AppCompatImageView) bindings[23], (AppCompatTextView) bindings[25], (View) bindings[21], (View) bindings[20], (View) bindings[22], (ConstraintLayout) bindings[27], (CustomTextView) bindings[33], (AppCompatTextView) bindings[31], (View) bindings[28], (View) bindings[30], (View) bindings[29], (TextView) bindings[11], (View) bindings[12], (View) bindings[13], (CustomConstraintLayout) bindings[14], (View) bindings[15], (View) bindings[16], (TextView) bindings[17], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[2], (View) bindings[32]);
        // -1 marks every bit until invalidateAll replaces it with 32 at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        Space space = (Space) bindings[9];
        if (this.itemOne != null) {
            // Linking an include makes this binding its container, so the include's rebind
            // requests go through this binding. Each null check skips an include that was not
            // found.
            setContainedBinding(this.itemOne);
        }

        if (this.itemTwo != null) {
            setContainedBinding(this.itemTwo);
        }

        if (this.rowOne != null) {
            setContainedBinding(this.rowOne);
        }

        if (this.rowTwo != null) {
            setContainedBinding(this.rowTwo);
        }

        if (this.rowThree != null) {
            setContainedBinding(this.rowThree);
        }

        // These are the slots found by tag rather than by id. Clearing the tags here stops them
        // from being matched again.
        this.leftPanel.setTag(null);
        this.centerPanel.setTag(null);
        this.rightPanel.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Must come after every include is linked, because invalidateAll calls invalidateAll on
        // each include field without a null check.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 32 sits above bits 1 to 16, which onFieldChange uses, so a full refresh never overlaps a
            // change report.
            this.dirtyFlags = 32;
        }

        // A full refresh cascades: each include is refreshed before requestRebind runs.
        itemOne.invalidateAll();
        itemTwo.invalidateAll();
        rowOne.invalidateAll();
        rowTwo.invalidateAll();
        rowThree.invalidateAll();
        // Called after all five includes are invalidated, so one scheduled pass covers this
        // binding and every child.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: after a field-0 change on local field 4, dirtyFlags is 16. This method
            // returns true here without asking any include.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // The includes are asked in field order, and the first one with pending work ends the
        // search.
        if (itemOne.hasPendingBindings()) {
            return true;
        }

        if (itemTwo.hasPendingBindings()) {
            return true;
        }

        if (rowOne.hasPendingBindings()) {
            return true;
        }

        if (rowTwo.hasPendingBindings()) {
            return true;
        }

        if (rowThree.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read because no view of this class depends on
            // them. Each include runs its own executeBindingsOn on every pass.
            this.dirtyFlags = 0;
        }

        // Every include is passed to executeBindingsOn on each pass, whatever this binding's own
        // flags held.
        executeBindingsOn(this.itemOne);
        executeBindingsOn(this.itemTwo);
        executeBindingsOn(this.rowOne);
        executeBindingsOn(this.rowTwo);
        executeBindingsOn(this.rowThree);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field id: 0 goes to onChangeHeader (bit 1), 1 to onChangeTitle (bit 2),
        // 2 to onChangeDetails (bit 4), 3 to onChangeFooter (bit 8), and 4 raises bit 16 inline.
        // Any other id returns false and leaves the flags untouched.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        } else {
                            PictureItemBaseBinding value = (PictureItemBaseBinding) object;
                            // Same rule as the helper methods: only field id 0 counts. Any other
                            // field id reports the change as not handled.
                            if (fieldId == 0) {
                                synchronized (this) {
                                    this.dirtyFlags |= 16;
                                    return true;
                                }
                            }
                            return false;
                        }
                    } else {
                        ItemCardBinding value2 = (ItemCardBinding) object;
                        return onChangeFooter(fieldId);
                    }
                } else {
                    PictureItemBaseBinding value3 = (PictureItemBaseBinding) object;
                    return onChangeDetails(fieldId);
                }
            } else {
                ItemCardBinding value4 = (ItemCardBinding) object;
                return onChangeTitle(fieldId);
            }
        } else {
            ItemCardBinding value5 = (ItemCardBinding) object;
            return onChangeHeader(fieldId);
        }
    }

    /**
     * Returning true tells the data binding library that the change was recorded. Returning false
     * leaves dirtyFlags exactly as it was.
     */
    public final boolean onChangeDetails(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field id 3 by raising bit 8.
     */
    public final boolean onChangeFooter(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field id 0 by raising bit 1, the lowest bit in the change set.
     */
    public final boolean onChangeHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field id 1 by raising bit 2. Like the other helpers, it ORs the bit in, so
     * several pending changes build up until executeBindings clears them all at once.
     */
    public final boolean onChangeTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }
}
