/*
 * Writes a presenter straight into a BaseMvpActivity's presenter field; the shared type parameter
 * keeps both types matched.
 */
package app.mvp.activityinjector;

import app.mvp.injector.BasePresenter;

import com.evsanex.base.mvp.ui.activity.BaseMvpActivity;

public final class BaseMvpActivityInjector {
  public static <T extends BasePresenter<?>> void injectPresenter(BaseMvpActivity<T> instance,
      T presenter) {
    instance.presenter = presenter;
  }
}
