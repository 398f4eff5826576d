/*
 * Assigns a DoctorService to a HospitalSearchPresenter's service field directly, accepting null as
 * well.
 */
package app.client.presenter;

import app.firm.datasource.DoctorService;

public final class FirmRouterInjector {

  public static void setDataSource(HospitalSearchPresenter presenter, DoctorService dataSource) {
    presenter.service = dataSource;
  }
}
