/*
 * Sets the homeModel field of an existing TaskListPresenter to the given HomeModel.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class TaskListPresenterFieldInjector {
    public static void injectHomeModel(TaskListPresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
