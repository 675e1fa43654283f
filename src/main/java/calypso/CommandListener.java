package calypso;

import java.awt.event.ActionEvent;

/**
 * <p>Title: Calypso: CommandListener.java</p>
 * <p>Description: Implemented by windows that can be asked to exit.</p>
 */
public interface CommandListener {
    void onExitClicked(ActionEvent e);
}
