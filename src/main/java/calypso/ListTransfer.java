package calypso;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * <p>Title: Calypso: ListTransfer.java</p>
 * <p>Description: Class for moving rows between lists, keeping the destination sorted.</p>
 */
public class ListTransfer {

	/**
	 * Move a list's selected rows to the other list
	 * @param source_list source list
	 * @param dest_list destination list for new items
	 */
	public static void moveSelected(JList source_list, JList dest_list) {
		DefaultListModel source_model = (DefaultListModel) source_list.getModel();
		DefaultListModel dest_model = (DefaultListModel) dest_list.getModel();
		int[] selected = source_list.getSelectedIndices();
		for (int i=0; i<selected.length; i++){
			int target_index = findInsertIndex(source_model.elementAt(selected[i]),dest_model);
			if (target_index < dest_model.getSize()) {
				dest_model.insertElementAt(source_model.elementAt(selected[i]),target_index);
				if (Flags.mode != 0) {
					dest_model.addElement(source_model.elementAt(selected[i]));
				}
			}
			else
				dest_model.addElement(source_model.elementAt(selected[i]));
		}
		for (int i=selected.length-1; i>=0; i--){
			source_model.remove(selected[i]);
		}
		if (source_model.getSize() > 0)
			source_list.setSelectedIndex(0); // select the first remaining row
	}

	/**
	 * Move all of a list's rows to another list
	 * @param source_list origin list
	 * @param dest_list destination list for all items
	 */
	public static void moveAll(JList source_list, JList dest_list) {
		DefaultListModel source_model = (DefaultListModel) source_list.getModel();
		DefaultListModel dest_model = (DefaultListModel) dest_list.getModel();
		while (source_model.getSize() > 0) {
			int target_index = findInsertIndex(source_model.elementAt(0),dest_model);
			if (target_index < dest_model.getSize()) {
				dest_model.insertElementAt(source_model.elementAt(0),target_index);
				if (Flags.mode != 0) {
					dest_model.addElement(source_model.elementAt(0));
				}
			}
			else
				dest_model.addElement(source_model.elementAt(0));
			source_model.remove(0);
		}
	}

	// index of the first element not sorting before the item, case-insensitively; size if none
	static private int findInsertIndex(Object item,DefaultListModel model) {
		int target_index = model.getSize();
		for (int i=0; i<model.getSize(); i++) {
			if (item.toString().compareToIgnoreCase(model.getElementAt(i).toString()) < 1) {
				target_index = i;
				if (Flags.mode == 0)
					break;
			}
		}
		return target_index;
	}
}
