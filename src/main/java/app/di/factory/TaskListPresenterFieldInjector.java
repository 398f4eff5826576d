package app.di.factory;

import app.di.data.HomeModel;

public final class TaskListPresenterFieldInjector {
    /**
     * Plain field write. A null HomeModel is stored unchecked.
     */
    public static void injectService(TaskListPresenter instance, HomeModel service) {
        instance.homeServerImpl = service;
    }
}
