package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditablePanelNDoubleClickListener extends MouseAdapter {

    private final EditablePanelN fp;

    EditablePanelNDoubleClickListener(EditablePanelN panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditablePanelN.onDoubleClick(fp);
        }
    }
}// end class EditablePanelNDoubleClickListener
