package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Calypso: ToolBarButton9Listener.java</p>
 * <p>Description: Forwards action events to the action handler with id 9.</p>
 */
class ToolBarButton9Listener implements ActionListener {
  private final ActionHub monitor;
  ToolBarButton9Listener(ActionHub monitor) { this.monitor = monitor; }

  /**
   * Pass the receipt of the event to the handler.
   *
   * @param e The event to forward.
   */
  public void actionPerformed(ActionEvent e) {
      monitor.handler.handleAction(9,e);
  }
}
