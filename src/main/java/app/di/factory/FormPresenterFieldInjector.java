/*
 * Sets the homeModel field of an existing FormPresenter to the given HomeModel.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class FormPresenterFieldInjector {
    public static void injectHomeModel(FormPresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
