package calypso.Network.SoftwareUpgrades;

import calypso.DebugLog;
import calypso.SqlConnection;
import calypso.Network.UpgradeSession;
import calypso.Network.NetworkException;
import calypso.Network.UpgradeInstaller;
import calypso.Network.Dialogs.Messages;
import calypso.Network.Protocol.PatchRequest;
import calypso.Network.Protocol.ResponsePacket;
import calypso.Network.Protocol.UpgradeRequest;
import calypso.Network.Sockets.SocketExchange;
import calypso.Utilities.FileCopier;
import calypso.Utilities.Misc;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.Vector;

/**
 * Runs one software upgrade: prepares a work directory, contacts the server,
 * verifies and installs the package parts, waits for completion and reports
 * progress to the listener.
 */
public class UpgradeTask extends UpgradeInstaller implements Runnable {
	
	/** Message resources. */
	static ResourceBundle resources = ResourceBundle.getBundle(decryptString(""));
	
	/** Result of the last upgrade step. */
	private boolean ok;
	
	/** Set while waiting between connection attempts. */
	private boolean waiting = false;
	
	/** Cleared when the completion timer fires. */
	private boolean pending = true;
	
	/** True when the upgrade is already registered in the database. */
	private boolean alreadyPresent = false;
	
	/** Unused flag. */
	private boolean ready = true;
	
	/** Update's ID. */
	private long upgradeId;
	
	/** Server host the upgrade is fetched from. */
	private String serverHost;
	
	/** Interval derived from the completion timeout. */
	private int pollInterval = 180000 / 6;
	
	/** Archive parts. */
	private int partCount = 0;
	
	/** First file of the download entry. */
	private  File archive;
	
	/** Timer ending the wait between connection attempts. */
	private Timer waitTimer = null;
	
	/** Timer ending the wait for completion. */
	private Timer downloadTimer = null;
	
	/** Notification recipient. */
	private UpgradeDownloader listener;
	
	/** Unused flag. */
	private boolean active2 = true;
	
	/** Progress percent. */
	private int progress = 0;
	
	/** Upgrade request. */
	private UpgradeRequest request;
	
	/** Work directory. */
	private File workDir;

	/**
	 * Constructor.
	 * 
	 * @param link		source Link to use.
	 * @param listener	Destination listener.
	 * @param id		Upgrade ID.
	 * @param files		Download entry: archive, part count, previous file, staging file.
	 * @param serverHost	Server host.
	 * @param alt		not used.
	 */
	public UpgradeTask(UpgradeSession link, UpgradeDownloader listener, long id, Vector files, String serverHost,
	        boolean alt) {
		super(link, null, (File) files.get(0), 0);
		this.listener = listener;
		upgradeId = id;
		this.serverHost = serverHost;
		archive = (File) files.get(0);
		partCount = ((Integer) files.get(1)).intValue();
		previousFile = (File) files.get(2);
		stagingFile = (File) files.get(3);
		
		// Determine if upgrade has already been received.
		checkAlreadyDownloaded();
	}
	
	/**
	 * Main processing thread.
	 */
	public void run() {
		try {
			prepareWorkDir();
			doUpgrade();
		} finally {
			cleanWorkDir();
		}
	}
	
	/**
	 * Query the database to see if this upgrade is already registered.
	 */
	private void checkAlreadyDownloaded() {
		// Query.
		Vector values = new Vector(1);
		values.add(decryptString(""));
		
		StringBuffer str = new StringBuffer().append(decryptString("")).append(upgradeId).append(
		        decryptString("")).append(decryptString("")).append(
		        "");
		
		try {
			SqlConnection sql = new SqlConnection();
			
			Vector results = sql.queryRows(str.toString(), values);
			if (results.size() > 0)
				alreadyPresent = true;
			
			sql.close();
		}
		
		catch (Exception ex) {
			log(decryptString("") + ex.getMessage(), false);
		}
	}
	
	/**
	 * Initialize upgrade request.
	 */
	private void createRequest() {
		Vector header = new Vector(1);
		header.add("" + upgradeId);
		request = new UpgradeRequest(upgradeId, header, 1);
	}
	
