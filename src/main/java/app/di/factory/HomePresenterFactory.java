/*
 * Creates a new HomePresenter on every call; get just delegates to the static create.
 */
package app.di.factory;

public final class HomePresenterFactory implements javax.inject.Provider<HomePresenter> {
    public static HomePresenter create() {
        return new HomePresenter();
    }

    @Override
    public HomePresenter get() {
        return create();
    }
}
