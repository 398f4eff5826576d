/*
 * Sets a BasePresenter's lifecycleProvider and context fields directly; each method writes one
 * field with no null check, while ClientComponentImpl null-checks the values before passing them.
 */
package app.mvp.injector;

import android.content.Context;

import app.mvp.view.LoadingView;

import com.trello.rxlifecycle3.LifecycleProvider;

public final class PresenterInjector {
  public static <T extends LoadingView> void injectLifecycleProvider(BasePresenter<T> instance,
      LifecycleProvider<?> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }

  public static <T extends LoadingView> void injectContext(BasePresenter<T> instance,
      Context context) {
    instance.context = context;
  }
}
