/*
 * Wraps one fixed object as a serializable Supplier whose get returns that object on every call.
 * Equality compares the held objects: both null, the same reference, or equal by equals. hashCode
 * uses Arrays.hashCode over a one-element array, so equal instances hash alike.
 */
package supplier;

import java.util.function.Supplier;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier implements Supplier, Serializable {
    public final Object instance;

    public InstanceSupplier(Object obj) {
        this.instance = obj;
    }

    @Override
    public final Object get() {
        return this.instance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InstanceSupplier) {
            Object other = ((InstanceSupplier) obj).instance;
            return this.instance == other || (this.instance != null && this.instance.equals(other));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final String toString() {
        String value = String.valueOf(this.instance);
        // Capacity 22 covers the 21 characters of the prefix plus the closing parenthesis.
        return new StringBuilder(String.valueOf(value).length() + 22).append("Suppliers.ofInstance(").append(value).append(")").toString();
    }
}
