package app.mine.presenter;

public final class ChangePasswordPresenterFactory implements h.a.a {
    /**
     * Returns a new presenter on every call. Nothing is cached.
     */
    public static ChangePasswordPresenter create() {
        return new ChangePasswordPresenter();
    }
}
