/*
 * Makes a new ChangePasswordPresenter on each call; the Provider get method just calls the static
 * create.
 */
package app.mine.presenter;

public final class ChangePasswordPresenterFactory implements javax.inject.Provider<ChangePasswordPresenter> {
    public static ChangePasswordPresenter create() {
        return new ChangePasswordPresenter();
    }

    @Override
    public ChangePasswordPresenter get() {
        return create();
    }
}
