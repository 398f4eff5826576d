/*
 * Stores the given DoctorService in an AddDoctorPresenter's service field; a null value is stored
 * as is.
 */
package app.client.presenter;

import app.firm.datasource.DoctorService;

public final class FirmPresenterInjector {

  public static void setDataSource(AddDoctorPresenter presenter, DoctorService dataSource) {
    presenter.service = dataSource;
  }
}
