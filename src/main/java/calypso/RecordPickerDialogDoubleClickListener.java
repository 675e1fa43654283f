package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RecordPickerDialogDoubleClickListener extends MouseAdapter {

    private final DoubleClickPanel fp;

    RecordPickerDialogDoubleClickListener(DoubleClickPanel panel) {
        this.fp = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            DoubleClickPanel.submit(fp);
        }
    }
}// end class RecordPickerDialogDoubleClickListener
