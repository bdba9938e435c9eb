/*
 * Holds the shared dependencies needed to build a PictureViewModel and creates a new one for each
 * listener that asks. The constructor stores them. newViewModel passes them in the order the
 * PictureViewModel constructor expects, with purchases supplied as that constructor's app
 * parameter. Each call returns a separate view model with its own state, LiveData and disposables,
 * so two screens never share dialog state or a download.
 */
package app.dialog;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;

import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;

import u6.DurationFormat;

public final class ViewModelFactory {

    public final PictureLoaderFactory pictureRepository;
    public final PictureRepository2 fileManager;
    public final DurationFormat analytics;
    public final CoinManager repository;
    public final AnalyticsTracker2 settings;
    public final AlbumRepository cache;
    public final AppConfig purchases;
    public final AnalyticsTracker selection;
    public final PictureUrlResolver fileSystem;

    public ViewModelFactory(PictureLoaderFactory pictureRepository, PictureRepository2 fileManager, DurationFormat analytics, CoinManager repository, AdRevenueTracker app, AnalyticsTracker2 settings, AlbumRepository cache, AppConfig purchases, AnalyticsTracker selection, PictureUrlResolver fileSystem, ScreenMetrics messenger) {
        this.pictureRepository = pictureRepository;
        this.fileManager = fileManager;
        this.analytics = analytics;
        this.repository = repository;
        this.settings = settings;
        this.cache = cache;
        this.purchases = purchases;
        this.selection = selection;
        this.fileSystem = fileSystem;
    }

    /**
     * The listener must also be an AppViewModel, because the PictureViewModel constructor casts it
     * to that type.
     */
    public PictureViewModel newViewModel(PictureListener listener) {
        return new PictureViewModel(
                listener,
                pictureRepository,
                fileManager,
                analytics,
                repository,
                settings,
                cache,
                purchases,
                selection,
                fileSystem
        );
    }
}
