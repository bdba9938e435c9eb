/*
 * An ObjectEncoder whose behavior depends on kind: kind 1 writes a Map.Entry as its key and value
 * fields through the given ValueWriter, and every other kind throws EncodingException naming the
 * object's class.
 */
package json;

import java.io.IOException;
import java.util.Map;

import serial.EncodingException;
import serial.ObjectEncoder;
import app.serial.ValueWriter;

import descriptors.MapEntryFields;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override // serial.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                // Kind 0 serves as a fallback that rejects any type lacking a registered encoder.
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                {
                    Map.Entry entry = (Map.Entry) obj;
                    ValueWriter cw = (ValueWriter) obj2;
                    cw.writeObject(MapEntryFields.KEY, entry.getKey());
                    cw.writeObject(MapEntryFields.VALUE, entry.getValue());
                    return;
                }
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
