package app.mine.service;

public final class UserServiceFactory implements h.a.a {
    /**
     * Returns a new UserService without its repository. UserServiceFieldInjector must set that.
     */
    public static UserService create() {
        return new UserService();
    }
}
