/*
 * Creates a new LoginPresenter on every call; get delegates to the static create.
 */
package app.mine.presenter;

public final class LoginPresenterFactory implements javax.inject.Provider<LoginPresenter> {
    public static LoginPresenter create() {
        return new LoginPresenter();
    }

    @Override
    public LoginPresenter get() {
        return create();
    }
}
