/*
 * Fills the presenter field of seven activities and three fragments on the home screens. Each
 * UiInjector inject* method passes its screen to an inject*Members method. That method asks a
 * create*Presenter method for a presenter and hands it to the activity or fragment injector.
 * Building a presenter goes in a fixed order: the factory first, then the lifecycle provider and
 * Context read from appComponent and null-checked, then a HomeModel holding a new HomeRepository.
 * appComponent is the only state kept between calls, and HomeComponentBuilder must receive it
 * before build.
 */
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
   * Source of the lifecycle provider and Context for every presenter; it is read again on each
   * injection and never cached here. The builder rejects null, but this field is assigned
   * unchecked by the public constructor.
   */
  public final ContextProvider appComponent;

  /**
   * With a null ContextProvider, construction still succeeds, and the first injection throws
   * NullPointerException when it calls getLifecycleProvider.
   */
  public HomeComponentImpl(ContextProvider appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Entry point that enforces a non-null ContextProvider before any component is created.
   */
  public static HomeComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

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
   * Routes through createCheckDataPresenter and injectCheckDataPresenter to a TaskDatasPresenter.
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
  public final AgreementPresenter createServiceItemsPresenter() {
    // Every create*Presenter call returns a new presenter with its own HomeModel; none are cached.
    return injectServiceItemsPresenter(AgreementPresenterFactory.create());
  }

  /**
   * The factory output goes straight into its inject method. A caller therefore receives only a
   * presenter whose lifecycle provider, context and HomeModel are all set; a failed null check
   * throws instead of returning.
   */
  public final WorkListPresenter createChecklistPresenter() {
    return injectChecklistPresenter(WorkListPresenterFactory.create());
  }

  public final TaskDatasPresenter createCheckDataPresenter() {
    return injectCheckDataPresenter(TaskDatasPresenterFactory.create());
  }

  /**
   * Called from injectAcademicPromoteMembers to serve AcademicPromoteFragment.
   */
  public final TaskListPresenter createAcademicPresenter() {
    return injectAcademicPresenter(TaskListPresenterFactory.create());
  }

  public final HomePresenter createHomePresenter() {
    return injectHomePresenter(HomePresenterFactory.create());
  }

  public final HospitalPresenter createSearchHospitalPresenter() {
    return injectSearchHospitalPresenter(HospitalPresenterFactory.create());
  }

  /**
   * Called from injectPromoteStatusActivityMembers to serve PromoteStatusActivity.
   */
  public final TaskViewPresenter createPromoteStatusPresenter() {
    return injectPromoteStatusPresenter(TaskViewPresenterFactory.create());
  }

  public final ServicePresenter createLookReportPresenter() {
    return injectLookReportPresenter(ServicePresenterFactory.create());
  }

  /**
   * Called from injectNoticeFragmentMembers; the result goes to the fragment injector.
   */
  public final MessagePresenter createNoticePresenter() {
    return injectNoticePresenter(MessagePresenterFactory.create());
  }

  public final FormPresenter createCreateReportPresenter() {
    return injectCreateReportPresenter(FormPresenterFactory.create());
  }

  /**
   * Each presenter injection calls this exactly once, so every presenter gets a distinct
   * HomeRepository as well as a distinct HomeModel. It reads nothing from appComponent.
   */
  public final HomeModel createHomeModel() {
    return injectHomeModel(DataFactory.create());
  }


  // Injection

  public final AgreementPresenter injectServiceItemsPresenter(AgreementPresenter instance) {
    // Read per call rather than stored, so each presenter gets whatever appComponent returns at
    // the moment it is built.
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    // checkNotNull throws NullPointerException with this message when the provider is null, before
    // anything is written to the presenter.
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    // Context is checked only after the lifecycle provider has been injected. A null context
    // throws with the presenter partly filled, but that instance is never returned to the caller.
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    // The repository comes last, so createHomeModel runs only after both checks pass.
    AgreementPresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Same three steps as injectServiceItemsPresenter; only the repository injector differs.
   */
  public final WorkListPresenter injectChecklistPresenter(WorkListPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    WorkListPresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Reached from createCheckDataPresenter; TaskDatasPresenterFieldInjector sets the repository.
   */
  public final TaskDatasPresenter injectCheckDataPresenter(TaskDatasPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    TaskDatasPresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Same lifecycle, context and HomeModel sequence as the other presenter injections;
   * TaskListPresenterFieldInjector places the HomeModel.
   */
  public final TaskListPresenter injectAcademicPresenter(TaskListPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    TaskListPresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Same three-step sequence; the HomeModel goes in through HomePresenterFieldInjector.
   */
  public final HomePresenter injectHomePresenter(HomePresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    HomePresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Same three-step sequence; HospitalPresenterFieldInjector receives the new HomeModel.
   */
  public final HospitalPresenter injectSearchHospitalPresenter(HospitalPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    HospitalPresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Same three-step sequence; the HomeModel is set through TaskViewPresenterFieldInjector.
   */
  public final TaskViewPresenter injectPromoteStatusPresenter(TaskViewPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    TaskViewPresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Same three-step sequence; ServicePresenterFieldInjector sets the HomeModel last.
   */
  public final ServicePresenter injectLookReportPresenter(ServicePresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    ServicePresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Same three-step sequence, with MessagePresenterFieldInjector for the HomeModel.
   */
  public final MessagePresenter injectNoticePresenter(MessagePresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    MessagePresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Same three-step sequence; FormPresenterFieldInjector places the HomeModel.
   */
  public final FormPresenter injectCreateReportPresenter(FormPresenter instance) {
    LifecycleProvider<?> lifecycleProvider = appComponent.getLifecycleProvider();
    Preconditions.checkNotNull(lifecycleProvider,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectLifecycleProvider(instance, lifecycleProvider);
    Context context = appComponent.getContext();
    Preconditions.checkNotNull(context,
        "Cannot return null from a non-@Nullable component method");
    PresenterInjector.injectContext(instance, context);
    FormPresenterFieldInjector.injectHomeModel(instance, createHomeModel());
    return instance;
  }

  /**
   * Unlike the presenter injections, this uses neither the lifecycle provider nor the Context. It
   * only gives the HomeModel a new HomeRepository through DataFieldInjector and returns the same
   * instance it was passed.
   */
  public final HomeModel injectHomeModel(HomeModel instance) {
    DataFieldInjector.injectRepository(instance, new HomeRepository());
    return instance;
  }

  /**
   * Activities go through BaseMvpActivityInjector. The presenter is built here, at injection time,
   * so each call builds a new presenter for the activity.
   */
  public final ChecklistActivity injectChecklistActivityMembers(ChecklistActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createChecklistPresenter());
    return instance;
  }

  public final ServiceItemsActivity injectServiceItemsActivityMembers(ServiceItemsActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createServiceItemsPresenter());
    return instance;
  }

  /**
   * Fragments use BaseMvpFragmentInjector instead of the activity injector; the presenter is built
   * the same way.
   */
  public final HomeFragment injectHomeFragmentMembers(HomeFragment instance) {
    BaseMvpFragmentInjector.injectPresenter(instance, createHomePresenter());
    return instance;
  }

  public final SearchHospitalActivity injectSearchHospitalActivityMembers(SearchHospitalActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createSearchHospitalPresenter());
    return instance;
  }

  public final PromoteStatusActivity injectPromoteStatusActivityMembers(PromoteStatusActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createPromoteStatusPresenter());
    return instance;
  }

  public final LookReportActivity injectLookReportActivityMembers(LookReportActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createLookReportPresenter());
    return instance;
  }

  /**
   * One of the three fragment paths, together with HomeFragment and AcademicPromoteFragment.
   */
  public final NoticeFragment injectNoticeFragmentMembers(NoticeFragment instance) {
    BaseMvpFragmentInjector.injectPresenter(instance, createNoticePresenter());
    return instance;
  }

  public final CreateReportActivity injectCreateReportActivityMembers(CreateReportActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createCreateReportPresenter());
    return instance;
  }

  /**
   * Pairs CheckDataActivity with the TaskDatasPresenter from createCheckDataPresenter.
   */
  public final CheckDataActivity injectCheckDataMembers(CheckDataActivity instance) {
    BaseMvpActivityInjector.injectPresenter(instance, createCheckDataPresenter());
    return instance;
  }

  /**
   * Fragment path; the TaskListPresenter comes from createAcademicPresenter.
   */
  public final AcademicPromoteFragment injectAcademicPromoteMembers(AcademicPromoteFragment instance) {
    BaseMvpFragmentInjector.injectPresenter(instance, createAcademicPresenter());
    return instance;
  }


  /**
   * 模块组件构建者 实现
   */
  public static final class HomeComponentBuilder {

    /**
     * Null until setAppComponent is called; build checks it.
     */
    public ContextProvider appComponent;

    public HomeComponentBuilder() {
    }

    /**
     * Rejects null at once with NullPointerException; calling it again replaces the stored
     * provider.
     */
    public HomeComponentBuilder setAppComponent(ContextProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UiInjector build() {
      // Throws IllegalStateException when setAppComponent was never called. The builder keeps its
      // provider, so repeated builds return separate components that share the same
      // ContextProvider.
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
      // A null module still throws NullPointerException, even though the module is otherwise
      // ignored.
      Preconditions.checkNotNull(module);
      return this;
    }
  }

}
