package app.di;

import java.util.Map;

import dagger.internal.Factory;

/**
 * A provider in the injection graphs; kind selects what get() returns: 0 the instance it holds
 * (of), 4 the map of providers that it was built with, keyed by handler number.
 */
public final class ProviderFactory implements Factory<Object> {
    public final Object delegate;
    public final int kind;

    public ProviderFactory(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public static ProviderFactory of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new ProviderFactory(instance, 0);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 4:
                return (Map) delegate;
            default:
                return delegate;
        }
    }
}
