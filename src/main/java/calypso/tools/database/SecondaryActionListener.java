package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener
  implements ActionListener
{
  private final DatabaseLocationDialog owner;
  
  SecondaryActionListener(DatabaseLocationDialog owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    DatabaseLocationDialog.runHide(owner);
  }
}
