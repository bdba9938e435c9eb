/*
 * Builds the provider graph for one puzzle from the puzzle's flags, the application-wide
 * AppModules and a GameContext, and exposes each provider as a public field for other classes to
 * read. Most providers are wrapped in DoubleCheck, so each one constructs its object on the first
 * get() and returns that same instance afterwards. Providers that other providers consume are
 * assigned first, and the factories that combine them follow. The last step assembles an input
 * dispatcher from a small map of providers.
 */
package app.di;

import app.input.ArtViewModelFactory;
import app.input.Settings2;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.MainThreadPoster;
import app.layout.EditorProvider;
import app.layout.ServiceFactory;
import app.layout.TouchHandlerBase;
import app.layout2.LayoutModelFactory;
import config.ConfigModule;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import db.schema.IndexedProvider;
import game.scene.BaseScene;
import jigsaw.gdx.observers.GameContext;
import prefs.PrefsModule;
import ui.callbacks.ServiceProvider;

import javax.inject.Provider;

/** The graph of one puzzle, wired in dependency order for the game screen (GdxFragment) and the tutorial. */
public final class GameComponent {
    /**
     * Holds the flags instance itself, so get() returns that object unchanged.
     */
    public ProviderFactory flagsProvider;
    public Provider prefsProvider;
    public Provider prefsReaderProvider;
    public Provider configProvider;
    public Provider boardProvider;
    public Provider altConfigProvider;
    public Provider trayProvider;
    public Provider storeProvider;
    public Provider inputProvider;
    public Provider layoutPartProvider;
    public Provider prefsWriterProvider;
    public Provider storeReaderProvider;
    public Provider pieceProvider;
    public Provider layoutModelProvider;
    public EditorProvider layoutFactory;
    public Provider prefsEditorProvider;
    public Provider altConfigReaderProvider;
    public Provider gameProvider;
    /**
     * Returns the GameContext passed to create, unchanged.
     */
    public ProviderFactory contextProvider;
    public Provider storeWriterProvider;
    public Provider sceneProvider;
    public Provider hudProvider;
    public Provider presenterProvider;
    /**
     * Its get() builds one InputDispatcher through ProviderFactory kind 4, with a handler from
     * each provider in the map built at the end of create.
     */
    public Provider handlerFactoryProvider;

