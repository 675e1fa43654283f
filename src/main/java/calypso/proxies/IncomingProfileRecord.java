/*
 * Fixes ProfileRecord's folder number at 1; the connection goes to the superclass unchanged, and
 * nothing else is added.
 */
package calypso.proxies;

import calypso.ProfileRecord;
import calypso.ServerConnection;

// The incoming profile records (folder 1)
public class IncomingProfileRecord extends ProfileRecord {

    public IncomingProfileRecord(ServerConnection connection) {
        super(connection, 1);
    }
}
