package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditablePanelBDoubleClickListener extends MouseAdapter {

    private final EditablePanelB fp;

    EditablePanelBDoubleClickListener(EditablePanelB panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditablePanelB.onDoubleClick(fp);
        }
    }
}// end class EditablePanelBDoubleClickListener
