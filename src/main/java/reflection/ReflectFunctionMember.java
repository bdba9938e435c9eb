/*
 * Adds the type parameter R to ReflectFunction and declares no further members.
 */
package reflection;

public interface ReflectFunctionMember<R> extends ReflectFunction {}
