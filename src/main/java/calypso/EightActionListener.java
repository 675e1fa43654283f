package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: Calypso: EightActionListener.java</p>
 * <p>Description: Forwards action events to the action handler with id 8.</p>
 */
class EightActionListener implements ActionListener {
  private final ActionHub monitor;
  EightActionListener(ActionHub monitor) { this.monitor = monitor; }

  /**
   * Pass the receipt of the event to the handler.
   *
   * @param e The event to forward.
   */
  public void actionPerformed(ActionEvent e) {
      monitor.handler.handleAction(8,e);
  }
}
