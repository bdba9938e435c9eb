/*
 * A ValueEncoder that writes one bare JSON value through NameWriter: kind 0 casts the object to
 * String and writes a string, and any other kind casts it to Boolean and writes a boolean.
 */
package json;

import java.io.IOException;

import app.serial.NameWriter;
import serial.ValueEncoder;

public final class PrimitiveEncoder implements ValueEncoder {
    public final int kind;

    public PrimitiveEncoder(int kind2) {
        this.kind = kind2;
    }

    @Override // serial.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        if (this.kind == 0) {
            String value = (String) obj;
            ((NameWriter) obj2).writeName(value);
        } else {
            Boolean flag = (Boolean) obj;
            ((NameWriter) obj2).writeFlag(flag);
        }
    }
}
