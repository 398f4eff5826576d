package app.firm.details;

import app.firm.repository.FirmService;

public final class DetailsPresenterInjector {
  /**
   * Writes firmService directly; a null service is stored unchecked.
   */
  public static void setFirmService(DrugPresenter presenter, FirmService firmService) {
    presenter.firmService = firmService;
  }
}
