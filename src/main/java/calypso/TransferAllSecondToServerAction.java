/*
 * Moves every entry of the second list to the server list as a type 2 change; only when
 * SelectionHelper.collectFullMove returns true are keyList's codes noted for the next save and the
 * widget entries moved.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferAllSecondToServerAction implements ActionListener {
	private final TransferWindow window;

    TransferAllSecondToServerAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        // Emptied first so that codes of an earlier move are not noted twice.
        window.keyList.clear();
        window.modified= true;

        if (calypso.SelectionHelper.collectFullMove(window.secondNames,window.secondValues,
                                         window.serverNames,window.serverValues,
                                         window.secondList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,2);
            calypso.ListTransfer.moveAll(window.secondList,window.serverList);
        }
    }
}
