package app.client.presenter;

/**
 * Presenter 依赖提供类
 */
public final class FirmRouterFactory implements h.a.a {

  /**
   * Returns a fresh presenter each call; the caller sets its service afterwards.
   */
  public static HospitalSearchPresenter create() {
    return new HospitalSearchPresenter();
  }
}
