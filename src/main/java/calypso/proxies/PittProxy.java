package calypso.proxies;

import calypso.DbContext;
import calypso.ProtocolException;

// The renamed records, as RenamedRecordProxy lists them
public class PittProxy extends ProxyItem {

    public PittProxy(DbContext context) throws ProtocolException {
        super(new RenamedRecordProxy(context));
    }
}
