/*
 * Assigns the given HomeModel to the homeModel field of an existing TaskViewPresenter.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class TaskViewPresenterFieldInjector {
    public static void injectHomeModel(TaskViewPresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
