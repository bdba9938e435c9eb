/*
 * One Provider class builds six kinds of object: providerIndex, fixed at construction, picks which
 * one get() builds, and the six held providers supply that object's constructor inputs. Every call
 * to get() returns a new instance, so nothing is cached here. Index 0 builds the list
 * PictureViewModel, 1 the gallery PictureViewModel, 2 PuzzleDependencies, 3 HintDependencies, 4
 * InterstitialPolicy, and any other value a SettingViewModel. The casts are unchecked, so each
 * slot must yield the type its index expects, or get() throws ClassCastException.
 */
package app.gallery.list;

import android.app.Application;

import app.jigsaw.core.AdManager;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.Assets;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GhostStore;
import app.jigsaw.core.HintStore;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.PopupAnimator;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.WelcomeGuide;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository;
import app.jigsaw.picture.PictureRepository2;
import app.dialog.ViewModelFactory;

import u6.DurationFormat;

import javax.inject.Provider;

import jigsaw.hints.HintDependencies;
import jigsaw.hints.PuzzleDependencies;

import app.settings.SettingViewModel;

public final class PictureViewModelFactory implements Provider {

  /**
   * The six providers have no fixed meaning of their own; what each must supply depends on
   * providerIndex. For example, firstProvider yields a PictureRepository2 for index 0 but a
   * HintStore for index 3.
   */
  public final Provider applicationProvider;
  public final Provider firstProvider;
  public final Provider secondProvider;
  public final Provider thirdProvider;
  public final Provider fourthProvider;
  public final Provider fifthProvider;
  /**
   * Values outside 0 to 4, negatives included, fall to the default SettingViewModel branch.
   */
  public final int providerIndex;

  public PictureViewModelFactory(Provider applicationProvider,
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      int providerIndex) {
    this.providerIndex = providerIndex;
    this.applicationProvider = applicationProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  /**
   * Every branch calls all six providers exactly once, in slot order from applicationProvider to
   * fifthProvider, even where a result is not passed on.
   */
  @Override public Object get() {
    switch (providerIndex) {

      case 0:
        {
          Application application = (Application) applicationProvider.get();
          PictureRepository2 repository = (PictureRepository2) firstProvider.get();
          // Resolved but not passed on.
          DurationFormat durationFormat = (DurationFormat) secondProvider.get();
          ViewModelFactory dialogFactory = (ViewModelFactory) thirdProvider.get();
          // Resolved but not passed on.
          ScreenMetrics screenMetrics = (ScreenMetrics) fourthProvider.get();
          AnalyticsTracker tracker = (AnalyticsTracker) fifthProvider.get();
          return new PictureViewModel(application, repository, dialogFactory, tracker);
        }
      case 1:
        {
          Application application = (Application) applicationProvider.get();
          PictureRepository pictureRepository = (PictureRepository) firstProvider.get();
          ViewModelFactory dialogFactory = (ViewModelFactory) secondProvider.get();
          AnalyticsTracker2 tracker2 = (AnalyticsTracker2) thirdProvider.get();
          AlbumRepository albumRepository = (AlbumRepository) fourthProvider.get();
          AnalyticsTracker tracker = (AnalyticsTracker) fifthProvider.get();
          // Argument order differs from slot order here: the third slot's AnalyticsTracker2 goes
          // second and the two repositories go last, so any change to the slots must keep this
          // mapping.
          return new app.gallery.PictureViewModel(
              application,
              tracker2,
              tracker,
              dialogFactory,
              pictureRepository,
              albumRepository);
        }
      case 2:
        // Here slot 0 carries an AdManager rather than an Application, so the name
        // applicationProvider does not hold for this index, nor for index 3.
        return new PuzzleDependencies(
            (AdManager) applicationProvider.get(),
            (AnalyticsTracker2) firstProvider.get(),
            (PopupAnimator) secondProvider.get(),
            (ScreenMetrics) thirdProvider.get(),
            (AnalyticsTracker) fourthProvider.get(),
            (AdRevenueTracker) fifthProvider.get());
      case 3:
        // Same shape as index 2, with AnalyticsTracker and AdRevenueTracker in the fourth and
        // fifth slots, but the first three slots carry the ghost store, hint store and coin
        // manager.
        return new HintDependencies(
            (GhostStore) applicationProvider.get(),
            (HintStore) firstProvider.get(),
            (CoinManager) secondProvider.get(),
            (AnalyticsTracker2) thirdProvider.get(),
            (AnalyticsTracker) fourthProvider.get(),
            (AdRevenueTracker) fifthProvider.get());
      case 4:
        {
          Application application = (Application) applicationProvider.get();
          AdManager adManager = (AdManager) firstProvider.get();
          AnalyticsTracker2 tracker2 = (AnalyticsTracker2) secondProvider.get();
          WelcomeGuide welcomeGuide = (WelcomeGuide) thirdProvider.get();
          // Resolved but not passed on.
          AppConfig appConfig = (AppConfig) fourthProvider.get();
          AnalyticsTracker tracker = (AnalyticsTracker) fifthProvider.get();
          return new InterstitialPolicy(application, adManager, tracker2, welcomeGuide, tracker);
        }
      default:
        return new SettingViewModel(
            (Application) applicationProvider.get(),
            (SoundManager) firstProvider.get(),
            (GameProgress) secondProvider.get(),
            (DifficultySettings) thirdProvider.get(),
            (Assets) fourthProvider.get(),
            (AnalyticsTracker) fifthProvider.get());
    }
  }
}
