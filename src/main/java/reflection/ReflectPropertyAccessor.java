/*
 * A property descriptor that can also be invoked as a one-argument Kotlin function.
 */
package reflection;

import kotlin.jvm.functions.Function1;

public interface ReflectPropertyAccessor<P, R> extends Function1, ReflectPropertyDescriptor {

    void getGetter();

}
