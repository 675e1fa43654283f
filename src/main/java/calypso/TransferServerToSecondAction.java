/*
 * Moves the selected server entries to the second list as a type 2 change; only when
 * SelectionHelper.collectSelectedMove returns true are keyList's codes noted for the next save and
 * the list entries moved.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferServerToSecondAction implements ActionListener {
	private final TransferWindow window;

    TransferServerToSecondAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        window.modified= true;
        // Emptied first so that codes of an earlier move are not noted twice.
        window.keyList.clear();

        if (calypso.SelectionHelper.collectSelectedMove(window.serverNames,window.serverValues,
                                         window.secondNames,window.secondValues,
                                         window.serverList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,2);
            calypso.ListTransfer.moveSelected(window.serverList,window.secondList);
        }
    }
}
