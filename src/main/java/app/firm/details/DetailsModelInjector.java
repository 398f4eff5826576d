/*
 * Sets a FirmPresenter's firmService field to the given FirmService; null is stored as is.
 */
package app.firm.details;

import app.firm.repository.FirmService;

public final class DetailsModelInjector {
  public static void setFirmService(FirmPresenter presenter, FirmService firmService) {
    presenter.firmService = firmService;
  }
}
