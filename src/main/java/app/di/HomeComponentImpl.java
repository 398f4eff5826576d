package app.di;

import android.content.Context;

import app.base.provider.ContextProvider;
import app.mvp.injector.PresenterInjector;
import app.mvp.activityinjector.BaseMvpActivityInjector;
import app.mvp.fragmentinjector.BaseMvpFragmentInjector;
import app.data.repository.HomeRepository;
import app.di.data.DataFactory;
import app.di.data.DataFieldInjector;
import app.di.data.HomeModel;
import app.di.factory.AgreementPresenter;
import app.di.factory.AgreementPresenterFactory;
import app.di.factory.AgreementPresenterFieldInjector;
import app.di.factory.FormPresenter;
import app.di.factory.FormPresenterFactory;
import app.di.factory.FormPresenterFieldInjector;
import app.di.factory.HomePresenter;
import app.di.factory.HomePresenterFactory;
import app.di.factory.HomePresenterFieldInjector;
import app.di.factory.HospitalPresenter;
import app.di.factory.HospitalPresenterFactory;
import app.di.factory.HospitalPresenterFieldInjector;
import app.di.factory.MessagePresenter;
import app.di.factory.MessagePresenterFactory;
import app.di.factory.MessagePresenterFieldInjector;
import app.di.factory.ServicePresenter;
import app.di.factory.ServicePresenterFactory;
import app.di.factory.ServicePresenterFieldInjector;
import app.di.factory.TaskDatasPresenter;
import app.di.factory.TaskDatasPresenterFactory;
import app.di.factory.TaskDatasPresenterFieldInjector;
import app.di.factory.TaskListPresenter;
import app.di.factory.TaskListPresenterFactory;
import app.di.factory.TaskListPresenterFieldInjector;
import app.di.factory.TaskViewPresenter;
import app.di.factory.TaskViewPresenterFactory;
import app.di.factory.TaskViewPresenterFieldInjector;
import app.di.factory.WorkListPresenter;
import app.di.factory.WorkListPresenterFactory;
import app.di.factory.WorkListPresenterFieldInjector;
import com.trello.rxlifecycle3.LifecycleProvider;

import com.evsanex.home.mvp.ui.activity.CheckDataActivity;
import com.evsanex.home.mvp.ui.activity.ChecklistActivity;
import com.evsanex.home.mvp.ui.activity.CreateReportActivity;
import com.evsanex.home.mvp.ui.activity.LookReportActivity;
import com.evsanex.home.mvp.ui.activity.PromoteStatusActivity;
import com.evsanex.home.mvp.ui.activity.SearchHospitalActivity;
import com.evsanex.home.mvp.ui.activity.ServiceItemsActivity;
import com.evsanex.home.mvp.ui.fragment.AcademicPromoteFragment;
import com.evsanex.home.mvp.ui.fragment.HomeFragment;
import com.evsanex.home.mvp.ui.fragment.NoticeFragment;

import dagger.internal.Preconditions;

/**
 * 模块组件实现
 */
public final class HomeComponentImpl implements UiInjector {

  /**
   * Supplies the lifecycle provider and context to every presenter; the builder guarantees it is
   * non-null.
   */
  public final ContextProvider appComponent;

  /**
   * This constructor skips the builder's null check, so a null appComponent fails only at the
   * first injection.
   */
  public HomeComponentImpl(ContextProvider appComponent) {
    this.appComponent = appComponent;
  }

  public static HomeComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

  /**
   * Each entry point delegates to a member injector that builds a fresh presenter graph per call.
   */
  @Override
  public void injectServiceItems(ServiceItemsActivity activity) {
    injectServiceItemsActivityMembers(activity);
  }

  @Override
  public void injectCreateReport(CreateReportActivity activity) {
    injectCreateReportActivityMembers(activity);
  }

  @Override
  public void injectNotice(NoticeFragment fragment) {
    injectNoticeFragmentMembers(fragment);
  }

  @Override
  public void injectPromoteStatus(PromoteStatusActivity activity) {
    injectPromoteStatusActivityMembers(activity);
  }

  @Override
  public void injectLookReport(LookReportActivity activity) {
    injectLookReportActivityMembers(activity);
  }

  /**
   * Routes through createCheckDataModel and injectCheckModel to a TaskDatasPresenter.
   */
  @Override
  public void injectCheckData(CheckDataActivity activity) {
    injectCheckDataMembers(activity);
  }

  @Override
  public void injectAcademicPromote(AcademicPromoteFragment fragment) {
    injectAcademicPromoteMembers(fragment);
  }

  @Override
  public void injectChecklist(ChecklistActivity checklistActivity) {
    injectChecklistActivityMembers(checklistActivity);
  }

  @Override
  public void injectHome(HomeFragment fragment) {
    injectHomeFragmentMembers(fragment);
  }

  @Override
  public void injectSearchHospital(SearchHospitalActivity activity) {
    injectSearchHospitalActivityMembers(activity);
  }

  // Presenter
  public final AgreementPresenter createServiceItemsModel() {
    // Every create*Model call returns a new presenter with its own HomeModel; none are cached.
    return injectServiceItemsModel(AgreementPresenterFactory.create());
  }

  public final WorkListPresenter createChecklistModel() {
    return injectChecklistModel(WorkListPresenterFactory.create());
  }

  public final TaskDatasPresenter createCheckDataModel() {
    return injectCheckModel(TaskDatasPresenterFactory.create());
  }

  public final TaskListPresenter createAcademicModel() {
    return injectAcademicModel(TaskListPresenterFactory.create());
  }

