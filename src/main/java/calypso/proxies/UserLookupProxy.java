package calypso.proxies;

import calypso.RemoteFile;
import calypso.ServerConnection;

// The content items of kind 2
public class UserLookupProxy extends RemoteFile {

    public UserLookupProxy(ServerConnection connection) {
        super(connection, 2);
    }
}
