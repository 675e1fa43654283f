/*
 * Moves the selected category entries to the group list as a type 0 change; only when
 * SelectionHelper.collectSelectedMove returns true are keyList's codes noted for the next save and
 * the list entries moved.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferCategoryToGroupAction implements ActionListener {
	private final TransferWindow window;

    TransferCategoryToGroupAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        window.modified= true;
        // Emptied first so that codes of an earlier move are not noted twice.
        window.keyList.clear();

        if (calypso.SelectionHelper.collectSelectedMove(window.categoryNames,window.categoryCodes,
                                         window.groupNames,window.groupCodes,
                                         window.categoryList,window.keyList)
        ){
            calypso.TransferWindow.applyEntriesFor(window,window.keyList,0);
            calypso.ListTransfer.moveSelected(window.categoryList,window.groupList);
        }
    }
}
