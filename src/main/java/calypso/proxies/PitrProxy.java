package calypso.proxies;

import calypso.DbContext;
import calypso.ProtocolException;

// The archived records, as ArchivedRecordProxy lists them
public class PitrProxy extends ProxyItem {

    public PitrProxy(DbContext context) throws ProtocolException {
        super(new ArchivedRecordProxy(context));
    }
}