	/**
	 * Prepare initial upgrade request.
	 * 
	 * @return UpgradeRequest.
	 */
	private UpgradeRequest buildRequest() {
		return new UpgradeRequest(upgradeId);
	}
	
	/**
	 * Effectively do the upgrade.
	 */
	private void doUpgrade() {
		log(decryptString("") + Misc.getTimestamp(), true);
		
		// Pre-set to successful result.
		ok = true;
		
		if (isCanceled()) {
			return;
		}
		
		if (!alreadyPresent) {
			String msg = Messages.lookup(99);
			notifyListener(msg, 3);
		}
		
		if (alreadyPresent)
			createRequest();
		
		for (int i = 0; i < partCount; i++) {
			StringBuffer message = new StringBuffer().append(Messages.lookup(100)).append(i + 1)
			        .append(decryptString("")).append(Misc.longToHex("" + upgradeId));
			
			// Notify progress.
			notifyListener(message.toString(), 3);
			
			// Connect to the server.
			boolean available = connectWithRetries();
			if (!available) {
				log(decryptString("") + serverHost, true);
				
				// Set error message.
				message = new StringBuffer().append(Messages.lookupText(107)).append(" ").append(
				        Misc.longToHex("" + upgradeId));
				
				notifyListener(message.toString(), 2);
				return;
			}
			
			// First part: verify and install the previous package.
			if (i == 0 && available) {
				log(decryptString("") + previousFile.getName(), true);
				
				progress = 0;
				notifyListener("" + progress, 5);
				
				// Check previous version file integrity.
				ok = verifyPackage(upgradeId, serverHost, previousFile);
				if (!ok) {
					message = new StringBuffer().append(Messages.lookupText(143)).append(" ").append(
					        Misc.longToHex("" + upgradeId));
					
					// Notify listener.
					notifyListener(message.toString(), 2);
					break;
				}
				
				// Notify progress.
				progress = 50;
				notifyListener("" + (progress / partCount), 5);
				
				log(decryptString("") + previousFile.getName() + decryptString("") + ok, true);
				
				if (alreadyPresent)
					ok = fetchPackage();
				
				else
					ok = installPackage(upgradeId, serverHost, upgradeId, false);
				
				if (ok) {
					if (partCount > 1) {
						message = new StringBuffer().append(Messages.lookupText(140)).append(" ")
						        .append(Misc.longToHex("" + upgradeId));
						
						// Notify listener.
						notifyListener(message.toString(), 3);
						// Progress notification.
						progress = 90;
						notifyListener("" + (progress / partCount), 5);
					}
					
					else {
						message = new StringBuffer().append(Messages.lookupText(106)).append(" ")
						        .append(Misc.longToHex("" + upgradeId));
						
						// Notify listener.
						notifyListener(message.toString(), 3);
					}
				}
				
				else {
					if (partCount > 1) {
						// Error.
						message = new StringBuffer().append(Messages.lookupText(143)).append(" ")
						        .append(Misc.longToHex("" + upgradeId));
						// Notify listener.
						notifyListener(message.toString(), 3);
					}
					
					else {
						message = new StringBuffer().append(Messages.lookupText(107)).append(" ").append(
						        Misc.longToHex("" + upgradeId));
						
						// Notify listener.
						notifyListener(message.toString(), 3);
					}
					break;
				}
				
				if (partCount > 1) {
					// Timer is set before receiving.
					pending = true;
					downloadTimer = new Timer();
					
					log(decryptString("") + serverHost + decryptString("") + Misc.getTimestamp() + decryptString("")
					        + 180000 + decryptString(""), true);
					
					downloadTimer.schedule(new ProgressTimerTask(this), 180000L);
					// Display initial message.
					int sequence = 0;
					StringBuffer progressChain = new StringBuffer();
					while (pending) {
						if (sequence < 5) {
							progressChain.setLength(0);
							progressChain.append(decryptString("")).append(resources.getString(decryptString("")));
							
							for (int dot = 0; dot < sequence; dot++)
								progressChain.append("");
							
							if (++sequence == 5) {
								sequence = 0;
								progressChain.setLength(0);
							}
						}
						
						notifyListener(progressChain.toString(), 7);
						
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							// Ignore error.
						}
					}
					
					progress = 55;
					notifyListener("" + progress, 5);
					
					// Reset wait flag.
					pending = true;
					// Disable timer.
					downloadTimer.cancel();
				}
			}
			
			// Second part: verify and install the staging package.
			if (i == 1 && available) {
				log(decryptString("") + stagingFile.getName(), true);
				
				ok = verifyPackage(upgradeId, serverHost, stagingFile);
				progress = 75;
				notifyListener("" + progress, 5);
				
				log(decryptString("") + stagingFile.getName() + decryptString("") + ok, true);
				
				if (!ok) {
					// Error.
					message = new StringBuffer().append(Messages.lookupText(144)).append(" ").append(
					        Misc.longToHex("" + upgradeId));
					
					// Notify listener.
					notifyListener(message.toString(), 3);
					break;
				}
				
				if (alreadyPresent)
					ok = fetchPackage();
				
				// Update client from the archive.
				else
					ok = installPackage(upgradeId, serverHost, upgradeId, true);
				
				if (ok) {
					// Completed.
					message = new StringBuffer().append(Messages.lookupText(141)).append(" ").append(
					        Misc.longToHex("" + upgradeId));
					
					// Notify listener.
					notifyListener(message.toString(), 3);
					
					message = new StringBuffer().append(Messages.lookupText(106)).append(" ").append(
					        Misc.longToHex("" + upgradeId));
					
					// Notify listener.
					notifyListener(message.toString(), 3);
					
					progress = 90;
					notifyListener("" + progress, 5);
				}
				
				else {
					// Error.
					message = new StringBuffer().append(Messages.lookupText(144)).append(Misc.longToHex("" + upgradeId));
					
					// Notify listener.
					notifyListener(message.toString(), 3);
					break;
				}
			}
		}
		
