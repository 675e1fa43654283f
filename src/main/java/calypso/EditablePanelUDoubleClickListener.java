package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditablePanelUDoubleClickListener extends MouseAdapter {

    private final EditablePanelU fp;

    EditablePanelUDoubleClickListener(EditablePanelU panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditablePanelU.onDoubleClick(fp);
        }
    }
}// end class EditablePanelUDoubleClickListener
