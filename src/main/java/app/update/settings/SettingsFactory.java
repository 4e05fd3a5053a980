/*
 * Provider whose get builds a new SettingsStore on every call, while getInstance returns the one
 * shared factory held by SettingsHolder.
 */
package app.update.settings;

import app.update.service.Provider;

public final class SettingsFactory implements Provider {
   public static SettingsFactory getInstance() {
      return SettingsHolder.getFactory();
   }

   public static SettingsStore createStore() {
      return new SettingsStore();
   }

   @Override
   public final Object get() {
      return createStore();
   }
}
