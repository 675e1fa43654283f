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
        {45, 61, 60, 62, 70, 44, 46},
        {27, 28, 29, 35, 33},
        {30, 32}
    };
    /** Item 45 is the sub-menu of these items; it is enabled when one of them is. */
    static final int[] SUBMENU = {42, 43};
    private IndexedActionHandler handler;
    private Hashtable items = new Hashtable();

    public MenuBar(IndexedActionHandler handler) {
        this.handler = handler;
        for (int m = 0; m < MENUS.length; m++) {
            JMenu menu = new JMenu(String.valueOf(m + 1));
            for (int i = 0; i < MENUS[m].length; i++) {
                if (MENUS[m][i] == 45) {
                    JMenu sub = new JMenu(String.valueOf(MENUS[m][i]));
                    for (int s = 0; s < SUBMENU.length; s++)
                        sub.add(makeItem(SUBMENU[s]));
                    items.put(new Integer(MENUS[m][i]), sub);
                    menu.add(sub);
                } else {
                    menu.add(makeItem(MENUS[m][i]));
                }
            }
            add(menu);
        }
    }

    private JMenuItem makeItem(final int id) {
        JMenuItem item = new JMenuItem(String.valueOf(id));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MenuBar.this.handler.menuActionPerformed(id, e);
            }
        });
        items.put(new Integer(id), item);
        return item;
    }

    /** Enables or disables every menu. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int m = 0; m < getMenuCount(); m++)
            getMenu(m).setEnabled(enabled);
    }

    /** Item 47 is only ever enabled or disabled; nothing says what it would do, so there is none. */
    public void setItemEnabled(int id, boolean enabled) {
        if (items.containsKey(new Integer(id)))
            ((JMenuItem) items.get(new Integer(id))).setEnabled(enabled);
    }
}
