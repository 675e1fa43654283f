package calypso.proxies;

import calypso.DataRecord;
import calypso.DbContext;

// The records of the content items of kind 1 (as UserCheckProxy)
public class NdcRecord extends DataRecord {

    public NdcRecord(DbContext context) {
        super(context, 1);
    }
}
