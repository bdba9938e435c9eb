package app.anim;

import loading.LoadingCallback;

/** An animation's listener (LoadingCallback) under the name the game's pooled touches implement. */
public interface Cancelable extends LoadingCallback {
}
