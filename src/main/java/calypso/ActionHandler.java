package calypso;

import java.awt.event.ActionEvent;

/**
 * <p>Title: Calypso: ActionHandler.java</p>
 * <p>Description: Implemented by components that receive forwarded action events,
 * identified by a numeric id.</p>
 */
public interface ActionHandler {
  public void handleAction(int id, ActionEvent e);
}
