package calypso.proxies;

import calypso.DbContext;
import calypso.ProtocolException;

// The active records, as ActiveRecordProxy lists them
public class PitProxy extends ProxyItem {

    public PitProxy(DbContext context) throws ProtocolException {
        super(new ActiveRecordProxy(context));
    }
}
