package app.di;

/** Hands the game screen the application component, from whose modules it builds its GameComponent. */
public final class GameComponentFactory {
    public final AppComponent appComponent;

    public GameComponentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
