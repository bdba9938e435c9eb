package config;

import app.layout.ComponentFactory;

/** The game graph's look settings (DEFAULT) and input source (ALTERNATE), one of each per game. */
public abstract class ConfigModule {
    public static final ComponentFactory DEFAULT = new ComponentFactory(3);
    public static final ComponentFactory ALTERNATE = new ComponentFactory(4);
}
