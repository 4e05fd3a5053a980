package app.data.model;

import app.update.service.Provider;
import app.update.service.ProviderWrapper;

import android.content.Context;

/**
 * A {@link Provider} whose result depends on {@link #providerId}:
 * 0 builds a {@code PackServiceStub}, 1 the callback's {@code Supplier},
 * 2 a {@code PackageVersionCache} and 3 a {@code PackServiceBinder}.
 */
public final class ServiceProvider implements Provider {

    /** Selects what {@link #get()} builds; set by the chosen constructor. */
    public final int providerId;

    /** The provider whose value is passed to the built object. */
    public final Provider delegate;

    /* case 0 */
    public ServiceProvider(Provider<SessionStorage> servicStubProvider) {
        providerId = 0;
        delegate = servicStubProvider;
    }

    /* case 1; the array argument only selects this constructor */
    public ServiceProvider(Provider<AssetPackServiceCallback> packSessionProvider, byte[] one) {
        providerId = 1;
        delegate = packSessionProvider;
    }

    /* case 2; the array argument only selects this constructor */
    public ServiceProvider(Provider<Context> contextProvider, char[] two) {
        providerId = 2;
        delegate = contextProvider;
    }

    /* case 3; the array argument only selects this constructor */
    public ServiceProvider(Provider<SessionStorage> servicBinderProvider, short[] three) {
        providerId = 3;
        delegate = servicBinderProvider;
    }

    @Override
    public Object get() {
        // Any providerId other than 0, 1 or 2 falls to default and builds a PackServiceBinder.
        switch (providerId) {
            case 0: {
                return new PackServiceStub();
            }
            case 1: {
                // Unlike the other cases, this passes the wrapped provider itself rather than
                // calling get here.
                return ProviderWrapper.wrap(delegate);
            }
            case 2: {
                // Case 2 casts the delegate, not its value. The delegate must therefore be a
                // ContextProvider.
                return new PackageVersionCache(((ContextProvider) delegate).get());
            }
            default: {
                // Cases 0 and 3 take the same kind of delegate and differ only in the type they
                // build.
                return new PackServiceBinder();
            }
        }
    }
}
