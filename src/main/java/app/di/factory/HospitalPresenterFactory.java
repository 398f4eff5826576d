package app.di.factory;

public final class HospitalPresenterFactory implements h.a.a {
    /**
     * Returns a new HospitalPresenter on every call. Nothing is cached.
     */
    public static HospitalPresenter create() {
        return new HospitalPresenter();
    }
}
