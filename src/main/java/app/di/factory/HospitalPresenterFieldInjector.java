/*
 * Sets the homeModel field of an existing HospitalPresenter to the given HomeModel.
 */
package app.di.factory;

import app.di.data.HomeModel;

public final class HospitalPresenterFieldInjector {
    public static void injectHomeModel(HospitalPresenter instance, HomeModel homeModel) {
        instance.homeModel = homeModel;
    }
}
