package app.di;

import app.core2.DependencyHolder;

/** Hands the game screen the holder of the application component, from which it builds its GameComponent. */
public final class GameComponentFactory {
    public final DependencyHolder holder;

    public GameComponentFactory(DependencyHolder holder) {
        this.holder = holder;
    }
}
