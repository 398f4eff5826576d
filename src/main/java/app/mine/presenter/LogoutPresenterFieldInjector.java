/*
 * Puts the given UserService into the mineService field of a LogoutPresenter.
 */
package app.mine.presenter;

import app.mine.service.UserService;

public final class LogoutPresenterFieldInjector {
    public static void injectService(LogoutPresenter instance, UserService service) {
        instance.mineService = service;
    }
}
