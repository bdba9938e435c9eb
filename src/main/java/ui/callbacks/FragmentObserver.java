/*
 * One LiveData Observer class serves many screens: kind fixes what target is and how each emitted
 * value is applied to it. Picture values are resolved to a URI and loaded with Glide into the
 * target's image view. Boolean values toggle pager input, visibility or binding flags. Integer
 * values drive the delete dialog, the background selection and a count view, and OnceConsumer
 * events open the guide's finish screen once. The casts of target and value must match the kind
 * chosen at construction, or onChanged throws ClassCastException.
 */
package ui.callbacks;

import com.bumptech.glide.Glide;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.ListAdapter;
import backgrounds.BackgroundIndex;
import u6.OnceConsumer;
import app.binding.TextItemBinding;
import app.binding.RecyclerBinding2;
import app.binding.MyWorkBinding;
import app.binding.RecyclerBinding;
import app.binding.MyWorkFragmentBinding;
import deletion.DeleteDialogHelper;
import themeselect.ThemeAdapter;

import cos.mos.jigsaw.MainFragment;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.bgselect.BackgroundSelectFragment;
import cos.mos.jigsaw.categories.CategoriesListFragment;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.dialogs.RecommendDialogFragment;
import cos.mos.jigsaw.dialogs.ShareDialogFragment;
import cos.mos.jigsaw.dialogs.unlock.UnlockFragment;
import cos.mos.jigsaw.guide.GuideFinishFragment;
import cos.mos.jigsaw.guide.GuideFragment;
import cos.mos.jigsaw.guide.GuideGameFragment;
import cos.mos.jigsaw.mywork.MyWorkFragment;
import cos.mos.jigsaw.mywork.album.AlbumFragment;
import cos.mos.jigsaw.mywork.inprogress.InProgressFragment;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.utils.CommonFragment;

import java.util.List;

public final class FragmentObserver implements Observer {

    public final int kind;
    public final Object target;

