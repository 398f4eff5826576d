package app.di.factory;

public final class AgreementPresenterFactory implements h.a.a {
    /**
     * Returns a new AgreementPresenter on every call. Nothing is cached.
     */
    public static AgreementPresenter create() {
        return new AgreementPresenter();
    }
}
