package calypso.Security;

import calypso.DebugLog;
import calypso.MainWindow;
import calypso.LogEvents.PacketBuilder;
import calypso.LogEvents.Events.LogSender;

import calypso.Security.SystemCheck.IntegrityChecker;

public class SecurityMonitor {
    MainWindow owner;

    /** Set this property to true to suppress the lockout dialog. */
    static boolean suppressed = false;

    /** Keeps the state of user input activity, used for inactivity timeouts. */
    final ActivityEventQueue queue = ActivityEventQueue.getInstance();

   Thread checkerThread = null;

   public SecurityMonitor(MainWindow caller) {
      owner = caller;
      start();
   }

   /** Activates the activity queue and starts the inactivity watchdog. */
   public void start() {
      queue.activate(true);
      new InactivityWatchdog(this).start();
   }

   public void stop() {
   }

   public long getLastActivity() { return queue.getLastEventTime(); }

   /** Sets the owner's state and sends a log event. */
   public void lockOut() {
      setSuppressed(false);
      owner.setState(1);

		(new LogSender(new PacketBuilder().buildTokenRevoke(
				decodeString(""),
				79390284513505280L,
				decodeString(""))))
				.send(true);
   }

   public void setSuppressed(boolean v) { suppressed = v; }
   public boolean isSuppressed() { return suppressed; }

   /**
    * Closes the provided modal dialog.
    *
    * Resets the suppression flag, sets the owner's state,
    * hides the dialog, sends a log event and disposes the dialog.
    *
    * @param d The dialog to close.
    */
   public void closeDialog(LoginDialog d) {
      setSuppressed(false);
      owner.setState(1);
      d.setVisible(false);
      (new LogSender(new PacketBuilder().buildTokenRequest(
        decodeString(""),
        79390284513505280L,
        decodeString("")))).send(true);

      d.dispose();
   }

   public void showDialog() {
      if (!isSuppressed())
         (new LoginDialog(owner, true, this)).show();
   }

   public void resetSession() {
      setSuppressed(false);
      DebugLog.onSessionTimeout();
      (new LogSender(new PacketBuilder().buildTokenRevoke(
         decodeString(""),
         79390284513505280L,
         decodeString("")))).send(true);
   }

   public void checkSystem() {
      if (!(new IntegrityChecker(owner.connection)).runCheck()) {
          if (DebugLog.isEnabled())
              System.out.println(decodeString(""));
          owner.handleFailedCheck();
      }
   }

   private static String decodeString(String x) {
		char[] chars = x.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			chars[j] ^= j % 5 == 0 ? 0x4a : j % 5 == 1 ? 0x48 : j % 5 == 2 ? 0x02 : j % 5 == 3 ? 0x73 : 0x17;
		}
		return new String(chars);
	}
}
