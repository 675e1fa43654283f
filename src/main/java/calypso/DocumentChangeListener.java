/*
 * Marks the settings dialog as modified whenever text is inserted into or removed from a document
 * it listens to.
 */
package calypso;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener
{
    private final ExtendedSettingsDialog owner;
    DocumentChangeListener(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void insertUpdate(final DocumentEvent e)
    {
        owner.setModified(true);
    }
    public void removeUpdate(final DocumentEvent e)
    {
        owner.setModified(true);
    }
	/**
	 * Attribute-only changes are ignored, so restyling text never marks the dialog modified.
	 */
	public void changedUpdate(final DocumentEvent e) {;}
}
