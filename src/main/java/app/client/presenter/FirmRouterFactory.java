/*
 * Supplies HospitalSearchPresenter instances: get delegates to create, which builds a new
 * presenter per call.
 */
package app.client.presenter;

/**
 * Presenter 依赖提供类
 */
public final class FirmRouterFactory implements javax.inject.Provider<HospitalSearchPresenter> {

  public static HospitalSearchPresenter create() {
    return new HospitalSearchPresenter();
  }

  @Override
  public HospitalSearchPresenter get() {
    return create();
  }
}
