package app.mvp.injector;

import android.content.Context;

import app.mvp.view.LoadingView;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Assigns presenter fields directly and does no null check, so callers must check beforehand.
 */
public final class PresenterInjector {
  public static <T extends LoadingView> void injectService(BasePresenter<T> instance,
      LifecycleProvider<?> service) {
    instance.lifecycleProvider = service;
  }

  public static <T extends LoadingView> void injectContext(BasePresenter<T> instance,
      Context context) {
    instance.context = context;
  }
}
