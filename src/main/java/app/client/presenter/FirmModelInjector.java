/*
 * Sets a DoctorDeletePresenter's service field to the given DoctorService by direct assignment,
 * with no null check.
 */
package app.client.presenter;

import app.firm.datasource.DoctorService;

public final class FirmModelInjector {

  public static void setDataSource(DoctorDeletePresenter presenter, DoctorService service) {
    presenter.service = service;
  }
}
