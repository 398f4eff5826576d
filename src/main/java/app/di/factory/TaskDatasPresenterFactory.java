package app.di.factory;

public final class TaskDatasPresenterFactory implements h.a.a {
    /**
     * Returns a new TaskDatasPresenter on every call. Nothing is cached.
     */
    public static TaskDatasPresenter create() {
        return new TaskDatasPresenter();
    }
}
