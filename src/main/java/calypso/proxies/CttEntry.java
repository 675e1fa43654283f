package calypso.proxies;

import calypso.DataEntry;
import calypso.DbContext;

// The entries of the outgoing profile records (folder 2)
public class CttEntry extends DataEntry {

    public CttEntry(DbContext context) {
        super(context, 2);
    }
}
