/*
 * Returns a new TaskListPresenter on every call; get simply delegates to the static create.
 */
package app.di.factory;

public final class TaskListPresenterFactory implements javax.inject.Provider<TaskListPresenter> {
    public static TaskListPresenter create() {
        return new TaskListPresenter();
    }

    @Override
    public TaskListPresenter get() {
        return create();
    }
}
