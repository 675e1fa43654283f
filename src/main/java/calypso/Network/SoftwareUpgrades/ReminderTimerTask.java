/*
 * When the timer fires, this task writes a log line with the parent's server host and the current
 * timestamp. It then cancels the parent's wait timer and clears its waiting flag, using static
 * accessors on UpgradeTask.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Utilities.DbMigrator;

import java.util.TimerTask;

class ReminderTimerTask extends TimerTask {
    
    private final UpgradeTask parent;
    
    ReminderTimerTask(UpgradeTask parent)
    {
        this.parent = parent;
    }
    
    public void run()
    {
        UpgradeTask.writeLog(parent, decodeString("")+
                UpgradeTask.getServerHost(parent)+
                decodeString("")+DbMigrator.getTimestamp(), true);
        
        // Cancelling the timer discards any tasks still scheduled on it.
        UpgradeTask.getWaitTimer(parent).cancel();
        UpgradeTask.setWaiting(parent,false);

    }

    private static String decodeString(final String sourceString) {
    	if (sourceString.length() == 0) return "";
    	char[] sourceArray = sourceString.toCharArray();
    	int len = sourceArray.length;
    	int i = 0;
    	int result;
    	do {
    		result = sourceArray[i];
    		// Each character is XORed with one of five keys picked by its index modulo 5, so index
    		// 7 uses the same key as index 2.
    		switch(i%5) {
    		
    		case 0:	result ^= 99;	break;
    		
    		case 1:	result ^= 72;	break;
    		
    		case 2:	result ^= 111;	break;
    		
    		case 3:	result ^= 78;	break;
    		
    		
    		default:
    		    result ^= 59;
    		    break;
    		}
    		sourceArray[i] = (char) result;
    		i++;
    	} while (i < len);
    	return new String(sourceArray);

	}

}
