/*
 * Holds a target object and an int kind, and each callback method casts the target by kind and
 * routes the event to it. accept serves kinds 0, 2 and 3 and sends every other kind to the
 * categories branch; useCustomButtonUpdated tells kind 6 apart from the rest; onUserEarnedReward
 * tells kind 8 apart from the rest; onTabClick ignores kind. The kind passed to the constructor
 * has to match the target's type, or the first cast in the matching branch throws
 * ClassCastException. Some branches hand work to RxJava schedulers and post results to the view
 * model's observable fields.
 */
package app.jigsaw.core;

import android.util.Log;

import app.jigsaw.categories.CategoriesTask;
import app.jigsaw.categories.CategoriesListViewModel;
import cos.mos.jigsaw.list.PictureListItem;
import app.jigsaw.list.PictureListViewModel;
import ads.mediation.RewardedAdRenderer;
import ads.mediation.RewardedFullScreenCallback;
import album.AlbumViewModel;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.util.ApsMraidHandler;
import com.amazon.device.ads.DTBMRAIDCloseButtonListener;
import com.doodlemobile.helper.VideoAdmobSingle;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.warm.tablayout.ExTabLayout;

import cos.mos.jigsaw.mywork.MyWorkFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared callback implementation; {@code kind} selects which target it serves.
 */
public final class CallbackAdapter implements Consumer, ExTabLayout.OnTabClickListener, com.doodlemobile.doodle_bi.AdditionalAdEventBehavior,
        DTBMRAIDCloseButtonListener, OnUserEarnedRewardListener {

    /**
     * Chooses the branch in every callback method except onTabClick; the same value means
     * different targets in different methods.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind: a tab click of the MyWorkFragment target plays the click sound.
     */
    @Override
    public void onTabClick(TabLayout.Tab event) {
        ((MyWorkFragment) target).tabPresenter.playSound(0);
    }

    /**
     * Called as an RxJava Consumer; what obj holds depends on kind: an Integer for kind 0, a List
     * for the others.
     */
    @Override
    public void accept(Object obj) {
        switch (kind) {
            // Only action 2 marks the guide as shown; any other value clears guideShown and stops
            // there.
            case 0: {
                WelcomeGuide guide = (WelcomeGuide) target;
                int action = ((Integer) obj).intValue();
                if (action != 2) {
                    guide.guideShown = false;
                    break;
                }
                guide.guideShown = true;
                if (guide.prefs.getBoolean("pendingInsert", false)) {
                    // The null check starts the DeferredAction on the io scheduler at most once
                    // per guide, even if action 2 arrives again while "pendingInsert" stays true.
                    if (guide.subscription == null) {
                        DeferredAction task = new DeferredAction(guide, 0);
                        guide.subscription = Completable.fromAction(task)
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                    }
                }
                break;
            }
            // The album list goes both to the cache and to the field, and hasSelectionChanged is
            // set to whether that list is empty.
            case 2: {
                AlbumViewModel viewModel = (AlbumViewModel) target;
                List albumList = (List) obj;
                viewModel.cache.setOptions(albumList);
                viewModel.albums = albumList;
                boolean isEmpty = albumList.isEmpty();
                viewModel.hasSelectionChanged.setValue(Boolean.valueOf(isEmpty));
                break;
            }
            // Keeps only pictures whose getSize() is zero or negative; sizes [0, 120, -1] keep the
            // first and third. savingState becomes true when nothing is kept.
            case 3: {
                PictureListViewModel viewModel = (PictureListViewModel) target;
                List<PictureInfo> allPictures = (List<PictureInfo>) obj;
                ArrayList<PictureInfo> finishedPictures = new ArrayList();
                for (PictureInfo info : allPictures) {
                    long size = info.getSize();
                    if (size <= 0L) {
                        finishedPictures.add(info);
                    }
                }
                viewModel.pictures = finishedPictures;
                viewModel.queue.setOptions(finishedPictures);
                boolean isEmpty = finishedPictures.isEmpty();
                viewModel.savingState.setValue(Boolean.valueOf(isEmpty));
                break;
            }
            // Reached by every kind other than 0, 2 and 3, including kinds meant for the other
            // callback methods.
            default: {
                CategoriesListViewModel viewModel = (CategoriesListViewModel) target;
                List inputList = (List) obj;
                ArrayList<Object> resultList = new ArrayList();
                // Unless selectedIndex is 101, the list is processed by CategoriesTask mode 0 on
                // the io scheduler, then mode 1 on the main thread, with SwitchCallback(22) as the
                // error handler. The disposable is added to the view model's disposables so it can
                // be cleared with them.
                if (viewModel.selectedIndex != 101) {
                    CategoriesTask task = new CategoriesTask(viewModel, inputList, 0);
                    Completable scheduled = Completable.fromAction(task).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    CategoriesTask mapper = new CategoriesTask(viewModel, inputList, 1);
                    SwitchCallback adapter = new SwitchCallback(22);
                    Disposable consumer = scheduled.observeOn(mainThread).subscribe(mapper, adapter);
                    viewModel.disposables.add(consumer);
                    break;
                }
                // For index 101 the filtering runs synchronously on the calling thread.
                Iterator iterator = inputList.iterator();
                while (iterator.hasNext()) {
                    PictureListItem pictureItem = (PictureListItem) iterator.next();
                    // Non-album items get null settings, so only albums whose settings JSON parses
                    // with updated set can pass.
                    cos.mos.jigsaw.entity.AlbumSettings settings = pictureItem.isAlbum ? cos.mos.jigsaw.list.AlbumData.gson.fromJson(pictureItem.album.album.settingsJson, cos.mos.jigsaw.entity.AlbumSettings.class) : null;
                    boolean isAnimated = settings != null && settings.updated;
                    if (isAnimated) {
                        final int progress = settings.updateVersion;
                        final int threshold = pictureItem.album.version;
                        // Both tests must hold: album version 1650 with updateVersion 1650 passes,
                        // while version 1600 fails whatever updateVersion is.
                        if (progress >= threshold && threshold >= 1648) {
                            resultList.add(pictureItem);
                        }
                    }
                }
                // The filtered list is posted even when it is empty.
                viewModel.events.setValue(resultList);
                break;
            }
        }
    }

    /**
     * Kind 6 closes through ApsInterstitialActivity; every other kind treats the target as an
     * ApsMraidHandler.
     */
    @Override
    public void useCustomButtonUpdated() {
        switch (kind) {
            case 6: {
                ApsInterstitialActivity.d((ApsInterstitialActivity) target);
                break;
            }
            default: {
                ApsMraidHandler.e((ApsMraidHandler) target);
                break;
            }
        }
    }

    /**
     * Kind 8 forwards the reward to the renderer's adCallback only when owner is set, and it
     * prints and swallows any exception from that call. Every other kind treats the target as a
     * VideoAdmobSingle and sets its rewarded flag to false.
     */
    @Override
    public void onUserEarnedReward(RewardItem token) {
        switch (kind) {
            case 8: {
                RewardedFullScreenCallback callback = (RewardedFullScreenCallback) target;
                Log.d("VideoAdmobSingle", "The user earned the reward.");
                try {
                    RewardedAdRenderer renderer = callback.owner;
                    if (renderer != null) {
                        Log.d("RewardedCustomEvent", "The user earned a reward.");
                        renderer.adCallback.onUserEarnedReward(token);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            default: {
                VideoAdmobSingle ad = (VideoAdmobSingle) target;
                Log.d("VideoAdmobSingle", "The user earned the reward.");
                ad.rewarded = false;
                break;
            }
        }
    }
}
