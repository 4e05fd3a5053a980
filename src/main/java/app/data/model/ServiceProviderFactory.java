/*
 * Builds one of five objects, chosen by kind, from two upstream providers. Kind 0 returns the
 * upstream AssetPackManagerImpl after calling ReflectUtils.ensureComponentEnabled on the
 * extraction service and the extraction foreground service, and enabling the dialog wrapper
 * activity. Kinds 1 to 3 construct a StateManager, an AssetPackServiceImpl or a SessionStorage
 * around the context. Kind 4 builds a ChunkHandler.
 */
package app.data.model;

import app.update.service.Provider;
import app.update.service.ProviderWrapper;
import app.update.service.ReflectUtils;
import app.update.service.Supplier;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

// kind selects what get() builds; the array parameters only tell the constructors apart
public final class ServiceProviderFactory implements Provider {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ServiceProviderFactory(Provider<AssetPackManagerImpl> firstProvider, Provider<Context> secondProvider) {
        this.kind = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Stores the arguments swapped, so firstProvider holds the SessionStorage provider and
     * secondProvider the context provider; case 1 relies on this layout.
     */
    public ServiceProviderFactory(Provider<Context> firstProvider, Provider<SessionStorage> secondProvider, byte[] dummy) {
        this.kind = 1;
        this.firstProvider = secondProvider;
        this.secondProvider = firstProvider;
    }

    public ServiceProviderFactory(Provider<Context> firstProvider, Provider<ProgressTracker> secondProvider, char[] dummy) {
        this.kind = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Also swaps its arguments; kind 4 has no case label and is reached through the default branch
     * of get().
     */
    public ServiceProviderFactory(Provider<SessionStorage> firstProvider, Provider<AssetPackServiceCallback> secondProvider, int[] dummy) {
        this.kind = 4;
        this.firstProvider = secondProvider;
        this.secondProvider = firstProvider;
    }

    /**
     * Kind 3 is set by this last constructor, after kind 4; the switch goes by these numbers, not
     * by declaration order.
     */
    public ServiceProviderFactory(Provider<Context> firstProvider, Provider<PackageVersionCache> secondProvider, short[] dummy) {
        this.kind = 3;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // Every branch that reads a context casts its provider to ContextProvider, so any other
        // Provider<Context> implementation throws ClassCastException here.
        switch (kind) {
            case 0: {
                Object upstream = firstProvider.get();
                Object context = ((ContextProvider) secondProvider).get();
                AssetPackManagerImpl session = (AssetPackManagerImpl) upstream;
                Context ctx = (Context) context;
                ComponentName extractionService = new ComponentName(
                    ctx.getPackageName(),
                    "com.google.android.play.core.assetpacks.AssetPackExtractionService"
                );
                // These enabling calls repeat on every get(), each against the package of the
                // supplied context, before the manager is returned.
                ReflectUtils.ensureComponentEnabled(ctx.getPackageManager(), extractionService, 4);
                ComponentName foregroundService = new ComponentName(
                    ctx.getPackageName(),
                    "com.google.android.play.core.assetpacks.ExtractionForegroundService"
                );
                ReflectUtils.ensureComponentEnabled(ctx.getPackageManager(), foregroundService, 4);
                PlayCoreDialogWrapperActivity.enableComponent(ctx);
                ReflectUtils.requireNonNullReturn(session);
                return session;
            }
            case 1: {
                Object context = ((ContextProvider) secondProvider).get();
                Object session = firstProvider.get();
                Context ctx = (Context) context;
                SessionStorage sessionStorage = (SessionStorage) session;
                return new StateManager(ctx, sessionStorage);
            }
            case 2: {
                Object context = ((ContextProvider) firstProvider).get();
                Object clock = secondProvider.get();
                Context ctx = (Context) context;
                ProgressTracker clockCast = (ProgressTracker) clock;
                return new AssetPackServiceImpl(ctx, clockCast);
            }
            case 3: {
                Context ctx = ((ContextProvider) firstProvider).get();
                Object cache = secondProvider.get();
                PackageVersionCache cacheCast = (PackageVersionCache) cache;
                return new SessionStorage(ctx, cacheCast);
            }
            // Reached only for kind 4, since the constructors assign no other value.
            default: {
                Object cache = secondProvider.get();
                SessionStorage storageCast = (SessionStorage) cache;
                return new ChunkHandler();
            }
        }
    }
}
