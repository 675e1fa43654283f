package calypso;

import java.util.Vector;

/**
 * <p>Title: Calypso: DataEntry.java</p>
 * <p>Description: A profile record as a row of the entry list.</p>
 */
public class DataEntry extends ProfileRecord {

    public DataEntry(DbContext context) {
        super(context);
    }

    public DataEntry(DbContext context, String id) {
        super(context, id);
    }

    protected DataEntry(DbContext context, int folder) {
        super(context, folder);
    }

    public Vector loadIds() throws ProtocolException {
        return listIds();
    }

    public String getLabel() {
        return getValue();
    }

    // One row per detail of the record
    public Vector loadDetails() throws DbException {
        try {
            return rows("", new Object[] {id}, 1);
        } catch (ProtocolException e) {
            throw new DbException(e.getMessage());
        }
    }
}
