/*
 * Sets the homeModel field of an existing WorkListPresenter to the given HomeModel.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class WorkListPresenterFieldInjector {
    public static void injectHomeModel(WorkListPresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
