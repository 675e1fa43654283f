/*
 * Accepts drops onto a JList whose model is a DefaultListModel, taking only local transfers in the
 * string flavor with copy allowed. Drag feedback comes from canAcceptDrag, which checks the flavor
 * and the copy bit of the drop action. The drop handler then reads the transferred Vector and
 * appends the items the model lacks.
 */
package calypso.Utilities.dragndrop;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class ListDropTarget implements DropTargetListener {
	JList list;

	public ListDropTarget(JList list) {
		this.list = list;
	}

	/**
	 * The result is ignored here; acceptance is decided on each dragOver.
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
		canAcceptDrag(dtde);
	}

	public void dragOver(DropTargetDragEvent dtde) {
		if (!canAcceptDrag(dtde)) {
			dtde.rejectDrag();
		} else {
			dtde.acceptDrag(dtde.getDropAction());
		}
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {

	}

	public void dragExit(DropTargetEvent dtde) {

	}

	public void drop(DropTargetDropEvent dtde) {
	    boolean tmpValue = ListTransferable.dragCount != 0;
		
		DataFlavor flavor = findFlavor(dtde);

		if (flavor == null) {
			dtde.rejectDrop();
			return;
		}

		dtde.getDropAction();
		int sourceActions = dtde.getSourceActions();

		// Checks the source's actions rather than the drop action, and resets the list cursor
		// before rejecting.
		if ((sourceActions & DnDConstants.ACTION_COPY) == 0) {
			list.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			dtde.rejectDrop();
			return;
		}

		dtde.acceptDrop(DnDConstants.ACTION_COPY);

		Vector data = null;

		try {
			// The cast assumes the transferable returns a Vector for this flavor, as
			// ListTransferable does; any failure ends the drop as unsuccessful.
			data = (Vector) dtde.getTransferable().getTransferData(flavor);
		} catch (Exception e) {
			e.printStackTrace();
			dtde.dropComplete(false);
			return;
		}

		if (data != null) {
			DefaultListModel lst = (DefaultListModel) list.getModel();

			int loopSlice = 0;
			boolean flag = !tmpValue;

			// Add every dragged item that the list does not hold yet
			while (true) {
				if (flag) {
					if (loopSlice >= data.size()) {
						dtde.dropComplete(true);
						if (tmpValue) {
							break;
						}
						return;
					}
					flag = false;
				} else {
					// contains compares with equals, so an item equal to one already listed is
					// skipped; dropping [a, b] onto [b] leaves [b, a].
					if (!lst.contains(data.get(loopSlice))) {
						lst.addElement(data.get(loopSlice));
					}
					loopSlice++;
					flag = true;
				}
			}
		}
		dtde.dropComplete(false);
	}

	private boolean canAcceptDrag(DropTargetDragEvent dtde) {
		if (!dtde.isDataFlavorSupported(ListTransferable.textFlavor)) {
			return false;
		}
		int dropAction = dtde.getDropAction();

		if ((dropAction & DnDConstants.ACTION_COPY) == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Only same-JVM transfers qualify, so drags from other applications get a null flavor and are
	 * rejected.
	 */
	private DataFlavor findFlavor(DropTargetDropEvent dtde) {
		if (dtde.isLocalTransfer()
				&& dtde.isDataFlavorSupported(ListTransferable.textFlavor)) {
			return ListTransferable.textFlavor;
		}
		return null;
	}

}
