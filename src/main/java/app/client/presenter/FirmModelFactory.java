/*
 * Provides a new DoctorDeletePresenter on every create or get call; no instance is reused.
 */
package app.client.presenter;

public final class FirmModelFactory implements javax.inject.Provider<DoctorDeletePresenter> {

  public static DoctorDeletePresenter create() {
    return new DoctorDeletePresenter();
  }

  @Override
  public DoctorDeletePresenter get() {
    return create();
  }
}
