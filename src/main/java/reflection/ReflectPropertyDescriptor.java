/*
 * A callable that describes a property and adds queries for whether it is const or lateinit.
 */
package reflection;

public interface ReflectPropertyDescriptor extends ReflectCallable {
    boolean isConst();

    boolean isLateinit();
}
