/*
 * Moves the items selected in a list picker's source list to its target list, but only after the
 * selection passes a check against both lists' items and data.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyOnlyAction
implements ActionListener
{
    private final ListPicker owner;
    CopyOnlyAction(final ListPicker _owner)
    {
        owner = _owner;
    }
    public void actionPerformed(final ActionEvent e)
    {
        // When the check fails, no move is made.
        if(SelectionHelper.validateSelectedMove(owner.sourceItems, owner.sourceData,
                owner.targetItems, owner.targetData,
                owner.sourceList))
        {
            ListTransfer.moveSelected(owner.sourceList, owner.targetList);
        }
    }
}
