package app.di.data;

public final class DataFactory implements h.a.a {
    /**
     * Returns a new HomeModel without its repository. DataFieldInjector must set that.
     */
    public static HomeModel create() {
        return new HomeModel();
    }
}
