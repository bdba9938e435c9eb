package app.theme;

/** The game's look settings; the parts built from it keep it, but nothing in them reads it yet. */
public final class SkinTheme {
}
