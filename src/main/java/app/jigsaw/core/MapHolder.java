/*
 * Holds one mutable, unsynchronized HashMap reference, null until it is assigned.
 */
package app.jigsaw.core;

import java.util.HashMap;

public final class MapHolder {
    public HashMap map;
}
