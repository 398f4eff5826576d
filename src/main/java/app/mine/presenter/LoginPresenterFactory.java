package app.mine.presenter;

public final class LoginPresenterFactory implements h.a.a {
    /**
     * Returns a new LoginPresenter on every call. Nothing is cached.
     */
    public static LoginPresenter create() {
        return new LoginPresenter();
    }
}
