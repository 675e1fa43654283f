package calypso.proxies;

import calypso.DbContext;
import calypso.ProtocolException;

// The deleted records, as DeletedRecordProxy lists them
public class PicProxy extends ProxyItem {

    public PicProxy(DbContext context) throws ProtocolException {
        super(new DeletedRecordProxy(context));
    }
}
