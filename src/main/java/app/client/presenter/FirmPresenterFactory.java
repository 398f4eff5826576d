/*
 * Hands out a fresh AddDoctorPresenter from both create and get, since get just calls create.
 */
package app.client.presenter;

/**
 * Presenter 依赖提供类
 */
public final class FirmPresenterFactory implements javax.inject.Provider<AddDoctorPresenter> {

  public static AddDoctorPresenter create() {
    return new AddDoctorPresenter();
  }

  @Override
  public AddDoctorPresenter get() {
    return create();
  }
}
