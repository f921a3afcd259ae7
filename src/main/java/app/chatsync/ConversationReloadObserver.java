package app.chatsync;

/**
 * End of a conversation load: once the conversations touched by a sync were reloaded, with each conversation's messages and unread count
 * prepared, the pages showing ConversationCache are told through a ConversationLoadEvent.
 */
public final class ConversationReloadObserver extends ConversationLoadObserver {
}
