/*
 * Holds one final ArrayPool, constructed with 4 and a zero byte.
 */
package app.layout;

import app.pool.ArrayPool;

public final class TouchPointHolder {
    public final ArrayPool pointers = new ArrayPool(4, (byte) 0);

}
