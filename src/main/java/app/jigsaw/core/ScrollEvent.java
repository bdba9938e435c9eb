package app.jigsaw.core;

/**
 * A gallery page change: the page left (fromIndex) and the page selected (toIndex). Posted on
 * AnimState.finishLive; the item list whose index is fromIndex plays a slide and clears it.
 */
public final class ScrollEvent {
    public int fromIndex;
    public int toIndex;
}
