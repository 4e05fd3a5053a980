package app.update.service;

/**
 * Builds its provider's value once, on the first get(), and hands that same value to every later
 * call: wrap() scopes a provider to the graph that holds it, lazy() defers a dependency until it
 * is first used.
 */
public final class ProviderWrapper<T> implements Provider<T>, Supplier<T> {
    public static final Object UNSET = new Object();

    public volatile Provider<T> provider;
    public volatile Object instance = UNSET;

    public ProviderWrapper(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> ProviderWrapper<T> wrap(Provider<T> provider) {
        ReflectUtils.requireNonNull(provider);
        return provider instanceof ProviderWrapper ? (ProviderWrapper<T>) provider : new ProviderWrapper<>(provider);
    }

    public static <T> Supplier<T> lazy(Provider<T> provider) {
        return wrap(provider);
    }

    @Override
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
