package calypso.proxies;

import calypso.RemoteFile;
import calypso.ServerConnection;

// The content items of kind 1
public class UserCheckProxy extends RemoteFile {

    public UserCheckProxy(ServerConnection connection) {
        super(connection, 1);
    }
}
