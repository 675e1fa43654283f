package calypso.Security;

import calypso.DebugLog;
import calypso.Configuration.AppConfig;

/**
 * Runs an hourly integrity check and resets the session when user
 * input has not been received for the configured period.
 */
public class InactivityWatchdog extends LowPriorityThread {
   private SecurityMonitor monitor;

   long now, lastActivity, lastCheck = 0;

   public InactivityWatchdog(SecurityMonitor m) { monitor = m; }

   public synchronized void run() {
      while (true) {
         if (stopRequested) {
            if (DebugLog.isEnabled())
                System.out.println(decodeString(""));
            return;
         }

         try {
            sleep(10000);
            now = System.currentTimeMillis();
            lastActivity = monitor.getLastActivity();

            // Run an integrity check once per hour
            if (now - lastCheck > 3600000l) {
               monitor.checkSystem();
               lastCheck = System.currentTimeMillis();
            }

            // Invalidate session if user has been inactive for a long time
            if (now - lastActivity > AppConfig.checkInterval &&
                monitor.isSuppressed() &&
                AppConfig.checkInterval > 0) {
               monitor.resetSession();
            }
         } catch (Exception e) {
            if (DebugLog.isEnabled())
                System.out.println(decodeString(""));
         }
      }
   }

   private static String decodeString(String x) {
		char[] chars = x.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			chars[j] ^= j % 5 == 0 ? 0x5c : j % 5 == 1 ? 0x09 : j % 5 == 2 ? 0x1d : j % 5 == 3 ? 0x6c : 0x07;
		}
		return new String(chars);
	}
}
