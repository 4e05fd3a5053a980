package app.update.service;

/**
 * Keys of per-pack and per-slice values in the store's session bundles.
 */
public final class BundleKeys {

   public static String packKey(String key, String packName) {
      return String.format("%s:%s", key, packName);
   }

   public static String sliceKey(String key, String packName, String sliceId) {
      return String.format("%s:%s:%s", key, packName, sliceId);
   }
}