    /**
     * obj becomes target and i becomes kind, and kind selects the branch in onChanged for the
     * observer's whole life.
     */
    public FragmentObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // Pushes the new value into the in-progress binding and requests a rebind
    private final void updateInProgressState(Object obj) {
        // Used for kind 7: clears any running header animation, stores the value in isEmpty, sets
        // bit 2 of the binding's dirty flags while holding the binding's monitor, then notifies
        // and requests a rebind so the bound views are refreshed.
        InProgressFragment inProgressFragment = (InProgressFragment) this.target;
        Boolean bool = (Boolean) obj;
        inProgressFragment.binding.header.getRoot().clearAnimation();
        RecyclerBinding inProgressBinding = inProgressFragment.binding;
        boolean contentVisible = bool;
        MyWorkFragmentBinding inProgressBindingImpl = (MyWorkFragmentBinding) inProgressBinding;
        inProgressBindingImpl.isEmpty = contentVisible;
        synchronized (inProgressBindingImpl) {
            inProgressBindingImpl.dirtyFlags |= 2L;
        }
        inProgressBindingImpl.notifyPropertyChanged(6);
        inProgressBindingImpl.requestRebind();
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                RecommendDialogFragment recommendDialogFragment = (RecommendDialogFragment) this.target;
                List<PictureInfo> list = (List) obj;
                // An empty list is ignored; otherwise only the first picture is kept on the
                // fragment and shown, center-cropped, in its icon view.
                if (list.size() > 0) {
                    PictureInfo pictureInfo = list.get(0);
                    recommendDialogFragment.pictureInfo = pictureInfo;
                    Uri resolveUri = recommendDialogFragment.resourceHelper.resolvePictureUri(pictureInfo);
                    Glide.with(recommendDialogFragment).load(resolveUri).centerCrop().into(recommendDialogFragment.binding.iconView);
                }
                return;
            // Kinds 1 and 2 do the same for a single PictureInfo, each through the fragment's own
            // resolver and image view.
            case 1:
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) this.target;
                Uri resolveUri2 = shareDialogFragment.fileResolver.resolvePictureUri((PictureInfo) obj);
                Glide.with(shareDialogFragment).load(resolveUri2).centerCrop().into(shareDialogFragment.binding.avatarView);
                return;
            case 2:
                UnlockFragment unlockFragment = (UnlockFragment) this.target;
                PictureInfo pictureInfo2 = (PictureInfo) obj;
                Uri resolveUri3 = unlockFragment.pictureLoader.resolvePictureUri(pictureInfo2);
                Glide.with(unlockFragment).load(resolveUri3).centerCrop().into(unlockFragment.binding.imageView);
                return;
            case 3:
                GuideGameFragment guideGameFragment = (GuideGameFragment) this.target;
                OnceConsumer onceConsumer = (OnceConsumer) obj;
                int defaultState = GuideGameFragment.DEFAULT_STATE;
                // The consumed flag makes the event act once even if LiveData delivers the same
                // wrapper again, as it does to an observer that starts observing anew.
                if (!onceConsumer.consumed) {
                    Boolean bool3 = (Boolean) onceConsumer.value;
                    GuideFragment guideFragment = guideGameFragment.parentGuideFragment;
                    // The finish fragment is created and added to the guide's child container only
                    // when none exists yet, so a repeated event never adds a second one.
                    if (guideFragment.finishFragment == null) {
                        guideFragment.finishFragment = new GuideFinishFragment();
                        FragmentManager childFragmentManager = guideFragment.getChildFragmentManager();
                        FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        transaction.setCustomAnimations(2130772031, 0, 0, 0);
                        transaction.add(R.id.guide_game_container, guideFragment.finishFragment, "guideFinish");
                        transaction.commit();
                    }
                    onceConsumer.consumed = true;
                }
                return;
            case 4:
                MyWorkFragment myWorkFragment = (MyWorkFragment) this.target;
                Boolean bool = (Boolean) obj;
                // While the value is true the pager ignores swipes and the indicator is VISIBLE
                // (0); when false the pager scrolls again and the indicator is GONE (8).
                myWorkFragment.binding.pager.setUserInputEnabled(!bool.booleanValue());
                myWorkFragment.binding.indicatorContent.clearAnimation();
                myWorkFragment.binding.indicatorContent.setVisibility(!bool.booleanValue() ? 8 : 0);
                return;
            case 5:
                AlbumFragment albumFragment = (AlbumFragment) this.target;
                Boolean bool4 = (Boolean) obj;
                // Same steps as updateInProgressState, applied to the album binding's
                // contentVisible field.
                albumFragment.binding.header.getRoot().clearAnimation();
                RecyclerBinding2 albumBinding = albumFragment.binding;
                boolean albumContentVisible = bool4;
                MyWorkBinding albumBindingImpl = (MyWorkBinding) albumBinding;
                albumBindingImpl.contentVisible = albumContentVisible;
                synchronized (albumBindingImpl) {
                    albumBindingImpl.dirtyFlags |= 2L;
                }
                albumBindingImpl.notifyPropertyChanged(6);
                albumBindingImpl.requestRebind();
                return;
            case 6:
                DeleteDialogHelper deleteDialogHelper = (DeleteDialogHelper) this.target;
                Integer count = (Integer) obj;
                Fragment hostFragment = (CommonFragment) deleteDialogHelper.fragment;
                // A null count closes the open delete dialog and forgets it; a number either opens
                // a new dialog or updates the open one, so at most one dialog is tracked.
                if (count == null) {
                    DialogFragment openDialog = (CommonDialogFragment) deleteDialogHelper.dialog;
                    if (openDialog != null) {
                        openDialog.dismiss();
                        deleteDialogHelper.dialog = null;
                    }
                } else if ((CommonDialogFragment) deleteDialogHelper.dialog == null) {
                    // The count is formatted into a string resource for the secondary line; the
                    // bundle leaves the literal message and primary null, uses resource ids for
                    // them, disables closing and sets the dangerous flag.
                    String secondary = hostFragment.requireContext().getString(2131951725, count);
                    CommonDialogFragment dialogFragment = new CommonDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", null);
                    bundle.putString("secondary", secondary);
                    bundle.putString("primary", null);
                    bundle.putInt("messageRes", 2131951724);
                    bundle.putInt("secondaryRes", 0);
                    bundle.putInt("primaryRes", 2131951682);
                    bundle.putBoolean("closeEnabled", false);
                    bundle.putBoolean("dangerous", true);
                    dialogFragment.setArguments(bundle);
                    // The helper is made the listener and stored as the dialog before show, so
                    // later counts update this same instance instead of opening another.
                    dialogFragment.listener = deleteDialogHelper;
                    deleteDialogHelper.dialog = dialogFragment;
                    dialogFragment.show(hostFragment.getChildFragmentManager(), "deleteDialog");
                } else {
                    String updatedSecondary = hostFragment.requireContext().getString(2131951725, count);
                    CommonDialogFragment shownDialog = (CommonDialogFragment) deleteDialogHelper.dialog;
                    TextItemBinding dialogBinding = shownDialog.binding;
                    // The binding is null until the dialog's view exists, so the subtitle is set
                    // only when present, while secondaryText is updated in both cases.
                    if (dialogBinding != null) {
                        dialogBinding.setSubtitle(updatedSecondary);
                    }
                    shownDialog.secondaryText = updatedSecondary;
                }
                return;
            case 7:
                updateInProgressState(obj);
                return;
            case 8:
                MainFragment mainFragment = (MainFragment) this.target;
                // Only true acts: earnLiveData is set back to false and onToggle(false) is called.
                if ((Boolean) obj) {
                    mainFragment.mainViewModel.earnLiveData.setValue(Boolean.FALSE);
                    mainFragment.onToggle(false);
                }
                return;
            case 9:
                BackgroundSelectFragment backgroundSelectFragment = (BackgroundSelectFragment) this.target;
                Integer index = (Integer) obj;
                ThemeAdapter themeAdapter = backgroundSelectFragment.adapter;
                // The value indexes BackgroundIndex.positions to get the adapter position, and an
                // index outside the array throws. With selectedIndex 3 and a new position 5, item
                // 3 is redrawn unselected, then item 5 selected; -1 means nothing was selected, so
                // only the new item is redrawn.
                int position = BackgroundIndex.positions[index.intValue()];
                int selectedPosition = themeAdapter.selectedIndex;
                if (selectedPosition != -1) {
                    themeAdapter.notifyItemChanged(selectedPosition);
                }
                themeAdapter.selectedIndex = position;
                themeAdapter.notifyItemChanged(position);
                return;
            case 10:
                CategoriesListFragment categoriesListFragment = (CategoriesListFragment) this.target;
                Integer categoryCount = (Integer) obj;
                categoriesListFragment.binding.countView.setCount(categoryCount);
                return;
            // Any other kind treats target as a ListAdapter and submits the list, which the
            // adapter diffs against its current one.
            default:
                ((ListAdapter) this.target).submitList((List) obj);
                return;
        }
    }
}
