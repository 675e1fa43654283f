package calypso.Utilities.dragndrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ListTransferable implements Transferable {

	public static final DataFlavor textFlavor = DataFlavor.stringFlavor;

	public static final DataFlavor[] flavors = { ListTransferable.textFlavor };

	private static final List flavorList = Arrays
			.asList(ListTransferable.flavors);

	Vector data = new Vector();

	public static int dragCount = 0;

	public ListTransferable(String text) {
		this.data.add(text);
	}

	public ListTransferable(Object[] objs) {
		int loopSlice = 0;
		boolean flag = !(ListTransferable.dragCount != 0);
		while (true) {
			if (flag) {
				if (loopSlice >= objs.length) {
					return;
				}
				flag = false;
				continue;
			}
			this.data.add(objs[loopSlice]);
			loopSlice++;
			flag = true;
		}
	}

	/**
	 * Returns the transferred items when the text flavor is requested.
	 * @param flavor
	 * @return
	 * @throws UnsupportedFlavorException
	 */
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {
		if (!flavor.equals(ListTransferable.textFlavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return data;
	}

	/**
	 * Tells whether the given flavor is one of the supported flavors.
	 * @return
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavorList.contains(flavor);
	}

	/**
	 * Returns the supported flavors.
	 * @return the flavors
	 */
	public synchronized DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}
}
