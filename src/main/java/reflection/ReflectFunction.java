/*
 * A callable that is also a Kotlin Function, adding modifier queries such as infix, inline and
 * operator.
 */
package reflection;

public interface ReflectFunction extends ReflectCallable, kotlin.Function {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
