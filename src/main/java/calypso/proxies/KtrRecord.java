package calypso.proxies;

import calypso.DataRecord;
import calypso.DbContext;

// The records of the content items of kind 3 (as UserCountProxy)
public class KtrRecord extends DataRecord {

    public KtrRecord(DbContext context) {
        super(context, 3);
    }
}
