/*
 * Pings one configured host and stores its average both in PingUtil's shared map and on the
 * PingInfo, then counts itself as finished. The task that brings the count up to the number of
 * targets clears the running flag.
 */
package app.util;

import app.svga.audio.AppUtils;
import app.util4.Logger2;
import com.talvavia.weparty.model.bean.net.PingInfo;

public final class PingTask implements Runnable {

    public final PingInfo info;
    public final int timeout;

    public PingTask(PingInfo info) {
        this.info = info;
        this.timeout = 10;
    }

    @Override
    public void run() {
        int average;
        try {
            average = AppUtils.pingAverageMs(timeout, info.ip);
            // A -1 result or any exception is stored as 1001, the same value startPing seeds, so
            // failed pings and pings that have not finished read alike.
            if (average == -1) {
                average = 1001;
            }
        } catch (Throwable e) {
            average = 1001;
        }

        PingUtil.pingResults.put(info.location, average);
        info.average.set(average);
        if (PingUtil.finishedCount.incrementAndGet() >= PingUtil.pingInfos.size()) {
            PingUtil.running.set(false);
            Logger2.debug("------->PingUtil ping over");
        }

        Logger2.debug(String.format("------->PingUtil ping gettingCount = %d location %s average = %d", PingUtil.finishedCount.get(), info.location, average));
    }
}
