package calypso;

import java.awt.event.MouseEvent;

/**
 * <p>Title: Calypso: MouseHandler.java</p>
 * <p>Description: Implemented by objects that receive double clicks upon the rows of a content table.</p>
 */
public interface MouseHandler {
    void listItemClicked(Object item, MouseEvent e);
}
