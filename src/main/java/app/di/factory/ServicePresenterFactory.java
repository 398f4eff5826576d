package app.di.factory;

public final class ServicePresenterFactory implements h.a.a {
    /**
     * Returns a new ServicePresenter on every call. Nothing is cached.
     */
    public static ServicePresenter create() {
        return new ServicePresenter();
    }
}
