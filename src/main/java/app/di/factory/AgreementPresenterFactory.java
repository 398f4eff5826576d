/*
 * Returns a new AgreementPresenter on every call; get simply delegates to the static create.
 */
package app.di.factory;

public final class AgreementPresenterFactory implements javax.inject.Provider<AgreementPresenter> {
    public static AgreementPresenter create() {
        return new AgreementPresenter();
    }

    @Override
    public AgreementPresenter get() {
        return create();
    }
}
