package app.mvp.injector;

import android.content.Context;

import app.mvp.view.LoadingView;

import c.p.a.b_2;

/**
 * Assigns presenter fields directly and does no null check, so callers must check beforehand.
 */
public final class PresenterInjector {
  public static <T extends LoadingView> void injectService(BasePresenter<T> instance,
      b_2<?> service) {
    instance.lifecycleProvider = service;
  }

  public static <T extends LoadingView> void injectContext(BasePresenter<T> instance,
      Context context) {
    instance.context = context;
  }
}
