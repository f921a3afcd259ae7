package model;

/**
 * The address of a socket connection (host and port). Connections are cached under it, so two
 * requests for the same address are equal.
 */
public final class Request implements Cloneable {
    public final String host;
    public final int port;

    public Request(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public Request clone() {
        return new Request(host, port);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        return port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
