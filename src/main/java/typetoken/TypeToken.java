/*
 * Captures a full generic type, including its parameters, for Gson. The no-argument constructor
 * reads the type argument of an anonymous subclass such as new TypeToken<List<String>>() {}, and
 * throws when the subclass gives none; the other constructor takes the type directly. Both
 * canonicalize the type, derive its raw class and cache its hash code, and equality compares the
 * canonical types.
 */
package typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    public final Type type;
    public final Class rawType;
    public final int hashCode;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            this.rawType = $Gson$Types.getRawType(type);
            this.hashCode = type.hashCode();
        }
    }

    public TypeToken(Type type) {
        if (type == null) {
            throw new NullPointerException();
        }
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
