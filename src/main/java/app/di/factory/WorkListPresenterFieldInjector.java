package app.di.factory;

import app.di.data.HomeModel;

public final class WorkListPresenterFieldInjector {
    /**
     * Plain field write. A null HomeModel is stored unchecked.
     */
    public static void injectService(WorkListPresenter instance, HomeModel service) {
        instance.homeItemServer = service;
    }
}
