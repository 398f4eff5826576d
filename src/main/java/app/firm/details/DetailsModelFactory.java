package app.firm.details;

/**
 * Presenter 依赖提供类
 */
public final class DetailsModelFactory implements h.a.a {

  /**
   * Each call returns a separate presenter; nothing is cached here.
   */
  public static FirmPresenter create() {
    return new FirmPresenter();
  }
}
