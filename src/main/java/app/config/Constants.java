/*
 * Holds a single static ComponentFactory instance, built once when the class loads.
 */
package app.config;

import app.layout.ComponentFactory;

public abstract class Constants {

  public static final ComponentFactory threadPool = new ComponentFactory(6);

}
