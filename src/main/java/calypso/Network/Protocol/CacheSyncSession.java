package calypso.Network.Protocol;

import calypso.Calypso;

/**
 * The session with one host of the server list: it asks the host for its update as syncFromServers
 * does (Calypso.syncHost), then hands on to the next host.
 */
public class CacheSyncSession implements Runnable {
    private final String host;
    private final Calypso owner;

    public CacheSyncSession(String host, Calypso owner) {
        this.host = host;
        this.owner = owner;
    }

    public void run() {
        owner.syncHost(host);
        owner.startNextHost(host);
    }
}
