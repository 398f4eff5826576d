/*
 * Returns a new UnregisterPresenter on each call; get just delegates to the static create.
 */
package app.mine.presenter;

public final class UnregisterPresenterFactory implements javax.inject.Provider<UnregisterPresenter> {
    public static UnregisterPresenter create() {
        return new UnregisterPresenter();
    }

    @Override
    public UnregisterPresenter get() {
        return create();
    }
}
