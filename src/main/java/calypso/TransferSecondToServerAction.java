/*
 * Moves the selected second entries to the server list as a type 2 change; only when
 * SelectionHelper.collectSelectedMove returns true are keyList's codes noted for the next save and
 * the list entries moved.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferSecondToServerAction implements ActionListener {
	private final TransferWindow window;

    TransferSecondToServerAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        window.modified= true;
        // Emptied first so that codes of an earlier move are not noted twice.
        window.keyList.clear();

        if (calypso.SelectionHelper.collectSelectedMove(window.secondNames,window.secondValues,
                                         window.serverNames,window.serverValues,
                                         window.secondList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,2);
            calypso.ListTransfer.moveSelected(window.secondList,window.serverList);
        }
    }
}
