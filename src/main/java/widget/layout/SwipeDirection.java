package widget.layout;

/** Swipe direction, with its numeric code. */
public enum SwipeDirection { TO_RIGHT(1), TO_LEFT(2); public final int code; SwipeDirection(int code) { this.code = code; } }
