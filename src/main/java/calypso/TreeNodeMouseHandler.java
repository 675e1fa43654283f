package calypso;

import java.awt.event.MouseEvent;

/**
 * <p>Title: Calypso: TreeNodeMouseHandler.java</p>
 * <p>Description: Implemented by objects that receive mouse actions upon tree nodes.</p>
 */
public interface TreeNodeMouseHandler {
    void handleNodeMouse(TreeItem descriptor, MouseEvent e);
}
