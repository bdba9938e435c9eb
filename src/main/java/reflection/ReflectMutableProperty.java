/*
 * A gettable property that can also be written, either through set or through its setter function.
 */
package reflection;

public interface ReflectMutableProperty<T> extends ReflectGettableProperty<T>, ReflectPropertyDescriptor {

    void set(T value);

    ReflectSetterFunction getSetter();
}
