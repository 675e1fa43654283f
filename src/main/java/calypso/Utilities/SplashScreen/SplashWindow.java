package calypso.Utilities.SplashScreen;

import calypso.TransferWindow;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;

/*
  Undecorated window that paints the splash image centred on the screen.
 */
class SplashWindow extends Window {
	
	Image splashImage;

	SplashWindow(JFrame parent, Image splashImage) {
		super(parent);
		boolean tmpValue = SplashThread.swapped;
		this.splashImage = splashImage;

		// The size of the window
		setSize(170,300); 

		// Retrieve the screen size
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle windowRectangle = getBounds();

		// Set the window's location
		setLocation((screenDimension.width - windowRectangle.width) / 2,
				(screenDimension.height - windowRectangle.height) / 2);
		
		setVisible(true);
		
		if (tmpValue) {
			TransferWindow.flag = !TransferWindow.flag;
		}

	}

	public void paint(Graphics g) {
		if (splashImage != null) {

			g.drawImage(splashImage, 0, 0, this);
		}
	}

	public void finalize() {
		// Release the "splash" member
		splashImage.flush();
		splashImage = null;
		dispose();
	}
}
