/*
 * Renders list cells the same way DefaultListCellRenderer does and returns the renderer itself as
 * the cell component.
 */
package calypso;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

//List cell renderer that uses the default rendering
class ServerListRenderer extends DefaultListCellRenderer
{
    private final ManagerWindow owner;

    ServerListRenderer(ManagerWindow s)
    {
        owner = s;
    }

    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
    {
        // The superclass call sets this label's text, colours and focus border from the value and
        // selection state, and it returns this same object.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        return this;
    } //end getListCellRendererComponent

} //end class ServerListRenderer
