package reflection;

/**
 * Callable function that adds Kotlin modifiers: external, infix, inline and operator.
 */
public interface ReflectFunction extends ReflectCallable, d7.e_2 {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
