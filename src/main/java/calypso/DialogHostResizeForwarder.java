package calypso;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// forwards resize events to the dialog host
class DialogHostResizeForwarder extends ComponentAdapter {

    private final DialogHost target;

    DialogHostResizeForwarder(DialogHost target) {
        this.target = target;
    }

    public void componentResized(ComponentEvent evt) {
        target.handleResize(evt);
    }
}// end class DialogHostResizeForwarder
