package app.friend;

/**
 * Tells the friend store that the new-friend requests were worked on (accepted or ignored), so the
 * pages that show them refresh.
 */
public final class FriendDataChangedEvent {
}
