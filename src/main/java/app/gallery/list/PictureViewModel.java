/*
 * Bridges picture events from a dialog view model to the gallery list. The constructor builds that
 * dialog view model through the factory and hands itself over as its PictureListener. Each
 * listener callback then turns an event into an argument object for publishResult. Opening a
 * picture yields difficulty arguments, a ready picture file yields game arguments, and
 * updateProgress spends coins first. onCleared ends this model's subscriptions and the dialog view
 * model together.
 */
package app.gallery.list;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.dialog.PictureListener;
import app.dialog.ViewModelFactory;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.picture.PictureRepository2;
import app.main.DifficultyArgs;
import app.main.GameArgs;

import u6.AppViewModel;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import io.reactivex.disposables.CompositeDisposable;

import cos.mos.jigsaw.entity.PictureData;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class PictureViewModel extends AppViewModel implements PictureListener {

  public final PictureRepository2 repository;
  public final AnalyticsTracker settings;

  public final CompositeDisposable disposables;
  public final MutableLiveData messages;
  public final MutableLiveData updates;
  public final GregorianCalendar calendar;
  public final app.dialog.PictureViewModel sessionManager;

  public PictureInfo pictureInfo;
  public boolean isBusy;
  public boolean dailyLoaded;

  public PictureViewModel(Application app, PictureRepository2 repository,
      ViewModelFactory dialogFactory, AnalyticsTracker settings) {
    super(app.getApplicationContext());
    this.repository = repository;

    disposables = new CompositeDisposable();
    messages = new MutableLiveData();
    updates = new MutableLiveData();
    calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

    this.sessionManager = dialogFactory.newViewModel(this);

    this.settings = settings;
  }

  /**
   * The game arguments take the id, name and mystery flag from info.data and the file as given,
   * with the first argument fixed at 0 and the last at false.
   */
  @Override public void onPictureReady(PictureInfo info, PictureFile file) {
    PictureData data = info.data;
    publishResult(
        new GameArgs(0, data.id, data.name, file, data.mystery, false));
  }

  /**
   * Coins for puzzleId are spent before the difficulty arguments go out. The flag here is always
   * true, whereas openPicture passes its caller's flag through.
   */
  @Override public void updateProgress(PictureInfo pi, int puzzleId) {
    sessionManager.coinManager.spendCoins(puzzleId);
    publishResult(new DifficultyArgs(pi, true));
  }

  @Override public void openPicture(PictureInfo info, boolean playPuzzleID) {
    publishResult(new DifficultyArgs(info, playPuzzleID));
  }

  @Override public void onCleared() {
    disposables.dispose();
    sessionManager.onCleared();
  }
}
