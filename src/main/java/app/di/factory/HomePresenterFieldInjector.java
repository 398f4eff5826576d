/*
 * Assigns the given HomeModel to the homeModel field of an existing HomePresenter.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class HomePresenterFieldInjector {
    public static void injectHomeModel(HomePresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
