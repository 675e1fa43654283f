package calypso;

import java.awt.Component;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * <p>Title: Calypso: NodeRenderer.java</p>
 * <p>Description: Draws the object tree's nodes with the label, tool tip and
 * icon of their TreeItem; an icon that cannot be loaded leaves the default one.</p>
 */
public class NodeRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        Object item = ((DefaultMutableTreeNode) value).getUserObject();
        if (item instanceof TreeItem) {
            TreeItem treeItem = (TreeItem) item;
            setToolTipText(treeItem.getToolTip());
            URL url = treeItem.getIconName().length() == 0 ? null : getClass().getResource(treeItem.getIconName());
            if (url != null) {
                ImageIcon icon = new ImageIcon(url);
                if (icon.getImageLoadStatus() == MediaTracker.COMPLETE)
                    setIcon(icon);
            }
        }
        return this;
    }
}
