package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener
  implements ActionListener
{
  private final DatabaseLocationDialog owner;
  
  PrimaryActionListener(DatabaseLocationDialog owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    DatabaseLocationDialog.runBrowse(owner);
  }
}
