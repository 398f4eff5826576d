package app.firm.details;

public final class DetailsPresenterFactory implements h.a.a {

  /**
   * A new presenter per call; orderService stays unset until setRepository runs.
   */
  public static DrugPresenter create() {
    return new DrugPresenter();
  }
}
