package app.mine.presenter;

public final class LogoutPresenterFactory implements h.a.a {
    /**
     * Returns a new LogoutPresenter on every call. Nothing is cached.
     */
    public static LogoutPresenter create() {
        return new LogoutPresenter();
    }
}
