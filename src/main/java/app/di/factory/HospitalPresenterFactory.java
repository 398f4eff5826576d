/*
 * Returns a new HospitalPresenter on every call; get simply delegates to the static create.
 */
package app.di.factory;

public final class HospitalPresenterFactory implements javax.inject.Provider<HospitalPresenter> {
    public static HospitalPresenter create() {
        return new HospitalPresenter();
    }

    @Override
    public HospitalPresenter get() {
        return create();
    }
}
