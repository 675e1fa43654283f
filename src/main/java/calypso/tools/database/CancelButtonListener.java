/*
 * Forwards a button press to the static DatabaseLocationDialog.runHide with the dialog it was made
 * for; the event is ignored.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
  implements ActionListener
{
  private final DatabaseLocationDialog owner;
  
  CancelButtonListener(DatabaseLocationDialog owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    DatabaseLocationDialog.runHide(owner);
  }
}