		log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") + serverHost, true);
		
		if (ok) {
			waitForCompletion();
		}
		
		notifyListener(decryptString(""), 5);
		
		log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") + serverHost + decryptString("") + ok, true);
		
		if (isCanceled()) {
			notifyListener(Messages.lookupText(40), 1);
			
			log(Misc.longToHex("" + upgradeId) + decryptString("") + serverHost + decryptString(""), true);
		}
		
		else if (!ok) {
			String message = Messages.lookupText(105);
			message = message + Misc.longToHex("" + upgradeId);
			notifyListener(message, 2);
			
			log(Misc.longToHex("" + upgradeId) + decryptString("") + serverHost + decryptString(""), true);
		}
		
		else {
			String message = Messages.lookupText(120);
			notifyListener(message, 0);
			
			// Notify status.
			log(Misc.longToHex("" + upgradeId) + decryptString("") + serverHost + decryptString(""), true);
		}
		
		log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") + serverHost, true);
	}
	
	/**
	 * Test if server is up.
	 * 
	 * @param host	server.
	 * @param id	update's ID.
	 * @return		true if server is available.
	 */
	private boolean probeServer(String host, long id) {
		// Try to contact the server.
		ResponsePacket answer = new ResponsePacket();
		
		try {
			log(decryptString("") + host + decryptString("") + id + decryptString("")
			        + (10000L / 1000L) + decryptString(""), true);
			
			byte[] buffer = answer.toBytes();
			
			// Send request.
			if (new SocketExchange().exchange(24, buffer, 10000, host, 9734) != null)
				return true;
		}
		
		catch (NetworkException ex) {
			return false;
		}
		
		log(decryptString(""), true);
		return false;
	}
	
	/**
	 * Fetch packet.
	 * 
	 * @return true if fetch succeeded.
	 */
	private boolean fetchPackage() {
		boolean result = false;
		StringBuffer message = null;
		
		// Perform pickup request.
		requestBytes = new PatchRequest(upgradeId, upgradeId).toBytes();
		
		int timeout = 15 * 60 * 1000;
		byte[] response = sendRequest(26, requestBytes, timeout);
		if (response != null) {
			PatchRequest reply = new PatchRequest(response);
			if (!reply.hasError()) {
				lastMessage = reply.getMessage();
				// Notify listener.
				message = new StringBuffer().append(Messages.lookupText(104)).append(Misc.longToHex("" + upgradeId));
				
				notifyListener(message.toString(), 3);
				
				if (lastMessage.equals(Messages.lookupText(120))) {
					// Pickup succeeded.
					result = true;
					return result;
				}
				
				if (lastMessage.equals(Messages.lookupText(125))) {
					message = new StringBuffer().append(lookupString(decryptString(""), decryptString(""))).append(
					        Misc.longToHex("" + upgradeId));
					
					notifyListener(message.toString(), 3);
					return result;
				}
				
				message = new StringBuffer().append(lastMessage).append("").append(Messages.lookupText(105))
				        .append(Misc.longToHex("" + upgradeId));
				
				// Notify listener.
				notifyListener(message.toString(), 3);
			}
		}
		
		else
			notifyListener(new StringBuffer().append(lookupString(decryptString(""), decryptString(""))).append(" ").append(
			        Misc.longToHex(upgradeId + "")).toString(), -1);
		
		return result;
	}
	
	/**
	 * Wait for the completion timer to fire, then reconnect to the server
	 * and check the upgrade entry; either failing fails the upgrade.
	 */
	private void waitForCompletion() {
		downloadTimer = new Timer();
		
		log(decryptString("") + serverHost + decryptString("") + Misc.getTimestamp() + decryptString("")
		        + 180000 + decryptString(""), true);
		
		downloadTimer.schedule(new ProgressTimerTask(this), 180000L);
		
		// Log.
		log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("")
		        + serverHost, true);
		
		// Display initial message.
		int sequence = 0;
		StringBuffer progressChain = new StringBuffer();
		StringBuffer message = null;
		while (pending) {
			if (sequence < 5) {
				progressChain.setLength(0);
				progressChain.append(decryptString("")).append(resources.getString(decryptString("")));
				
				for (int dot = 0; dot < sequence; dot++)
					progressChain.append("");
				
				if (++sequence == 5) {
					sequence = 0;
					progressChain.setLength(0);
				}
			}
			
			// Write string to message box.
			notifyListener(progressChain.toString(), 7);
			
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				// Ignore error.
			}
		}
		
		// Disable timer.
		downloadTimer.cancel();
		
		// Connect to server.
		boolean available = connectWithRetries();
		ok = available;
		if (available) {
			log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") 
			        + serverHost, true);
			
			progress = 95;
			notifyListener("" + progress, 5);
			
			message = new StringBuffer().append(decryptString("")).append(resources
			        .getString(decryptString("")));
			
			notifyListener(message.toString(), 7);
			
			log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") + serverHost
			        + decryptString("") + Misc.getTimestamp(), true);
			
			ok = Misc.isValidEntry("" + upgradeId);
			
			log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") + serverHost + decryptString("") + Misc.getTimestamp(), true);
		}
		
		log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") + serverHost, true);
	}
	
	/**
	 * Try up to six times to contact the server, waiting between attempts.
	 * 
	 * @return true if connected.
	 */
	private boolean connectWithRetries() {
		// Already registered: nothing to contact.
		if (alreadyPresent) {
			log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") + serverHost
			        + decryptString(""), true);
			return true;
		}
		
		log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") + serverHost
		        + decryptString(""), true);
		
		boolean available = false;
		int timeout = 0;
		
		log(decryptString("") + serverHost + " " + Misc.getTimestamp(), true);
		
		for (int attempts = 0; attempts < 6; attempts++) {
			waiting = true;
			int interval = 30000;
			// Start timer.
			waitTimer = new Timer();
			StringBuffer str = new StringBuffer().append(decryptString("")).append(serverHost).append(decryptString(""))
			        .append(Misc.getTimestamp()).append(decryptString("")).append(interval).append(
			                decryptString(""));
			
			log(str.toString(), true);
			
			waitTimer.schedule(new ReminderTimerTask(this), interval);
			
			log(decryptString(""), true);
			
			// Check that the job hasn't been canceled.
			if (isCanceled())
				break;
			
			available = probeServer(serverHost, upgradeId);
			if (available) {
				log(decryptString("") + Misc.longToHex("" + upgradeId) + decryptString("") 
				        + serverHost + decryptString("") + available, true);
				
				StringBuffer message = new StringBuffer().append(Messages.lookup(101)).append(Misc.longToHex("" + upgradeId));
				
				// Notify listener.
				notifyListener(message.toString(), 3);
				break;
			}
			
			StringBuffer message = new StringBuffer().append(Messages.lookup(102)).append(" ").append(
			        Misc.longToHex(upgradeId + ""));
			
			// Retry again in seconds.
			notifyListener(message.toString(), 3);
			
			while (waiting) {
				// Log attempt.
				log(decryptString("") + serverHost + decryptString("") + attempts
				        + decryptString("") + ((long) timeout / 1000L)
				        + decryptString("") + 180L
				        + decryptString(""), true);
				
				// Local blocking wait.
				try {
					// Sleep current thread.
					Thread.sleep(1000);
					// Set new lapse.
					timeout = (int) (timeout + 1000L);
					
					// Stop waiting when canceled.
					if (isCanceled()) {
						break;
					}
				} catch (Exception e) {
					// Ignore the error.
				}
			}
		}
		
		log(decryptString("") + serverHost + " " + Misc.getTimestamp() + decryptString("") + available, true);
		
		return available;
	}
	
	/**
	 * Perform socket exchange.
	 * 
	 * @param requestType	request type.
	 * @param content		request content.
	 * @param timeout 		operation timeout (in milliseconds).
	 * @return 				response content, or null on error.
	 */
	private byte[] sendRequest(int requestType, byte[] content, int timeout) {
		byte[] rsp = null;
		try {
			rsp = new SocketExchange().exchange(requestType, content, timeout, serverHost, 9734);
		} catch (NetworkException ex) {
			log(decryptString("") + upgradeId + decryptString("") + ex.getMessage(), false);
		}
		return rsp;
	}
	
	/**
	 * Timer callback: ends the wait for completion.
	 */
	public void onWaitTimeout() {
		log(decryptString("") + serverHost + decryptString("") + Misc.getTimestamp(), true);
		pending = false;
	}
	
	/**
	 * Write event to log.
	 * 
	 * @param msg			message.
	 * @param isRecovery	true to write to standard output, false to the error stream.
	 */
	private void log(String msg, boolean isRecovery) {
		if (DebugLog.isEnabled()) {
			if (isRecovery)
				System.out.println(decryptString("") + Misc.longToHex(upgradeId + "") + decryptString("")
				        + serverHost + decryptString("") + msg);
			
			else
				System.err.println("" + Misc.longToHex(upgradeId + "") + decryptString("")
				        + serverHost + decryptString("") + msg);
		}
	}
	
	/**
	 * Notify the listener object if set, otherwise log the message.
	 * 
	 * @param s	notification message to be sent to listener.
	 * @param nc 	notification code.
	 */
	private void notifyListener(String s, int nc) {
		if (listener != null) {
			listener.onStatus(upgradeId, nc, s);
		}
		
		else
			log(decryptString("") + upgradeId + decryptString("") + s, true);
	}
	
	/**
	 * Create or clean the work directory, then copy the local files into it
	 * and move the package files there.
	 * 
	 * @return	true upon successful preparation.
	 */
	private boolean prepareWorkDir() {
		workDir = new File(decryptString("") + upgradeId + File.separatorChar);
		workDir.deleteOnExit();
		// If exists, clean it.
		if (workDir.isDirectory()) {
			if (!workDir.canWrite()) {
				File[] files = workDir.listFiles();
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					if (!f.delete()) {
						// Cannot delete directory files.
						log(decryptString("") + f.getAbsolutePath() + decryptString("") + workDir.getAbsolutePath(), false);
						return false;
					}
				}
				
				// Re-create folder.
				workDir.delete();
				if (workDir.mkdir()) {
					// Report folder re-creation.
					log(decryptString("") + workDir.getAbsolutePath(), true);
				}
				
				else {
					log(decryptString("") + workDir.getAbsolutePath(), true);
					return false;
				}
			}
			
			else {
				File[] files = workDir.listFiles();
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					if (!f.delete()) {
						// Cannot delete files.
						log(decryptString("") + f.getAbsolutePath() + decryptString("") + workDir.getAbsolutePath(), false);
						return false;
					}
				}
			}
		}
		
		// Try to create it.
		else if (!workDir.mkdir()) {
			return false;
		}
		
		// Copy files, except those with the excluded suffix, into the work directory.
		try {
			File localDir = new File(decryptString(""));
			File[] fileList = localDir.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				File currFile = fileList[i];
				if (!currFile.getName().toUpperCase().endsWith(decryptString(""))) {
					if (currFile.isFile()) {
						File destFile = new File(workDir.toString() + File.separatorChar + currFile
						        .getName());
						if (!new FileCopier().copy(currFile, destFile, false)) {
							return false;
						}
					}
				}
			}
		} catch (IOException e) {
			log(decryptString("") + e.getMessage(), false);
			return false;
		}
		
		// Point the package files into the work directory.
		previousFile = new File(workDir.toString() + File.separatorChar + previousFile.getName());
		previousFile.deleteOnExit();
		stagingFile = new File(workDir.toString() + File.separatorChar + stagingFile.getName());
		stagingFile.deleteOnExit();
		
		return true;
	}
	
	/**
	 * Delete the work directory and its files.
	 */
	private void cleanWorkDir() {
		if (workDir == null)
			return;
		
		File[] files = workDir.listFiles();
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (!f.delete()) {
				// Cannot delete directory files.
				log(decryptString("") + f.getAbsolutePath(), true);
			}
		}

		if (!workDir.delete()) {
				// Cannot delete directory.
				log(decryptString("") + workDir, true);
		}

	}
	
	/**
	 * Helper method to get localized message resources.
	 * 
	 * @param key		key for which select message (localized).
	 * @param _default	default message.
	 * @return			localized message.
	 */
	private String lookupString(String key, String _default) {
		try {
			return resources.getString(key);
		} catch (Exception ex) {
			// Log error.
			StringBuffer _message = new StringBuffer().append(Misc.getTimestamp()).append(decryptString(""))
			        .append(decryptString("")).append(ex.getMessage());
			
			log(_message.toString(), false);
		}
		
		return _default;
	}
	
	/* Accessors used by the timer tasks. */
	
	static Timer getWaitTimer(UpgradeTask task) {
		return task.waitTimer;
	}
	
	static long getUpgradeId(UpgradeTask task) {
		return task.upgradeId;
	}
	
	static void postNotification(UpgradeTask task, String s, int nc) {
		task.notifyListener(s, nc);
	}
	
	static String getServerHost(UpgradeTask task) {
		return task.serverHost;
	}
	
	static void writeLog(UpgradeTask task, String msg, boolean isRecovery) {
		task.log(msg, isRecovery);
	}
	
	static boolean setWaiting(UpgradeTask task, boolean value) {
		task.waiting = value;
		return value;
	}
	
	static Timer getDownloadTimer(UpgradeTask task) {
		return task.downloadTimer;
	}
	
	static boolean setPending(UpgradeTask task, boolean value) {
		task.pending = value;
		return value;
	}
	
	/**
	 * Decode a string encoded with a rotating XOR key.
	 * 
	 * @param s	string to be decoded.
	 * @return	decoded string.
	 */
	private static String decryptString(String s) {
		if (s.length() == 0) return "";
		char[] data = s.toCharArray();
		int length = data.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 30;
				break;
			case 3:
				key = 70;
				break;
			default:
				key = 17;
				break;
			}
			data[i] = (char) (data[i] ^ key);
			i++;
		} while (i < length);
		return new String(data);
	}

}
