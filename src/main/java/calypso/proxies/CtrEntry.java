package calypso.proxies;

import calypso.DataEntry;
import calypso.DbContext;

// The entries of the pending profile records (folder 3)
public class CtrEntry extends DataEntry {

    public CtrEntry(DbContext context) {
        super(context, 3);
    }
}
