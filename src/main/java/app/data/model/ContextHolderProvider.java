package app.data.model;

import app.update.service.Provider;

import android.content.Context;

import androidx.annotation.Nullable;

/** Wraps the provider of a {@link Context} in a provider of the local testing directory. */
public final class ContextHolderProvider implements Provider {

  public final Provider<Context> contextProvider;

  public ContextHolderProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Nullable
  @Override
  public Object get() {
    // The delegate must be a ContextProvider, or the cast throws ClassCastException. The directory
    // is looked up again on every get.
    return LocalTestingConfig.getLocalTestingDir(((ContextProvider) contextProvider).get());
  }
}
