/*
 * Turns a mouse click on a table header into a column-clicked call on the owning InfoDialog. The
 * click's x position is mapped to a view column of dialog.table and then to a model column, so
 * reordered columns still report their model index. Each click is written to standard output with
 * its model column and click count. Only a single click on a real column reaches
 * InfoDialog.columnClicked.
 */
package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class ColumnHeaderClickListener extends MouseAdapter {

    private final InfoDialog dialog;

    ColumnHeaderClickListener(InfoDialog owner) {
        this.dialog = owner;
    }

    public void mouseClicked(MouseEvent e) {
        TableColumnModel colModel = dialog.table.getColumnModel();
        int viewColumn = colModel.getColumnIndexAtX(e.getX());
        // getColumnIndexAtX gives -1 past the last column, and the conversion passes a negative
        // index through unchanged, which is why -1 is checked below.
        int column = dialog.table.convertColumnIndexToModel(viewColumn);
        System.out.println(decodeText("") + column + decodeText("") + e.getClickCount());
        if (column != -1 && e.getClickCount() == 1) {
            InfoDialog.columnClicked(dialog, column);
        }
    }


    /**
     * Each character is XORed with one of five masks chosen by its index modulo 5, so the pattern
     * repeats every five characters and the output keeps the input's length.
     */
    private static String decodeText(String key) {
        char[] txt = key.toCharArray();
        for (int a = 0; a < txt.length; a++) {
            int mask;
            switch (a % 5) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 11;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 64;
                    break;
                default:
                    mask = 66;
                    break;
            }
            txt[a] = (char) (txt[a] ^ mask);
        }
        return new String(txt);
    }

}
