/*
 * Builds the presenters for FirmFragment and FirmDetailsActivity: the fragment gets a
 * FirmPresenter and the activity gets a DrugPresenter. Each presenter is filled with the lifecycle
 * provider and Context from the ContextProvider, both null-checked. It then receives a new
 * FirmService wrapping a new DrugRepository. appComponent is the only state kept, and nothing is
 * cached, so every inject call builds a fresh chain.
 */
package app.firm.component;

import android.content.Context;

import app.base.provider.ContextProvider;
import app.mvp.injector.PresenterInjector;
import app.mvp.activityinjector.BaseMvpActivityInjector;
import app.mvp.fragmentinjector.BaseMvpFragmentInjector;
import app.firm.repository.source.DrugRepository;
import app.firm.details.DetailsModelFactory;
import app.firm.details.DetailsModelInjector;
import app.firm.details.DetailsPresenterFactory;
import app.firm.details.DetailsPresenterInjector;
import app.firm.details.DrugPresenter;
import app.firm.details.FirmPresenter;
import app.firm.repository.FirmService;
import app.firm.repository.RepositoryFactory;
import app.firm.repository.RepositoryInjector;
import com.trello.rxlifecycle3.LifecycleProvider;

import com.evsanex.firm.mvp.ui.activity.FirmDetailsActivity;
import com.evsanex.firm.mvp.ui.fragment.FirmFragment;

import dagger.internal.Preconditions;

/**
 * 模块 接口 Component 实现
 */
public final class FirmComponentImpl implements FirmComponent {
  /**
   * Only shared state; supplies the lifecycle provider and Context to both presenters at each
   * injection.
   */
  public final ContextProvider appComponent;

  public FirmComponentImpl(ContextProvider appComponent) {
    this.appComponent = appComponent;
  }

  public static FirmComponentBuilder builder() {
    return new FirmComponentBuilder();
  }

  /**
   * Each call returns a new FirmService with its own new DrugRepository, so the two presenters
   * never share one.
   */
  public final FirmService createFirmService() {
    return injectFirmService(RepositoryFactory.create());
  }

  public final DrugPresenter createDrugPresenter() {return injectDrugPresenter(DetailsPresenterFactory.create());
  }

  /**
   * FirmPresenter comes from DetailsModelFactory, while DrugPresenter comes from
   * DetailsPresenterFactory.
   */
  public final FirmPresenter createFirmPresenter() {
   return injectFirmPresenter(DetailsModelFactory.create());
  }

  @Override
  public void inject(FirmFragment fragment) {
    injectFirmFragmentMembers(fragment);
  }

  @Override
  public void inject(FirmDetailsActivity activity) {
    injectDetailsActivityMembers(activity);
  }

  public final DrugPresenter injectDrugPresenter(DrugPresenter instance) {
    LifecycleProvider lifecycleProvider = appComponent.getLifecycleProvider();
    // A null provider throws NullPointerException with this message before the presenter is
    // touched.
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    // A null Context throws after the lifecycle provider is already set; the instance is then not
    // returned.
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    // The service is built last, so createFirmService runs only after both null checks pass.
    DetailsPresenterInjector.setFirmService(instance, createFirmService());
    return instance;
  }

  /**
   * Same steps as injectDrugPresenter, ending with a FirmService as firmService.
   */
  public final FirmPresenter injectFirmPresenter(FirmPresenter instance) {
    LifecycleProvider lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    DetailsModelInjector.setFirmService(instance, createFirmService());
    return instance;
  }
  /**
   * Reads nothing from appComponent; it only sets a new DrugRepository on the service through
   * RepositoryInjector.
   */
  public final FirmService injectFirmService(FirmService instance){
    RepositoryInjector.setRepository(instance, new DrugRepository());
    return instance;
  }

  public final FirmFragment injectFirmFragmentMembers(FirmFragment instance) {
    // FirmFragment takes the fragment injector; FirmDetailsActivity below takes the activity
    // injector with a DrugPresenter.
    BaseMvpFragmentInjector.injectPresenter(instance, createFirmPresenter());
    return instance;
  }

  public final FirmDetailsActivity injectDetailsActivityMembers(FirmDetailsActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createDrugPresenter());
    return instance;
  }

  public static final class FirmComponentBuilder {
    public ContextProvider appComponent;

    public FirmComponentBuilder() {
    }

    public FirmComponentBuilder setAppComponent(ContextProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }


    public FirmComponent build() {
      // Throws IllegalStateException if setAppComponent was never called; otherwise returns a new
      // component on each call.
      Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
      return new FirmComponentImpl(appComponent);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     * is a no-op.
     */
    @Deprecated
    public FirmComponentBuilder setModule(FirmModule module) {
      // A null module still throws NullPointerException, though the module is not used.
      Preconditions.checkNotNull(module);
      return this;
    }
  }
}
