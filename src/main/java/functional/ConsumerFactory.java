/*
 * Builds a Consumer of T, starting from an initial value of that type.
 */
package functional;

public interface ConsumerFactory<T> {

    Consumer<T> create(T initialValue);

}
