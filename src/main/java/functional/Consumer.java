package functional;

/**
 * Callback that receives a single value.
 * @param <T> the parameter type for the accept() method
 */
public interface Consumer<T> {

    /**
     * Performs this operation on the given argument.
     * @param t the input argument
     */
    void accept(T t);

}
