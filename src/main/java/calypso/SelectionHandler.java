package calypso;

import javax.swing.event.ListSelectionEvent;

/**
 * <p>Title: Calypso: SelectionHandler.java</p>
 * <p>Description: Implemented by objects that receive the row selected in a content table.</p>
 */
public interface SelectionHandler {
    void listItemSelected(Object item, ListSelectionEvent e);
}
