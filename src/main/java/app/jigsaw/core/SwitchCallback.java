/*
 * Packs many small RxJava callbacks and UI listeners into one class: the constructor stores kind,
 * and apply, accept and onItemChanged act according to it. apply converts values on picture and
 * album streams. It scales floats, extracts ids, and turns AlbumWithVersion lists into filtered or
 * sorted AlbumData lists after parsing each album's settings JSON. accept with kind 19 acts as an
 * error handler, and fadeOutSplash animates the splash container away.
 */
package app.jigsaw.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import cos.mos.jigsaw.CosmosApplication;
import cos.mos.jigsaw.SplashActivity;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.awards.AwardsViewModel;
import app.britenor.AnimatorCallback;
import app.core2.AlbumWithVersion;
import app.core2.MultiTaskHandler;
import app.core2.SessionRecord;
import u6.ItemSelectionListener;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository;
import app.jigsaw.picture.PictureRepository2;
import cos.mos.jigsaw.entity.AlbumSettings;
import cos.mos.jigsaw.list.AlbumData;
import app.support.ComponentHolder;
import app.predicates.CellTest;
import font.SortComparator;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Multi-purpose callback whose behaviour is selected by {@code kind}.
 */
public final class SwitchCallback implements Function, ItemSelectionListener, CellTest, Consumer

{

  /**
   * Fixed at construction; any value without its own case falls to the default branch of each
   * switch.
   */
  public final int kind;

  public SwitchCallback(int kind) {

    this.kind = kind;

  }

  /**
   * The activity is not stored; it only selects kind 20, which apply treats as its default case.
   */
  public SwitchCallback(SplashActivity activity) {

    kind = 20;

  }

  /*
     * Fades out the splash screen view.
     */
  public void fadeOutSplash(ComponentHolder holder) {

    int g = SplashActivity.launchState;

    // Animates alpha from 1 to 0 over 400 ms on the container view of holder.value; the cast
    // throws unless that value is a MultiTaskHandler.
    ObjectAnimator la1 =

        ObjectAnimator.ofFloat(

            ((MultiTaskHandler) holder.value).getContainerView(), View.ALPHA, 1f, 0f);

    la1.setDuration(400);

    la1.addListener(new AnimatorCallback(holder, 6));

    la1.start();

  }

  @Override
  public void accept(Object o) {

    switch (kind) {

      // Error sink. It unwraps one level of UndeliverableException, drops I/O and interrupt errors, and passes
      // NPE, IllegalArgumentException and IllegalStateException to the thread's uncaught handler.
      // Every other type is ignored.
      case 19: {

        Context context = CosmosApplication.appContext;

        Throwable error = (Throwable) o;

        if (error instanceof UndeliverableException) {

          // Only one level is unwrapped; a null cause matches none of the checks below, so it is
          // ignored.
          error = error.getCause();

        }

        if (error instanceof IOException || error instanceof InterruptedException) {

          return;

        }

        if (error instanceof NullPointerException || error instanceof IllegalArgumentException) {

          Thread.currentThread().getUncaughtExceptionHandler()

              .uncaughtException(Thread.currentThread(), error);

        } else if (error instanceof IllegalStateException) {

          Thread.currentThread().getUncaughtExceptionHandler()

              .uncaughtException(Thread.currentThread(), error);

        }

        break;

      }

      case 22: {

        break;

      }

      default: {

        Calendar calendar = AwardsViewModel.calendar;

        break;

      }

    }

  }

