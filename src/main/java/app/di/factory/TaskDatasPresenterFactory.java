/*
 * Returns a new TaskDatasPresenter on every call; get simply delegates to the static create.
 */
package app.di.factory;

public final class TaskDatasPresenterFactory implements javax.inject.Provider<TaskDatasPresenter> {
    public static TaskDatasPresenter create() {
        return new TaskDatasPresenter();
    }

    @Override
    public TaskDatasPresenter get() {
        return create();
    }
}
