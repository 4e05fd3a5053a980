package app.data.model;

import app.update.service.AssetModuleInterface;
import app.update.service.BinderAdapter;

/**
 * Turn the store's binder into the asset-module interface; the service answers in process, so the
 * binder carries the interface itself.
 */
public final class InterfaceFactories {

    public static final BinderAdapter<AssetModuleInterface> ASSET_MODULE =
            binder -> (AssetModuleInterface) binder.queryLocalInterface(AssetModuleInterface.DESCRIPTOR);
    public static final BinderAdapter<AssetModuleInterface> KEEP_ALIVE = ASSET_MODULE;
}
