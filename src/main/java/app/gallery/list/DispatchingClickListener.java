/*
 * Routes clicks from many screens through one listener class. Each instance pairs a target object
 * with an int kind. onClick casts the target to the type that kind expects and runs that screen's
 * action: paging a dialog, dismissing it, writing a LiveData value, navigating, opening a picture
 * or changing a setting. List-row kinds first read the holder's adapter position and do nothing
 * when it is -1, RecyclerView.NO_POSITION, meaning the holder is not bound to a row. The kind
 * given at construction must match the target's runtime type, or the cast throws
 * ClassCastException.
 */
package app.gallery.list;

import app.binding.HomeFragmentBinding;

import app.support.ComponentHolder;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import cos.mos.jigsaw.MainFragment;
import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.awards.AwardsFragment;
import cos.mos.jigsaw.bgselect.BackgroundSelectFragment;
import cos.mos.jigsaw.categories.CategoriesFragment;
import cos.mos.jigsaw.challenge.ChallengeFragment;
import cos.mos.jigsaw.challenge.LevelView;
import cos.mos.jigsaw.dialogs.ChallengeInfoDialogFragment;
import cos.mos.jigsaw.dialogs.LoadingDialogFragment;
import cos.mos.jigsaw.dialogs.LuckyDialogFragment;
import cos.mos.jigsaw.dialogs.NotificationDialogFragment;
import cos.mos.jigsaw.dialogs.PostcardDialogFragment;
import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;
import cos.mos.jigsaw.guide.GuideFinishFragment;
import cos.mos.jigsaw.mywork.album.AlbumFragment;
import cos.mos.jigsaw.mywork.inprogress.InProgressFragment;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.recommendation.NoRecommendationFragment;
import cos.mos.jigsaw.settings.SettingFragment;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;

import java.util.List;

import androidx.navigation.NavController;

