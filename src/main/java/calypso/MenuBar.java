package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * <p>Title: Calypso: MenuBar.java</p>
 * <p>Description: The main window's menu bar. Each item passes its number to
 * the window's menuActionPerformed; the sources hold no texts for the menus,
 * so each shows its number.</p>
 */
public class MenuBar extends JMenuBar {
    /** The items of each menu, by number. */
    static final int[][] MENUS = {
        {7, 10, 11},
        {12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25},
        {36, 1, 2, 3, 40, 41, 5, 34, 38, 39, 6},
        {42, 43, 61, 60, 62, 70, 44, 46, 45, 47},
        {27, 28, 29, 35, 33},
        {30, 32}
    };
    private IndexedActionHandler handler;
    private Hashtable items = new Hashtable();

    public MenuBar(IndexedActionHandler handler) {
        this.handler = handler;
        for (int m = 0; m < MENUS.length; m++) {
            JMenu menu = new JMenu(String.valueOf(m + 1));
            for (int i = 0; i < MENUS[m].length; i++) {
                final int id = MENUS[m][i];
                JMenuItem item = new JMenuItem(String.valueOf(id));
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        MenuBar.this.handler.menuActionPerformed(id, e);
                    }
                });
                items.put(new Integer(id), item);
                menu.add(item);
            }
            add(menu);
        }
    }

    /** Enables or disables every menu. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int m = 0; m < getMenuCount(); m++)
            getMenu(m).setEnabled(enabled);
    }

    public void setItemEnabled(int id, boolean enabled) {
        ((JMenuItem) items.get(new Integer(id))).setEnabled(enabled);
    }
}
