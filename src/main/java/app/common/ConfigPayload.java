package app.common;

import java.util.ArrayList;

/**
 * The puzzle API's content answer as ConfigJsonParser reads it: albums and pictures in gallery
 * order, the content version and the version of the famous-pictures list.
 */
public final class ConfigPayload {
    public final ArrayList<Object> items;
    public final int version;
    public final int count;

    public ConfigPayload(ArrayList<Object> items, int version, int count) {
        this.items = items;
        this.version = version;
        this.count = count;
    }
}
