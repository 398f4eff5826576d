/*
 * Assigns the given UserService to the service field of an existing UnregisterPresenter.
 */
package app.mine.presenter;

import app.mine.service.UserService;

public final class UnregisterPresenterFieldInjector {
    public static void injectService(UnregisterPresenter instance, UserService service) {
        instance.service = service;
    }
}
