/*
 * Exposes one shared ComponentFactory, built with 0, as a static constant.
 */
package app.layout;

public abstract class TouchHandlerBase {
    public static final ComponentFactory defaultState = new ComponentFactory(0);

}
