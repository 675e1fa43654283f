package calypso;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: CommandRouter.java</p>
 * <p>Description: Makes and keeps the content panels shown for a selected tree
 * node: detail panels by number (0 profiles, 1 rows, 2 sessions) and named
 * panels (1 accounts, 2 records, 3 profile records, 4 content items,
 * 5 record proxies, 6 settings).</p>
 */
public class CommandRouter {
    private SqlConnection connection;
    private ServerRequestManager network;
    private BasePanel[] detailPanels = new BasePanel[3];
    private BasePanel[] namedPanels = new BasePanel[7];

    public CommandRouter(SqlConnection connection, ServerRequestManager network) {
        this.connection = connection;
        this.network = network;
    }

    public AbstractPanel createDetailPanel(int kind, int code) {
        if (detailPanels[kind] == null)
            detailPanels[kind] = new NetworkTablePanel(connection);
        detailPanels[kind].setIndex(code);
        return detailPanels[kind];
    }

    public BasePanel createNamedPanel(int kind, String name) {
        if (namedPanels[kind] == null)
            namedPanels[kind] = createPanel(kind);
        namedPanels[kind].setCaption(name);
        return namedPanels[kind];
    }

    /** Drops the detail panel so that the next one is made anew. */
    public void resetDetailPanel(int kind) {
        detailPanels[kind] = null;
    }

    /** Drops the named panel so that the next one is made anew. */
    public void resetNamedPanel(int kind) {
        namedPanels[kind] = null;
    }

    private BasePanel createPanel(int kind) {
        switch (kind) {
        case 1:
            return new NetworkDetailPanel(connection, network);
        case 2:
            return new SummaryPanel(connection);
        case 3:
            return new ProfileRecordPanel(connection);
        case 5:
            return new ResultTablePanel(connection);
        default:
            return new NetworkTablePanel(connection);
        }
    }
}
