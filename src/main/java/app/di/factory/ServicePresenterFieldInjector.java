/*
 * Sets the homeModel field of an existing ServicePresenter to the given HomeModel.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class ServicePresenterFieldInjector {
    public static void injectHomeModel(ServicePresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
