/*
 * Updates the gallery screen's views from LiveData values, with the constructor's kind choosing
 * which value type onChanged expects and which views it touches. Kind 0 takes a picture list and
 * fills the last-play card from its first entry, or hides the card. Kinds 1 to 3 drive the count
 * view and the top and bottom bars. Kind 4 hands a one-shot result to the fragment, and kind 5 and
 * the default forward a picture to MainActivity. Several branches write back into the view model's
 * LiveData, so these observers and the view model share state.
 */
package app.jigsaw.viewmodel;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.customviews.LastPlayView;
import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import u6.OnceConsumer;

import java.util.List;

import app.main.GameArgs;

public final class GalleryObserver2 implements Observer {
    /**
     * Kinds 0 to 5 each have their own branch; any other value falls through to the default
     * branch.
     */
    public final int kind;
    public final GalleryFragment fragment;
    public GalleryObserver2(GalleryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                List<PictureInfo> list = (List) o;
                if (list.size() > 0) {
                    PictureInfo info = list.get(0);
                    // Null from getValue counts as not loading. A pinned first entry, or loading
                    // already true, skips the card update and reaches the hide path below.
                    if (info != null && !info.getPinned() && (fragment.viewModel.loading.getValue() == null || !(Boolean) fragment.viewModel.loading.getValue())) {
                        Uri cover = fragment.dataSource.resolvePictureUri(info);
                        LastPlayView view = fragment.binding.lastPlayView;
                        int percent = info.progress;
                        // the cover is only reloaded when it differs from the one already shown
                        String tag = (String) view.coverImage.getTag();
                        if (tag == null || !cover.toString().equals(tag)) {
                            Glide.with(view.getContext()).load(cover).into(view.coverImage);
                            view.coverImage.setTag(cover.toString());
                        }
                        view.countText.setText(percent + "%");
                        // The reveal is posted only while the card is GONE. Setting loading to
                        // true first means later lists skip the card update above while it stays
                        // true.
                        if (fragment.binding.lastPlayView.getVisibility() == View.GONE) {
                            fragment.viewModel.loading.setValue(true);
                            fragment.handler.postDelayed(new GalleryRunnable(fragment, 1), 500);
                        }
                        return;
                    }
                }
                // This runs for an empty list, a null or pinned first entry, or while loading.
                // INVISIBLE keeps the card's layout space and is not GONE, so the check above will
                // not post the delayed reveal for it later.
                fragment.viewModel.loading.setValue(true);
                fragment.binding.lastPlayView.setVisibility(View.INVISIBLE);
                return;
            case 1:
                fragment.binding.countView.setCount(((Integer) o));
                return;
            case 2:
                Integer state = (Integer) o;
                // States 1, 3 and 2 give (top, bottom) visibility of (true, false), (false, true)
                // and (false, false). Any other state leaves both bars as they are.
                if (state == 1) {
                    fragment.binding.setTopVisible(true);
                    fragment.binding.setBottomVisible(false);
                }
                else if (state == 3) {
                    fragment.binding.setTopVisible(false);
                    fragment.binding.setBottomVisible(true);
                }
                else if (state == 2) {
                    fragment.binding.setTopVisible(false);
                    fragment.binding.setBottomVisible(false);
                }
                return;
            case 3:
                Integer countState = (Integer) o;
                // Both handled states reset the progress to 0 and cancel any running animation
                // before changing visibility. Values other than 1 and 2 do nothing.
                if (countState.intValue() == 1) {
                    fragment.eventHolder.setProgress(0);
                    fragment.binding.countView.clearAnimation();
                    fragment.binding.countView.setVisibility(View.VISIBLE);
                }
                if (countState.intValue() == 2) {
                    fragment.eventHolder.setProgress(0);
                    fragment.binding.countView.clearAnimation();
                    fragment.binding.countView.setVisibility(View.GONE);
                }
                return;
            case 4:
                OnceConsumer event = (OnceConsumer) o;
                // LiveData delivers its current value again to a newly attached observer, so the
                // consumed flag keeps one result from being handled twice.
                if (!event.consumed) {
                    GameArgs result = (GameArgs) event.value;
                    fragment.handleResult(result);
                    event.consumed = true;
                }
                return;
            case 5:
                PictureInfo loading = (PictureInfo) o;
                if (loading != null) {
                    MainActivity activity = (MainActivity) fragment.requireActivity();
                    activity.showPictureLoading(loading);
                    // Clearing the value stops the same picture from being shown again on
                    // redelivery. The null that this emits is skipped by the check above.
                    fragment.viewModel.loadingPicture.setValue(null);
                }
                return;
            default:
                // Used for every kind other than 0 to 5, with the same show-then-clear pattern
                // applied to progressPicture.
                PictureInfo progress = (PictureInfo) o;
                if (progress != null) {
                    MainActivity activity = (MainActivity) fragment.requireActivity();
                    activity.showPictureProgress(progress);
                    fragment.viewModel.progressPicture.setValue(null);
                }
        }
    }
}
