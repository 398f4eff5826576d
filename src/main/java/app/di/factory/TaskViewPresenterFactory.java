/*
 * Returns a new TaskViewPresenter on every call; get simply delegates to the static create.
 */
package app.di.factory;

public final class TaskViewPresenterFactory implements javax.inject.Provider<TaskViewPresenter> {
    public static TaskViewPresenter create() {
        return new TaskViewPresenter();
    }

    @Override
    public TaskViewPresenter get() {
        return create();
    }
}
