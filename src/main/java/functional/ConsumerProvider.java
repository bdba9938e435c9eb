/*
 * Supplies a Consumer of T on demand, without taking any arguments.
 */
package functional;

public interface ConsumerProvider<T> {
    Consumer<T> get();
}
