/*
 * Wires the client screens. Each public inject method takes an activity or fragment, builds a
 * fresh presenter and writes it into the screen's presenter field. Every presenter comes from a
 * factory, then receives the LifecycleProvider and Context from the app-wide ContextProvider, then
 * a newly built DoctorService holding a new DoctorRepository. Nothing is cached, so every
 * injection creates new presenter, service and repository objects; the ContextProvider must be set
 * on the Builder before build().
 */
package app.client.inject;

import android.content.Context;

import app.base.provider.ContextProvider;
import app.client.presenter.AddDoctorPresenter;
import app.client.presenter.DoctorBindPresenter;
import app.client.presenter.DoctorDeletePresenter;
import app.client.presenter.FirmModelFactory;
import app.client.presenter.FirmModelInjector;
import app.client.presenter.FirmPresenterFactory;
import app.client.presenter.FirmPresenterInjector;
import app.client.presenter.FirmRouterFactory;
import app.client.presenter.FirmRouterInjector;
import app.client.presenter.FirmViewFactory;
import app.client.presenter.FirmViewInjector;
import app.client.presenter.HospitalSearchPresenter;
import app.client.repository.DoctorRepository;
import app.firm.datasource.DoctorService;
import app.firm.datasource.FirmDataSourceFactory;
import app.firm.datasource.FirmDataSourceInjector;
import app.mvp.activityinjector.BaseMvpActivityInjector;
import app.mvp.activityinjector.BaseSearchMvpActivityInjector;
import app.mvp.fragmentinjector.BaseMvpFragmentInjector;
import app.mvp.injector.PresenterInjector;

import com.evsanex.client.mvp.ui.activity.AddClientActivity;
import com.evsanex.client.mvp.ui.activity.ClientDetailsActivity;
import com.evsanex.client.mvp.ui.activity.SearchDoctorActivity;
import com.evsanex.client.mvp.ui.activity.SearchHosActivity;
import com.evsanex.client.mvp.ui.activity.SelectDoctorActivity;
import com.evsanex.client.mvp.ui.fragment.ClientFragment;

import dagger.internal.Preconditions;

public final class ClientComponentImpl implements ClientComponent {
  /**
   * Sole source of Context and LifecycleProvider; both are fetched again for each presenter built.
   */
  private final ContextProvider applicationComponent;

  private ClientComponentImpl(ContextProvider applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each DoctorService gets its own new DoctorRepository, so no repository is shared between
   * presenters or screens.
   */
  private DoctorService injectDoctorService(DoctorService instance) {
    FirmDataSourceInjector.setRepository(instance, new DoctorRepository());
    return instance;
  }

  /**
   * The factory creates the service first and the repository is injected before it is returned, so
   * callers never see a service without one.
   */
  private DoctorService createDoctorService() {
    return injectDoctorService(FirmDataSourceFactory.create());
  }

  /**
   * Order: lifecycle provider, then context, then data source. A null from applicationComponent
   * throws NullPointerException mid-way, and the half-built presenter is never returned or
   * assigned to a screen.
   */
  private DoctorBindPresenter injectDoctorBindPresenter(DoctorBindPresenter instance) {
    PresenterInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(applicationComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    FirmViewInjector.setDataSource(instance, createDoctorService());
    return instance;
  }

  /**
   * Used by SearchDoctorActivity, ClientFragment and SelectDoctorActivity; each call yields a
   * separate DoctorBindPresenter with its own service.
   */
  private DoctorBindPresenter createDoctorBindPresenter() {
    return injectDoctorBindPresenter(FirmViewFactory.create());
  }

  /**
   * Search-type activities are injected through BaseSearchMvpActivityInjector, which writes the
   * presenter field declared on BaseSearchMvpActivity.
   */
  private SearchHosActivity injectSearchHosActivityMembers(SearchHosActivity instance) {
    BaseSearchMvpActivityInjector.injectPresenter(instance, createSearchHosPresenter());
    return instance;
  }

  private SearchDoctorActivity injectSearchDoctorActivityMembers(SearchDoctorActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createDoctorBindPresenter());
    return instance;
  }

  /**
   * ClientDetailsActivity receives a DoctorDeletePresenter built by createClientDetailsPresenter.
   */
  private ClientDetailsActivity injectClientDetailsActivityMembers(ClientDetailsActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createClientDetailsPresenter());
    return instance;
  }

