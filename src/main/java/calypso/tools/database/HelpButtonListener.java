/*
 * Forwards a button press to the static DatabaseLocationDialog.runHelp with the dialog it was made
 * for; the event is ignored.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener
  implements ActionListener
{
  private final DatabaseLocationDialog owner;
  
  HelpButtonListener(DatabaseLocationDialog owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    DatabaseLocationDialog.runHelp(owner);
  }
}
