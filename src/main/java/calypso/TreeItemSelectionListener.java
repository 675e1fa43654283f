package calypso;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>Title: Calypso: TreeItemSelectionListener.java</p>
 * <p>Description: Passes selections of tree item nodes to the tree's data source.</p>
 */
class TreeItemSelectionListener implements TreeSelectionListener {
  private final ObjectTree tree;
  TreeItemSelectionListener(ObjectTree tree) {
      this.tree = tree;
  }

  /**
   * Respond by passing the selected item to the data source.
   *
   * @param e The event to process.
   */
  public void valueChanged(TreeSelectionEvent e) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
      if (node == null) return;
      if ((node.getUserObject() instanceof TreeItem)) {
          TreeItem data = (TreeItem)node.getUserObject();
          tree.dataSource.handleNodeSelection(data,e);
      }
  }
}
