/*
 * Assigns the given HomeModel to the homeModel field of an existing TaskDatasPresenter.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class TaskDatasPresenterFieldInjector {
    public static void injectHomeModel(TaskDatasPresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
