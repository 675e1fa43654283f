/*
 * Moves every entry of the server list to the second list as a type 2 change; only when
 * SelectionHelper.collectFullMove returns true are keyList's codes noted for the next save and the
 * widget entries moved.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferAllServerToSecondAction implements ActionListener {
	private final TransferWindow window;

    TransferAllServerToSecondAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        // Emptied first so that codes of an earlier move are not noted twice.
        window.keyList.clear();
        window.modified= true;

        if (calypso.SelectionHelper.collectFullMove(window.serverNames,window.serverValues,
                                         window.secondNames,window.secondValues,
                                         window.serverList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,2);
            calypso.ListTransfer.moveAll(window.serverList,window.secondList);
        }
    }
}
