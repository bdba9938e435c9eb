package app.di;

import androidx.lifecycle.MutableLiveData;

import app.anim.Timeline;
import app.index.UiDefaults;
import app.input.GamePresenter;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.ServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import javax.inject.Provider;

import jigsaw.gdx.observers.GameContext;

import state.BoardState;

/**
 * The graph of the tutorial puzzle that JigsawScreen reads, built by GuideViewModel from the
 * application-wide modules: the board of a puzzle's graph (GameComponent) under the tutorial's
 * GameState. The tutorial's finish is posted to events.
 */
public final class SecondModuleFields {
    public Provider gameStateProvider;
    public Provider timelineProvider;
    public Provider inputProvider;
    public Provider serviceProvider;
    public Provider settingsProvider;

    public SecondModuleFields(AppModules modules, GameContext context, MutableLiveData events) {
        context.finishLive.observeForever(events::setValue);
        GameComponent component = GameComponent.create(new PuzzleFlags(true, false), modules, context);
        this.timelineProvider = component.prefsProvider;
        this.settingsProvider = component.prefsWriterProvider;
        // The tutorial has no HUD: its input is the board's (1) and the tray's (2).
        MapProviderFactory.Builder handlers = MapProviderFactory.builder(2);
        handlers.put(1, component.trayProvider);
        handlers.put(2, component.altConfigReaderProvider);
        this.inputProvider = DoubleCheck.provider(new ProviderFactory(handlers.build(), 4));
        // Nor a game's zoom limit (GamePresenter.updateScale): the board may fill the screen's long side.
        UiDefaults.spacing = Math.max(UiDefaults.spacing, 1f);
        this.serviceProvider = component.contextProvider;
        // The tray's drags report to a game's presenter, as in a game; the board reports to the GameState below.
        context.presenter = (GamePresenter) component.presenterProvider.get();
        Provider boardStateProvider = DoubleCheck.provider(() -> new BoardState((Timeline) timelineProvider.get()));
        this.gameStateProvider = DoubleCheck.provider(new ServiceFactory(component.gameProvider, component.flagsProvider,
                component.configProvider, boardStateProvider, component.boardProvider, component.contextProvider,
                modules.appConfigProvider));
    }
}
