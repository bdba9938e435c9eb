package app.layout;

/** Where the congratulation screen centres its title and its subtitle line, in its 720-wide space. */
public final class CongratsLayout {
    public float titleX;
    public float titleY;
    public float subtitleX;
    public float subtitleY;
}
