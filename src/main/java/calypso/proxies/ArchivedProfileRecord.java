/*
 * Fixes ProfileRecord's folder number at 5; the connection goes to the superclass unchanged, and
 * nothing else is added.
 */
package calypso.proxies;

import calypso.ProfileRecord;
import calypso.ServerConnection;

// The archived profile records (folder 5)
public class ArchivedProfileRecord extends ProfileRecord {

    public ArchivedProfileRecord(ServerConnection connection) {
        super(connection, 5);
    }
}
