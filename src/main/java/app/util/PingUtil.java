/*
 * Runs a round of pings against the locations listed in the startup config. The first call builds
 * pingInfos from that map and keeps it for later rounds. Each round resets finishedCount, sets
 * running, seeds every location with 1001 and queues one PingTask per target. PingTask clears
 * running once every target has finished.
 */
package app.util;

import app.config.ConfigManager;
import app.util4.Logger2;
import com.talvavia.weparty.model.bean.config.GameConfig;
import com.talvavia.weparty.model.bean.config.StartupConfig;
import com.talvavia.weparty.model.bean.net.PingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PingUtil {

    /**
     * One worker thread, so the queued pings run one after another and never overlap.
     */
    public final static ExecutorService executor = Executors.newSingleThreadExecutor();

    public final static ArrayList<PingInfo> pingInfos = new ArrayList<>();


    public final static ConcurrentHashMap<String, Integer> pingResults = new ConcurrentHashMap<>();
    public final static AtomicInteger finishedCount = new AtomicInteger(0);
    public final static AtomicBoolean running = new AtomicBoolean(false);

    public synchronized static void startPing() {
        Logger2.debug("------->PingUtil ping method start");
        // The list is built only while empty, so later config changes are not picked up.
        if (pingInfos.size() == 0) {
            StartupConfig startupConfig = ConfigManager.InstanceHolder.INSTANCE.startupConfig;
            GameConfig gameConfig = (startupConfig == null ? new StartupConfig() : startupConfig).gameConfig;
            HashMap<String, String> pingMap = (gameConfig == null ? new GameConfig() : gameConfig).pingList;
            // With no ping list the method returns before running is set, so a later pingIfIdle
            // call can try again.
            if (pingMap == null || pingMap.size() <= 0) {
                return;
            }

            for (String location : pingMap.keySet()) {
                PingInfo pingInfo = new PingInfo();
                pingInfo.ip = pingMap.get(location);
                pingInfo.location = location;
                pingInfos.add(pingInfo);
            }
        }


        finishedCount.set(0);
        running.set(true);

        for (PingInfo info : pingInfos) {
            // Example with three locations: each starts at 1001, and the third task to finish
            // brings finishedCount to 3 and clears running.
            pingResults.put(info.location, 1001);
            executor.execute(new PingTask(info));
        }
        Logger2.debug("------->PingUtil ping method end");
    }

    synchronized public static void pingIfIdle() {
        if (running.get()) {
            return;
        }

        try {
            // If startPing throws, running is cleared so a later call can start a new round.
            startPing();
        } catch (Throwable e) {
            running.set(false);
        }
    }

}
