package calypso;

/**
 * <p>Title: Calypso: ViewSet.java</p>
 * <p>Description: Makes and keeps the content tables of the tree's branches:
 * 0 profiles, 1 rows, 2 accounts (the plain row and column tables, with no row
 * handler), 3 sessions, 4 records, 5 profile records by folder, 6 content items
 * by kind, 7 record proxies by kind.</p>
 */
public class ViewSet {
    private SelectionHandler selectionHandler;
    private MouseHandler rowHandler;
    private SqlConnection connection;
    private EventSink eventSink;
    private DataTable[] tables = new DataTable[8];

    public ViewSet(SelectionHandler selectionHandler, MouseHandler rowHandler, SqlConnection connection, EventSink eventSink) {
        this.selectionHandler = selectionHandler;
        this.rowHandler = rowHandler;
        this.connection = connection;
        this.eventSink = eventSink;
    }

    public DataTable getTable(int index) {
        return tables[index];
    }

    /** Makes the table of the given branch anew with all its rows. */
    public DataTable createTable(int index) {
        DataModel model = createModel(index);
        if (model != null)
            model.load();
        return keep(index, model);
    }

    /** Makes the table of the given branch anew with the rows of one node kind. */
    public DataTable createFilteredTable(int index, int kind) {
        DataModel model = createModel(index);
        if (model instanceof EntryListModel)
            ((EntryListModel) model).loadByType(kind);
        else if (model instanceof RecordListModel)
            ((RecordListModel) model).loadByType(kind);
        else if (model instanceof ProxyListModel)
            ((ProxyListModel) model).loadByType(kind);
        return keep(index, model);
    }

    private DataModel createModel(int index) {
        switch (index) {
        case 0:
        case 1:
        case 2:
            return new CursorListModel(connection, index);
        case 3:
            return new CountListModel(connection);
        case 4:
            return new ProxyInfoListModel(connection);
        case 5:
            return new EntryListModel(connection);
        case 6:
            return new RecordListModel(connection);
        case 7:
            return new ProxyListModel(connection);
        default:
            return null;
        }
    }

    private DataTable keep(int index, DataModel model) {
        tables[index] = new DataTable(model, selectionHandler, index < 3 ? null : rowHandler, eventSink.tableMenuFor(index));
        return tables[index];
    }
}
