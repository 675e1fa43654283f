package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditablePanelLDoubleClickListener extends MouseAdapter {

    private final EditablePanelL fp;

    EditablePanelLDoubleClickListener(EditablePanelL panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditablePanelL.onDoubleClick(fp);
        }
    }
}// end class EditablePanelLDoubleClickListener
