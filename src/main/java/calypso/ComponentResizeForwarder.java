/*
 * Passes each componentResized event unchanged to DialogHost.handleResize, so the host reacts to
 * size changes of the component this adapter is registered on.
 */
package calypso;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// forwards resize events to the target
class ComponentResizeForwarder extends ComponentAdapter {

    private final DialogHost target;

    ComponentResizeForwarder(DialogHost target) {
        this.target = target;
    }

    public void componentResized(ComponentEvent evt) {
        target.handleResize(evt);
    }
}
