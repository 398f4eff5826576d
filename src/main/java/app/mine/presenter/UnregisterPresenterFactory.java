package app.mine.presenter;

public final class UnregisterPresenterFactory implements h.a.a {
    /**
     * Returns a new UnregisterPresenter on every call. Nothing is cached.
     */
    public static UnregisterPresenter create() {
        return new UnregisterPresenter();
    }
}
