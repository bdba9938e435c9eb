/*
 * Combines the property accessor and descriptor contracts; R adds no members.
 */
package reflection;

public interface ReflectDeclaredProperty<R> extends  ReflectPropertyAccessor, ReflectPropertyDescriptor {
}
