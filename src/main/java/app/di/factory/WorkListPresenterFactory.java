/*
 * Returns a new WorkListPresenter on every call; get simply delegates to the static create.
 */
package app.di.factory;

public final class WorkListPresenterFactory implements javax.inject.Provider<WorkListPresenter> {
    public static WorkListPresenter create() {
        return new WorkListPresenter();
    }

    @Override
    public WorkListPresenter get() {
        return create();
    }
}
