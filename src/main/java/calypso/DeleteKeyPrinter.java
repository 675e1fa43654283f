/*
 * On a Delete key press, writes two lines to standard output, the second ending with panel.tabs'
 * selected index, then consumes the event so it goes no further. Other keys and typed or released
 * events are left alone. The printed text comes from decodeText.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyPrinter extends KeyAdapter {

    private final ResultsTable panel;

    DeleteKeyPrinter(ResultsTable panel) {
        this.panel = panel;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            System.out.println(decodeText(""));
            System.out.println(decodeText("") + panel.tabs.getSelectedIndex());
            event.consume();
        }
    }

    public void keyTyped(KeyEvent event) {

    }

    public void keyReleased(KeyEvent ke) {

    }


    /**
     * Each character is XORed with one of five masks picked by its index modulo 5; index 5 reuses
     * the first mask and the output keeps the input's length.
     */
    private static String decodeText(String key) {
        char[] txt = key.toCharArray();
        for (int a = 0; a < txt.length; a++) {
            int mask;
            switch (a % 5) {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 69;
                    break;
                default:
                    mask = 22;
                    break;
            }
            txt[a] = (char) (txt[a] ^ mask);
        }
        return new String(txt);
    }

}
