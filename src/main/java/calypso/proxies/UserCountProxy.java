package calypso.proxies;

import calypso.RemoteFile;
import calypso.ServerConnection;

// The content items of kind 3
public class UserCountProxy extends RemoteFile {

    public UserCountProxy(ServerConnection connection) {
        super(connection, 3);
    }
}
