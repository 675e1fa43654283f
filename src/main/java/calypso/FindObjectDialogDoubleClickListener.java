package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FindObjectDialogDoubleClickListener extends MouseAdapter {

    private final DoubleClickPanel fp;

    FindObjectDialogDoubleClickListener(DoubleClickPanel panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            DoubleClickPanel.submit(fp);
        }
    }
}// end class FindObjectDialogDoubleClickListener
