package calypso.proxies;

import calypso.ProtocolException;
import calypso.ServerConnection;

// The renamed records' proxy: RecordProxy2 lists their entries and details
public class RenamedRecordProxy extends RecordProxy2 {

    public RenamedRecordProxy(ServerConnection serverconnection)
        throws ProtocolException {
        super(serverconnection);
    }
}
