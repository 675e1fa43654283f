package calypso;

import javax.swing.event.TreeSelectionEvent;

/**
 * <p>Title: Calypso: TreeNodeSelectionHandler.java</p>
 * <p>Description: Implemented by objects that receive selections of tree nodes.</p>
 */
public interface TreeNodeSelectionHandler {
    void handleNodeSelection(TreeItem descriptor, TreeSelectionEvent e);
}
