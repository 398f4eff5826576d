package app.firm.details;

import app.firm.repository.FirmService;

public final class DetailsPresenterInjector {
  /**
   * Writes orderService directly; a null repository is stored unchecked.
   */
  public static void setRepository(DrugPresenter presenter, FirmService repository) {
    presenter.orderService = repository;
  }
}
