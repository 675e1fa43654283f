package calypso.proxies;

import calypso.DataRecord;
import calypso.DbContext;

// The records of the content items of kind 2 (as UserLookupProxy)
public class KttRecord extends DataRecord {

    public KttRecord(DbContext context) {
        super(context, 2);
    }
}
