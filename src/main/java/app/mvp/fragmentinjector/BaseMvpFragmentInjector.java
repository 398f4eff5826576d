/*
 * Writes a presenter straight into a BaseMvpFragment's presenter field; the shared type parameter
 * keeps both types matched.
 */
package app.mvp.fragmentinjector;

import app.mvp.injector.BasePresenter;

import com.evsanex.base.mvp.ui.fragment.BaseMvpFragment;

public final class BaseMvpFragmentInjector {
  public static <T extends BasePresenter<?>> void injectPresenter(BaseMvpFragment<T> instance,
      T presenter) {
    instance.presenter = presenter;
  }
}
