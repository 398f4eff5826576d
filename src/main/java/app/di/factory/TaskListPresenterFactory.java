package app.di.factory;

public final class TaskListPresenterFactory implements h.a.a {
    /**
     * Returns a new TaskListPresenter on every call. Nothing is cached.
     */
    public static TaskListPresenter create() {
        return new TaskListPresenter();
    }
}
