package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditablePanelYDoubleClickListener extends MouseAdapter {

    private final EditablePanelY fp;

    EditablePanelYDoubleClickListener(EditablePanelY panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditablePanelY.onDoubleClick(fp);
        }
    }
}// end class EditablePanelYDoubleClickListener
