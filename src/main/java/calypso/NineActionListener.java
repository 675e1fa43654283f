package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Calypso: NineActionListener.java</p>
 * <p>Description: Forwards action events to the action handler with id 9.</p>
 */
class NineActionListener implements ActionListener {
  private final ActionHub monitor;
  NineActionListener(ActionHub monitor) { this.monitor = monitor; }

  /**
   * Pass the receipt of the event to the handler.
   *
   * @param e The event to forward.
   */
  public void actionPerformed(ActionEvent e) {
      monitor.handler.handleAction(9,e);
  }
}
