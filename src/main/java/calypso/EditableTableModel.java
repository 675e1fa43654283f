package calypso;

import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: Calypso: EditableTableModel.java</p>
 * <p>Description: The table model of the content panels' tables: rows of
 * vectors whose cells may be edited.</p>
 */
public class EditableTableModel extends DefaultTableModel {
}
