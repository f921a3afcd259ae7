// Stand-in for the app's back end as a whole: starts the stand-in HTTP API server (ApiServer) and the
// stand-in socket server (MsServer) on 127.0.0.1 over one shared in-memory Backend, and hands the
// HTTP server the socket address to give out from config_api/get_ms_addr. A test or the starter calls
// start(), stores baseUrl() as the app's "base_url" setting (StoreHolder store, as the debug page's
// environment switch does) before net.ApiClient builds its api, and stop() at the end.
package server;

import java.io.IOException;

public final class StandInServers {

    public final Backend backend = new Backend();
    public final ApiServer api = new ApiServer(backend);
    public final MsServer ms = new MsServer(backend);

    /** Starts both on free ports. */
    public static StandInServers start() throws IOException {
        StandInServers servers = new StandInServers();
        servers.ms.start(0);
        servers.api.msPort = servers.ms.port();
        servers.api.hbInterval = servers.ms.heartbeatSeconds;
        servers.api.start(0);
        return servers;
    }

    public void stop() {
        api.stop();
        ms.stop();
    }

    /** The app's base_url for these servers, e.g. "http://127.0.0.1:40123/". */
    public String baseUrl() {
        return api.baseUrl();
    }

    public int socketPort() {
        return ms.port();
    }
}
