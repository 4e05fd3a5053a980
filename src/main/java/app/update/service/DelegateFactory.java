/*
 * Provider whose target is filled in later: setDelegate installs it exactly once on a
 * DelegateFactory, and get forwards to it. Setting twice, or calling get before setting, throws
 * IllegalStateException.
 */
package app.update.service;

public final class DelegateFactory<T> implements Provider<T> {
    public Provider<T> delegate;

    public static <T> void setDelegate(
            Provider<T> provider, Provider<T> delegate) {
        ReflectUtils.requireNonNull(delegate);
        // Any other kind of Provider passed here fails with ClassCastException.
        DelegateFactory delegateFactory = (DelegateFactory) provider;
        if (delegateFactory.delegate == null) {
            delegateFactory.delegate = delegate;
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public T get() {
        Provider<T> provider = this.delegate;
        if (provider != null) {
            return provider.get();
        }
        throw new IllegalStateException();
    }

}
