/*
 * Gives every scene subclass one shared ComponentFactory, created when the class loads.
 */
package game.scene;

import app.layout.ComponentFactory;

public abstract class BaseScene {
	public static final ComponentFactory sharedPool = new ComponentFactory(1);
}
