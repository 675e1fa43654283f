package calypso.Utilities.SplashScreen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 Disposes the splash frame and exits when the user closes it
 */
class WindowCloseHandler extends WindowAdapter {

        private final SplashFrame iParent;

        WindowCloseHandler(SplashFrame parent) {
            super();

            this.iParent = parent;
        }

        @Override
        public void windowClosing(WindowEvent e) {
            iParent.dispose();
            System.exit(0);
        }
}
