/*
 * Writes the given DoctorService into a DoctorBindPresenter's service field without any check.
 */
package app.client.presenter;

import app.firm.datasource.DoctorService;

public final class FirmViewInjector {

  public static void setDataSource(DoctorBindPresenter presenter, DoctorService dataSource) {
    presenter.service = dataSource;
  }
}
