/*
 * Fixes ProfileRecord's folder number at 3; the connection goes to the superclass unchanged, and
 * nothing else is added.
 */
package calypso.proxies;

import calypso.ProfileRecord;
import calypso.ServerConnection;

// The pending profile records (folder 3)
public class PendingProfileRecord extends ProfileRecord {

    public PendingProfileRecord(ServerConnection connection) {
        super(connection, 3);
    }
}
