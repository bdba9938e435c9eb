/*
 * A Kotlin mutable-property setter that can also be invoked as a one-argument function.
 */
package reflection;

import kotlin.reflect.KMutableProperty;

import kotlin.jvm.functions.Function1;

public interface ReflectSetterFunction extends KMutableProperty.Setter, Function1 {}
