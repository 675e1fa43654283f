package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Calypso: ToolBarButton8Listener.java</p>
 * <p>Description: Forwards action events to the action handler with id 8, which opens the profile picker.</p>
 */
class ToolBarButton8Listener implements ActionListener {
  private final ActionHub monitor;
  ToolBarButton8Listener(ActionHub monitor) { this.monitor = monitor; }

  /**
   * Pass the receipt of the event to the handler.
   *
   * @param e The event to forward.
   */
  public void actionPerformed(ActionEvent e) {
      monitor.handler.handleAction(8,e);
  }
}
