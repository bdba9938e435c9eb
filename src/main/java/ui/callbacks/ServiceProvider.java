/*
 * A javax.inject Provider that builds one object per get() call from the values of two other
 * providers; kind chooses which class to construct and how the two values are cast into its
 * constructor. Each call creates a new instance with no caching here, so any sharing must come
 * from how this provider is wrapped. Kinds 0 to 2 build the three picture view models declared
 * alongside, each from the Application and a PictureRepository2.
 */
package ui.callbacks;

import android.app.Application;

import app.anim.AnimationData;
import app.anim.Timeline;
import u6.DownloadFactory;
import app.config.ApiConfig;
import app.config.ConfigRepository;
import app.jigsaw.core.Assets;
import app.jigsaw.core.BackgroundStore;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.SessionHolder;
import app.jigsaw.core.WelcomeGuide;
import app.di.ProviderFactory;
import app.input.InputSource;
import javax.inject.Provider;
import app.jigsaw.picture.SessionSaver;
import app.jigsaw.picture.PictureRepository2;
import app.jigsaw.picture.RandomSource;
import app.input.PieceContext;
import app.layout2.BoardConfig;
import app.layout2.Board;
import themeselect.ThemeViewModel;
import app.layout.TouchController;
import app.layout.Viewport;

import cos.mos.jigsaw.db.AppDatabase;

import okhttp3.OkHttpClient;

public final class ServiceProvider implements Provider {
    public final int kind;
    public final Provider secondProvider;
    public final Provider firstProvider;

    /**
     * For every case, firstProvider supplies the first constructor argument and secondProvider the
     * second; swapping them fails at the casts in get().
     */
    public ServiceProvider(Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // Each cast is checked at runtime, so a provider yielding the wrong type throws
        // ClassCastException when get() runs, not when this provider is created.
        switch (this.kind) {
            case 0:
                return new GalleryViewModel((Application) this.firstProvider.get(), (PictureRepository2) this.secondProvider.get());
            case 1:
                return new ProgressViewModel((Application) this.firstProvider.get(), (PictureRepository2) this.secondProvider.get());
            case 2:
                return new CategoryViewModel((Application) this.firstProvider.get(), (PictureRepository2) this.secondProvider.get());
            case 3:
                return new PieceContext((Timeline) this.firstProvider.get(), (AnimationData) this.secondProvider.get());
            case 4:
                return new TouchController((Viewport) this.firstProvider.get(), (InputSource) this.secondProvider.get());
            case 6:
                BoardConfig boardDimen = (BoardConfig) this.firstProvider.get();
                PieceContext puzzleModel = (PieceContext) this.secondProvider.get();
                return new Board(boardDimen);
            case 7:
                return new DifficultySettings((Application) this.firstProvider.get(), (AppConfig) this.secondProvider.get());
            case 8:
                return new SessionHolder((AppConfig) this.firstProvider.get(), (SessionSaver) this.secondProvider.get());
            case 9:
                return new GameProgress((Application) this.firstProvider.get(), (AppConfig) this.secondProvider.get());
            case 10:
                return new PictureUrlResolver((Application) this.firstProvider.get(), (AppConfig) this.secondProvider.get());
            case 11:
                return new ConfigRepository((AppDatabase) this.firstProvider.get(), (AppConfig) this.secondProvider.get());
            case 12:
                return new ApiConfig((Assets) this.firstProvider.get(), (AppConfig) this.secondProvider.get());
            case 13:
                return new PictureRepository2((AppDatabase) this.firstProvider.get(), (RandomSource) this.secondProvider.get());
            case 14:
                return new DownloadFactory((OkHttpClient) this.firstProvider.get(), (Application) this.secondProvider.get());
            case 15:
                return new ThemeViewModel((Application) this.firstProvider.get(), (BackgroundStore) this.secondProvider.get());
            // Kinds without a case above return null.
            default:
                return null;
        }
    }

    /**
     * Stores the factory as secondProvider and the plain provider as firstProvider, the reverse of
     * the other constructor's parameter order, and fixes kind at 16.
     */
    public ServiceProvider(ProviderFactory providerFactory, Provider provider) {
        this.kind = 16;
        this.secondProvider = providerFactory;
        this.firstProvider = provider;
    }
}
