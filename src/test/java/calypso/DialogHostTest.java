/*
 * Checks that a DialogHost returns to its packed width after being set to 20 by 20 and sent a
 * resize event.
 */
package calypso;

import static org.junit.Assert.*;

import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

import org.junit.Test;

/** The dialog host keeps its packed size, through the resize listener it registers. */
public class DialogHostTest
{
    @Test
    public void keepsPackedSize()
    {
        DialogHost host = new DialogHost(null, "host", false);
        JPanel panel = new JPanel();
        panel.setPreferredSize(new java.awt.Dimension(200, 100));
        host.getContentPane().add(panel);
        host.pack();
        int width = host.getWidth();
        host.setSize(20, 20);
        // dispatchEvent runs the listeners on this thread, so the resize handling is done before
        // the width is compared.
        host.dispatchEvent(new ComponentEvent(host, ComponentEvent.COMPONENT_RESIZED));
        assertEquals(width, host.getWidth());
        host.dispose();
    }
}
