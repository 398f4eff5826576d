/*
 * Builds a ContextSource from an ApplicationHolder. The Builder requires the holder; the instance
 * wraps a ContextFactory in DoubleCheck, so the holder is asked for its Context once and that same
 * Context is returned on every later getContext() call.
 */
package app.base.provider;

import android.content.Context;

import app.base.holder.ApplicationHolder;
import app.base.holder.ContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextComponentImpl implements ContextSource {
  private Provider<Context> contextProvider;

  private ContextComponentImpl(ApplicationHolder contextModuleParam) {

    initialize(contextModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationHolder contextModuleParam) {
    // DoubleCheck memoizes lazily under a lock: the first get() runs provideContext, later calls
    // reuse its result. A null from the holder throws before anything is cached, so the next call
    // asks again.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(contextModuleParam));
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  public static final class Builder {
    private ApplicationHolder contextModule;

    private Builder() {
    }

    public ContextSource build() {
      Preconditions.checkBuilderRequirement(contextModule, ApplicationHolder.class);
      return new ContextComponentImpl(contextModule);
    }

    public Builder setContextModule(ApplicationHolder contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
