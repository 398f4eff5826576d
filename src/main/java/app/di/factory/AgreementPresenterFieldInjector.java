package app.di.factory;

import app.di.data.HomeModel;

public final class AgreementPresenterFieldInjector {
    /**
     * Plain field write. A null HomeModel is stored unchecked.
     */
    public static void injectService(AgreementPresenter instance, HomeModel service) {
        instance.homeItemServer = service;
    }
}
