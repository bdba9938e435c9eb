package app.gallery;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import app.dialog.PictureListener;
import app.dialog.ViewModelFactory;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;

import app.jigsaw.picture.PictureRepository;

import app.jigsaw.picture.AlbumRepository;

import app.main.DifficultyArgs;
import app.main.GameArgs;

import cos.mos.jigsaw.entity.PictureData;

import io.reactivex.disposables.CompositeDisposable;

import u6.AppViewModel;

public final class PictureViewModel extends AppViewModel implements PictureListener {
  public final AnalyticsTracker2 repository;
  public final AnalyticsTracker gallery;
  public boolean loading;
  /**
   * -1 means nothing is selected.
   */
  public int selectedIndex = -1;
  public final PictureRepository loader;
  public final AlbumRepository indexer;
  public final MutableLiveData picturesLiveData;
  public final CompositeDisposable disposables = new CompositeDisposable();
  /** The same tracker, as the item list names it when it fills in the start event. */
  public final AnalyticsTracker tracker;
  /** The same event logger, as the item list names it when an album opens. */
  public final AnalyticsTracker2 albumController;
  /** The tag of the item list this model feeds; 0 is every picture. */
  public int tagId;
  /** Set once the list is subscribed, so a new view of the page does not load it again. */
  public boolean loaded;
  public final app.dialog.PictureViewModel controller;

  public PictureViewModel(
      Application application,
      AnalyticsTracker2 repository,
      AnalyticsTracker gallery,
      ViewModelFactory viewModelFactory,
      PictureRepository loader,
      AlbumRepository indexer) {
    super(application.getApplicationContext());
    this.repository = repository;
    this.gallery = gallery;
    this.tracker = gallery;
    this.albumController = repository;
    this.loader = loader;
    this.indexer = indexer;
    this.loading = false;
    new MutableLiveData();
    this.picturesLiveData = new MutableLiveData();
    // The controller receives this model as its PictureListener, so dialog results come back
    // through the overrides below.
    this.controller = viewModelFactory.newViewModel(this);
  }

  @Override
  public final void openPicture(PictureInfo item, boolean handled) {
    publishResult(new DifficultyArgs(item, handled));
  }

  @Override
  public final void updateProgress(PictureInfo item, int bricks) {
    // The deduction runs before the result is published.
    this.controller.coinRepository.spendCoins(bricks);
    publishResult(new DifficultyArgs(item, true));
  }

  @Override
  public final void onPictureReady(PictureInfo info, PictureFile file) {
    PictureData data = info.data;
    // Built from the picture's own id, name and mystery flag plus the file just prepared.
    GameArgs result =
        new GameArgs(0, data.id, data.name, file, data.mystery, false);
    publishResult(result);
  }

  @Override
  public final void onCleared() {
    // Disposables are disposed first, then the controller this model created is cleared along with
    // it.
    this.disposables.dispose();
    this.controller.onCleared();
  }
}
