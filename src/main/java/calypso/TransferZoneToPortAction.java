package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferZoneToPortAction implements ActionListener {
	private final TransferWindow window;

    TransferZoneToPortAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        window.modified= true;
        window.keyList.clear();

        if (calypso.SelectionHelper.collectSelectedMove(window.zoneNames,window.zoneCodes,
                                         window.portNames,window.portCodes,
                                         window.zoneList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,1);
            calypso.ListTransfer.moveSelected(window.zoneList,window.portList);
        }
    }
}
