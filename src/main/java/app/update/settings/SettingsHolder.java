/*
 * Holds the single eagerly created SettingsFactory instance.
 */
package app.update.settings;

public final class SettingsHolder {
   public static final SettingsFactory factory = new SettingsFactory();

   public static SettingsFactory getFactory() {
      return factory;
   }
}
