/*
 * Serializes Java objects to JSON through Android's JsonWriter, choosing an encoding for each
 * value by its runtime type. encodeValue does the dispatch: it writes plain values directly,
 * recurses through arrays, collections and maps, and hands other objects to an encoder looked up
 * by exact class. That encoder calls back into this writer through the ValueWriter and NameWriter
 * methods. encodeField writes a key before each nested value, and skipNulls decides whether null
 * fields are dropped or written as null. Every write goes to the one JsonWriter, so calls must
 * follow JSON nesting order.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import serial.EncodingException;
import app.serial.NameWriter;
import serial.ObjectEncoder;
import serial.Tag;
import serial.ValueEncoder;
import app.serial.ValueWriter;

public final class JsonValueWriter implements ValueWriter, NameWriter {
    public final boolean active;
    public final JsonWriter writer;
    /**
     * Keyed by exact runtime class and checked before valueEncoders; a match has its output
     * wrapped in braces.
     */
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    /**
     * Consulted only when objectEncoders has no entry; its encoder writes a bare value with no
     * surrounding object, as PrimitiveEncoder does.
     */
    public final Map<Class<?>, ValueEncoder> valueEncoders;
    /**
     * Fallback for any object that no earlier branch handles, such as a String with no registered
     * encoder; its output is wrapped in an object.
     */
    public final ObjectEncoder rootEncoder;
    /**
     * When true, encodeField omits both key and value for a null field; when false it writes the
     * key followed by null.
     */
    public final boolean skipNulls;

    public JsonValueWriter(Writer writer2, HashMap objectEncoders2, HashMap valueEncoders2, MapEntryEncoder rootEncoder2, boolean skipNulls2) {
        this.active = true;
        this.writer = new JsonWriter(writer2);
        this.objectEncoders = objectEncoders2;
        this.valueEncoders = valueEncoders2;
        this.rootEncoder = rootEncoder2;
        this.skipNulls = skipNulls2;
    }

    /**
     * Writes str as a JSON string value, not as a property name, so a value encoder can emit a
     * bare string into whatever slot the caller opened.
     */
    @Override // app.serial.NameWriter
    public final NameWriter writeName(String str) throws IOException {
        checkActive();
        this.writer.value(str);
        return this;
    }

    /**
     * Each primitive writer emits tag.name as the key and then the value, so it must be called
     * while an object is open, as inside an ObjectEncoder's encode.
     */
    @Override // app.serial.ValueWriter
    public final ValueWriter writeBoolean(Tag tag, boolean z) throws IOException {
        checkActive();
        this.writer.name(tag.name);
        checkActive();
        this.writer.value(z);
        return this;
    }

    @Override // app.serial.ValueWriter
    public final ValueWriter writeInt(Tag tag, int i) throws IOException {
        checkActive();
        this.writer.name(tag.name);
        checkActive();
        this.writer.value(i);
        return this;
    }

    @Override // app.serial.ValueWriter
    public final ValueWriter writeLong(Tag tag, long j) throws IOException {
        checkActive();
        this.writer.name(tag.name);
        checkActive();
        this.writer.value(j);
        return this;
    }

    @Override // app.serial.ValueWriter
    public final ValueWriter writeDouble(Tag tag, double d) throws IOException {
        checkActive();
        this.writer.name(tag.name);
        checkActive();
        this.writer.value(d);
        return this;
    }

    /**
     * Goes through encodeField, so a null obj obeys skipNulls and a non-null one is encoded
     * recursively.
     */
    @Override // app.serial.ValueWriter
    public final ValueWriter writeObject(Tag tag, Object obj) throws IOException {
        encodeField(obj, tag.name);
        return this;
    }

    @Override // app.serial.NameWriter
    public final NameWriter writeFlag(boolean value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    /**
     * Branch order matters: Number is tested before the encoder maps, so an encoder registered for
     * Integer is never reached. Both maps are keyed by getClass(), so a subclass does not match
     * its parent's entry.
     */
    public final JsonValueWriter encodeValue(Object value) throws IOException {
        if (value == null) {
            this.writer.nullValue();
            return this;
        } else if (value instanceof Number) {
            this.writer.value((Number) value);
            return this;
        } else if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                checkActive();
                // A byte array becomes one Base64 string rather than a JSON array; flag 2 is
                // NO_WRAP, so no line breaks are inserted.
                this.writer.value(Base64.encodeToString((byte[]) value, 2));
                return this;
            }
            // Primitive arrays need their own loops because they cannot be cast to Object[]; for
            // example int[]{1, 2} writes [1,2].
            this.writer.beginArray();
            if (value instanceof int[]) {
                for (int value2 : (int[]) value) {
                    this.writer.value(value2);
                }
            } else if (value instanceof long[]) {
                for (long value3 : (long[]) value) {
                    checkActive();
                    this.writer.value(value3);
                }
            } else if (value instanceof double[]) {
                for (double value4 : (double[]) value) {
                    this.writer.value(value4);
                }
            } else if (value instanceof boolean[]) {
                for (boolean value5 : (boolean[]) value) {
                    this.writer.value(value5);
                }
            } else if (value instanceof Number[]) {
                for (Number value6 : (Number[]) value) {
                    encodeValue(value6);
                }
            } else {
                // Any remaining array holds references, so the cast to Object[] holds; each
                // element recurses, so nested arrays and null elements are handled.
                for (Object value7 : (Object[]) value) {
                    encodeValue(value7);
                }
            }
            this.writer.endArray();
            return this;
        } else if (value instanceof Collection) {
            this.writer.beginArray();
            for (Object item : (Collection) value) {
                encodeValue(item);
            }
            this.writer.endArray();
            return this;
        } else if (value instanceof Map) {
            // Keys become property names; for example {"a": 1} writes {"a":1}, and a null value is
            // written or dropped as encodeField decides.
            this.writer.beginObject();
            for (Map.Entry<?, ?> mapEntry : ((Map<?, ?>) value).entrySet()) {
                Object key = mapEntry.getKey();
                try {
                    String name = (String) key;
                    encodeField(mapEntry.getValue(), name);
                } catch (ClassCastException e) {
                    String message = String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass());
                    throw new EncodingException(message, e);
                }
            }
            this.writer.endObject();
            return this;
        } else {
            ObjectEncoder objectEncoder = this.objectEncoders.get(value.getClass());
            if (objectEncoder != null) {
                this.writer.beginObject();
                objectEncoder.encode(value, this);
                this.writer.endObject();
                return this;
            }
            ValueEncoder valueEncoder = this.valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(value, this);
                return this;
            } else if (value instanceof Enum) {
                // Enums implementing NumberedEnum are written as their number, all others as their
                // constant name.
                if (value instanceof NumberedEnum) {
                    int number = ((NumberedEnum) value).getNumber();
                    checkActive();
                    this.writer.value(number);
                    return this;
                }
                String name = ((Enum) value).name();
                checkActive();
                this.writer.value(name);
                return this;
            } else {
                // With MapEntryEncoder kind 1 as root, a Map.Entry becomes an object holding its
                // key and value; with kind 0 the encoder throws EncodingException naming the type.
                this.writer.beginObject();
                this.rootEncoder.encode(value, this);
                this.writer.endObject();
                return this;
            }
        }
    }

    /**
     * Example with key "x" and a null field: skipNulls true writes nothing, false writes "x":null.
     */
    public final JsonValueWriter encodeField(Object field, String key) throws IOException {
        if (this.skipNulls) {
            if (field == null) {
                return this;
            }
            checkActive();
            this.writer.name(key);
            encodeValue(field);
            return this;
        }
        checkActive();
        this.writer.name(key);
        if (field == null) {
            this.writer.nullValue();
            return this;
        }
        encodeValue(field);
        return this;
    }

    /**
     * Every write path calls this; it throws IllegalStateException when active is false.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
