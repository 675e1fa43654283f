package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditablePanelJDoubleClickListener extends MouseAdapter {

    private final EditablePanelJ fp;

    EditablePanelJDoubleClickListener(EditablePanelJ panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditablePanelJ.onDoubleClick(fp);
        }
    }
}// end class EditablePanelJDoubleClickListener
