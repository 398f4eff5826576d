/*
 * Creates a new UserService on every call; get delegates to create.
 */
package app.mine.service;

public final class UserServiceFactory implements javax.inject.Provider<UserService> {
    public static UserService create() {
        return new UserService();
    }

    @Override
    public UserService get() {
        return create();
    }
}
