package app.base.holder;

import c.p.a.b_2;

import dagger.internal.Preconditions;

public final class ServiceProvider2 {

  /**
   * Returns the holder's value as is, and throws NullPointerException if it is null.
   */
  public static b_2<?> provideService(LifecycleHolder instance) {
    return Preconditions.checkNotNull(instance.getLifecycleProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
