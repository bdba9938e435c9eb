/*
 * Holds one process-wide ComponentFactory, built with 5 when the class first loads.
 */
package app.jigsaw.core;

import app.layout.ComponentFactory;

public abstract class SharedPool {
    public static final ComponentFactory pool = new ComponentFactory(5);
}
