/*
 * Creates a fresh HomeModel on every call; get delegates to create.
 */
package app.di.data;

public final class DataFactory implements javax.inject.Provider<HomeModel> {
    public static HomeModel create() {
        return new HomeModel();
    }

    @Override
    public HomeModel get() {
        return create();
    }
}
