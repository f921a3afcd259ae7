package gameconfig;

/**
 * The game server the next game launch connects to, and how the launch came about (1 match,
 * 2 new game, 3 searched room, 4 resume, 6/7 joined from a link, 0 state reported to Unity).
 * Unity reads the current one as the enter-game info.
 */
public final class GameLaunchInfo {

    public static final GameLaunchInfo current = new GameLaunchInfo();

    public int port;
    public String host;
    public int launchType;
    public long gid;

    /**
     * Stores the server and launch type of the game about to start.
     */
    public static void update(int port, String host, int launchType, long gid) {
        synchronized (current) {
            current.port = port;
            current.host = host;
            current.launchType = launchType;
            current.gid = gid;
        }
    }

    /**
     * Forgets the server, after a failed launch or when no game is running.
     */
    public synchronized void reset() {
        port = 0;
        host = null;
        launchType = 0;
        gid = 0;
    }
}
