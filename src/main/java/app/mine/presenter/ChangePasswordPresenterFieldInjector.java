/*
 * Stores the given UserService in the userService field of an existing ChangePasswordPresenter,
 * replacing any previous value.
 */
package app.mine.presenter;

import app.mine.service.UserService;

public final class ChangePasswordPresenterFieldInjector {
    public static void injectService(ChangePasswordPresenter instance, UserService service) {
        instance.userService = service;
    }
}
