package calypso.proxies;

import calypso.DataEntry;
import calypso.DbContext;

// The entries of the closed profile records (folder 4)
public class CdtEntry extends DataEntry {

    public CdtEntry(DbContext context) {
        super(context, 4);
    }
}
