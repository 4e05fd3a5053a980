/*
 * Chooses the AssetPackServiceCallback implementation on each get(). When the app's meta-data
 * names a local testing directory, the LocalPackSource provider is used; otherwise the
 * AssetPackServiceImpl provider is used. Both are wrapped as Suppliers first, and get() is called
 * only on the chosen one.
 */
package app.data.model;

import app.update.service.Provider;
import app.update.service.ProviderWrapper;
import app.update.service.ReflectUtils;
import app.update.service.Supplier;

import android.content.Context;

public final class StateManagerFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<AssetPackServiceImpl> managerProvider;
    public final Provider<LocalPackSource> fallbackProvider;

    public StateManagerFactory(
            Provider<Context> contextProvider,
            Provider<AssetPackServiceImpl> managerProvider,
            Provider<LocalPackSource> fallbackProvider) {
        this.contextProvider = contextProvider;
        this.managerProvider = managerProvider;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public final Object get() {
        // contextProvider must be a ContextProvider instance, or this cast throws
        // ClassCastException.
        Object contextObj = ((ContextProvider) contextProvider).get();
        Supplier managerSupplier = ProviderWrapper.lazy(managerProvider);
        Supplier fallbackSupplier = ProviderWrapper.lazy(fallbackProvider);
        Context ctx = (Context) contextObj;
        String dir = LocalTestingConfig.getLocalTestingDir(ctx);
        // Example: local_testing_dir set to any string selects fallbackSupplier, while a missing
        // meta-data bundle or key leaves dir null and selects managerSupplier.
        AssetPackServiceCallback result = (dir == null) ? (AssetPackServiceCallback) managerSupplier.get() : (AssetPackServiceCallback) fallbackSupplier.get();
        ReflectUtils.requireNonNullReturn(result);
        return result;
    }
}
