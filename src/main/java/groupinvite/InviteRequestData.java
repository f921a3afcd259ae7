package groupinvite;

/**
 * What a join request needs besides the inviter: the game to join and whether the Unity view was
 * showing when it was asked for.
 */
public final class InviteRequestData {
    public final long gid;
    public final boolean unityMode;

    public InviteRequestData(long gid, boolean unityMode) {
        this.gid = gid;
        this.unityMode = unityMode;
    }
}
