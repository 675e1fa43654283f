package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <p>Title: Calypso: EventSink.java</p>
 * <p>Description: Makes the pop-up menus of the object tree's nodes (by their
 * menu type) and of the content tables (by table); each item passes its
 * number to the command handler.</p>
 */
public class EventSink {
    /** Pop-up items by tree menu type; the first item of types 4 and 6 adds a row. */
    private static final int[][] TREE_ITEMS = {
        {}, {1}, {2, 3}, {}, {4}, {6, 7}, {5, 8}, {9, 10, 11}, {12}, {13, 14}, {},
        {15}, {}, {}, {16}, {}, {17, 34}, {}, {18}
    };
    /** Pop-up items by content table (ViewSet's index). */
    private static final int[][] TABLE_ITEMS = {
        {20, 21}, {22, 23}, {31, 32, 33}, {24, 25}, {26}, {28}, {27}, {29}
    };
    private IndexedCommandHandler handler;
    private Hashtable menus = new Hashtable();

    public EventSink(IndexedCommandHandler handler) {
        this.handler = handler;
    }

    /** Returns the pop-up menu of a tree node's menu type, or null when it has none. */
    public JPopupMenu menuFor(int menuType) {
        if (menuType < 0 || menuType >= TREE_ITEMS.length || TREE_ITEMS[menuType].length == 0)
            return null;
        return menu(TREE_ITEMS[menuType]);
    }

    /** Returns the pop-up menu of a content table. */
    public JPopupMenu tableMenuFor(int table) {
        return menu(TABLE_ITEMS[table]);
    }

    private JPopupMenu menu(int[] items) {
        JPopupMenu menu = (JPopupMenu) menus.get(items);
        if (menu == null) {
            menu = new JPopupMenu();
            for (int i = 0; i < items.length; i++) {
                final int id = items[i];
                JMenuItem item = new JMenuItem(id == 4 || id == 5 ? Messages.text(559) : String.valueOf(id));
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        handler.popupActionPerformed(id, e);
                    }
                });
                menu.add(item);
            }
            menus.put(items, menu);
        }
        return menu;
    }
}
