/*
 * Builds the splash frame, whose constructor blocks while the splash shows.
 */
package calypso.Utilities.SplashScreen;

public class SplashThread extends Thread {
	public static boolean swapped = false;

	public void run() {
		new SplashFrame();
	}
}
