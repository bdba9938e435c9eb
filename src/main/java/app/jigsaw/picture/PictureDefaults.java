/*
 * Exposes one shared static ComponentFactory, built with the argument 7, for callers to reuse.
 */
package app.jigsaw.picture;

import app.layout.ComponentFactory;

public abstract class PictureDefaults {

    public static final ComponentFactory defaultConfig = new ComponentFactory(7);
}
