package app.di.factory;

public final class WorkListPresenterFactory implements h.a.a {
    /**
     * Returns a new WorkListPresenter on every call. Nothing is cached.
     */
    public static WorkListPresenter create() {
        return new WorkListPresenter();
    }
}