  public final HomePresenter createHomeModel() {
    return injectHomeModel(HomePresenterFactory.create());
  }

  public final HospitalPresenter createSearchHospitalModel() {
    return injectSearchHospitalModel(HospitalPresenterFactory.create());
  }

  public final TaskViewPresenter createPromoteStatusModel() {
    return injectPromoteStatusModel(TaskViewPresenterFactory.create());
  }

  public final ServicePresenter createLookReportModel() {
    return injectLookReportModel(ServicePresenterFactory.create());
  }

  public final MessagePresenter createNoticeModel() {
    return injectNoticeModel(MessagePresenterFactory.create());
  }

  public final FormPresenter createCreateReportModel() {
    return injectCreateReportModel(FormPresenterFactory.create());
  }

  /**
   * A new HomeModel backed by a new HomeRepository on each call, so presenters never share
   * repository state.
   */
  public final HomeModel createRepository() {
    return injectRepository(DataFactory.create());
  }


  // Injection

  public final AgreementPresenter injectServiceItemsModel(AgreementPresenter instance) {
    // Steps run in a fixed order: lifecycle provider, context, repository. Each null check throws
    // NullPointerException before later fields are set.
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    // The repository comes last, so createRepository runs only after both checks pass.
    AgreementPresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  /**
   * Same three steps as injectServiceItemsModel; only the repository injector differs.
   */
  public final WorkListPresenter injectChecklistModel(WorkListPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    WorkListPresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  /**
   * Reached from createCheckDataModel; TaskDatasPresenterFieldInjector sets the repository.
   */
  public final TaskDatasPresenter injectCheckModel(TaskDatasPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    TaskDatasPresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  public final TaskListPresenter injectAcademicModel(TaskListPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    TaskListPresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  /**
   * Presenter for HomeFragment; a null lifecycle provider or context stops before a repository is
   * built.
   */
  public final HomePresenter injectHomeModel(HomePresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    HomePresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  public final HospitalPresenter injectSearchHospitalModel(HospitalPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    HospitalPresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  public final TaskViewPresenter injectPromoteStatusModel(TaskViewPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    TaskViewPresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  public final ServicePresenter injectLookReportModel(ServicePresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    ServicePresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  /**
   * Same sequence for the notice presenter; a failed check leaves the passed instance partly
   * injected.
   */
  public final MessagePresenter injectNoticeModel(MessagePresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    MessagePresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  public final FormPresenter injectCreateReportModel(FormPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    FormPresenterFieldInjector.injectHomeModel(instance, createRepository());
    return instance;
  }

  /**
   * Fills the given HomeModel with a new HomeRepository and returns that same object.
   */
  public final HomeModel injectRepository(HomeModel id) {
    DataFieldInjector.injectRepository(id, new HomeRepository());
    return id;
  }

  /**
   * Member injectors only set the presenter; a presenter built for an earlier call is never
   * reused.
   */
  public final ChecklistActivity injectChecklistActivityMembers(ChecklistActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createChecklistModel());
    return instance;
  }

  public final ServiceItemsActivity injectServiceItemsActivityMembers(ServiceItemsActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createServiceItemsModel());
    return instance;
  }

  /**
   * Fragments go through BaseMvpFragmentInjector, activities through BaseMvpActivityInjector.
   */
  public final HomeFragment injectHomeFragmentMembers(HomeFragment instance) {
    BaseMvpFragmentInjector.injectPresenter(instance, createHomeModel());
    return instance;
  }

  public final SearchHospitalActivity injectSearchHospitalActivityMembers(SearchHospitalActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createSearchHospitalModel());
    return instance;
  }

  public final PromoteStatusActivity injectPromoteStatusActivityMembers(PromoteStatusActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createPromoteStatusModel());
    return instance;
  }

  public final LookReportActivity injectLookReportActivityMembers(LookReportActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createLookReportModel());
    return instance;
  }

  public final NoticeFragment injectNoticeFragmentMembers(NoticeFragment instance) {
    BaseMvpFragmentInjector.injectPresenter(instance, createNoticeModel());
    return instance;
  }

  public final CreateReportActivity injectCreateReportActivityMembers(CreateReportActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createCreateReportModel());
    return instance;
  }

  /**
   * Pairs CheckDataActivity with the TaskDatasPresenter from createCheckDataModel.
   */
  public final CheckDataActivity injectCheckDataMembers(CheckDataActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createCheckDataModel());
    return instance;
  }

  public final AcademicPromoteFragment injectAcademicPromoteMembers(AcademicPromoteFragment instance) {
    BaseMvpFragmentInjector.injectPresenter(instance, createAcademicModel());
    return instance;
  }


  /**
   * 模块组件构建者 实现
   */
  public static final class HomeComponentBuilder {

    /**
     * Stays null until setAppComponent runs; build refuses to proceed while it is null.
     */
    public ContextProvider appComponent;

    public HomeComponentBuilder() {
    }

    public HomeComponentBuilder setAppComponent(ContextProvider appComponent) {
      // Fails fast with NullPointerException on null, so build never receives a null from here.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UiInjector build() {
      // Throws IllegalStateException naming ContextProvider when setAppComponent was skipped.
      Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
      return new HomeComponentImpl(appComponent);
    }

    /**
     * 警告： 已过时的。<p>
     *
     * @deprecated This module is declared, but an instance is not used in the component. This method
     * is a no-op.
     */
    @Deprecated
    public HomeComponentBuilder setModule(Injectors module) {
      // Null is still rejected, but a non-null module is dropped and the component never uses it.
      Preconditions.checkNotNull(module);
      return this;
    }
  }

}
