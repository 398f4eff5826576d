/*
 * Sets the userService field of an existing LoginPresenter to the given UserService.
 */
package app.mine.presenter;

import app.mine.service.UserService;

public final class LoginPresenterFieldInjector {
    public static void injectService(LoginPresenter instance, UserService service) {
        instance.userService = service;
    }
}
