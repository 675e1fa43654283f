/*
 * Builds and maintains a Swing tree whose top-level sections are filled by querying the server
 * through proxy classes, each created on the shared session cast to ServerConnection. The
 * constructor assembles every section through buildTree into a DefaultTreeModel before attaching
 * it. Afterwards refresh(int) rebuilds one section in place and rebuild() recreates the whole
 * model. Every node carries a TreeItem holding a kind code, an optional value, a label and a menu
 * type: selectObject finds nodes by comparing the names, titles or tokens of those values, and
 * processMouseEvent turns popup triggers into menus from menuFactory and double-clicks into calls
 * on activationHandler. Groups under actionsNode are created only when their server list is
 * non-empty. The findLast helpers depend on the order addActionNodes gives them: copy/move/delete,
 * then profile folders, then link groups.
 */
package calypso;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import calypso.Network.ServerRequestManager;
import calypso.Utilities.DbMigrator;
import calypso.proxies.ActiveRecordProxy;
import calypso.proxies.ArchivedProfileRecord;
import calypso.proxies.ArchivedRecordProxy;
import calypso.proxies.ClosedProfileRecord;
import calypso.proxies.DeletedRecordProxy;
import calypso.proxies.IncomingProfileRecord;
import calypso.proxies.NamedSetting;
import calypso.proxies.OutgoingProfileRecord;
import calypso.proxies.PendingProfileRecord;
import calypso.proxies.ProxySession;
import calypso.proxies.QueryCursor;
import calypso.proxies.RecordProxy;
import calypso.proxies.RenamedRecordProxy;
import calypso.proxies.RowCursor;
import calypso.proxies.UserCheckProxy;
import calypso.proxies.UserCountProxy;
import calypso.proxies.UserLookupProxy;

/**
 * A JTree with a hidden root whose children are the section nodes; all structural changes go
 * through treeModel or through direct node edits followed by a model reload or updateUI.
 */
public class ObjectTree extends JTree {
    /**
     * Every builder casts this to ServerConnection when it creates a proxy; a value of another
     * type makes that cast throw, which the surrounding catch blocks absorb, leaving the section
     * empty.
     */
    ManagedResource session;
    ServerRequestManager network;
    /**
     * Maps a TreeItem's menu type to a popup menu; a null result means the node gets no menu.
     */
    EventSink menuFactory;
    DefaultMutableTreeNode rootNode;
    DefaultTreeModel treeModel;
    NodeRenderer cellRenderer;
    TreeNodeSelectionHandler dataSource;
    /**
     * Receives the TreeItem and event of each left-button double-click that lands on a node.
     */
    TreeNodeMouseHandler activationHandler;
    /**
     * Section header nodes; categoryNode is a top-level child holding typeNode and subTypeNode,
     * the others hang directly under rootNode.
     */
    DefaultMutableTreeNode categoryNode;
    DefaultMutableTreeNode typeNode;
    DefaultMutableTreeNode subTypeNode;
    DefaultMutableTreeNode profileNode;
    DefaultMutableTreeNode sessionNode;
    DefaultMutableTreeNode propertyNode;
    DefaultMutableTreeNode actionsNode;
    /**
     * Top-level section whose groups are built from the listFolders/listDetails queries and hold
     * display-only children.
     */
    DefaultMutableTreeNode secondaryRootNode;
    DefaultMutableTreeNode placeholderNodeA;
    DefaultMutableTreeNode placeholderNodeB;
    DefaultMutableTreeNode placeholderNodeC;
    DefaultMutableTreeNode reportsNode;
    DefaultMutableTreeNode placeholderNodeE;
    /**
     * Children of secondaryRootNode; each is assigned only when its query returns rows, so it can
     * stay null or keep a detached node from an earlier build.
     */
    DefaultMutableTreeNode secondaryCopyNode;
    DefaultMutableTreeNode secondaryMoveNode;
    DefaultMutableTreeNode secondaryDeleteNode;
    DefaultMutableTreeNode secondaryLinkNode;
    DefaultMutableTreeNode secondaryShareNode;
    DefaultMutableTreeNode secondaryRenameNode;
    DefaultMutableTreeNode secondaryArchiveNode;
    DefaultMutableTreeNode legacyNode;
    /**
     * Groups under actionsNode; each is assigned only when its server list is non-empty, and
     * refresh reinserts them at their old index or after the preceding group.
     */
    DefaultMutableTreeNode copyNode;
    DefaultMutableTreeNode moveNode;
    DefaultMutableTreeNode deleteNode;
    DefaultMutableTreeNode linkNode;
    DefaultMutableTreeNode renameNode;
    DefaultMutableTreeNode shareNode;
    DefaultMutableTreeNode archiveNode;
    /**
     * Profile folder groups under actionsNode, with kinds 28 to 32 that addFolderItems uses to
     * pick the listing proxy.
     */
    DefaultMutableTreeNode incomingProfileNode;
    DefaultMutableTreeNode outgoingProfileNode;
    DefaultMutableTreeNode pendingProfileNode;
    DefaultMutableTreeNode closedProfileNode;
    DefaultMutableTreeNode archivedProfileNode;
    /**
     * Type codes for refresh(int) and getRootNode(int); a few also appear as TreeItem kinds, but
     * refresh matches only the switch cases listed there.
     */
    public static final int KIND_PROFILE = 0;
    public static final int KIND_TYPE = 1;
    public static final int KIND_ITEM = 2;
    public static final int KIND_GROUP = 3;
    public static final int KIND_SECTION = 4;
    public static final int KIND_FOLDER = 5;
    public static final int KIND_SUBTYPE = 6;
    public static final int KIND_LEGACY = 7;
    public static final int KIND_DEFAULT = 8;
    /**
     * Passed to refresh, this code discards and rebuilds the whole secondary section instead of a
     * single list.
     */
    public static final int KIND_ACTION_BASE = 20;
    
    /**
     * Stores the collaborators first because buildTree reads session and assigns the section
     * fields; the tree is built on treeModel before setModel, so the view receives a model that is
     * already complete.
     */
    public ObjectTree(TreeNodeSelectionHandler dataSource, TreeNodeMouseHandler activationHandler, ManagedResource session, EventSink menuFactory, ServerRequestManager network) {
        this.dataSource = dataSource;
        this.activationHandler = activationHandler;
        this.menuFactory = menuFactory;
        this.session = session;
        this.network = network;
        // Hiding the root makes the section headers appear as the top-level rows.
        setRootVisible(false);
        // The root's own label is never displayed because the root is hidden.
        rootNode = new DefaultMutableTreeNode(decode(""));
        treeModel = new DefaultTreeModel(rootNode);
        cellRenderer = new NodeRenderer();
        setEditable(false);
        // Any server failure inside buildTree is caught per section, so construction still
        // finishes with whatever sections were filled.
        buildTree();
        setModel(treeModel);
        setCellRenderer(cellRenderer);
        // The listener is given this tree so it can read the selection back through
        // getSelectedObject.
        addTreeSelectionListener(new TreeItemSelectionListener(this));
    }
    
    /**
     * Only affects proxies created afterwards; nodes already in the tree keep the values loaded
     * with the previous session until refresh or rebuild runs.
     */
    public void setSession(ManagedResource session) {
        this.session = session;
    } //setSession
    
