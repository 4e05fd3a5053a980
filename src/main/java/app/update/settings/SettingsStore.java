/*
 * Settings map filled lazily with defaults, exposing one flag, assetOnlyUpdates.
 */
package app.update.settings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SettingsStore {
   public final Map<String, Object> settings = new HashMap<String, Object>();
   public final AtomicBoolean loaded = new AtomicBoolean(false);


   public final synchronized boolean isAssetOnlyUpdates() {
      // Defaults load on the first query. The method is synchronized so concurrent first calls
      // cannot load twice.
      if (!this.loaded.get()) {
         this.loadDefaults();
         this.loaded.set(true);
      }

      Object value = this.settings.get("assetOnlyUpdates");
      // A missing or non-Boolean value reads as false.
      return !(value instanceof Boolean) ? false : (Boolean) value;
   }

   public final synchronized void loadDefaults() {
      this.settings.put("assetOnlyUpdates", Boolean.FALSE);
   }
}
