/*
 * Assigns the given HomeModel to the homeModel field of an existing MessagePresenter.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class MessagePresenterFieldInjector {
    public static void injectHomeModel(MessagePresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
