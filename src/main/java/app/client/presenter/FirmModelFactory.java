package app.client.presenter;

public final class FirmModelFactory implements h.a.a {

  /**
   * Each call builds a separate presenter; nothing is cached or shared here.
   */
  public static DoctorDeletePresenter create() {
    return new DoctorDeletePresenter();
  }
}
