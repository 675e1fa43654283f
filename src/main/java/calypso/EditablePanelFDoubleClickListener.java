package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditablePanelFDoubleClickListener extends MouseAdapter {

    private final EditablePanelF fp;

    EditablePanelFDoubleClickListener(EditablePanelF panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditablePanelF.onDoubleClick(fp);
        }
    }
}// end class EditablePanelFDoubleClickListener
