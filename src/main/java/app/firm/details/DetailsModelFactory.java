/*
 * Provides FirmPresenter instances, building a new one on every create or get call.
 */
package app.firm.details;

/**
 * Presenter 依赖提供类
 */
public final class DetailsModelFactory implements javax.inject.Provider<FirmPresenter> {

  public static FirmPresenter create() {
    return new FirmPresenter();
  }

  @Override
  public FirmPresenter get() {
    return create();
  }
}
