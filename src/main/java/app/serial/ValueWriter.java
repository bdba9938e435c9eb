/*
 * Chainable writer of tagged values: each method pairs a Tag with a boolean, int, long, double or
 * object and returns a writer for the next call.
 */
package app.serial;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeBoolean(Tag tag, boolean value) throws IOException;
    ValueWriter writeInt(Tag tag, int value) throws IOException;
    ValueWriter writeLong(Tag tag, long value) throws IOException;
    ValueWriter writeDouble(Tag tag, double value) throws IOException;
    ValueWriter writeObject(Tag tag, Object value) throws IOException;
}
