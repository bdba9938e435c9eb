package app.di;

import app.layout.EditorProvider;

import javax.inject.Provider;

/** The graph of one puzzle, wired by GdxFragment in dependency order. */
public final class GameComponent {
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
    public ProviderFactory contextProvider;
    public Provider storeWriterProvider;
    public Provider sceneProvider;
    public Provider hudProvider;
    public Provider presenterProvider;
    public Provider handlerFactoryProvider;
}