public final class DispatchingClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick. Values 9 to 11, and any other value without its own case, fall
    * to the default branch, which expects a PieceProgressHolder target.
    */
   public final int kind;
   /**
    * The object the chosen branch casts and acts on; its runtime type has to agree with kind.
    */
   public final Object target;

   public DispatchingClickListener(final Object target, final int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(final View v) {
      switch (this.kind) {
         case 0: {
            ((View) this.target).performClick();
            return;
         }
         case 1: {
            ChallengeInfoDialogFragment dialog = (ChallengeInfoDialogFragment) this.target;
            dialog.sizeHelper.play(0);
            int currentIndex = dialog.currentIndex;
            // Below index 2 the pager moves one page forward with animation, e.g. 1 becomes 2.
            // From index 2 on, the click sets showInfo to false on the ChallengeFragment wrapped
            // by host instead. With no host, that click only calls play(0).
            if (currentIndex < 2) {
               dialog.binding.viewPager.setCurrentItem(currentIndex + 1, true);
            } else {
               app.adapter.MultiAdapter host = dialog.host;
               if (host != null) {
                  ((ChallengeFragment) host.target).challengeViewModel.showInfo.setValue(Boolean.FALSE);
               }
            }
            return;
         }
         case 2: {
            LoadingDialogFragment dialog = (LoadingDialogFragment) this.target;
            // The presenter hears of the cancel before the dialog is dismissed. The pending load
            // is only torn down when a holder is attached and its view model is still in state 4.
            dialog.presenter.onCancel();
            dialog.dismiss();
            app.dialog.ActivityHolder holder = dialog.settingsHolder;
            if (holder != null) {
               app.dialog.PictureViewModel launcher = holder.owner.viewModel;
               // state 4: a puzzle is still loading
               if (launcher.state == 4) {
                  io.reactivex.disposables.Disposable subscription = launcher.loadSubscription;
                  // Null when no load has been subscribed yet. Disposing stops the load's result
                  // from reaching its observer after the user cancelled.
                  if (subscription != null) {
                     subscription.dispose();
                  }
                  launcher.reset();
               }
            }
            return;
         }
         case 3: {
            LuckyDialogFragment dialog = (LuckyDialogFragment) this.target;
            dialog.settingsSource.play(0);
            ui.callbacks.LuckyDialogCallback callback = dialog.presenter;
            // Without a presenter the click only calls play(0), and the dialog stays as it is.
            if (callback != null) {
               callback.onAdvance(dialog);
            }
            return;
         }
         case 4: {
            NotificationDialogFragment dialog = (NotificationDialogFragment) this.target;
            dialog.settingsSource.play(0);
            dialog.dismiss();
            ComponentHolder holder = dialog.presenter;
            // The dialog is dismissed first. The SettingFragment's statusMessage is then set to -1
            // only when a holder is attached.
            if (holder != null) {
               ((SettingFragment) holder.value).viewModel.statusMessage.setValue(-1);
            }
            return;
         }
         case 5: {
            PostcardDialogFragment dialog = (PostcardDialogFragment) this.target;
            dialog.viewModel.play(0);
            app.adapter2.DelegatingAdapter host = dialog.host;
            // Clearing progress on the ChallengeFragment needs a host; without one only play(0)
            // runs.
            if (host != null) {
               ((ChallengeFragment) host.delegate).challengeViewModel.progress.setValue(null);
            }
            return;
         }
         case 6: {
            app.jigsaw.viewmodel.BannerViewHolder holder = (app.jigsaw.viewmodel.BannerViewHolder) this.target;
            app.jigsaw.viewmodel.GalleryAdapter adapter = holder.adapter;
            int countdownCount = adapter.countdownCount;
            GalleryFragment fragment = adapter.fragment;
            // Banner rows are laid out as: countdown albums, one daily picture, event albums, then
            // the editor, latest-album and mystery slots. With countdownCount 2 and eventCount 3,
            // positions 0-1 are countdown, 2 is daily, 3-5 are events, and 6, 7 and 8 are the
            // three slots. Position 9 would reach bannerSlot 4 and do nothing, not even play(0).
            if (countdownCount > 0 && holder.position < countdownCount) {
               app.jigsaw.viewmodel.PuzzleViewModel viewModel = fragment.viewModel;
               AnalyticsTracker2 progressStore = viewModel.progressStore;
               // unlockedCount is read as the AlbumData to open. When it holds null nothing is
               // logged or navigated, but play(0) still runs below.
               cos.mos.jigsaw.list.AlbumData albumData = (cos.mos.jigsaw.list.AlbumData) viewModel.unlockedCount.getValue();
               if (albumData != null) {
                  cos.mos.jigsaw.entity.AlbumEntity album = albumData.album;
                  long albumId = album.id;
                  String albumName = album.name;
                  String displayName = albumData.getDisplayName();
                  viewModel.navigate(new app.main.ChallengeArgs(displayName, albumId, albumName));
                  progressStore.logAlbumEntered(albumName);
                  progressStore.logClickEvent("Banner", "Album");
               }
               fragment.appConfig.play(0);
            } else {
               // Position relative to the daily banner; 0 is the daily picture itself.
               int index = holder.position - countdownCount;
               if (index == 0) {
                  app.jigsaw.viewmodel.PuzzleViewModel viewModel = fragment.viewModel;
                  PictureInfo info = (PictureInfo) viewModel.pictureList.getValue();
                  if (info != null) {
                     AnalyticsTracker tracker = viewModel.sessionRepo;
                     // The daily banner is the only banner branch that marks the start as fresh;
                     // the editor and mystery branches set fresh to false.
                     tracker.fresh = true;
                     tracker.startAttribution = "banner_daily";
                     viewModel.presenter.openPicture(info);
                     viewModel.progressStore.logClickEvent("Banner", "Daily");
                  }
                  fragment.appConfig.play(0);
               } else {
                  // After this decrement, index counts from the first event album, so 0 is the
                  // first event.
                  index--;
                  int eventCount = adapter.eventCount;
                  if (eventCount > 0 && index < eventCount) {
                     app.jigsaw.viewmodel.PuzzleViewModel viewModel = fragment.viewModel;
                     AnalyticsTracker tracker = viewModel.sessionRepo;
                     AnalyticsTracker2 progressStore = viewModel.progressStore;
                     List albums = (List) viewModel.albumsInOrder.getValue();
                     // Guards against a missing or shorter album list. Either case skips the
                     // navigation and logging but still calls play(0).
                     if (albums != null && albums.size() > index) {
                        long albumId = ((cos.mos.jigsaw.list.AlbumData) albums.get(index)).album.id;
                        // Event albums open with true as the second argument, while the
                        // latest-album slot and the album grid pass false.
                        viewModel.navigate(new app.main.AlbumPicListArgs(albumId, true));
                        progressStore.logAlbumEntered(((cos.mos.jigsaw.list.AlbumData) albums.get(index)).album.name);
                        progressStore.logClickEvent("Banner", "Album");
                        tracker.abVariant = ((cos.mos.jigsaw.list.AlbumData) albums.get(index)).album.name;
                        // e.g. an event album named "Spring" gives startAttribution
                        // "banner_event_Spring", and abVariant becomes "Spring" as well.
                        tracker.startAttribution = "banner_event_" + ((cos.mos.jigsaw.list.AlbumData) albums.get(index)).album.name;
                     }
                     fragment.appConfig.play(0);
                  } else {
                     // Numbers the slots after the events from 1. Example: eventCount 3 and index
                     // 4 give 4 - 3 + 1 = 2, the latest-album slot.
                     int bannerSlot = index - eventCount + 1;
                     if (bannerSlot != 1) {
                        if (bannerSlot != 2) {
                           if (bannerSlot == 3) {
                              app.jigsaw.viewmodel.PuzzleViewModel viewModel = fragment.viewModel;
                              // The mystery picture is read from sessionCount. A null value skips
                              // opening but keeps play(0).
                              PictureInfo info = (PictureInfo) viewModel.sessionCount.getValue();
                              if (info != null) {
                                 AnalyticsTracker tracker = viewModel.sessionRepo;
                                 tracker.fresh = false;
                                 tracker.startAttribution = "banner_secret";
                                 viewModel.presenter.openPicture(info);
                                 viewModel.progressStore.logClickEvent("Banner", "Mystery");
                              }
                              fragment.appConfig.play(0);
                           }
                        } else {
                           app.jigsaw.viewmodel.PuzzleViewModel viewModel = fragment.viewModel;
                           AnalyticsTracker2 progressStore = viewModel.progressStore;
                           // latestAlbums is read as a single AlbumEntity, not a list.
                           cos.mos.jigsaw.entity.AlbumEntity album = (cos.mos.jigsaw.entity.AlbumEntity) viewModel.latestAlbums.getValue();
                           if (album != null) {
                              String albumName = album.name;
                              long albumId = album.id;
                              viewModel.navigate(new app.main.AlbumPicListArgs(albumId, false));
                              progressStore.logAlbumEntered(albumName);
                              progressStore.logClickEvent("Banner", "Album");
                              AnalyticsTracker tracker = viewModel.sessionRepo;
                              tracker.abVariant = albumName;
                              tracker.startAttribution = "banner_album_" + albumName;
                           }
                           fragment.appConfig.play(0);
                        }
                     } else {
                        app.jigsaw.viewmodel.PuzzleViewModel viewModel = fragment.viewModel;
                        // The editor's picture comes from albumList, read as one PictureInfo.
                        PictureInfo info = (PictureInfo) viewModel.albumList.getValue();
                        if (info != null) {
                           AnalyticsTracker tracker = viewModel.sessionRepo;
                           tracker.fresh = false;
                           tracker.startAttribution = "banner_editor";
                           viewModel.presenter.openPicture(info);
                           viewModel.progressStore.logClickEvent("Banner", "Exclusive");
                        }
                        fragment.appConfig.play(0);
                     }
                  }
               }
            }
            return;
         }
         case 7: {
            app.gallery.PictureViewHolder holder = (app.gallery.PictureViewHolder) this.target;
            // -1 means the holder is no longer bound to a row, for example while it is being
            // removed, so the click is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               ((ItemListFragment) holder.adapter.fragment).onItemSelected(adapterPosition);
            }
            return;
         }
         case 8: {
            app.gallery.PictureViewHolder holder = (app.gallery.PictureViewHolder) this.target;
            // Same handling as kind 7: the bound position is passed to the ItemListFragment.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               ((ItemListFragment) holder.adapter.fragment).onItemSelected(adapterPosition);
            }
            return;
         }
         case 12: {
            ((GuideFinishFragment) this.target).host.onPlayMore();
            return;
         }
         case 13: {
            album.AlbumItemViewHolder holder = (album.AlbumItemViewHolder) this.target;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               AlbumFragment fragment = (AlbumFragment) holder.adapter.fragment;
               album.AlbumViewModel viewModel = fragment.viewModel;
               // hasSelection must hold a non-null Boolean, because it is unboxed here. While a
               // selection is active, a tap toggles the row instead of opening the album.
               if ((Boolean) viewModel.hasSelection.getValue()) {
                  viewModel.cache.toggleItem(adapterPosition);
               } else {
                  cos.mos.jigsaw.list.AlbumData albumData = (cos.mos.jigsaw.list.AlbumData) viewModel.albums.get(adapterPosition);
                  viewModel.albumStore.logAlbumEntered(albumData.album.name);
                  AnalyticsTracker tracker = viewModel.store;
                  cos.mos.jigsaw.entity.AlbumEntity album = albumData.album;
                  // The assignment also yields the name. For an album named "Cats", abVariant
                  // becomes "Cats" and startAttribution "album_Cats".
                  tracker.startAttribution = "album_" + (tracker.abVariant = album.name);
                  long albumId = album.id;
                  viewModel.navigate(new app.main.AlbumPicListArgs(albumId, false));
               }
               // Runs on both paths: toggling a row and opening an album.
               fragment.thumbnailLoader.play(5);
            }
            return;
         }
         case 14: {
            AlbumFragment fragment = (AlbumFragment) this.target;
            // Selection mode is entered before play(0).
            fragment.enterSelectionMode();
            fragment.thumbnailLoader.play(0);
            return;
         }
         case 15: {
            app.jigsaw.list.PictureViewHolder holder = (app.jigsaw.list.PictureViewHolder) this.target;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               InProgressFragment fragment = (InProgressFragment) holder.adapter.fragment;
               app.jigsaw.list.PictureListViewModel viewModel = fragment.viewModel;
               // loadingState must hold a non-null Boolean. When it is true, the tap toggles the
               // row in queue instead of opening the picture.
               if ((Boolean) viewModel.loadingState.getValue()) {
                  viewModel.queue.toggleItem(adapterPosition);
               } else {
                  PictureInfo info = (PictureInfo) viewModel.pictures.get(adapterPosition);
                  AnalyticsTracker tracker = viewModel.preferences;
                  tracker.fresh = false;
                  // A start from this list records location -1, whereas the album picture list
                  // records the tapped position.
                  tracker.startLocation = -1;
                  tracker.startAttribution = "main";
                  viewModel.listener.openPicture(info);
               }
               fragment.thumbnailLoader.play(5);
            }
            return;
         }
         case 16: {
            InProgressFragment fragment = (InProgressFragment) this.target;
            fragment.exitSelectionMode();
            fragment.thumbnailLoader.play(0);
            return;
         }
         case 17: {
            NoRecommendationFragment fragment = (NoRecommendationFragment) this.target;
            fragment.soundPlayer.play(0);
            // NavController.popBackStack with inclusive false pops down to the given destination
            // and keeps that destination on the stack.
            fragment.navController.popBackStack(2131362832, false);
            return;
         }
         case 18: {
            MainFragment fragment = (MainFragment) this.target;
            // playSound(0) runs for every view id, including ids that match no tab.
            fragment.tracker.playSound(0);
            // The tab is chosen by view id. An unknown id only gets the playSound(0) call above.
            switch (v.getId()) {
               case 2131362418: {
                  Fragment current = fragment.currentFragment;
                  GalleryFragment gallery = fragment.galleryFragment;
                  // Tapping the gallery tab while the gallery is already shown also expands the
                  // app bar and returns the current page's list to the top.
                  if (current == gallery && gallery != null) {
                     HomeFragmentBinding binding = gallery.binding;
                     if (binding != null) {
                        AppBarLayout appBar = binding.appBarLayout;
                        if (appBar != null) {
                           appBar.setExpanded(true, true);
                           // pages of the gallery pager are tagged "f" + position
                           String tag = "f" + gallery.binding.pager.getCurrentItem();
                           Fragment page = gallery.getChildFragmentManager().findFragmentByTag(tag);
                           if (page instanceof ItemListFragment) {
                              ItemListFragment itemList = (ItemListFragment) page;
                              RecyclerView recyclerView = itemList.recyclerView;
                              if (recyclerView != null) {
                                 // Stopping the running fling first keeps it from carrying the
                                 // list away from position 0 after the jump.
                                 recyclerView.stopScroll();
                                 itemList.recyclerView.scrollToPosition(0);
                              }
                           }
                        }
                     }
                  }
                  // The gallery branch always switches to the gallery, whether or not the
                  // scroll-to-top above ran.
                  fragment.updateTabAnimation(0, true);
                  fragment.showFragment(fragment.galleryFragment);
                  break;
               }
               case 2131362421:
                  fragment.updateTabAnimation(1, true);
                  // This tab uses animation index 1, as the next tab does, but passes null to
                  // showFragment.
                  fragment.showFragment(null);
                  break;
               case 2131362425: {
                  // getClass() has no effect here except throwing NullPointerException when
                  // tracker is null.
                  fragment.tracker.getClass();
                  fragment.updateTabAnimation(1, true);
                  fragment.showFragment(fragment.dailyFragment);
                  break;
               }
               case 2131362428: {
                  fragment.tracker.getClass();
                  fragment.updateTabAnimation(2, true);
                  fragment.showFragment(fragment.myWorkFragment);
                  break;
               }
               default:
                  break;
            }
            return;
         }
         case 19: {
            pritato.PictureViewHolder holder = (pritato.PictureViewHolder) this.target;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               AlbumPicListFragment fragment = (AlbumPicListFragment) holder.adapter.listener;
               pritato.AlbumPicListViewModel viewModel = fragment.viewModel;
               MutableLiveData album = viewModel.pictures;
               // difficultyHolder must hold a non-null list. The tap is ignored when the position
               // is past its end or when no album is loaded.
               List pictures = (List) viewModel.difficultyHolder.getValue();
               if (pictures.size() > adapterPosition && album.getValue() != null) {
                  cos.mos.jigsaw.list.AlbumData albumData = new cos.mos.jigsaw.list.AlbumData((cos.mos.jigsaw.entity.AlbumEntity) album.getValue());
                  PictureInfo info = (PictureInfo) pictures.get(adapterPosition);
                  AnalyticsTracker tracker = viewModel.repository;
                  tracker.fresh = false;
                  tracker.startLocation = adapterPosition;
                  // Ordered albums always start their page set at the first picture; other albums
                  // start at the tapped one. Example: ordered album, tap at 3 of 10 gives
                  // openPageSet(10, pictures[0], albumData, false) with startLocation 3.
                  PictureInfo start = albumData.isOrdered() ? (PictureInfo) pictures.get(0) : info;
                  app.dialog.PictureViewModel launcher = viewModel.controller;
                  boolean isFirst = adapterPosition == 0;
                  launcher.openPageSet(pictures.size(), start, albumData, isFirst);
               }
               fragment.albumSource.play(5);
            }
            return;
         }
         case 20: {
            app.awards.AwardsViewHolder holder = (app.awards.AwardsViewHolder) this.target;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               AwardsFragment fragment = (AwardsFragment) holder.adapter.listener;
               // The selected award is published as the tapped position; play(5) runs only when
               // the position is valid.
               fragment.awardsViewModel.selectedAward.setValue(adapterPosition);
               fragment.appConfig.play(5);
            }
            return;
         }
         case 21: {
            themeselect.ThemeViewHolder holder = (themeselect.ThemeViewHolder) this.target;
            BackgroundSelectFragment fragment = holder.adapter.fragment;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == -1) {
               return;
            }
            app.jigsaw.core.BackgroundStore store = fragment.backgroundViewModel.component;
            SharedPreferences.Editor editor = store.prefs.edit();
            Integer[] backgroundIds = app.jigsaw.category.CategoryNames.backgroundIds;
            // backgroundIds maps a row position to a background id, so the adapter must not show
            // more rows than the array holds. apply() persists the value without blocking the
            // click.
            editor.putInt("backgroundId", backgroundIds[adapterPosition]).apply();
            app.core2.MultiTaskHandler stream = store.backgroundIdStream;
            Integer backgroundId = (Integer) (stream.secondary = backgroundIds[adapterPosition]);
            ((io.reactivex.subjects.BehaviorSubject) stream.primary).onNext(backgroundId);
            fragment.appConfig.play(0);
            return;
         }
         case 22: {
            BackgroundSelectFragment fragment = (BackgroundSelectFragment) this.target;
            Fragment gameFragment = fragment.gameFragment;
            // When hosted in a game fragment, back pops that fragment's child stack; otherwise it
            // pops the navigation graph.
            if (gameFragment != null) {
               FragmentManager childFragmentManager = gameFragment.getChildFragmentManager();
               childFragmentManager.getClass();
               childFragmentManager.popBackStack();
            } else {
               fragment.navController.popBackStack();
            }
            fragment.appConfig.playDefault();
            return;
         }
         case 23: {
            app.jigsaw.categories.CategoryViewHolder holder = (app.jigsaw.categories.CategoryViewHolder) this.target;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               CategoriesFragment fragment = (CategoriesFragment) holder.host.listener;
               // Navigation needs the position inside the current list and isNotTooFrequent() to
               // return true. Otherwise the tap does nothing, not even play(0).
               if (fragment.adapter.getCurrentList().size() > adapterPosition && u6.ImageUtils.isNotTooFrequent()) {
                  fragment.appConfig.play(0);
                  NavController navController = fragment.navController;
                  int categoryId = ((model.CategoryItem) fragment.adapter.getCurrentList().get(adapterPosition)).id;
                  navController.navigate(new app.main.CategoriesListArgs(categoryId));
               }
            }
            return;
         }
         case 24: {
            app.jigsaw.categories.PictureViewHolder holder = (app.jigsaw.categories.PictureViewHolder) this.target;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               // Same handling as kind 25: the bound position goes to the categories fragment's
               // onItemSelected.
               holder.adapter.fragment.onItemSelected(adapterPosition);
            }
            return;
         }
         case 25: {
            app.jigsaw.categories.PictureViewHolder holder = (app.jigsaw.categories.PictureViewHolder) this.target;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               // Same handling as kind 24.
               holder.adapter.fragment.onItemSelected(adapterPosition);
            }
            return;
         }
         default: {
            challenge.PieceProgressHolder holder = (challenge.PieceProgressHolder) this.target;
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
               challenge.LevelAdapter levelAdapter = ((challenge.LevelHolder) ((LevelView) holder.adapter.levelView).callback).adapter;
               // A level can be chosen only if its picture is not complete and its progress is not
               // -1. Null progress counts as selectable.
               if (!((PictureInfo) ((List) levelAdapter.groups.get(levelAdapter.selectedGroup)).get(adapterPosition)).isComplete()
                     && (((PictureInfo) ((List) levelAdapter.groups.get(levelAdapter.selectedGroup)).get(adapterPosition)).progress == null
                     || ((PictureInfo) ((List) levelAdapter.groups.get(levelAdapter.selectedGroup)).get(adapterPosition)).progress.intValue() != -1)) {
                  levelAdapter.selectedPosition = adapterPosition;
                  for (int position = 0; position < levelAdapter.itemCount; position++) {
                     // Every row is refreshed with the lock payload, so both the previously
                     // selected row and the new one redraw.
                     levelAdapter.notifyItemChanged(position, challenge.LevelAdapter.lock);
                  }
                  ChallengeFragment challengeFragment = levelAdapter.fragment;
                  // Posting to levelList runs the task on the UI thread after this click and the
                  // queued item changes.
                  challengeFragment.binding.levelList.post(new app.britenor.TaskRunner(challengeFragment, adapterPosition, 11));
               }
            }
            return;
         }
      }
   }
}
