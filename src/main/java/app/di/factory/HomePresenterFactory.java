package app.di.factory;

public final class HomePresenterFactory implements h.a.a {
    /**
     * Returns a new HomePresenter on every call. Nothing is cached.
     */
    public static HomePresenter create() {
        return new HomePresenter();
    }
}
