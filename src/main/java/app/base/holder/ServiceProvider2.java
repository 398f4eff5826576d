/*
 * Static helper that fetches the LifecycleProvider from a LifecycleHolder, throwing
 * NullPointerException instead of returning null.
 */
package app.base.holder;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Preconditions;

public final class ServiceProvider2 {

  public static LifecycleProvider<?> provideLifecycleProvider(LifecycleHolder instance) {
    return Preconditions.checkNotNull(instance.getLifecycleProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
