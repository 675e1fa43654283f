package calypso.Utilities.SplashScreen;

import calypso.DebugLog;
import calypso.TransferWindow;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

// Hidden frame that owns the splash window, shows it for a while and then
// disposes of both
class SplashFrame extends JFrame {

	Image splashImage;
	SplashWindow splash;

	SplashFrame() {
		super();
		boolean tmpValue = SplashThread.swapped;
		// Set location attributes
		addWindowListener(new WindowCloseHandler(this));

		setSize(200, 200);

		// Retrieve the screen size
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle windowRectangle = getBounds();

		// Set the splash window's location
		setLocation((screenDimension.width - windowRectangle.width) / 2,
				(screenDimension.height - windowRectangle.height) / 2);

		MediaTracker myMediaTracker = new MediaTracker(this);
		splashImage = Toolkit.getDefaultToolkit().getImage(decodeText(""));
		myMediaTracker.addImage(this.splashImage, 0);
		try {
			myMediaTracker.waitForID(0);
		} catch (InterruptedException ie) {
		}

		splash = new SplashWindow(this, this.splashImage);

		int loopSlice = 0;
		try {
			do {
				Thread.sleep(60000); // Give some time for the splash
				loopSlice++;
			} while (loopSlice < 1);
		} catch (InterruptedException e) {
			if (DebugLog.isEnabled()) {
				System.out.println(decodeText(""));
			}

		}

		if (DebugLog.isEnabled()) {
			System.out.println(decodeText(""));
		}

		myMediaTracker.removeImage(splashImage, 0);

		// We are ready for the real action, so dispose of the splash image
		// and window
		splashImage.flush();
		splashImage = null;

		splash.dispose();
		splash = null;

		setVisible(false);

		dispose();

		if (TransferWindow.flag) {
			SplashThread.swapped = (!tmpValue);
		}
	}

	protected void finalize() {
		WindowListener[] listeners = this.getWindowListeners();
		int loopSlice = 0;
		boolean flag = !SplashThread.swapped;
		while (true) {
			if (flag) {
				if (loopSlice >= listeners.length) {
					return;
				}
				flag = false;
				continue;
			}
			this.removeWindowListener(listeners[loopSlice]);
			loopSlice++;
			flag = true;
		}
	}

	private static String decodeText(String text) {
		if (text.length() == 0) return "";
		char[] chars = text.toCharArray(); // Convert String to char[]
		int itemCount = chars.length;
		int keyCode = 0;
		boolean allowed = (itemCount > 1);
		int index = 0;

		// Process every character
		while (allowed ? index < itemCount : true) {
			allowed = false;
			switch (index % 5) {

			case 0:
				keyCode = 91;
				break;
			case 1:
				keyCode = 87;
				break;
			case 2:
				keyCode = 49;
				break;
			case 3:
				keyCode = 41;
				break;
			default:
				keyCode = 46;
			} // end switch

			chars[index] = (char) (chars[index] ^ keyCode);
			index++;
			allowed = (itemCount != 0);
		}

		return new String(chars); // Construct a new String and return it
	}
}
