package calypso;

import static org.junit.Assert.*;

import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

import org.junit.Test;

/** The dialog host keeps its packed size and closes through its listeners. */
public class DialogHostTest
{
    @Test
    public void keepsPackedSizeAndCloses()
    {
        DialogHost host = new DialogHost(null, "host", false);
        JPanel panel = new JPanel();
        panel.setPreferredSize(new java.awt.Dimension(200, 100));
        host.getContentPane().add(panel);
        host.pack();
        int width = host.getWidth();
        host.setSize(20, 20);
        new DialogHostResizeForwarder(host).componentResized(new ComponentEvent(host, ComponentEvent.COMPONENT_RESIZED));
        assertEquals(width, host.getWidth());
        host.setVisible(true);
        new HideListener6(host).actionPerformed(null);
        assertFalse(host.isVisible());
        host.setVisible(true);
        new PanelCloseAction(host).actionPerformed(null);
        assertFalse(host.isDisplayable());
    }
}
