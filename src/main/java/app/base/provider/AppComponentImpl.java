/*
 * Assembles the app-wide component that hands out a Context and a LifecycleProvider. The Builder
 * collects an ActivityHolder, a LifecycleHolder and a ContextSource in any order; all three must
 * be set before build(). getContext delegates to the ContextSource and getLifecycleProvider to the
 * LifecycleHolder, and both reject null results.
 */
package app.base.provider;

import android.content.Context;

import app.base.holder.ActivityHolder;
import app.base.holder.ActivityProvider;
import app.base.holder.LifecycleHolder;
import app.base.holder.ServiceProvider2;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements ContextProvider {
  private final ContextSource contextComponent;

  private final LifecycleHolder lifecycleHolder;

  private AppComponentImpl(
      ActivityHolder activityHostParam,
      LifecycleHolder lifecycleHolderParam,
      ContextSource contextComponentParam) {
    this.contextComponent = contextComponentParam;
    this.lifecycleHolder = lifecycleHolderParam;
    initialize(activityHostParam, lifecycleHolderParam, contextComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final ActivityHolder activityHostParam,
      final LifecycleHolder lifecycleHolderParam,
      final ContextSource contextComponentParam) {
    DoubleCheck.provider(ActivityProvider.create(activityHostParam));
  }

  @Override
  public Context getContext() {
    // The ContextSource is only an interface here, so the result is checked again; a null from any
    // implementation surfaces as NullPointerException at this call.
    return Preconditions.checkNotNull(
        contextComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LifecycleProvider<?> getLifecycleProvider() {
    // Not cached: lifecycleHolder is asked again on each call, and a null result throws
    // NullPointerException.
    return ServiceProvider2.provideLifecycleProvider(lifecycleHolder);
  }


  public static final class Builder {
    private ActivityHolder activityHost;
    private LifecycleHolder lifecycleHolder;
    private ContextSource contextComponent;

    private Builder() {
    }

    /**
     * Each checkBuilderRequirement throws IllegalStateException naming the missing type, so a
     * forgotten setter fails at build time rather than at first use.
     */
    public ContextProvider build() {
      Preconditions.checkBuilderRequirement(activityHost, ActivityHolder.class);
      Preconditions.checkBuilderRequirement(lifecycleHolder, LifecycleHolder.class);
      Preconditions.checkBuilderRequirement(contextComponent, ContextSource.class);
      return new AppComponentImpl(activityHost, lifecycleHolder, contextComponent);
    }

    public Builder setActivityHost(ActivityHolder activityHost) {
      // Setters reject null immediately with NullPointerException; calling a setter twice keeps
      // the last value.
      this.activityHost = Preconditions.checkNotNull(activityHost);
      return this;
    }

    public Builder setLifecycleHolder(LifecycleHolder lifecycleHolder) {
      this.lifecycleHolder = Preconditions.checkNotNull(lifecycleHolder);
      return this;
    }

    public Builder setContextComponent(ContextSource contextComponent) {
      this.contextComponent = Preconditions.checkNotNull(contextComponent);
      return this;
    }
  }
}
