/*
 * Forwards every insert, remove and attribute change of a watched Swing document to
 * DatabaseLocationDialog.runEnableCheck for the owning dialog, so the check reruns after each
 * edit.
 */
package calypso.tools.database;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener
  implements DocumentListener
{
  private final DatabaseLocationDialog owner;
  
  DocumentChangeListener(DatabaseLocationDialog owner)
  {
    this.owner = owner;
  }
  
  public void changedUpdate(DocumentEvent e)
  {
    DatabaseLocationDialog.runEnableCheck(owner);
  }
  
  public void removeUpdate(DocumentEvent e)
  {
    DatabaseLocationDialog.runEnableCheck(owner);
  }
  
  public void insertUpdate(DocumentEvent e)
  {
    DatabaseLocationDialog.runEnableCheck(owner);
  }
}
