/*
 * Creates a new DoctorBindPresenter on each create or get call, with get delegating to create.
 */
package app.client.presenter;

/**
 * Presenter 依赖提供类
 */
public final class FirmViewFactory implements javax.inject.Provider<DoctorBindPresenter> {

  public static DoctorBindPresenter create() {
    return new DoctorBindPresenter();
  }

  @Override
  public DoctorBindPresenter get() {
    return create();
  }
}
