/*
 * Opens a modal dialog that takes its owner's title and shows the text of a freshly made
 * AppConfig, read-only and wrapped, sized by pack and centred on the owner.
 */
package calypso.Configuration;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows the program's configuration, read-only, from the About box. */
public class ConfigDialog extends JDialog
{
  public ConfigDialog(JDialog owner)
  {
    super(owner, owner.getTitle(), true);
    JTextArea text = new JTextArea(new AppConfig().toString(), 8, 40);
    text.setEditable(false);
    text.setLineWrap(true);
    getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
    pack();
    setLocationRelativeTo(owner);
  }
}
