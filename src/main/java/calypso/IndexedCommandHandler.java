package calypso;

import java.awt.event.ActionEvent;

/**
 * <p>Title: Calypso: IndexedCommandHandler.java</p>
 * <p>Description: Implemented by windows that receive the items of the object
 * tree's pop-up menus, identified by their number.</p>
 */
public interface IndexedCommandHandler {
    void popupActionPerformed(int id, ActionEvent e);
}
