/*
 * Passes the press and its event to the owning dialog's onConfirm method, unlike the other
 * buttons, which call static methods and drop the event.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmButtonListener
  implements ActionListener
{
  DatabaseLocationDialog owner;
  
  ConfirmButtonListener(DatabaseLocationDialog owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent ae)
  {
    owner.onConfirm(ae);
  }
}
