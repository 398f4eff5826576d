/*
 * Supplies a Context on demand by asking the given ApplicationHolder on every get() call, throwing
 * NullPointerException with a message whenever the holder returns null.
 */
package app.base.holder;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final ApplicationHolder contextModule;

  public ContextFactory(ApplicationHolder contextModule) {
    this.contextModule = contextModule;
  }

  public static ContextFactory create(ApplicationHolder contextModule) {
    return new ContextFactory(contextModule);
  }

  /**
   * Stateless and uncached; ContextComponentImpl wraps this provider in DoubleCheck so the holder
   * is asked only once.
   */
  public static Context provideContext(ApplicationHolder instance) {
    return Preconditions.checkNotNull(instance.getContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideContext(contextModule);
  }
}
