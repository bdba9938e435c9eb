package reflection;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KVisibility;

import java.util.List;
import java.util.Map;

/**
 * Base of the reflection interfaces. It is invoked positionally or by name and describes its
 * parameters, return type and modifiers. The raw List and Map types carry no element type, so
 * callers cast entries.
 */
public interface ReflectCallable extends KAnnotatedElement {
    /**
     * Invokes the callable with the given arguments.
     */
    Object call(Object... args);

    /**
     * Invokes the callable with the given named arguments.
     */
    Object callBy(Map args);

    /**
     * Returns the parameters of this callable.
     */
    List getParameters();

    /**
     * Returns the return type of this function.
     */
    ReflectKType getReturnType();

    /**
     * Returns the list of type parameters of this function.
     */
    List getTypeParameters();

    /**
     * Returns the visibility of this function.
     */
    KVisibility getVisibility();

    /**
     * Returns true if this function is a 'suspend' function.
     */
    boolean isSuspend();

    /**
     * Returns true if this function is 'final'.
     */
    boolean isFinal();

    /**
     * Returns true if this function is 'open'.
     */
    boolean isOpen();

    /**
     * Returns true if this function is 'abstract'.
     */
    boolean isAbstract();

}
