/*
 * Supplies the Context held by a LocalTestingConfig, either through get() or through the static
 * provideContext, which other factories call directly. The value passes through
 * ReflectUtils.requireNonNullReturn before it is returned.
 */
package app.data.model;

import app.update.service.Provider;
import app.update.service.ReflectUtils;

import android.content.Context;

public final class ContextProvider implements Provider<Context> {
    public final LocalTestingConfig context;

    public ContextProvider(LocalTestingConfig localTestingConfig) {
        this.context = localTestingConfig;
    }

    @Override
    public final Context get() {
        return provideContext(this.context);
    }

    public static Context provideContext(LocalTestingConfig config) {
        Context result = config.getContext();
        ReflectUtils.requireNonNullReturn(result);
        return result;
    }
}
