package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditablePanelIDoubleClickListener extends MouseAdapter {

    private final EditablePanelI fp;

    EditablePanelIDoubleClickListener(EditablePanelI panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditablePanelI.onDoubleClick(fp);
        }
    }
}// end class EditablePanelIDoubleClickListener
