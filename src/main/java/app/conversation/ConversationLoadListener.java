package app.conversation;

/**
 * Callbacks that ConversationSubscriber uses to show and hide loading around a request.
 */
public interface ConversationLoadListener {

    void showLoading();

    void hideLoading();
}
