package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WindowActionListener
  implements ActionListener
{
  DatabaseLocationDialog owner;
  
  WindowActionListener(DatabaseLocationDialog dir)
  {
    owner = dir;
  }
  
  public void actionPerformed(ActionEvent ae)
  {
    owner.onConfirm(ae);
  }
}
