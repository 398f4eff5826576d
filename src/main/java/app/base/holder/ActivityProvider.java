/*
 * Supplies an Activity on demand by asking the given ActivityHolder on every get() call, throwing
 * NullPointerException with a message whenever the holder returns null.
 */
package app.base.holder;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityProvider implements Provider<Activity> {
  private final ActivityHolder activityHost;

  public ActivityProvider(ActivityHolder activityHost) {
    this.activityHost = activityHost;
  }

  public static ActivityProvider create(ActivityHolder activityHost) {
    return new ActivityProvider(activityHost);
  }

  /**
   * Shared by get() and direct callers; nothing is cached here, so each call reflects whatever
   * activity the holder currently has.
   */
  public static Activity provideActivity(ActivityHolder instance) {
    return Preconditions.checkNotNull(instance.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Activity get() {
    return provideActivity(activityHost);
  }
}
