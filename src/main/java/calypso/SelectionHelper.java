package calypso;

import java.util.Vector;

import javax.swing.DefaultListModel;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * <p>Title: Calypso: SelectionHelper.java</p>
 * <p>Description: Moves the names and codes of a list's rows between the parallel
 * vectors behind two lists, before ListTransfer moves the rows themselves.</p>
 */
public class SelectionHelper {

    /**
     * Moves the names and codes of the source list's selected rows to the
     * destination vectors and collects their codes.
     * @return true if rows were selected and all were found
     */
    public static boolean collectSelectedMove(Vector srcNames, Vector srcCodes, Vector dstNames,
            Vector dstCodes, JList srcList, Vector codes) {
        return move(srcList.getSelectedValues(), srcNames, srcCodes, dstNames, dstCodes, codes);
    }

    /**
     * As collectSelectedMove, for all the source list's rows.
     */
    public static boolean collectFullMove(Vector srcNames, Vector srcCodes, Vector dstNames,
            Vector dstCodes, JList srcList, Vector codes) {
        ListModel model = srcList.getModel();
        Object[] values = new Object[model.getSize()];
        for (int i = 0; i < values.length; i++)
            values[i] = model.getElementAt(i);
        return move(values, srcNames, srcCodes, dstNames, dstCodes, codes);
    }

    /**
     * As collectSelectedMove, where the codes are not wanted.
     */
    public static boolean validateSelectedMove(Vector srcNames, Vector srcCodes, Vector dstNames,
            Vector dstCodes, JList srcList) {
        return collectSelectedMove(srcNames, srcCodes, dstNames, dstCodes, srcList, new Vector(0));
    }

    private static boolean move(Object[] values, Vector srcNames, Vector srcCodes, Vector dstNames,
            Vector dstCodes, Vector codes) {
        if (values.length == 0)
            return false;
        for (int i = 0; i < values.length; i++) {
            if (!srcNames.contains(values[i]))
                return false;
        }
        for (int i = 0; i < values.length; i++) {
            int index = srcNames.indexOf(values[i]);
            Object code = srcCodes.remove(index);
            dstNames.add(srcNames.remove(index));
            dstCodes.add(code);
            codes.add(code);
        }
        return true;
    }

    /**
     * Fills a list and its parallel name and code vectors with the rows (name, code) of a query.
     */
    static void fill(SqlConnection connection, String query, JList list, Vector names, Vector codes) {
        Vector columns = new Vector(2);
        columns.add("");
        columns.add("");
        DefaultListModel model = (DefaultListModel) list.getModel();
        names.clear();
        codes.clear();
        model.clear();
        try {
            Vector rows = connection.queryRows(query, columns);
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.get(i);
                names.add(row.get(0).toString().trim());
                codes.add(row.get(1));
                model.addElement(row.get(0).toString().trim());
            }
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
