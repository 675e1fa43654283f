package calypso;

import java.awt.event.ActionEvent;

/**
 * <p>Title: Calypso: IndexedActionHandler.java</p>
 * <p>Description: Implemented by windows that receive the menu bar's items,
 * identified by their number.</p>
 */
public interface IndexedActionHandler {
    void menuActionPerformed(int id, ActionEvent e);
}
