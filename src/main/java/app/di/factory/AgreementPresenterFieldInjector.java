/*
 * Assigns the given HomeModel to the homeModel field of an already created AgreementPresenter.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class AgreementPresenterFieldInjector {
    public static void injectHomeModel(AgreementPresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
