package app.di.factory;

import app.di.data.HomeModel;

public final class MessagePresenterFieldInjector {
    /**
     * Plain field write. A null HomeModel is stored unchecked.
     */
    public static void injectService(MessagePresenter instance, HomeModel service) {
        instance.homeService = service;
    }
}
