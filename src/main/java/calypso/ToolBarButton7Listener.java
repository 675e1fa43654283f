package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Calypso: ToolBarButton7Listener.java</p>
 * <p>Description: Forwards action events to the action handler with id 7.</p>
 */
class ToolBarButton7Listener implements ActionListener {
  private final ActionHub monitor;
  ToolBarButton7Listener(ActionHub monitor) { this.monitor = monitor; }

  /**
   * Pass the receipt of the event to the handler.
   *
   * @param e The event to forward.
   */
  public void actionPerformed(ActionEvent e) {
      monitor.handler.handleAction(7,e);
  }
}
