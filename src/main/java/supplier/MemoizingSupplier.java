/*
 * Computes a delegate Supplier's value on the first get and returns that stored value afterwards,
 * at most once even across threads. The delegate field is non-null until the value exists and null
 * after, and toString uses that to show either the delegate or the stored value.
 */
package supplier;

import java.util.function.Supplier;

import java.util.Objects;

public final class MemoizingSupplier implements Supplier {
    public volatile Supplier delegate;
    public volatile boolean initialized;
    public Object value;

    // Asks the delegate once, then keeps returning the stored value.
    @Override
    public final Object get() {
        // The unlocked check lets later calls skip the lock; initialized is written after value,
        // so a thread that reads it as true also sees value.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Supplier current = delegate;
                    // delegate must be set before the first get; a null delegate throws here and
                    // initialized stays false.
                    Objects.requireNonNull(current);
                    Object t = current.get();
                    value = t;
                    initialized = true;
                    delegate = null;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object source = delegate;
        if (source == null) {
            String delegateName = String.valueOf(value);
            source = new StringBuilder(String.valueOf(delegateName).length() + 25).append("<supplier that returned ").append(delegateName).append(">").toString();
        }
        String sourceName = String.valueOf(source);
        return new StringBuilder(String.valueOf(sourceName).length() + 19).append("Suppliers.memoize(").append(sourceName).append(")").toString();
    }
}
