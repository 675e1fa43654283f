package calypso;

/**
 * <p>Title: Calypso: DataRecord.java</p>
 * <p>Description: A content item as a row of the record list.</p>
 */
public class DataRecord extends RemoteFile {

    public DataRecord(DbContext context) {
        super(context);
    }

    public DataRecord(DbContext context, String id) {
        super(context, id);
    }

    protected DataRecord(DbContext context, int kind) {
        super(context, kind);
    }

    public String getLabel() {
        return getTitle();
    }
}
