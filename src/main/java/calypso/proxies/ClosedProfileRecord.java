/*
 * Fixes ProfileRecord's folder number at 4; the connection goes to the superclass unchanged, and
 * nothing else is added.
 */
package calypso.proxies;

import calypso.ProfileRecord;
import calypso.ServerConnection;

// The closed profile records (folder 4)
public class ClosedProfileRecord extends ProfileRecord {

    public ClosedProfileRecord(ServerConnection connection) {
        super(connection, 4);
    }
}
