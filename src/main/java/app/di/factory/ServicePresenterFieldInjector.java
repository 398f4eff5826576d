package app.di.factory;

import app.di.data.HomeModel;

public final class ServicePresenterFieldInjector {
    /**
     * Plain field write. A null HomeModel is stored unchecked.
     */
    public static void injectService(ServicePresenter instance, HomeModel service) {
        instance.homeService = service;
    }
}
