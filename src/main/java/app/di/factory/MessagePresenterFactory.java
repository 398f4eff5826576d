package app.di.factory;

public final class MessagePresenterFactory implements h.a.a {
    /**
     * Returns a new MessagePresenter on every call. Nothing is cached.
     */
    public static MessagePresenter create() {
        return new MessagePresenter();
    }
}