    /**
     * flags and model must be non-null: a null model fails on the next line, and a null flags
     * fails in ProviderFactory.of with a NullPointerException.
     */
    public static GameComponent create(PuzzleFlags flags, AppModules modules, GameContext model) {
        // Read before anything is wired, because only sessionProvider near the end needs it.
        MainThreadPoster session = model.poster;
        // Providers are wired in dependency order. Each one reads component fields assigned
        // above it, so moving a line up would pass null.
        GameComponent component = new GameComponent();
        component.flagsProvider = ProviderFactory.of(flags);
        component.prefsProvider = DoubleCheck.provider(PrefsModule.INSTANCE);
        // This provider has no DoubleCheck wrapper, so every get() goes to the IndexedProvider.
        // The prefsProvider beneath it is memoized, so the prefs object is still shared.
        component.prefsReaderProvider = new IndexedProvider(component.prefsProvider, 1);
        component.configProvider = DoubleCheck.provider(ConfigModule.DEFAULT);
        component.boardProvider = DoubleCheck.provider(new ArtViewModelFactory(component.flagsProvider, component.prefsReaderProvider,
                component.configProvider, modules.appConfigProvider, modules.assetsProvider, 1));
        component.altConfigProvider = DoubleCheck.provider(ConfigModule.ALTERNATE);
        component.trayProvider = DoubleCheck.provider(new ServiceProvider(component.boardProvider, component.altConfigProvider, 4));
        // The store hangs off the same memoized prefsProvider, and the store readers and writer
        // below are derived from it in turn.
        component.storeProvider = DoubleCheck.provider(new IndexedProvider(component.prefsProvider, 6));
        component.inputProvider = DoubleCheck.provider(TouchHandlerBase.defaultState);
        component.layoutPartProvider = DoubleCheck.provider(new ServiceFactory(component.prefsProvider, component.configProvider,
                component.storeProvider, 0));
        component.prefsWriterProvider = DoubleCheck.provider(new IndexedProvider(component.prefsProvider, 5));
        component.storeReaderProvider = DoubleCheck.provider(new IndexedProvider(component.storeProvider, 7));
        component.pieceProvider = DoubleCheck.provider(new ServiceProvider(component.prefsProvider, component.storeProvider, 3));
        Provider layoutModelSource = DoubleCheck.provider(new LayoutModelFactory(component.flagsProvider, component.pieceProvider,
                modules.welcomeGuideProvider, modules.appConfigProvider, 0));
        component.layoutModelProvider = DoubleCheck.provider(new ServiceProvider(layoutModelSource, component.pieceProvider, 6));
        // Left without a DoubleCheck wrapper. gameProvider below wraps its own result instead.
        component.layoutFactory = new EditorProvider(component.flagsProvider, component.trayProvider, component.boardProvider,
                component.storeProvider, component.inputProvider, component.layoutPartProvider, component.prefsWriterProvider,
                component.storeReaderProvider, component.layoutModelProvider, modules.appConfigProvider,
                modules.assetsProvider, modules.paintTrackerProvider, modules.gameProgressProvider);
        // Like prefsReaderProvider, this is not memoized.
        component.prefsEditorProvider = new IndexedProvider(component.prefsProvider, 2);
        component.altConfigReaderProvider = DoubleCheck.provider(new IndexedProvider(component.altConfigProvider, 3));
        // Kept local: only gameProvider consumes it.
        Provider progressSource = DoubleCheck.provider(new ArtViewModelFactory(component.configProvider, component.prefsEditorProvider,
                component.storeProvider, component.altConfigReaderProvider, component.storeReaderProvider, 2));
        component.gameProvider = DoubleCheck.provider(new ArtViewModelFactory(component.layoutFactory, progressSource,
                component.layoutModelProvider, component.flagsProvider, component.trayProvider, 0));
        component.contextProvider = ProviderFactory.of(model);
        component.storeWriterProvider = DoubleCheck.provider(new IndexedProvider(component.storeProvider, 4));
        // Shared by hudProvider and by key 3 of the handler map, so both get the same pooled scene
        // object.
        component.sceneProvider = DoubleCheck.provider(BaseScene.sharedPool);
        component.hudProvider = DoubleCheck.provider(new ArtViewModelFactory(component.configProvider, component.storeProvider,
                component.storeReaderProvider, component.sceneProvider, modules.appConfigProvider, 3));
        // Wrapped with ProviderFactory.of, so a null poster throws a NullPointerException here.
        ProviderFactory sessionProvider = ProviderFactory.of(session);
        // Built last among the fields because it needs gameProvider, hudProvider and the store
        // reader and writer, which are all assigned above.
        component.presenterProvider = DoubleCheck.provider(new Settings2(component.gameProvider, component.contextProvider,
                component.storeReaderProvider, component.storeWriterProvider, component.hudProvider, modules.durationFormatProvider,
                sessionProvider, component.configProvider, component.storeProvider, modules.coinManagerProvider,
                modules.appConfigProvider, modules.welcomeGuideProvider, component.trayProvider, modules.animStateProvider,
                modules.paintTrackerProvider, modules.gameProgressProvider, modules.adRevenueTrackerProvider, modules.hintStoreProvider));
        // The handler factory receives a map with key 1 for the tray provider, key 2 for the
        // alternate-config reader and key 3 for the scene provider.
        MapProviderFactory.Builder map = MapProviderFactory.builder(3);
        Provider altConfigReaderProvider = component.altConfigReaderProvider;
        map.put(2, altConfigReaderProvider);
        Provider trayProvider = component.trayProvider;
        map.put(1, trayProvider);
        Provider sceneProvider = component.sceneProvider;
        map.put(3, sceneProvider);
        // Because DoubleCheck caches the result, the map is read and each handler is fetched only
        // on the first get(). Each handler is the memoized instance of its own provider.
        component.handlerFactoryProvider = DoubleCheck.provider(new ProviderFactory(map.build(), 4));
        return component;
    }
}