    /**
     * Returns the TreeItem value of the last selected node, or null when nothing is selected or
     * when a section header is selected, because headers are built with a null value.
     */
    public Object getSelectedObject() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
        Object selection = null;
        if (node != null) {
            selection = ((TreeItem) node.getUserObject()).getValue();
        }
        return(selection);
    } //getSelectedObject
    
    /**
     * Picks the section by the object's runtime type, tested in the order written, so an object
     * matching several branches is handled by the first one. Inside a section the first child
     * whose key compares equal is selected through the selection model, and listeners fire as for
     * a user click. When nothing matches, the current selection is left unchanged. The isRecord
     * flag decides whether a RecordProxy is looked up among the property items or among the link
     * groups under actionsNode.
     */
    public void selectObject(Object object, boolean isRecord) {
        int index;
        int number;
        TreeNode node;
        Object value;
        // Query cursors are matched by name among the profile section's children.
        if (object instanceof QueryCursor) {
            number = profileNode.getChildCount();
            for (index = 0; index < number; index++) {
                node = profileNode.getChildAt(index);
                value = ((TreeItem) ((DefaultMutableTreeNode) node).getUserObject()).getValue();
                if (value instanceof QueryCursor) {
                    if (((QueryCursor) value).getName().compareTo(((QueryCursor) object).getName()) == 0) {
                        // The path is spelled out node by node from the root because
                        // setSelectionPath needs every ancestor.
                        TreeNode[] path = new TreeNode[] {rootNode, profileNode, node};
                        TreeSelectionModel model = getSelectionModel();
                        model.setSelectionPath(new TreePath(path));
                        break;
                    }
                }
            } //for
        } else if (object instanceof RowCursor) {
            // Row cursors are searched only in typeNode, not in subTypeNode, although both hold
            // RowCursor values.
            number = typeNode.getChildCount();
            for (index = 0; index < number; index++) {
                node = typeNode.getChildAt(index);
                value = ((TreeItem) ((DefaultMutableTreeNode) node).getUserObject()).getValue();
                if (value instanceof RowCursor) {
                    if (((RowCursor) value).getName().compareTo(((RowCursor) object).getName()) == 0) {
                        // typeNode sits under categoryNode, so the path has four elements instead
                        // of three.
                        TreeNode[] path = new TreeNode[] {rootNode, categoryNode, typeNode, node};
                        TreeSelectionModel model = getSelectionModel();
                        model.setSelectionPath(new TreePath(path));
                        break;
                    }
                }
            } //for
        } else if (object instanceof ProxySession) {
            // Sessions are matched by token, not by name.
            number = sessionNode.getChildCount();
            for (index = 0; index < number; index++) {
                node = sessionNode.getChildAt(index);
                value = ((TreeItem) ((DefaultMutableTreeNode) node).getUserObject()).getValue();
                if (value instanceof ProxySession) {
                    if (((ProxySession) value).getToken().compareTo(((ProxySession) object).getToken()) == 0) {
                        TreeNode[] path = new TreeNode[] {rootNode, sessionNode, node};
                        TreeSelectionModel model = getSelectionModel();
                        model.setSelectionPath(new TreePath(path));
                        break;
                    }
                }
            } //for
        } else if (object instanceof RecordProxy && isRecord) {
            // With isRecord true a RecordProxy is matched by name among the property items; with
            // false it skips this branch and reaches the link-group branch below.
            number = propertyNode.getChildCount();
            for (index = 0; index < number; index++) {
                node = propertyNode.getChildAt(index);
                value = ((TreeItem) ((DefaultMutableTreeNode) node).getUserObject()).getValue();
                if (value instanceof RecordProxy) {
                    if (((RecordProxy) value).getName().compareTo(((RecordProxy) object).getName()) == 0) {
                        TreeNode[] path = new TreeNode[] {rootNode, propertyNode, node};
                        TreeSelectionModel model = getSelectionModel();
                        model.setSelectionPath(new TreePath(path));
                        break;
                    }
                }
            } //for
        } else if (object instanceof ProfileRecord) {
            // Folders are searched in the order written and the first one holding a record with an
            // equal title wins; a null folder field makes selectInNode return false and the search
            // moves on.
            if (selectInNode(incomingProfileNode, object)) {
                return;
            }
            if (selectInNode(outgoingProfileNode, object)) {
                return;
            }
            if (selectInNode(pendingProfileNode, object)) {
                return;
            }
            if (selectInNode(closedProfileNode, object)) {
                return;
            }
        } else if (object instanceof RemoteFile) {
            // Remote files are looked up by title in the copy, move and delete groups, in that
            // order.
            if (selectInNode(copyNode, object)) {
                return;
            }
            if (selectInNode(moveNode, object)) {
                return;
            }
            if (selectInNode(deleteNode, object)) {
                return;
            }
        } else if (object instanceof RecordProxy) {
            // Link-group search compares names, in the order link, rename, share, archive.
            if (selectLinkInNode(linkNode, object)) {
                return;
            }
            if (selectLinkInNode(renameNode, object)) {
                return;
            }
            if (selectLinkInNode(shareNode, object)) {
                return;
            }
            if (selectLinkInNode(archiveNode, object)) {
                return;
            }
        }
    } //selectObject
    
    /**
     * Shows a wait cursor for the whole handling and restores the default cursor at the end. The
     * JTree's own processing runs first, so the normal click selection is already applied before
     * the popup or double-click logic looks at the node under the pointer.
     */
    public void processMouseEvent(MouseEvent mouseEvent) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        super.processMouseEvent(mouseEvent);
        // Whether the trigger arrives on press or on release depends on the platform, so this test
        // runs for every mouse event rather than for one event type.
        if (mouseEvent.isPopupTrigger()) {
            TreePath path = getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
            if (path != null) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                if (node.getUserObject() instanceof TreeItem) {
                    // Selecting the node first makes menu actions that read getSelectedObject act
                    // on the node that was right-clicked.
                    setSelectionPath(path);
                    TreeItem selection = (TreeItem) node.getUserObject();
                    JPopupMenu menu = menuFactory.menuFor(selection.getMenuType());
                    if (menu != null) {
                        // The first component of every menu this factory returns must be a
                        // JMenuItem, or this cast throws.
                        JMenuItem menuItem = (JMenuItem) menu.getComponent(0);
                        // The trimmed label is compared with message 559; only a menu whose first
                        // item has that text gets the item disabled once isUnderLimit reports 128
                        // or more entries.
                        if (menuItem.getText().trim().equals(Messages.text(559))) {
                            menuItem.setEnabled(isUnderLimit());
                        }
                        menu.show(this, mouseEvent.getX(), mouseEvent.getY());
                    }
                } //if
            } //if
        } //if
        // A double-click counts only on the MOUSE_CLICKED event with the first button down and a
        // click count of exactly two; a triple click gives count 3 and is ignored.
        if ((mouseEvent.getID() == MouseEvent.MOUSE_CLICKED) && (((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)) && (mouseEvent.getClickCount() == 2)) {
            TreePath path = getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
            if (path != null) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                if (node.getUserObject() instanceof TreeItem) {
                    TreeItem selection = (TreeItem) node.getUserObject();
                    activationHandler.handleNodeMouse(selection, mouseEvent);
                } //if
            } //if
        } //if
        // Reached on every path, because nothing above returns early or throws out of the method.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    } //processMouseEvent
    
    /**
     * Each step appends its section at the end of rootNode, so this call order is the on-screen
     * order: profiles, category, sessions, properties, actions, secondary.
     */
    private void buildTree() {
        addRootNode();
        addGroupNodes();
        addSectionNode();
        addPropertyNodes();
        addActionNodes();
        addSecondaryNodes();
    } //buildTree
    
    /**
     * Builds the profile section; any exception is swallowed, leaving profileNode null when it
     * comes from the header itself, or partly filled when it comes from a later step.
     */
    private void addRootNode() {
        try {
            profileNode = new DefaultMutableTreeNode(new TreeItem(KIND_TYPE, null, Messages.text(10), Messages.text(11), decode(""), KIND_TYPE));
            treeModel.insertNodeInto(profileNode, rootNode, treeModel.getChildCount(rootNode));
            // Children are added after the header is in the model, so each insertNodeInto event
            // refers to an attached parent.
            addProfiles(profileNode);
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addRootNode
    
    /**
     * Runs one listing query, then for each row builds a cursor from the integer id in column 1
     * and advances it once with next() before reading its name. The try wraps the whole loop, so
     * one bad row stops the loop and the rows already inserted stay.
     */
    private void addProfiles(DefaultMutableTreeNode parent) {
        try {
            QueryCursor query = new QueryCursor((ServerConnection) session);
            Vector<Vector> table = query.fetchRecords();
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                // Integer.parseInt throws NumberFormatException on a non-numeric id, which ends
                // the loop for all later rows.
                QueryCursor profile = new QueryCursor((ServerConnection) session, Integer.parseInt((String) row.elementAt(1)));
                profile.next();
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeItem(KIND_ITEM, profile, profile.getName(), "", decode(""), KIND_ITEM));
                treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                ++index;
            } //while
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addProfiles
    
    /**
     * Builds the category header with its two child lists; if creating one header throws, none of
     * the three is inserted and the fields assigned so far stay detached.
     */
    private void addGroupNodes() {
        try {
            categoryNode = new DefaultMutableTreeNode(new TreeItem(KIND_GROUP, null, Messages.text(12), Messages.text(13), decode(""), KIND_GROUP));
            typeNode = new DefaultMutableTreeNode(new TreeItem(6, null, Messages.text(14), Messages.text(15), decode(""), 4));
            subTypeNode = new DefaultMutableTreeNode(new TreeItem(KIND_SECTION, null, Messages.text(16), Messages.text(17), decode(""), KIND_SUBTYPE));
            treeModel.insertNodeInto(categoryNode, rootNode, treeModel.getChildCount(rootNode));
            treeModel.insertNodeInto(typeNode, categoryNode, treeModel.getChildCount(categoryNode));
            treeModel.insertNodeInto(subTypeNode, categoryNode, treeModel.getChildCount(categoryNode));
            // Both lists are filled only after their parents are attached, so the list nodes are
            // added through live model events.
            addTypeItems(typeNode);
            addSubTypeItems(subTypeNode);
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addGroupNodes
    
    /**
     * Lists rows with fetchRecords and adds one RowCursor item per integer id in column 1, each
     * advanced with next() before its name is read.
     */
    private void addTypeItems(DefaultMutableTreeNode parent) {
        try {
            RowCursor query = new RowCursor((ServerConnection) session);
            Vector<Vector> table = query.fetchRecords();
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                RowCursor subtype = new RowCursor((ServerConnection) session, Integer.parseInt((String) row.elementAt(1)));
                subtype.next();
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeItem(7, subtype, subtype.getName(), "", decode(""), 5));
                treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                ++index;
            } //while
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addTypeItems
    
    /**
     * Same pattern as addTypeItems but listed with fetchRows, giving the subtype section its own
     * rows from the same cursor class.
     */
    private void addSubTypeItems(DefaultMutableTreeNode parent) {
        try {
            RowCursor query = new RowCursor((ServerConnection) session);
            Vector<Vector> table = query.fetchRows();
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                RowCursor subtype = new RowCursor((ServerConnection) session, Integer.parseInt((String) row.elementAt(1)));
                subtype.next();
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeItem(5, subtype, subtype.getName(), "", decode(""), 7));
                treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                ++index;
            } //while
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addSubTypeItems
    
    /**
     * Builds the session section and fills it; a failure in the header leaves sessionNode null,
     * which refresh and selectObject then hit.
     */
    private void addSectionNode() {
        try {
            sessionNode = new DefaultMutableTreeNode(new TreeItem(KIND_DEFAULT, null, Messages.text(18), Messages.text(19), decode(""), KIND_DEFAULT));
            treeModel.insertNodeInto(sessionNode, rootNode, treeModel.getChildCount(rootNode));
            addSessionItems(sessionNode);
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addSectionNode
    
    /**
     * Lists rows with fetchCount, builds a ProxySession from the integer id in column 1 and calls
     * refresh() on it before reading the token used as the label.
     */
    private void addSessionItems(DefaultMutableTreeNode parent) {
        try {
            ProxySession query = new ProxySession((ServerConnection) session);
            Vector<Vector> table = query.fetchCount();
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                ProxySession proxy = new ProxySession((ServerConnection) session, Integer.parseInt((String) row.elementAt(1)));
                proxy.refresh();
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeItem(9, proxy, proxy.getToken(), "", decode(""), 9));
                treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                ++index;
            } //while
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addSessionItems
    
    /**
     * Builds the property section header and fills it from addPropertyItems.
     */
    private void addPropertyNodes() {
        try {
            propertyNode = new DefaultMutableTreeNode(new TreeItem(10, null, Messages.text(20), Messages.text(21), decode(""), 10));
            treeModel.insertNodeInto(propertyNode, rootNode, treeModel.getChildCount(rootNode));
            addPropertyItems(propertyNode);
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addPropertyNodes
    
    /**
     * Loads one RecordProxy per id string in column 1. A record with a blank name gets a label
     * derived from its id: when the lookup query returns rows, the hex form of the id without its
     * last four characters plus the number from the first cell; otherwise the full hex form. For
     * example, a 16-character hex string keeps its first 12 characters, then 3 gives a suffix "3"
     * and 12 gives "12".
     */
    private void addPropertyItems(DefaultMutableTreeNode parent) {
        try {
            RecordProxy query = new RecordProxy((ServerConnection) session);
            Vector<Vector> table = query.listEntries();
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                RecordProxy proxy = new RecordProxy((ServerConnection) session, (String) row.elementAt(1));
                proxy.load();
                String label = proxy.getName();
                // Only blank names are replaced; a non-blank name is used unchanged, and
                // selectObject later compares by the proxy's name, not by this label.
                if (label.trim().length() == 0) {
                    Vector keys = new Vector(0);
                    keys.add(decode(""));
                    Vector lookup = ((ServerConnection) session).queryRows(decode("") + proxy.getId(), keys);
                    if (lookup.size() > 0) {
                        String hex = DbMigrator.longToHex(proxy.getId());
                        // substring throws when the hex string has fewer than four characters, and
                        // the shared catch then stops the rest of the list.
                        label = hex.substring(0, hex.length() - 4) + "";
                        // The first cell of the first lookup row must parse as an integer, or the
                        // whole remaining list is abandoned.
                        int indentation = Integer.parseInt(((Vector) lookup.get(0)).get(0).toString());
                        if (indentation < 10) {
                            label += "" + indentation;
                        } else {
                            label += indentation;
                        } //else
                    } else {
                        label = DbMigrator.longToHex(proxy.getId());
                    }
                } //if
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeItem(11, proxy, label, "", decode(""), 11));
                treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                ++index;
            } //while
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        } //catch
    } //addPropertyItems
    
    /**
     * The call order fixes the group order that the findLast helpers walk: copy, move, delete,
     * five profile folders, then link, share, rename, archive. Passing -1 appends each group. A
     * ProtocolException from any step skips all later groups and is discarded without logging.
     */
    private void addActionNodes() {
        try {
            actionsNode = new DefaultMutableTreeNode(new TreeItem(12, null, Messages.text(22), Messages.text(23), decode(""), 12));
            treeModel.insertNodeInto(actionsNode, rootNode, treeModel.getChildCount(rootNode));
            addCopyNode(-1);
            addMoveNode(-1);
            addDeleteNode(-1);
            addIncomingProfileNode(-1);
            addOutgoingProfileNode(-1);
            addPendingProfileNode(-1);
            addClosedProfileNode(-1);
            addArchivedProfileNode(-1);
            addLinkNode(-1);
            addShareNode(-1);
            addRenameNode(-1);
            addArchiveNode(-1);
        } //try
        catch (Exception e) {
        } //catch
    } //addActionNodes
    
    /**
     * Builds the secondary section from the listFolders/listDetails variants, passing
     * availableOnly true so its groups hold label-only children with null values.
     */
    private void addSecondaryNodes() {
        try {
            secondaryRootNode = new DefaultMutableTreeNode(new TreeItem(12, null, decode(""), decode(""), decode(""), 12));
            treeModel.insertNodeInto(secondaryRootNode, rootNode, treeModel.getChildCount(rootNode));
            addSecondaryCopyNode(-1);
            addSecondaryMoveNode(-1);
            addSecondaryDeleteNode(-1);
            addLegacyNode(-1);
            addSecondaryLinkNode(-1);
            addSecondaryShareNode(-1);
            addSecondaryRenameNode(-1);
            addSecondaryArchiveNode(-1);
        } //try
        catch (Exception exception) {
            if (DebugLog.isEnabled()) {
                System.err.println(decode("") + exception.getMessage());
            }
        } //catch
    } //addSecondaryNodes
    
    /**
     * The parent's kind picks the proxy subclass used for listing ids; each id in column 1 is then
     * loaded as a plain ProfileRecord labelled with its title. Failures here are printed to
     * standard error even when debug logging is off, and they stop the rest of the list.
     */
    private void addFolderItems(DefaultMutableTreeNode parent) {
        try {
            TreeItem check = (TreeItem) parent.getUserObject();
            ProfileRecord query = null;
            switch (check.getKind()) {
                case 13: query = new ProfileRecord((ServerConnection) session);
                break;
                case 28: query = new IncomingProfileRecord((ServerConnection) session);
                break;
                case 29: query = new OutgoingProfileRecord((ServerConnection) session);
                break;
                case 30: query = new PendingProfileRecord((ServerConnection) session);
                break;
                case 31: query = new ClosedProfileRecord((ServerConnection) session);
                break;
                case 32: query = new ArchivedProfileRecord((ServerConnection) session);
                break;
                default: query = null;
            } //switch
            // A kind outside 13 and 28 to 32 leaves query null, so this call throws and the catch
            // below reports it.
            Vector<Vector> table = query.listIds();
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                ProfileRecord proxy = new ProfileRecord((ServerConnection) session, (String) row.get(1));
                proxy.load();
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeItem(14, proxy, proxy.getTitle(), "", decode(""), 14));
                treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                ++index;
            } //while
        } //try
        catch (Exception e) {
            System.err.println(decode("") + e);
        } //catch
    } //addFolderItems
    
    /**
     * Looks among the direct children of one action group for a TitledRecord whose title equals
     * the selection's title and selects it. The path assumes parent hangs directly under
     * actionsNode. It returns false for a null group, a null selection or no match, so callers can
     * try the next group.
     */
    private boolean selectInNode(DefaultMutableTreeNode parent, Object selection) {
        boolean handled = false;
        TreeNode node;
        Object value;
        if ((selection != null) && (parent != null)) {
            int number = parent.getChildCount();
            for (int index = 0; index < number; index++) {
                node = parent.getChildAt(index);
                value = ((TreeItem) ((DefaultMutableTreeNode) node).getUserObject()).getValue();
                if (value instanceof TitledRecord) {
                    // The selection is cast to TitledRecord, so an object of another type throws
                    // ClassCastException here.
                    if (((TitledRecord) value).getTitle().compareTo(((TitledRecord) selection).getTitle()) == 0) {
                        TreeNode[] path = new TreeNode[] {rootNode, actionsNode, parent, node};
                        TreeSelectionModel model = getSelectionModel();
                        model.setSelectionPath(new TreePath(path));
                        handled = true;
                        break;
                    }
                }
            } //for
        } else {
            if (DebugLog.isEnabled()) {
                System.err.println(decode("") + parent + "" + selection + decode(""));
            }
        } //else
        return(handled);
    } //selectInNode
    
    /**
     * The same search as selectInNode but comparing RecordProxy names, used for the link groups
     * under actionsNode.
     */
    private boolean selectLinkInNode(DefaultMutableTreeNode parent, Object selection) {
        boolean handled = false;
        TreeNode node;
        Object value;
        if ((selection != null) && (parent != null)) {
            int number = parent.getChildCount();
            for (int index = 0; index < number; index++) {
                if (DebugLog.isEnabled()) {
                    System.out.println(decode(""));
                }
                node = parent.getChildAt(index);
                value = ((TreeItem) ((DefaultMutableTreeNode) node).getUserObject()).getValue();
                if (value instanceof RecordProxy) {
                    // The selection is cast to RecordProxy, and a child whose value is not a
                    // RecordProxy is skipped.
                    if (((RecordProxy) value).getName().compareTo(((RecordProxy) selection).getName()) == 0) {
                        TreeNode[] path = new TreeNode[] {rootNode, actionsNode, parent, node};
                        TreeSelectionModel model = getSelectionModel();
                        model.setSelectionPath(new TreePath(path));
                        handled = true;
                        break;
                    }
                }
            } //for
        } else {
            if (DebugLog.isEnabled()) {
                System.err.println(decode("") + parent + "" + selection + decode(""));
            }
        } //else
        return(handled);
    } //selectLinkInNode
    
    /**
     * The parent's kind picks the proxy that lists rows. With availableOnly, rows become
     * label-only nodes of kind 41 with a null value and menu type -1; kind 45 lists links, every
     * other kind lists folders. Without it, ids from listIds are loaded as RemoteFile items
     * labelled with their title.
     */
    private void addItemNodes(DefaultMutableTreeNode parent, boolean availableOnly) {
        try {
            TreeItem check = (TreeItem) parent.getUserObject();
            RemoteFile query = null;
            switch (check.getKind()) {
                case 15: query = new RemoteFile((ServerConnection) session);
                break;
                case 25: query = new UserCheckProxy((ServerConnection) session);
                break;
                case 26: query = new UserLookupProxy((ServerConnection) session);
                break;
                case 27: query = new UserCountProxy((ServerConnection) session);
                break;
                case 42: query = new UserCheckProxy((ServerConnection) session);
                break;
                case 43: query = new UserLookupProxy((ServerConnection) session);
                break;
                case 44: query = new UserCountProxy((ServerConnection) session);
                break;
                case 45: query = new RemoteFile((ServerConnection) session);
                break;
                default: query = null;
            } //switch
            Vector<Vector> table;
            if (availableOnly) {
                // Only the legacy group (kind 45) uses listLinks; the three secondary copy, move
                // and delete groups use listFolders.
                table = (check.getKind() == 45)?query.listLinks():query.listFolders();
            } else {
                table = query.listIds();
            } //else
            DefaultMutableTreeNode node = null;
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                if (availableOnly) {
                    String detail = row.get(1).toString();
                    // A blank label in column 1 falls back to column 0, so a row such as a name in
                    // column 0 with an empty detail still shows that name.
                    if ((detail == null) || (detail.trim().length() == 0)) {
                        detail = row.get(0).toString();
                    }
                    node = new DefaultMutableTreeNode(new TreeItem(41, null, detail, "", decode(""), -1));
                } else {
                    RemoteFile item = new RemoteFile((ServerConnection) session, (String) row.get(1));
                    item.load();
                    node = new DefaultMutableTreeNode(new TreeItem(16, item, item.getTitle(), "", decode(""), 16));
                }
                if (node != null) {
                    treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                }
                ++index;
            } //while
        } //try
        catch (Exception e) {
            System.err.println(decode("") + e.getMessage());
        } //catch
    } //addItemNodes
    
    /**
     * The parent's kind picks the RecordProxy subclass. availableOnly lists details and builds
     * label-only nodes, otherwise entries are loaded as RecordProxy items. For every row the
     * proxy's isFlagSet on column 1 chooses the icon, and for loaded items it also decides whether
     * child settings are added.
     */
    private void addLinkNodes(DefaultMutableTreeNode parent, boolean availableOnly) {
        try {
            TreeItem check = (TreeItem) parent.getUserObject();
            RecordProxy query = null;
            switch (check.getKind()) {
                case 17: query = new RecordProxy((ServerConnection) session);
                break;
                case 21: query = new DeletedRecordProxy((ServerConnection) session);
                break;
                case 22: query = new RenamedRecordProxy((ServerConnection) session);
                break;
                case 23: query = new ArchivedRecordProxy((ServerConnection) session);
                break;
                case 24: query = new ActiveRecordProxy((ServerConnection) session);
                break;
                case 52: query = new DeletedRecordProxy((ServerConnection) session);
                break;
                case 53: query = new RenamedRecordProxy((ServerConnection) session);
                break;
                case 54: query = new ArchivedRecordProxy((ServerConnection) session);
                break;
                case 55: query = new ActiveRecordProxy((ServerConnection) session);
                break;
                default: query = null;
            } //switch
            Vector<Vector> table = (availableOnly)?query.listDetails():query.listEntries();
            DefaultMutableTreeNode node = null;
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                // The flag is checked through the listing proxy, not through the loaded item, so
                // it reflects the subclass chosen by the parent's kind.
                boolean active = query.isFlagSet(row.get(1).toString());
                if (availableOnly) {
                    String iconName = decode("");
                    if (active) {
                        iconName = decode("");
                    } //if
                    node = new DefaultMutableTreeNode(new TreeItem(-1, null, row.get(0).toString(), "", iconName, -1));
                } else {
                    RecordProxy proxy = new RecordProxy((ServerConnection) session, (String) row.get(1));
                    proxy.load();
                    String iconName = decode("");
                    if (active) {
                        iconName = decode("");
                    } //if
                    node = new DefaultMutableTreeNode(new TreeItem(18, proxy, proxy.getName(), "", iconName, 18));
                    if (active) {
                        // Children are added while the node is still detached, so the whole
                        // subtree appears in one insertion below.
                        addLinkChildren(node, proxy);
                    } //if
                } //if
                if (node != null) {
                    treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                }
                ++index;
            } //while
        } //try
        catch (Exception e) {
            System.err.println(decode("") + e);
        } //catch
    } //addLinkNodes
    
    /**
     * Loads one SearchRecord per id string in column 1 and appends it labelled with its title; one
     * failing row stops the remaining rows.
     */
    private void addSubTypeNodes(DefaultMutableTreeNode parent) {
        try {
            SearchRecord query = new SearchRecord((ServerConnection) session);
            Vector<Vector> table = query.listItems();
            int index = 0;
            int count = table.size();
            while (index < count) {
                Vector row = table.elementAt(index);
                SearchRecord item = new SearchRecord((ServerConnection) session, (String) row.get(1));
                item.load();
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeItem(20, item, item.getTitle(), "", decode(""), 20));
                treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                ++index;
            } //while
        } //try
        catch (Exception e) {
            System.err.println(decode("") + e);
        } //catch
    } //addSubTypeNodes
    
    /**
     * Rebuilds the section chosen by type and restores the default cursor; unknown codes change
     * nothing. List sections are emptied with removeAllChildren, which fires no model event, so
     * model.reload must follow before the new items are inserted. Action groups are taken out of
     * actionsNode and re-created at the same index. Any exception escaping the switch skips
     * updateUI but still resets the cursor.
     */
    public void refresh(int type) {
        DefaultMutableTreeNode node;
        int index = -1;
        try {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            DefaultTreeModel model = (DefaultTreeModel) getModel();
            TreePath path = getSelectionPath();
            node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
            switch (type) {
                case KIND_PROFILE:
                    profileNode.removeAllChildren();
                    model.reload(profileNode);
                    addProfiles(profileNode);
                    break;
                case KIND_TYPE:
                    typeNode.removeAllChildren();
                    model.reload(typeNode);
                    addTypeItems(typeNode);
                    break;
                case KIND_ITEM:
                    subTypeNode.removeAllChildren();
                    model.reload(subTypeNode);
                    addSubTypeItems(subTypeNode);
                    break;
                case KIND_GROUP:
                    sessionNode.removeAllChildren();
                    model.reload(sessionNode);
                    addSessionItems(sessionNode);
                    break;
                // For each of copy, move and delete: reading the index and removing the node
                // throws when the field is null or is no longer a child, and the catch then
                // inserts the group right after the last existing copy/move/delete node. When none
                // exists, getIndex(null) throws and index keeps -1 from the start, so index + 1
                // puts the group at position 0.
                case KIND_FOLDER:
                    try {
                        index = actionsNode.getIndex(copyNode);
                        if (DebugLog.isEnabled()) {
                            System.out.println(decode("") + index);
                        }
                        // The removal goes straight to the node, not through the model, which is
                        // why updateUI runs at the end.
                        actionsNode.remove(copyNode);
                        // If the server list is now empty the group is not re-added, and the field
                        // keeps the removed node, so the next refresh of this type takes the catch
                        // path.
                        addCopyNode(index);
                    } //try
                    catch (Exception e4) {
                        try {
                            index = actionsNode.getIndex(findLastSimpleNode());
                        } //try
                        catch (Exception e5) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index + " " + e5.toString());
                            }
                        } //catch
                        try {
                            // This fallback insert has its own try so a failure here cannot skip
                            // the move and delete steps below.
                            addCopyNode(index + 1);
                        } //try
                        catch (Exception e3) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + e3.toString());
                                e3.printStackTrace();
                            }
                        } //catch
                    } //catch
                    try {
                        index = actionsNode.getIndex(moveNode);
                        if (DebugLog.isEnabled()) {
                            System.out.println(decode("") + index);
                        }
                        actionsNode.remove(moveNode);
                        addMoveNode(index);
                    } //try
                    catch (Exception e7) {
                        try {
                            index = actionsNode.getIndex(findLastSimpleNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        // Unlike the copy step, a ProtocolException from this fallback leaves the
                        // case and reaches the outer catch, so later groups are not rebuilt.
                        addMoveNode(index + 1);
                    } //catch
                    try {
                        index = actionsNode.getIndex(deleteNode);
                        actionsNode.remove(deleteNode);
                        addDeleteNode(index);
                    } //try
                    catch (Exception e6) {
                        try {
                            index = actionsNode.getIndex(findLastSimpleNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        addDeleteNode(index + 1);
                    } //catch
                    break;
                // Same remove-and-reinsert scheme for the five profile folders; missing folders
                // are inserted after the last folder node, or after the last copy/move/delete node
                // when no folder exists.
                case KIND_SUBTYPE:
                    try {
                        index = actionsNode.getIndex(incomingProfileNode);
                        actionsNode.remove(incomingProfileNode);
                        addIncomingProfileNode(index);
                    } //try
                    catch (Exception wex) {
                        try {
                            index = actionsNode.getIndex(findLastFolderNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        addIncomingProfileNode(index + 1);
                    } //catch
                    try {
                        index = actionsNode.getIndex(outgoingProfileNode);
                        actionsNode.remove(outgoingProfileNode);
                        addOutgoingProfileNode(index);
                    } //try
                    catch (Exception wex) {
                        try {
                            index = actionsNode.getIndex(findLastFolderNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        addOutgoingProfileNode(index + 1);
                    } //catch
                    try {
                        index = actionsNode.getIndex(pendingProfileNode);
                        actionsNode.remove(pendingProfileNode);
                        addPendingProfileNode(index);
                    } //try
                    catch (Exception wex) {
                        try {
                            index = actionsNode.getIndex(findLastFolderNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        addPendingProfileNode(index + 1);
                    } //catch
                    try {
                        index = actionsNode.getIndex(closedProfileNode);
                        actionsNode.remove(closedProfileNode);
                        addClosedProfileNode(index);
                    } //try
                    catch (Exception wex) {
                        try {
                            index = actionsNode.getIndex(findLastFolderNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        addClosedProfileNode(index + 1);
                    } //catch
                    try {
                        index = actionsNode.getIndex(archivedProfileNode);
                        actionsNode.remove(archivedProfileNode);
                        addArchivedProfileNode(index);
                    } //try
                    catch (Exception wex) {
                        try {
                            index = actionsNode.getIndex(findLastFolderNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        addArchivedProfileNode(index + 1);
                    } //catch
                    break;
                // reportsNode is filled through addItemNodes, whose kind switch is read from
                // reportsNode's own TreeItem.
                case KIND_DEFAULT:
                    reportsNode.removeAllChildren();
                    model.reload(reportsNode);
                    addItemNodes(reportsNode, false);
                    break;
                // Both codes reload the property list and then rebuild the four link groups,
                // because link children are RecordProxy items like the properties.
                case KIND_SECTION:
                case KIND_LEGACY:
                    propertyNode.removeAllChildren();
                    model.reload(propertyNode);
                    addPropertyItems(propertyNode);
                    try {
                        index = actionsNode.getIndex(linkNode);
                        if (DebugLog.isEnabled()) {
                            System.out.println(index + " " + linkNode);
                        }
                        // Removal here is by index; an index of -1 makes remove throw, which sends
                        // control to the fallback that inserts after the last link node.
                        actionsNode.remove(index);
                        addLinkNode(index);
                    } //try
                    catch (Exception e9) {
                        try {
                            index = actionsNode.getIndex(findLastActionNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        addLinkNode(index + 1);
                    } //catch
                    try {
                        index = actionsNode.getIndex(renameNode);
                        actionsNode.remove(renameNode);
                        if (DebugLog.isEnabled()) {
                            System.out.println(decode("") + index);
                        }
                        addRenameNode(index);
                    } //try
                    catch (Exception e11) {
                        try {
                            index = actionsNode.getIndex(findLastActionNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + index);
                            }
                        } //catch
                        addRenameNode(index + 1);
                    } //catch
                    try {
                        index = actionsNode.getIndex(shareNode);
                        actionsNode.remove(shareNode);
                        addShareNode(index);
                    } //try
                    catch (Exception e10) {
                        try {
                            index = actionsNode.getIndex(findLastActionNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + x.toString());
                            }
                        } //catch
                        addShareNode(index + 1);
                    } //catch
                    try {
                        index = actionsNode.getIndex(archiveNode);
                        actionsNode.remove(archiveNode);
                        addArchiveNode(index);
                    } //try
                    catch (Exception e12) {
                        try {
                            index = actionsNode.getIndex(findLastActionNode());
                        } //try
                        catch (Exception x) {
                            if (DebugLog.isEnabled()) {
                                System.out.println(decode("") + x.toString());
                            }
                        } //catch
                        addArchiveNode(index + 1);
                    } //catch
                    break;
                // The secondary section is detached through the model, so no reload is needed, and
                // addSecondaryNodes appends it again as the last child of the root.
                case KIND_ACTION_BASE:
                    secondaryRootNode.removeAllChildren();
                    model.removeNodeFromParent(secondaryRootNode);
                    addSecondaryNodes();
                    break;
                default: break;
            } //switch
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Re-creates the tree's UI delegate so the view picks up the nodes removed directly
            // from actionsNode without model events.
            updateUI();
        } //try
        catch (Exception exception) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } //catch
    } //refresh
    
    /**
     * An index of -1 means append at the end of actionsNode. The group is created only when the
     * check query returns at least one id; otherwise copyNode keeps its previous value. Kind 25
     * makes addItemNodes list again with the same proxy class and load each id as a RemoteFile.
     */
    private void addCopyNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        if (DebugLog.isEnabled()) {
            System.out.println(decode("") + index);
        }
        UserCheckProxy test = new UserCheckProxy((ServerConnection) session);
        Vector folders = test.listIds();
        if (folders.size() > 0) {
            copyNode = new DefaultMutableTreeNode(new TreeItem(25, null, Messages.text(447), Messages.text(27), decode(""), 15));
            // insertNodeInto throws when index is past the child count, and callers catch that.
            treeModel.insertNodeInto(copyNode, actionsNode, index);
            addItemNodes(copyNode, false);
        }
    } //addCopyNode
    
    /**
     * Secondary counterpart that tests listFolders instead of listIds and fills the group with
     * label-only rows (kind 42).
     */
    private void addSecondaryCopyNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(secondaryRootNode);
        }
        if (DebugLog.isEnabled()) {
            System.out.println(decode("") + index);
        }
        UserCheckProxy test = new UserCheckProxy((ServerConnection) session);
        Vector folders = test.listFolders();
        if (folders.size() > 0) {
            secondaryCopyNode = new DefaultMutableTreeNode(new TreeItem(42, null, Messages.text(447), Messages.text(27), decode(""), 15));
            treeModel.insertNodeInto(secondaryCopyNode, secondaryRootNode, index);
            addItemNodes(secondaryCopyNode, true);
        }
    } //addSecondaryCopyNode
    
    /**
     * Same as addCopyNode using the lookup proxy; kind 26 selects that proxy again in
     * addItemNodes.
     */
    private void addMoveNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        UserLookupProxy test = new UserLookupProxy((ServerConnection) session);
        Vector folders = test.listIds();
        if (folders.size() > 0) {
            moveNode = new DefaultMutableTreeNode(new TreeItem(26, null, Messages.text(445), Messages.text(27), decode(""), 15));
            treeModel.insertNodeInto(moveNode, actionsNode, index);
            addItemNodes(moveNode, false);
        }
    } //addMoveNode
    
    /**
     * Secondary move group (kind 43), created only when listFolders returns rows.
     */
    private void addSecondaryMoveNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(secondaryRootNode);
        }
        UserLookupProxy test = new UserLookupProxy((ServerConnection) session);
        Vector folders = test.listFolders();
        if (folders.size() > 0) {
            secondaryMoveNode = new DefaultMutableTreeNode(new TreeItem(43, null, Messages.text(445), Messages.text(27), decode(""), 15));
            treeModel.insertNodeInto(secondaryMoveNode, secondaryRootNode, index);
            addItemNodes(secondaryMoveNode, true);
        }
    } //addSecondaryMoveNode
    
    /**
     * Same as addCopyNode using the count proxy; kind 27 selects that proxy again in addItemNodes.
     */
    private void addDeleteNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        UserCountProxy test = new UserCountProxy((ServerConnection) session);
        Vector folders = test.listIds();
        if (folders.size() > 0) {
            deleteNode = new DefaultMutableTreeNode(new TreeItem(27, null, Messages.text(446), Messages.text(27), decode(""), 15));
            treeModel.insertNodeInto(deleteNode, actionsNode, index);
            addItemNodes(deleteNode, false);
        }
    } //addDeleteNode
    
    /**
     * Secondary delete group (kind 44), created only when listFolders returns rows.
     */
    private void addSecondaryDeleteNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(secondaryRootNode);
        }
        UserCountProxy test = new UserCountProxy((ServerConnection) session);
        Vector folders = test.listFolders();
        if (folders.size() > 0) {
            secondaryDeleteNode = new DefaultMutableTreeNode(new TreeItem(44, null, Messages.text(446), Messages.text(27), decode(""), 15));
            treeModel.insertNodeInto(secondaryDeleteNode, secondaryRootNode, index);
            addItemNodes(secondaryDeleteNode, true);
        }
    } //addSecondaryDeleteNode
    
    /**
     * Appended to the secondary section only when RemoteFile.listLinks returns rows; its kind 45
     * makes addItemNodes use listLinks for the children as well.
     */
    private void addLegacyNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(secondaryRootNode);
        }
        RemoteFile test = new RemoteFile((ServerConnection) session);
        Vector folders = test.listLinks();
        if (folders.size() > 0) {
            legacyNode = new DefaultMutableTreeNode(new TreeItem(45, null, decode(""), Messages.text(27), decode(""), 15));
            treeModel.insertNodeInto(legacyNode, secondaryRootNode, index);
            addItemNodes(legacyNode, true);
        }
    } //addLegacyNode
    
    /**
     * Kind 28 makes addFolderItems list with the same incoming proxy; the header uses menu type
     * 13.
     */
    private void addIncomingProfileNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        IncomingProfileRecord folderNodeProxy = new IncomingProfileRecord((ServerConnection) session);
        Vector folderIds = folderNodeProxy.listIds();
        if (folderIds.size() > 0) {
            incomingProfileNode = new DefaultMutableTreeNode(new TreeItem(28, null, Messages.text(690), Messages.text(25), decode(""), 13));
            treeModel.insertNodeInto(incomingProfileNode, actionsNode, index);
            addFolderItems(incomingProfileNode);
        }
    } //addIncomingProfileNode
    
    /**
     * Outgoing folder, kind 29.
     */
    private void addOutgoingProfileNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        OutgoingProfileRecord folderNodeProxy = new OutgoingProfileRecord((ServerConnection) session);
        Vector folderIds = folderNodeProxy.listIds();
        if (folderIds.size() > 0) {
            outgoingProfileNode = new DefaultMutableTreeNode(new TreeItem(29, null, Messages.text(691), Messages.text(25), decode(""), 13));
            treeModel.insertNodeInto(outgoingProfileNode, actionsNode, index);
            addFolderItems(outgoingProfileNode);
        }
    } //addOutgoingProfileNode
    
    /**
     * Pending folder, kind 30.
     */
    private void addPendingProfileNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        PendingProfileRecord folderNodeProxy = new PendingProfileRecord((ServerConnection) session);
        Vector folderIds = folderNodeProxy.listIds();
        if (folderIds.size() > 0) {
            pendingProfileNode = new DefaultMutableTreeNode(new TreeItem(30, null, Messages.text(692), Messages.text(25), decode(""), 13));
            treeModel.insertNodeInto(pendingProfileNode, actionsNode, index);
            addFolderItems(pendingProfileNode);
        }
    } //addPendingProfileNode
    
    /**
     * Closed folder, kind 31.
     */
    private void addClosedProfileNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        ClosedProfileRecord folderNodeProxy = new ClosedProfileRecord((ServerConnection) session);
        Vector folderIds = folderNodeProxy.listIds();
        if (folderIds.size() > 0) {
            closedProfileNode = new DefaultMutableTreeNode(new TreeItem(31, null, Messages.text(693), Messages.text(25), decode(""), 13));
            treeModel.insertNodeInto(closedProfileNode, actionsNode, index);
            addFolderItems(closedProfileNode);
        }
    } //addClosedProfileNode
    
    /**
     * Archived folder, kind 32; findLastFolderNode treats it as the end of the folder run.
     */
    private void addArchivedProfileNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        ArchivedProfileRecord folderNodeProxy = new ArchivedProfileRecord((ServerConnection) session);
        Vector folderIds = folderNodeProxy.listIds();
        if (folderIds.size() > 0) {
            archivedProfileNode = new DefaultMutableTreeNode(new TreeItem(32, null, Messages.text(694), Messages.text(25), decode(""), 13));
            treeModel.insertNodeInto(archivedProfileNode, actionsNode, index);
            addFolderItems(archivedProfileNode);
        }
    } //addArchivedProfileNode
    
    /**
     * Kind 21 pairs this group with DeletedRecordProxy in addLinkNodes; the group is created only
     * when listEntries returns rows.
     */
    private void addLinkNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        DeletedRecordProxy test = new DeletedRecordProxy((ServerConnection) session);
        Vector folders = test.listEntries();
        if (folders.size() > 0) {
            linkNode = new DefaultMutableTreeNode(new TreeItem(21, null, Messages.text(465), Messages.text(29), decode(""), 17));
            treeModel.insertNodeInto(linkNode, actionsNode, index);
            addLinkNodes(linkNode, false);
        }
    } //addLinkNode
    
    /**
     * Secondary counterpart (kind 52), tested and filled through listDetails.
     */
    private void addSecondaryLinkNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(secondaryRootNode);
        }
        DeletedRecordProxy test = new DeletedRecordProxy((ServerConnection) session);
        Vector folders = test.listDetails();
        if (folders.size() > 0) {
            secondaryLinkNode = new DefaultMutableTreeNode(new TreeItem(52, null, Messages.text(465), Messages.text(29), decode(""), 17));
            treeModel.insertNodeInto(secondaryLinkNode, secondaryRootNode, index);
            addLinkNodes(secondaryLinkNode, true);
        }
    } //addSecondaryLinkNode
    
    /**
     * Kind 23 pairs this group with ArchivedRecordProxy; created only when listEntries returns
     * rows.
     */
    private void addShareNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        ArchivedRecordProxy test = new ArchivedRecordProxy((ServerConnection) session);
        Vector folders = test.listEntries();
        if (folders.size() > 0) {
            shareNode = new DefaultMutableTreeNode(new TreeItem(23, null, Messages.text(467), Messages.text(29), decode(""), 17));
            treeModel.insertNodeInto(shareNode, actionsNode, index);
            addLinkNodes(shareNode, false);
        }
    } //addShareNode
    
    /**
     * Secondary counterpart (kind 54), tested and filled through listDetails.
     */
    private void addSecondaryShareNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(secondaryRootNode);
        }
        ArchivedRecordProxy test = new ArchivedRecordProxy((ServerConnection) session);
        Vector folders = test.listDetails();
        if (folders.size() > 0) {
            secondaryShareNode = new DefaultMutableTreeNode(new TreeItem(54, null, Messages.text(467), Messages.text(29), decode(""), 17));
            treeModel.insertNodeInto(secondaryShareNode, secondaryRootNode, index);
            addLinkNodes(secondaryShareNode, true);
        }
    } //addSecondaryShareNode
    
    /**
     * Kind 22 pairs this group with RenamedRecordProxy; created only when listEntries returns
     * rows.
     */
    private void addRenameNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        RenamedRecordProxy test = new RenamedRecordProxy((ServerConnection) session);
        Vector folders = test.listEntries();
        if (folders.size() > 0) {
            renameNode = new DefaultMutableTreeNode(new TreeItem(22, null, Messages.text(466), Messages.text(29), decode(""), 17));
            treeModel.insertNodeInto(renameNode, actionsNode, index);
            addLinkNodes(renameNode, false);
        }
    } //addRenameNode
    
    /**
     * Secondary counterpart (kind 53), tested and filled through listDetails.
     */
    private void addSecondaryRenameNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(secondaryRootNode);
        }
        RenamedRecordProxy test = new RenamedRecordProxy((ServerConnection) session);
        Vector folders = test.listDetails();
        if (folders.size() > 0) {
            secondaryRenameNode = new DefaultMutableTreeNode(new TreeItem(53, null, Messages.text(466), Messages.text(29), decode(""), 17));
            treeModel.insertNodeInto(secondaryRenameNode, secondaryRootNode, index);
            addLinkNodes(secondaryRenameNode, true);
        }
    } //addSecondaryRenameNode
    
    /**
     * Kind 24 pairs this group with ActiveRecordProxy; created only when listEntries returns rows.
     */
    private void addArchiveNode(int index) throws ProtocolException {
        if (index == -1) {
            index = treeModel.getChildCount(actionsNode);
        }
        ActiveRecordProxy test = new ActiveRecordProxy((ServerConnection) session);
        Vector folders = test.listEntries();
        if (folders.size() > 0) {
            archiveNode = new DefaultMutableTreeNode(new TreeItem(24, null, Messages.text(468), Messages.text(29), decode(""), 17));
            treeModel.insertNodeInto(archiveNode, actionsNode, index);
            addLinkNodes(archiveNode, false);
        }
    } //addArchiveNode
    
    /**
     * Secondary counterpart (kind 55), the last group added to the secondary section.
     */
    private void addSecondaryArchiveNode(int index) throws ProtocolException
    {
        if (index == -1) {
            index = treeModel.getChildCount(secondaryRootNode);
        }
        ActiveRecordProxy test = new ActiveRecordProxy((ServerConnection) session);
        Vector folders = test.listDetails();
        if (folders.size() > 0) {
            secondaryArchiveNode = new DefaultMutableTreeNode(new TreeItem(55, null, Messages.text(468), Messages.text(29), decode(""), 17));
            treeModel.insertNodeInto(secondaryArchiveNode, secondaryRootNode, index);
            addLinkNodes(secondaryArchiveNode, true);
        }
    } //addSecondaryArchiveNode
    
    // Last node of the leading copy/move/delete group under the actions node.
    private TreeNode findLastSimpleNode() {
        TreeNode current = null;
        TreeNode last = null;
        int kind;
        // getFirstChild throws NoSuchElementException when actionsNode is empty; callers catch it
        // and fall back to the index they already hold.
        current = actionsNode.getFirstChild();
        while (current != null) {
            kind = ((TreeItem) ((DefaultMutableTreeNode) current).getUserObject()).getKind();
            // The walk stops at the first child outside kinds 25 to 27, so it returns null when
            // the first child is not a copy/move/delete group.
            if ((kind == 26) || (kind == 27) || (kind == 25)) {
                last = current;
                current = actionsNode.getChildAfter(last);
            } else { break; }
        } //while
        return(last);
    } //findLastSimpleNode
    
    // Last folder node following the copy/move/delete group.
    private TreeNode findLastFolderNode() {
        TreeNode current = null;
        TreeNode last = null;
        int kind;
        // Starting from the last copy/move/delete node means that, with no folder present, the
        // result is that node, and a folder is then reinserted right after it.
        last = findLastSimpleNode();
        if (last == null) {
            current = actionsNode.getFirstChild();
        } else {
            current = actionsNode.getChildAfter(last);
        } //else
        while (current != null) {
            kind = ((TreeItem) ((DefaultMutableTreeNode) current).getUserObject()).getKind();
            // Only kinds 28 to 32 extend the run; any other kind ends it.
            if ((kind == 28) || (kind == 29) || (kind == 30) || (kind == 31) || (kind == 32)) {
                last = current;
                current = actionsNode.getChildAfter(last);
            } else { break; }
        } //while
        return(last);
    } //findLastFolderNode
    
    // Last link node following the folder nodes.
    private TreeNode findLastActionNode() {
        TreeNode current = null;
        TreeNode last = null;
        int kind;
        // The result falls back to the last folder or simple node when no link group exists, so a
        // new link group goes right after them.
        last = findLastFolderNode();
        if (last == null) {
            current = actionsNode.getFirstChild();
        } else {
            current = actionsNode.getChildAfter(last);
        } //else
        while (current != null) {
            kind = ((TreeItem) ((DefaultMutableTreeNode) current).getUserObject()).getKind();
            // Kinds 21 to 24 are the four primary link groups; the secondary kinds 52 to 55 live
            // under another parent and never appear here.
            if ((kind == 21) || (kind == 24) || (kind == 22) || (kind == 23)) {
                last = current;
                current = actionsNode.getChildAfter(last);
            } else { break; }
        } //while
        return(last);
    } //findLastActionNode
    
    /**
     * Clears the old root, builds every section through a new model and only then attaches it.
     * Section fields are reassigned, but action-group fields whose lists are now empty keep the
     * nodes from the previous build.
     */
    public void rebuild() {
        rootNode.removeAllChildren();
        treeModel = new DefaultTreeModel(rootNode);
        buildTree();
        setModel(treeModel);
    } //rebuild
    
    /**
     * Only the profile, type and session sections are exposed; every other code returns null.
     */
    public DefaultMutableTreeNode getRootNode(int type) {
        DefaultMutableTreeNode root = null;
        switch (type) {
            case KIND_PROFILE: root = profileNode;
            break;
            case KIND_TYPE: root = typeNode;
            break;
            case KIND_GROUP: root = sessionNode;
            break;
            default: root = null;
        } //switch
        return(root);
    } //getRootNode
    
    /**
     * Expects a three-element vector: id string, name and new label. It finds the first property
     * child whose TreeItem name equals the trimmed name, swaps in a freshly loaded RecordProxy for
     * the id and sets the label. For example, a vector holding an id, the name of an existing
     * child and a new title relabels only that child. Any other size, or no match, changes
     * nothing.
     */
    public void updateItem(Vector profile) {
        if (profile.size() != 3) {
            return;
        } //if
        int index, number;
        number = propertyNode.getChildCount();
        String name = profile.get(1).toString().trim();
        String detail = profile.get(2).toString().trim();
        TreeItem check = null;
        int match = -1;
        for (index = 0; index < number; index++) { //each property node
            DefaultMutableTreeNode node = ((DefaultMutableTreeNode) propertyNode.getChildAt(index));
            check = (TreeItem) node.getUserObject();
            if (name.equals(check.getName())) {
                // Unlike the other traces, this print is not gated on DebugLog.
                System.out.println(decode(""));
                match = index;
                break;
            } //if
        } //for
        if (match != -1) {
            try {
                RecordProxy target = new RecordProxy((ServerConnection) session, (String) profile.elementAt(0));
                target.load();
                check.setValue(target);
                check.setLabel(detail);
                // The TreeItem is changed in place, so the section must be reloaded for the
                // renderer to show the new label.
                treeModel.reload(propertyNode);
                updateUI();
            } //try
            catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    System.err.println(DbMigrator.getTimestamp() + decode("") + profile + decode("") + DbMigrator.longToHex(profile.get(0).toString()));
                }
            } //catch
        } //if
    } //updateItem
    
    /**
     * True while the store holds fewer than 128 results: 127 gives true, 128 gives false. A
     * failing query also gives false, so the guarded menu item stays disabled when the count
     * cannot be read.
     */
    private boolean isUnderLimit() {
        try {
            RecordStore active = new RecordStore((ServerConnection) session);
            Vector all = active.collectResults();
            if (all.size() < 128) {
                return(true);
            } else {
                return(false);
            } //if
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.err.println(DbMigrator.getTimestamp() + decode("") + e.getMessage());
            } //if
            return(false);
        } //catch
    } //isUnderLimit
    
    /**
     * Runs a two-column query keyed by the proxy's id and adds one setting node of kind 56 per
     * row. A failed query empties the field list, so the parent just gets no children. Each row
     * has its own try, so a bad row is reported and skipped while later rows are still added.
     */
    private void addLinkChildren(DefaultMutableTreeNode parent, RecordProxy proxy) {
        DefaultMutableTreeNode node = null;
        Vector fields = new Vector(0);
        fields.add(decode(""));
        fields.add(decode(""));
        String q = decode("") + proxy.getId() + decode("");
        try {
            fields = ((ServerConnection) session).queryRows(q, fields);
        } //try
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.err.println(DbMigrator.getTimestamp() + decode("") + DbMigrator.longToHex(proxy.getId()) + decode("") + e.getMessage());
            }
            fields.clear();
        } //catch
        int index = 0;
        int count = fields.size();
        String iconName = decode("");
        NamedSetting setting;
        String alias;
        while (index < count) {
            Vector current = (Vector) fields.get(index);
            try {
                // The setting is built with column 1 as the first argument and column 0 as the
                // second.
                setting = new NamedSetting(current.get(1).toString(), current.get(0).toString());
                alias = setting.getValue().trim();
                // When the setting's trimmed value differs from trimmed column 0, the label
                // becomes the hex form of the setting name without its last four characters plus
                // the 1-based row position: row 3 gives suffix "3", row 12 gives "12".
                if (!alias.equals(current.get(0).toString().trim())) {
                    String hex = DbMigrator.longToHex(setting.getName());
                    alias = hex.substring(0, hex.length() - 4) + "";
                    int indentation = index + 1;
                    if (indentation < 10) {
                        alias += "" + indentation;
                    } else {
                        alias += indentation;
                    } //else
                } //if
                node = new DefaultMutableTreeNode(new TreeItem(56, setting, alias, "", iconName, -1));
                if (node != null) {
                    treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
                }
            } //try
            catch (Exception exception) {
                System.err.println(DbMigrator.getTimestamp() + decode("") + current.toString() + decode("") + DbMigrator.longToHex(proxy.getId()) + decode("") + exception.getMessage());
            } //catch
            index++;
        } //while
    } //addLinkChildren
    
    // XORs each character with a five-value repeating key; a one-character
    // string is transformed without the initial length check.
    private static String decode(String string) {
        // An empty input returns at once, so the loop below never runs with a zero-length array.
        if (string.length() == 0) return "";
        char[] array = string.toCharArray();
        int size = array.length;
        int index = 0;
        // For one character check starts false, so index 0 is transformed before any bound test;
        // check then becomes true and the next pass returns.
        boolean check = size > 1;
        while (true) {
            if (check && index >= size) {
                return(new String(array));
            }
            int key;
            // The key repeats every five positions, so the sixth character uses the same key as
            // the first.
            switch (index % 5) {
                case 0: key = 84;
                break;
                case 1: key = 93;
                break;
                case 2: key = 112;
                break;
                case 3: key = 13;
                break;
                default: key = 35;
            } //switch
            // Applying the same XOR again with the same key restores the original character, so
            // the transform is its own inverse.
            array[index] ^= key;
            index++;
            check = true;
        } //while
    } //decode

}