  private ClientFragment injectClientFragmentMembers(ClientFragment instance) {
    BaseMvpFragmentInjector.injectPresenter(instance, createDoctorBindPresenter());
    return instance;
  }

  /**
   * SelectDoctorActivity goes through the search injector while SearchDoctorActivity uses the
   * plain one, yet both receive a DoctorBindPresenter.
   */
  private SelectDoctorActivity injectSelectDoctorActivityMembers(SelectDoctorActivity instance) {
    BaseSearchMvpActivityInjector.injectPresenter(instance, createDoctorBindPresenter());

    return instance;
  }

  private AddClientActivity injectAddClientActivityMembers(AddClientActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createAddDoctorPresenter());
    return instance;
  }

  /**
   * Same three steps as the other presenters; only the injector used for the data source differs,
   * here FirmPresenterInjector.
   */
  private AddDoctorPresenter injectAddDoctorPresenter(AddDoctorPresenter instance) {
    PresenterInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(applicationComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    FirmPresenterInjector.setDataSource(instance, createDoctorService());
    return instance;
  }

  private AddDoctorPresenter createAddDoctorPresenter() {
    return injectAddDoctorPresenter(FirmPresenterFactory.create());
  }

  /**
   * Despite its name, this fills a DoctorDeletePresenter, setting its data source through
   * FirmModelInjector.
   */
  private DoctorDeletePresenter injectClientDetailsPresenter(DoctorDeletePresenter instance) {
    PresenterInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(applicationComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    FirmModelInjector.setDataSource(instance, createDoctorService());
    return instance;
  }

  private DoctorDeletePresenter createClientDetailsPresenter() {
    return injectClientDetailsPresenter(FirmModelFactory.create());
  }

  /**
   * Fills a HospitalSearchPresenter; its data source, like every presenter's here, is a
   * DoctorService.
   */
  private HospitalSearchPresenter injectSearchHosPresenter(HospitalSearchPresenter instance) {
    PresenterInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(applicationComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    FirmRouterInjector.setDataSource(instance, createDoctorService());
    return instance;
  }

  private HospitalSearchPresenter createSearchHosPresenter() {
    return injectSearchHosPresenter(FirmRouterFactory.create());
  }

  /**
   * Each public entry point delegates to its private member injector and discards the returned
   * reference; the caller's object is changed in place.
   */
  @Override
  public void injectSearchHosActivity(SearchHosActivity activity) {
    injectSearchHosActivityMembers(activity);
  }

  @Override
  public void injectSearchDoctorActivity(SearchDoctorActivity activity) {
    injectSearchDoctorActivityMembers(activity);
  }

  @Override
  public void injectClientDetailsActivity(ClientDetailsActivity activity) {
    injectClientDetailsActivityMembers(activity);
  }

  @Override
  public void injectClientFragment(ClientFragment fragment) {
    injectClientFragmentMembers(fragment);
  }

  @Override
  public void injectSelectDoctorActivity(SelectDoctorActivity activity) {
    injectSelectDoctorActivityMembers(activity);
  }

  @Override
  public void injectAddClientActivity(AddClientActivity activity) {
    injectAddClientActivityMembers(activity);
  }

  public static final class Builder {
    private ContextProvider applicationComponent;

    private Builder() {
    }

    @Deprecated
    public Builder setClientModule(ClientModule clientModule) {
      // The module is only null-checked, never stored, so it has no effect on build().
      Preconditions.checkNotNull(clientModule);
      return this;
    }

    public ClientComponent build() {
      // Throws IllegalStateException when setApplicationComponent was never called.
      Preconditions.checkBuilderRequirement(applicationComponent, ContextProvider.class);
      return new ClientComponentImpl(applicationComponent);
    }

    public Builder setApplicationComponent(ContextProvider applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
