package app.firm.details;

public final class DetailsPresenterFactory implements javax.inject.Provider<DrugPresenter> {

  /**
   * A new presenter per call; firmService stays unset until setFirmService runs.
   */
  public static DrugPresenter create() {
    return new DrugPresenter();
  }

  @Override
  public DrugPresenter get() {
    return create();
  }
}
