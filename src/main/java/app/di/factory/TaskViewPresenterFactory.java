package app.di.factory;

public final class TaskViewPresenterFactory implements h.a.a {
    /**
     * Returns a new TaskViewPresenter on every call. Nothing is cached.
     */
    public static TaskViewPresenter create() {
        return new TaskViewPresenter();
    }
}
