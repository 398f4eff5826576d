/*
 * Creates a new FormPresenter on every call; get just delegates to the static create.
 */
package app.di.factory;

public final class FormPresenterFactory implements javax.inject.Provider<FormPresenter> {
    public static FormPresenter create() {
        return new FormPresenter();
    }

    @Override
    public FormPresenter get() {
        return create();
    }
}
