package app.layout;

/** Press position and pointer of a touch, and whether it has moved. */
public final class PressState { public int pressX, pressY, pointerId; public boolean moved; }
