/*
 * One Observer class handles four LiveData streams of the challenge screen, chosen by kind:
 * info-dialog visibility, postcard thumbnail name, challenge data, and one-time navigation events.
 * The dialog cases keep the shown dialog in a fragment field, so a repeated true or non-null value
 * does not open a second one, and false or null dismisses the dialog and clears the field. The
 * data case copies the picture groups into the LevelAdapter, marks the latest played picture when
 * an animation is pending, and sets up the pager and indicator on the first delivery only. Later
 * deliveries rebind items and refresh the button text.
 */
package challenge;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;

import com.to.aboomy.pager2banner.IndicatorView;

import cos.mos.jigsaw.challenge.ChallengeFragment;
import cos.mos.jigsaw.dialogs.ChallengeInfoDialogFragment;
import cos.mos.jigsaw.dialogs.PostcardDialogFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.jigsaw.core.AnimState;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.list.AlbumData;
import model.ChallengeData;

import u6.OnceConsumer;

import ui.callbacks.PageChangeHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class ChallengeObserver implements Observer {
  public final int kind;
  public final ChallengeFragment fragment;

  public ChallengeObserver(ChallengeFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    ChallengeFragment fragment = this.fragment;
    switch (this.kind) {
      case 0: {
        boolean show = (Boolean) value;
        if (show) {
          // The field check stops a re-delivered true from stacking a second dialog.
          if (fragment.challengeInfoDialog == null) {
            ChallengeInfoDialogFragment dialog = new ChallengeInfoDialogFragment();
            fragment.challengeInfoDialog = dialog;
            // The dialog reports back through the fragment's listener, set before show.
            dialog.host = fragment.challengeInfoDialogListener;
            dialog.show(fragment.getChildFragmentManager(), "info");
          }
        } else {
          DialogFragment dialog = fragment.challengeInfoDialog;
          if (dialog != null) {
            dialog.dismiss();
            fragment.challengeInfoDialog = null;
          }
        }
        return;
      }
      case 1: {
        String thumbnailName = (String) value;
        if (thumbnailName != null) {
          if (fragment.postcardDialog == null) {
            PostcardDialogFragment dialog = new PostcardDialogFragment();
            Bundle bundle = new Bundle();
            // The thumbnail name goes to the dialog as the "thumbnailName" argument.
            bundle.putString("thumbnailName", thumbnailName);
            dialog.setArguments(bundle);
            fragment.postcardDialog = dialog;
            dialog.host = fragment.postcardDialogListener;
            dialog.show(fragment.getChildFragmentManager(), "postcard");
          }
        } else {
          DialogFragment dialog = fragment.postcardDialog;
          if (dialog != null) {
            dialog.dismiss();
            fragment.postcardDialog = null;
          }
        }
        return;
      }
      case 2: {
        ChallengeData data = (ChallengeData) value;
        AlbumData album = data.album;
        fragment.pieceAdapter = album;
        fragment.binding.titleText.setText(album.album.displayName);
        // Days left is total minus passed days, and hours left is what remains of the current day.
        // For example, total 7, passed 3 at 15:xx gives "4d 8h". Past the end, both are clamped to
        // 0, giving "0d 0h".
        int daysLeft = fragment.pieceAdapter.getTotalDays() - fragment.pieceAdapter.passedDays;
        int hoursLeft = 23 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (daysLeft < 0) {
          daysLeft = 0;
          hoursLeft = 0;
        }
        String timeLeft = daysLeft + "d " + hoursLeft + "h";
        fragment.binding.timeLeftText.setText(timeLeft);
        ArrayList groups = data.groups;
        // The adapter is created once, with no selection (group 0, position -1), and reused on
        // later deliveries.
        if (fragment.levelAdapter == null) {
          ScreenMetrics screenMetrics = fragment.levelRepository;
          PictureUrlResolver urlResolver = fragment.progressRepository;
          int size = groups.size();
          LevelAdapter adapter = new LevelAdapter();
          adapter.selectedGroup = 0;
          adapter.selectedPosition = -1;
          adapter.dimensions = screenMetrics;
          adapter.imageCache = urlResolver;
          adapter.itemCount = size;
          adapter.fragment = fragment;
          fragment.levelAdapter = adapter;
        }
        fragment.levelAdapter.currentPicture = fragment.pieceAdapter;
        ArrayList copiedGroups = new ArrayList<>();
        AnimState animState = fragment.puzzleRepository;
        // The started flag is read and cleared here, so a pending animation is handled by only one
        // delivery.
        boolean pending = animState.started;
        if (pending) {
          animState.started = false;
        }
        // copy every picture and find the most recently played one
        long latestTime = 0L;
        int latestGroup = -1;
        int latestIndex = -1;
        for (int group = 0; group < groups.size(); group++) {
          ArrayList copies = new ArrayList<>();
          for (int index = 0; index < ((List) groups.get(group)).size(); index++) {
            // Copies are what the adapter gets and what is edited below, so the groups held in
            // ChallengeData keep their values.
            PictureInfo info = ((PictureInfo) ((List) groups.get(group)).get(index)).copy();
            // Only pictures with non-null progress count as played. The comparison is strict, so
            // on equal times the first one found wins, and an elapsed value of 0 is never chosen.
            if (info.progress != null) {
              long playTime = info.elapsed;
              if (playTime > latestTime) {
                latestTime = playTime;
                latestIndex = index;
                latestGroup = group;
              }
            }
            copies.add(info);
          }
          copiedGroups.add(copies);
        }
        boolean groupCompleted;
        // True only when every picture in the latest group has progress 100, counted on the
        // originals before the -1 mark below. For example, 100, 100, 100, null gives 3 of 4 and so
        // false.
        if (latestGroup >= 0) {
          int completed = 0;
          for (int index = 0; index < ((List) groups.get(latestGroup)).size(); index++) {
            if (((PictureInfo) ((List) groups.get(latestGroup)).get(index)).progress != null
                && ((PictureInfo) ((List) groups.get(latestGroup)).get(index)).progress.intValue() == 100) {
              completed++;
            }
          }
          groupCompleted = completed == ((List) groups.get(latestGroup)).size();
        } else {
          groupCompleted = false;
        }
        // With a pending animation, the copy of the latest picture gets progress -1 and the
        // selection is cleared before the adapter receives the groups.
        if (pending && latestGroup >= 0 && latestIndex >= 0) {
          ((PictureInfo) ((List) copiedGroups.get(latestGroup)).get(latestIndex)).progress = -1;
          fragment.levelAdapter.selectedPosition = -1;
        }
        LevelAdapter adapter = fragment.levelAdapter;
        adapter.groups = copiedGroups;
        adapter.itemCount = copiedGroups.size();
        // A pager without an adapter marks the first delivery, so the indicator, adapter, page
        // callback, padding and transformer are set up only once.
        if (fragment.binding.viewPager.getAdapter() == null) {
          int unselectedColor = Color.parseColor("#7AFFFFFF");
          int selectedColor = Color.parseColor("#FFFFFF");
          IndicatorView indicator = fragment.binding.indicator;
          indicator.setIndicatorRatio(1.0F);
          indicator.setIndicatorRadius(4.0F);
          indicator.setIndicatorColor(unselectedColor);
          indicator.setIndicatorSelectorColor(selectedColor);
          indicator.setIndicatorSpacing(10.0F);
          indicator.setIndicatorStyle(0);
          // The indicator count uses the same groups.size() as the adapter's itemCount, so dots
          // match pages.
          indicator.initIndicatorCount(groups.size());
          fragment.binding.viewPager.setAdapter(fragment.levelAdapter);
          fragment.binding.viewPager.setOffscreenPageLimit(2);
          fragment.binding.viewPager.registerOnPageChangeCallback(new PageChangeHandler(fragment, 4));
          // ViewPager2's only child is its internal RecyclerView, which gets the padding.
          RecyclerView recyclerView = (RecyclerView) fragment.binding.viewPager.getChildAt(0);
          int margin = fragment.levelRepository.scaleIntToInt(0);
          fragment.levelRepository.scaleIntToInt(14);
          // Equal side padding with clipToPadding off leaves room at both edges for neighbouring
          // pages.
          int padding = fragment.levelRepository.scaleIntToInt(19);
          recyclerView.setPadding(padding, fragment.binding.viewPager.getPaddingTop(), padding, fragment.binding.viewPager.getPaddingBottom());
          recyclerView.setClipToPadding(false);
          CompositePageTransformer transformer = new CompositePageTransformer();
          MarginPageTransformer marginTransformer = new MarginPageTransformer(margin);
          transformer.addTransformer(marginTransformer);
          fragment.binding.viewPager.setPageTransformer(transformer);
          // With a pending animation, a runnable carrying groupCompleted and latestGroup runs on
          // the fragment handler after 1000 ms. Otherwise ChallengeRunnable kind 1 runs once the
          // pager has processed its posted work.
          if (pending) {
            fragment.handler.postDelayed(new com.amazon.device.ads.f_2(fragment, groupCompleted, latestGroup), 1000L);
          } else {
            fragment.binding.viewPager.post(new ChallengeRunnable(fragment, 1));
          }
        } else {
          // On later deliveries, when no animation is pending and moveToNextPiece returns false,
          // every page is rebound with the LevelAdapter.lock payload.
          if (!pending && !fragment.moveToNextPiece()) {
            for (int position = 0; position < adapter.itemCount; position++) {
              adapter.notifyItemChanged(position, LevelAdapter.lock);
            }
          }
          // The button text is refreshed for the current page on every later delivery.
          fragment.updateButtonText(fragment.currentLevel);
        }
        return;
      }
      default: {
        OnceConsumer event = (OnceConsumer) value;
        // The consumed flag makes each navigation event act once, even when LiveData delivers the
        // same value again to a re-attached observer.
        if (!event.consumed) {
          ChallengeToGameArgs target = ((ChallengeEvent) event.value).target;
          fragment.openTarget(target);
          event.consumed = true;
        }
        return;
      }
    }
  }
}
