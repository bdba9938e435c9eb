package reflection;

import kotlin.jvm.functions.Function0;

/**
 * Represents a property that can be read without arguments.
 */
public interface ReflectGettableProperty<R> extends Function0<R>, ReflectPropertyDescriptor {
    /**
     * Reads the value with no arguments, matching the Function0 supertype.
     */
    R get();

    Object getDelegate();

    /**
     * Represents the getter of this property.
     */
    ReflectFunctionGetter<R> getGetter();
}
