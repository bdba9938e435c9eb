/*
 * Supplies a fully linked BoardController: get() pulls one object from each of the thirteen stored
 * providers, casts each to the controller's constructor parameter type, builds the controller, and
 * then sets its callbacks.scene and mover.state to the controller itself. Those two links can only
 * be set after construction, since the object they point to does not exist before it.
 */
package app.layout;

import app.di.ProviderFactory;
import javax.inject.Provider;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.Assets;
import app.jigsaw.core.GameProgress;
import app.layout2.Board;
import app.anim.AnimationData;
import app.assets.Animator2;
import app.settings.Settings2;

/** Builds a [BoardController] and links the parts that point back at it. */
public final class EditorProvider implements Provider {

    /**
     * Declared as a plain Provider though the constructor takes a ProviderFactory; its result is
     * cast to PuzzleFlags.
     */
    public final Provider hostProvider;
    /**
     * The casts in get() fix what each must yield, whatever its name says: configProvider a
     * Viewport, layoutProvider a RadialLayout, gestureProvider a Board.
     */
    public final Provider stateProvider, configProvider, renderProvider, dataProvider, layoutProvider, prefsProvider, themeProvider, gestureProvider, settingsProvider;
    public final Provider lookupProvider, viewportProvider, toolbarProvider;

    public EditorProvider(ProviderFactory hostProvider, Provider stateProvider, Provider configProvider, Provider renderProvider, Provider dataProvider, Provider layoutProvider, Provider prefsProvider, Provider themeProvider, Provider gestureProvider, Provider settingsProvider, Provider lookupProvider, Provider viewportProvider, Provider toolbarProvider) {
        this.hostProvider = hostProvider; this.stateProvider = stateProvider; this.configProvider = configProvider; this.renderProvider = renderProvider; this.dataProvider = dataProvider; this.layoutProvider = layoutProvider; this.prefsProvider = prefsProvider; this.themeProvider = themeProvider; this.gestureProvider = gestureProvider; this.settingsProvider = settingsProvider;
        this.lookupProvider = lookupProvider; this.viewportProvider = viewportProvider; this.toolbarProvider = toolbarProvider;
    }

    /**
     * Each call builds a new controller; a provider yielding the wrong type fails with
     * ClassCastException before the controller exists. dataProvider's result stays an Object until
     * it is cast to TouchPointHolder in the constructor call.
     */
    @Override public final Object get() {
        PuzzleFlags flags = (PuzzleFlags) hostProvider.get();
        TouchController state = (TouchController) stateProvider.get(); Viewport config = (Viewport) configProvider.get(); AnimationData render = (AnimationData) renderProvider.get(); Object board = dataProvider.get();
        RadialLayout layout = (RadialLayout) layoutProvider.get(); Settings2 prefs = (Settings2) prefsProvider.get(); Animator2 theme = (Animator2) themeProvider.get(); Board gesture = (Board) gestureProvider.get();
        AppConfig settings = (AppConfig) settingsProvider.get(); Assets lookup = (Assets) lookupProvider.get(); AnalyticsTracker viewport = (AnalyticsTracker) viewportProvider.get(); GameProgress toolbar = (GameProgress) toolbarProvider.get();
        BoardController owner = new BoardController(flags, state, config, render, (TouchPointHolder) board, layout, prefs, theme, gesture, settings, lookup, viewport, toolbar);
        owner.callbacks.scene = owner;   // back references to the new controller
        owner.mover.state = owner;
        return owner;
    }
}
