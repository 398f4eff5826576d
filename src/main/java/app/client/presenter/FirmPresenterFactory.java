package app.client.presenter;

/**
 * Presenter 依赖提供类
 */
public final class FirmPresenterFactory implements h.a.a {

  /**
   * Returns a new presenter on each call; its service stays unset until injected.
   */
  public static AddDoctorPresenter create() {
    return new AddDoctorPresenter();
  }
}
