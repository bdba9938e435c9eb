/*
 * A property descriptor that can also be invoked as a two-argument Kotlin function.
 */
package reflection;

import kotlin.jvm.functions.Function2;

public interface ReflectBinaryFunction extends ReflectPropertyDescriptor, Function2 {}
