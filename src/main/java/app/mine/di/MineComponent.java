/*
 * Wires the mine screens: each inject method builds a fresh presenter, fills it and hands it to
 * the given activity or fragment. For every presenter the steps run in one order: the factory
 * creates it, the lifecycle provider and context come from the shared appComponent, then a new
 * UserService holding a new MineRepository is set as its service. Nothing is cached, so each
 * injection makes its own presenter, service and repository. The component is made through
 * Builder, which refuses to build without a ContextProvider.
 */
package app.mine.di;

import app.mine.presenter.ChangePasswordPresenter;
import app.mine.presenter.ChangePasswordPresenterFactory;
import app.mine.presenter.ChangePasswordPresenterFieldInjector;
import app.mine.presenter.LoginPresenter;
import app.mine.presenter.LoginPresenterFactory;
import app.mine.presenter.LoginPresenterFieldInjector;
import app.mine.presenter.LogoutPresenter;
import app.mine.presenter.LogoutPresenterFactory;
import app.mine.presenter.LogoutPresenterFieldInjector;
import app.mine.presenter.UnregisterPresenter;
import app.mine.presenter.UnregisterPresenterFactory;
import app.mine.presenter.UnregisterPresenterFieldInjector;
import app.mine.repository.MineRepository;
import app.mine.service.UserService;
import app.mine.service.UserServiceFactory;
import app.mine.service.UserServiceFieldInjector;
import app.mvp.activityinjector.BaseMvpActivityInjector;
import app.mvp.fragmentinjector.BaseMvpFragmentInjector;
import app.mvp.injector.PresenterInjector;
import app.base.provider.ContextProvider;

import com.evsanex.mine.mvp.ui.activity.ChangePwdActivity;
import com.evsanex.mine.mvp.ui.activity.LoginActivity;
import com.evsanex.mine.mvp.ui.activity.UnregisterActivity;
import com.evsanex.mine.mvp.ui.fragment.MineFragment;

import dagger.internal.Preconditions;

public final class MineComponent implements MineComponent2 {

    /**
     * Source of the lifecycle provider and context given to every presenter; set once by the
     * constructor.
     */
    public final ContextProvider appComponent;

    /**
     * The four interface methods each delegate to the matching inject helper and ignore the
     * activity or fragment it returns.
     */
    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
        injectLogin( loginActivity);
    }

    @Override
    public void injectMineFragment(MineFragment mineFragment) {
        injectMine( mineFragment);
    }

    @Override
    public void injectChangePwdActivity(ChangePwdActivity changePwdActivity) {
        injectChangePwd( changePwdActivity);
    }

    @Override
    public void injectUnregisterActivity(UnregisterActivity unregisterActivity) {
        injectUnregister( unregisterActivity);
    }

    public ChangePwdActivity injectChangePwd(
            ChangePwdActivity changePwdActivity) {
        // The presenter is fully filled before it is attached, so the activity receives it with
        // lifecycle, context and service already set.
        BaseMvpActivityInjector.injectPresenter(changePwdActivity, getChangePwdPresenter());
        return changePwdActivity;
    }

    public ChangePasswordPresenter getChangePwdPresenter() {
        return injectChangePwdPresenter(ChangePasswordPresenterFactory.create());
    }

    /**
     * Builds a new UserService with a new MineRepository on each call, so presenters do not share
     * one service.
     */
    public UserService getUserService() {
        return injectUserService(UserServiceFactory.create());
    }

    public ChangePasswordPresenter injectChangePwdPresenter(
            ChangePasswordPresenter instance) {
        // checkNotNull throws a NullPointerException with this message if appComponent returns
        // null, so the presenter is not left with a null lifecycle provider or context.
        PresenterInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        // The service is set last, after lifecycle and context; each call to getUserService gives
        // this presenter its own UserService.
        ChangePasswordPresenterFieldInjector.injectService(instance, getUserService());
        return instance;
    }

    public UserService injectUserService(UserService instance) {
        // A fresh MineRepository is made with its constructor for every service.
        UserServiceFieldInjector.injectRepository(instance, new MineRepository());
        return instance;
    }

    public LoginActivity injectLogin(
            LoginActivity loginActivity) {
        BaseMvpActivityInjector.injectPresenter(loginActivity, getLoginPresenter());
        return loginActivity;
    }

    public LoginPresenter getLoginPresenter() {
        return injectLoginPresenter(LoginPresenterFactory.create());
    }

    public LoginPresenter injectLoginPresenter(
            LoginPresenter instance) {
        PresenterInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenterFieldInjector.injectService(instance, getUserService());
        return instance;
    }

    public MineFragment injectMine(
            MineFragment mineFragment) {
        // MineFragment receives a LogoutPresenter, attached through the fragment injector rather
        // than the activity one.
        BaseMvpFragmentInjector.injectPresenter(mineFragment, getMinePresenter());
        return mineFragment;
    }

    /**
     * Returns a LogoutPresenter made by LogoutPresenterFactory and filled by injectMinePresenter.
     */
    public LogoutPresenter getMinePresenter() {
        return injectMinePresenter(LogoutPresenterFactory.create());
    }

    public LogoutPresenter injectMinePresenter(
            LogoutPresenter instance) {
        PresenterInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        LogoutPresenterFieldInjector.injectService(instance, getUserService());
        return instance;
    }

    public UnregisterActivity injectUnregister(
            UnregisterActivity unregisterActivity) {
        BaseMvpActivityInjector.injectPresenter(unregisterActivity, getUnregisterPresenter());
        return unregisterActivity;
    }

    public UnregisterPresenter getUnregisterPresenter() {
        return injectUnregisterPresenter(UnregisterPresenterFactory.create());
    }

    public UnregisterPresenter injectUnregisterPresenter(
            UnregisterPresenter instance) {
        PresenterInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(appComponent.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        UnregisterPresenterFieldInjector.injectService(instance, getUserService());
        return instance;
    }


    /**
     * Usage: set appComponent on the returned Builder, then call build.
     */
    public static Builder builder(){
        return new Builder();
    }

    /**
     * Stores the provider as given; the null checks happen in Builder.
     */
    public MineComponent(ContextProvider appComponent) {
        this.appComponent = appComponent;
    }

    public static final class Builder{
        public ContextProvider appComponent;
        public Builder appComponent(ContextProvider val){
            // Rejects null at once with a NullPointerException, so a bad argument fails here
            // rather than at build.
            appComponent = Preconditions.checkNotNull(val);
            return this;
        }
        public MineComponent2 build(){
            // Throws IllegalStateException naming ContextProvider if appComponent was never set.
            Preconditions.checkBuilderRequirement(appComponent,ContextProvider.class);
            return new MineComponent(appComponent);
        }
        /**
         * Only checks that the module is non-null and returns the builder; the module is neither
         * stored nor used.
         */
        @java.lang.Deprecated
        public Builder mineModule(MineModule module) {
            Preconditions.checkNotNull(module);
            return this;
        }
        public Builder(){}
    }
}
