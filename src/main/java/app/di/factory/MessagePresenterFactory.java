/*
 * Creates a new MessagePresenter on every call; get just delegates to the static create.
 */
package app.di.factory;

public final class MessagePresenterFactory implements javax.inject.Provider<MessagePresenter> {
    public static MessagePresenter create() {
        return new MessagePresenter();
    }

    @Override
    public MessagePresenter get() {
        return create();
    }
}
