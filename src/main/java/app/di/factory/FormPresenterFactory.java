package app.di.factory;

public final class FormPresenterFactory implements h.a.a {
    /**
     * Returns a new FormPresenter on every call. Nothing is cached.
     */
    public static FormPresenter create() {
        return new FormPresenter();
    }
}
