/*
 * Moves the selected host entries to the zone list as a type 1 change; only when
 * SelectionHelper.collectSelectedMove returns true are keyList's codes noted for the next save and
 * the list entries moved.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferHostToZoneAction implements ActionListener {
	private final TransferWindow window;

    TransferHostToZoneAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        window.modified= true;
        // Emptied first so that codes of an earlier move are not noted twice.
        window.keyList.clear();

        if (calypso.SelectionHelper.collectSelectedMove(window.hostNames,window.hostCodes,
                                         window.zoneNames,window.zoneCodes,
                                         window.hostList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,1);
            calypso.ListTransfer.moveSelected(window.hostList,window.zoneList);
        }
    }
}
