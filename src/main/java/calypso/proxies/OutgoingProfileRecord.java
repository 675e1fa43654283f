/*
 * Fixes ProfileRecord's folder number at 2; the connection goes to the superclass unchanged, and
 * nothing else is added.
 */
package calypso.proxies;

import calypso.ProfileRecord;
import calypso.ServerConnection;

// The outgoing profile records (folder 2)
public class OutgoingProfileRecord extends ProfileRecord {

    public OutgoingProfileRecord(ServerConnection connection) {
        super(connection, 2);
    }
}
