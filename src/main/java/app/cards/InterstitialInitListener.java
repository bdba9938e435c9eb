package app.cards;

import app.animation.ImageRenderer;

import com.badlogic.gdx.utils.Pool;

/** The tray's pool of cards; new cards glide on the tray's timeline. */
public final class InterstitialInitListener extends Pool<CardEntry> {
    public final CardStack stack;

    public InterstitialInitListener(CardStack stack) {
        this.stack = stack;
    }

    @Override
    protected CardEntry newObject() {
        return new CardEntry(new ImageRenderer(stack.factory.timeline));
    }
}
