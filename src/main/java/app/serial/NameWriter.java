/*
 * Chainable writer of names and flags; each call may throw IOException.
 */
package app.serial;

import java.io.IOException;

public interface NameWriter {
    NameWriter writeName(String name) throws IOException;
    NameWriter writeFlag(boolean flag) throws IOException;
}
