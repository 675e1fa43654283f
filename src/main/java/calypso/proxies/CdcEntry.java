package calypso.proxies;

import calypso.DataEntry;
import calypso.DbContext;

// The entries of the incoming profile records (folder 1)
public class CdcEntry extends DataEntry {

    public CdcEntry(DbContext context) {
        super(context, 1);
    }
}
