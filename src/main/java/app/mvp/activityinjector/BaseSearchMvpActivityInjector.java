/*
 * Assigns a presenter directly to a BaseSearchMvpActivity's presenter field; the shared type
 * parameter keeps presenter and activity matched.
 */
package app.mvp.activityinjector;

import app.mvp.injector.BasePresenter;

import com.evsanex.base.mvp.ui.activity.BaseSearchMvpActivity;

public final class BaseSearchMvpActivityInjector {
  public static <T extends BasePresenter<?>> void injectPresenter(
      BaseSearchMvpActivity<T> instance, T presenter) {
    instance.presenter = presenter;
  }
}
