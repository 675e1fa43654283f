package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferZoneToHostAction implements ActionListener {
	private final TransferWindow window;

    TransferZoneToHostAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        window.modified= true;
        window.keyList.clear();

        if (calypso.SelectionHelper.collectSelectedMove(window.zoneNames,window.zoneCodes,
                                         window.hostNames,window.hostCodes,
                                         window.zoneList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,1);
            calypso.ListTransfer.moveSelected(window.zoneList,window.hostList);
        }
    }
}