  @Override
  public Object apply(Object o) {

    switch (kind) {

      case 17:

        return PictureRepository2.toPictureInfos((List) o);

      case 4:

        return ((AlbumData) o).album.id;

      case 0:

        // 0.5f becomes 45; Math.round on a float returns an int, boxed as Integer.
        return Math.round(((Float) o) * 90f);

      case 15: {

        final List list = (List) o;

        ArrayList array = new ArrayList(list.size());

        for (AlbumWithVersion item : (List<AlbumWithVersion>) list) {

          AlbumSettings settings = AlbumRepository.gson

              .fromJson(item.album.settingsJson, AlbumSettings.class);

          // Keeps only albums whose settings are marked updated, whose updateVersion is at least
          // nowVersion, and whose nowVersion is at least 1648; albums with unparsable or missing
          // settings are skipped.
          if (settings != null && settings.updated) {

            if (settings.updateVersion >= item.nowVersion && item.nowVersion >= 1648) {

              AlbumData newItem = new AlbumData(item.album);

              newItem.version = item.nowVersion;

              array.add(newItem);

            }

          }

        }

        return array;

      }

      case 16: {

        final AlbumWithVersion c = (AlbumWithVersion) o;

        AlbumData albumData = null;

        AlbumSettings settings = AlbumRepository.gson

            .fromJson(c.album.settingsJson, AlbumSettings.class);

        // Returns null when the settings are missing or not visible.
        if (settings != null && settings.visible) {

          albumData = new AlbumData(c.album);

          albumData.version = c.nowVersion;

        }

        return albumData;

      }

      case 12: {

        final List list = (List) o;

        final ArrayList array = new ArrayList(list.size());

        for (final AlbumWithVersion item2 : (List<AlbumWithVersion>) list) {

          final AlbumSettings fromJson5 = AlbumRepository.gson

              .fromJson(item2.album.settingsJson, AlbumSettings.class);

          if (fromJson5 != null) {

            if (fromJson5.visible) {

              final AlbumData albumData2 = new AlbumData(item2.album);

              albumData2.version = item2.nowVersion;

              array.add(albumData2);

            }

          }

        }

        // Only visible albums are kept, sorted with SortComparator(10) when more than one remains;
        // kind 14 does the same with comparator 9.
        if (array.size() > 1) {

          Collections.sort(array, new SortComparator(10));

        }

        return array;

      }

      case 11:

        return PictureRepository.toListItems((List) o);

      case 8:

        return ((PictureInfo) o).data.id;

      case 2:

        // 0.256f becomes 26.
        return Math.round(((Float) o) * 100f);

      case 1:

        // 0.5f becomes 95, so inputs from 0 to 1 span 90 to 100.
        return Math.round(((Float) o) * 10f) + 90;

      case 14: {

        final List list2 = (List) o;

        ArrayList array = new ArrayList(list2.size());

        for (AlbumWithVersion item7 : (List<AlbumWithVersion>) list2) {

          AlbumSettings settings4 = AlbumRepository.gson

              .fromJson(item7.album.settingsJson, AlbumSettings.class);

          if (settings4 != null && settings4.visible) {

            AlbumData newItem3 = new AlbumData(item7.album);

            newItem3.version = item7.nowVersion;

            array.add(newItem3);

          }

        }

        if (array.size() > 1) {

          Collections.sort(array, new SortComparator(9));

        }

        return array;

      }

      case 13:

        List list = (List) o;

        int n4 = list.size();

        // Keeps every album, with no settings check and no version set.
        ArrayList albums = new ArrayList(n4);

        for (Object rawAlbum : list) {

          AlbumWithVersion item = (AlbumWithVersion) rawAlbum;

          AlbumData album = new AlbumData(item.album);

          albums.add(album);

        }

        return albums;

      case 9: {

        List<Integer> ids = (List) o;

        // Returns the first id, or 0 for an empty list.
        if (!ids.isEmpty()) {

          Integer first = ids.get(0);

          int n = first;

          return n;

        }

        return 0;

      }

      default:

        // Any kind without its own case, including 20, maps a SessionRecord to a PictureInfo.
        return PictureRepository2.toPictureInfo((SessionRecord) o);

    }

  }

  @Override
  public void onItemChanged(TabLayout.Tab item, int pos) {

    String label;

    // Position 0 gets "Progress", 1 gets "Albums", and any other position gets an empty label.
    if (pos == 0) {

      label = "Progress";

    } else if (pos == 1) {

      label = "Albums";

    } else {

      label = "";

    }

    // The tab refreshes its own view, if one is attached.
    item.setText(label);

  }

}
