/*
 * Creates a new ServicePresenter on every call; get just delegates to the static create.
 */
package app.di.factory;

public final class ServicePresenterFactory implements javax.inject.Provider<ServicePresenter> {
    public static ServicePresenter create() {
        return new ServicePresenter();
    }

    @Override
    public ServicePresenter get() {
        return create();
    }
}
