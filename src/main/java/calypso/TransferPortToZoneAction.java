/*
 * Moves the selected port entries to the zone list as a type 1 change; only when
 * SelectionHelper.collectSelectedMove returns true are keyList's codes noted for the next save and
 * the list entries moved.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferPortToZoneAction implements ActionListener {
	private final TransferWindow window;

    TransferPortToZoneAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        window.modified= true;
        // Emptied first so that codes of an earlier move are not noted twice.
        window.keyList.clear();

        if (calypso.SelectionHelper.collectSelectedMove(window.portNames,window.portCodes,
                                         window.zoneNames,window.zoneCodes,
                                         window.portList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,1);
            calypso.ListTransfer.moveSelected(window.portList,window.zoneList);
        }
    }
}
