/*
 * Creates a new LogoutPresenter on every call; get delegates to the static create.
 */
package app.mine.presenter;

public final class LogoutPresenterFactory implements javax.inject.Provider<LogoutPresenter> {
    public static LogoutPresenter create() {
        return new LogoutPresenter();
    }

    @Override
    public LogoutPresenter get() {
        return create();
    }
}
