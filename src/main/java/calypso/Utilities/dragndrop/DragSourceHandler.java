/*
 * Reacts to drag-source events for a drag started from the connection list dialog. It logs each
 * event, picks the cursor on entry from the copy bit of the drop action, and on drop end reports
 * success or failure to the error stream. It shares static state with other classes: it reads and
 * raises ListTransferable.dragCount, and it reads and flips TransferWindow.flag.
 */
package calypso.Utilities.dragndrop;

import calypso.Network.Dialogs.ConnectionListDialog;
import calypso.TransferWindow;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class DragSourceHandler implements DragSourceListener {

	/**
	 * Consulted only when a drop fails, to choose which failure messages to print.
	 */
	ConnectionListDialog connection;

	public DragSourceHandler(ConnectionListDialog connection) {
		this.connection = connection;
	}

	public void dragEnter(DragSourceDragEvent dsde) {

			// Read once on entry; when the drag count is zero, an offered copy keeps the copy-drop
			// cursor.
			boolean tmpValue = ListTransferable.dragCount != 0;
			DragSourceContext context = dsde.getDragSourceContext();
			int myaction = dsde.getDropAction();
			System.out.println(
					decodeText("")
					+ myaction);

			if ((myaction & DnDConstants.ACTION_COPY) != 0) {

				context.setCursor(DragSource.DefaultCopyDrop);

				if (!tmpValue) {
					return;
				}

				TransferWindow.flag = !TransferWindow.flag;
			}

			// Reached when copy is not offered, or after the flag toggle, so the no-drop cursor
			// replaces any copy cursor set above.
			context.setCursor(DragSource.DefaultCopyNoDrop);

	}

	public void dragOver(DragSourceDragEvent dsde) {
		int count = ListTransferable.dragCount;
		System.out
				.println(
				decodeText(""));

		dsde.getDragSourceContext().getSourceActions();
		dsde.getUserAction();
		dsde.getDropAction();
		dsde.getTargetActions();

		// Each drag-over event while TransferWindow.flag is set raises the shared drag count by
		// one; three such events take it from 0 to 3.
		if (TransferWindow.flag) {
			count++;
			ListTransferable.dragCount = count;
		}

	}

	public void dropActionChanged(DragSourceDragEvent dsde) {

	}

	public void dragExit(DragSourceEvent dse) {
		dse.getDragSourceContext();
		System.out.println(
				decodeText(""));
	}

	public void dragDropEnd(DragSourceDropEvent dsde) {
		// On a failed drop, only the first message prints when the dialog can proceed and the
		// count is zero, both print when it can proceed with a nonzero count, and only the second
		// prints otherwise.
		if (!dsde.getDropSuccess()) {
			if (connection.canProceed()) {
				System.err.println(
					decodeText(""));
				if (ListTransferable.dragCount == 0) {
					return;
				}
			}
			System.err.println(
				decodeText(""));
			return;
		}
		System.err.println(decodeText("") + dsde.getDropAction());

	}
	/**
	 * Returns empty input unchanged; otherwise XORs each character with one of five keys picked by
	 * its position modulo 5.
	 */
	private static String decodeText(String text) {
		if (text.length() == 0) return "";
		char[] chars = text.toCharArray(); // Convert String to char[]
		int itemCount = chars.length;
		int keyCode = 0;
		boolean allowed = (itemCount > 1);
		int index = 0;

		while (allowed ? index < itemCount : true) {
			allowed = false;
			switch (index % 5) {

			case 0:
				keyCode = 16;
				break;
			case 1:
				keyCode = 1;
				break;
			case 2:
				keyCode = 107;
				break;
			case 3:
				keyCode = 77;
				break;
			default:
				keyCode = 102;
			} // end switch

			chars[index] = (char) (chars[index] ^ keyCode);
			index++;

			allowed = (itemCount != 0);
		}

		return new String(chars); // Construct a new String and return it
	}
}
