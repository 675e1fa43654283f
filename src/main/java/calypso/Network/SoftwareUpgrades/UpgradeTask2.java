/*
 * Runs one device's software upgrade on its own thread and reports progress and results to a
 * listener. The constructor unpacks the parameter vector, checks whether an interrupted upgrade is
 * recorded for the device, and loads per-file manifest rows that set the progress weights. run()
 * calls execute(), which prepares a per-device working directory and then takes one of two paths:
 * it resumes (build requests, verify the device and the local packages, send the upgrade request
 * and poll its status) or it downloads every file segment by segment. It then removes the
 * directory and reports the outcome. All device traffic goes through sendRequest, which reuses and
 * replaces the single socket field; run's finally block closes that socket and the connection
 * opened by loadManifest.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.DatabaseException;
import calypso.ProtocolException;
import calypso.RecordWriter;
import calypso.SqlConnection;
import calypso.Network.UpgradeSession;
import calypso.Network.NetworkException;
import calypso.Network.UpgradeInstaller;
import calypso.Network.Dialogs.Messages;
import calypso.Network.Protocol.ContentRequest;
import calypso.Network.Protocol.DownloadRequest;
import calypso.Network.Protocol.ManifestResponse;
import calypso.Network.Protocol.ProbeRequest;
import calypso.Network.Protocol.UpgradeRequest;
import calypso.Network.Sockets.SocketExchange;
import calypso.Utilities.DbMigrator;
import calypso.Utilities.FileCopier;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

public class UpgradeTask2
extends UpgradeInstaller
implements Runnable {
	
	private Logger log = Logger.getLogger(getClass().getName());
	private long deviceId;  // serial number of the device being upgraded
	private String label = ""; // label for display messages
	/**
	 * Set in the constructor from DbMigrator.lookupRecord; execute uses it to choose between
	 * verifyAndInstall and downloadAll.
	 */
	private boolean resume = false;
	/**
	 * Built only by createRequest on the resume path; downloadPackage serializes it, so
	 * createRequest must run first.
	 */
	private UpgradeRequest request;
	/**
	 * Set for each file in downloadAll from lookupFileSlot and passed to updateProgress as the
	 * slot key.
	 */
	private int currentSlot=0;
	/**
	 * Share of overall progress given to one file in background mode; updateWeights sets it to 100
	 * divided by the number of manifest entries using integers, for example 3 entries give 33.
	 */
	private int weight = 100;
	/**
	 * Percentage of the listener's total count that this task covers; it multiplies every reported
	 * progress figure.
	 */
	private int scale = 100;
	private Vector fileNames = new Vector(0);
	/**
	 * Manifest rows keyed by the row's column 1. Each row gets two Floats appended, and
	 * updateProgress reads them at indexes 2 and 3 and looks the row up by the slot number as a
	 * string.
	 */
	private Hashtable fileTable = new Hashtable();
	private UpgradeDownloader2 listener = null; // receives status updates
	/**
	 * Opened by loadManifest, shared by every database lookup in this class, and closed by run.
	 */
	SqlConnection connection;
	/**
	 * Taken from parameter index 1; downloadAll processes this many segments per file, and zero
	 * processes none.
	 */
	private int segmentCount = 0;   // number of segments per file
	private boolean success = false; // upgrade result
	/**
	 * Chooses the request mode in createRequest, the completion test in downloadPackage and the
	 * progress accounting in updateProgress.
	 */
	private boolean background = true; 
	private File workDir; // working directory for this upgrade
	File stagingA = null;
	File stagingB = null;
	File stagingC = null;
	File stagingD = null;
	/**
	 * Built by createStatusRequest and serialized on every status poll in downloadPackage.
	 */
	private DownloadRequest statusRequest;
	/**
	 * Accumulated percentage reported through updateProgress; lastProgress keeps the first
	 * segment's final value as the offset for later segments in non-background mode.
	 */
	private float progress = 0;
	private float lastProgress = 0;
	/**
	 * Null until the first sendRequest; after that, each exchange reuses it and stores the socket
	 * it returns.
	 */
	private Socket socket = null;

	/**
	 * The parameters vector must hold, in order: the previous package File, an Integer segment
	 * count, the previous file, the staging file and a Vector of file-number strings; a different
	 * layout fails the casts below.
	 */
	public UpgradeTask2(UpgradeSession conn, UpgradeDownloader2 listener, long device, 
	  Vector parameters, String deviceLabel, boolean background)
	{
		super(conn, null,
			(File)parameters.get(0),
			0);

		// The logger level follows the handler's, so only records the handler accepts are
		// produced.
		FileHandler handler = DbMigrator.createFileHandler();
		log.addHandler(handler);
		log.setLevel(handler.getLevel());
		this.listener = listener;
		deviceId = device;
		label = deviceLabel;
		logEntry("");
		prevPackage = (File)parameters.get(0);
		segmentCount = ((Integer) parameters.get(1)).intValue();
		previousFile = (File)parameters.get(2);
		stagingFile = (File)parameters.get(3);
		fileNames = (Vector)parameters.get(4);
		this.background = background;
		// Must run after deviceId is assigned, because the lookup is keyed by it.
		resume = DbMigrator.lookupRecord(deviceId);
		// Must come after fileNames and listener are assigned, since it iterates the names and
		// updateWeights reads listener.getCount().
		loadManifest();
		logExit("");
	}

	/**
	 * The finally block releases the socket and the connection even when execute throws.
	 */
	public void run()
	{
		logEntry("");
		try {
			System.err.println(""+""+label+
			  ""+DbMigrator.getTimestamp());
			execute();
		} finally {
			try {
				if (socket != null) {
					// Both directions are shut down before the close, and the loop that follows
					// spins on the clock for about 500 ms before the database connection is
					// closed.
					socket.shutdownOutput();
					socket.shutdownInput();
					socket.close();
					long now = System.currentTimeMillis();
					long limit = now + 500; 
					while (now < limit)
						now = System.currentTimeMillis();
				}
				if (connection != null) {
					connection.close();
				}
			}
			catch (IOException ex) {
				logInfo(""+""+label+
				  "");
			}
			catch (DatabaseException dba) {
				logInfo(""+""+label+
				  ""+dba.getMessage());
			}
		}

		System.err.println(""+""+label+
		  ""+DbMigrator.getTimestamp());
		logExit("");
	}
	
	/**
	 * Cancellation before the start returns before any directory work or listener message.
	 */
	public void execute()
	{
		logEntry("");
		success = true;
		if (UpgradeControl.isCancelled())
		{
			logInfo("");
			logExit("");
			return;
		}

		// make/clean working directory
		if (!prepareWorkDir())
		{
			// The cleanup below still runs after a failed preparation.
			notifyListener(resources.getString(""), 2);
			success = false;
		}
		else {
			// resume interrupted upgrade if necessary
			notifyListener(Messages.getText(98)+""+
			  DbMigrator.longToHex(deviceId+"")+" "+
			  label,3);
			notifyListener(resources.getString(""), 5);
			if (resume == true) {
				createRequest();
				createStatusRequest();
				success = verifyAndInstall();
			}
			else {
				success = downloadAll();
			}
		}

		cleanupWorkDir();

		// notify user of upgrade status
		if (!UpgradeControl.isCancelled())
		{
			if (!success) {
				notifyListener(Messages.getMessage(105)+" "+
				  DbMigrator.longToHex(deviceId+""), 2);
			}
			else {
				notifyListener(Messages.getMessage(120), 0);
			}
		}
		else {
			notifyListener(Messages.getMessage(40),1);
		}

		// log the success/failure result
		logExitValue("", new Boolean(success));
	}

	/**
	 * Checks run in order: first device verification, previous file match, staging file match
	 * (only if the previous file matched), then a second device verification. The second
	 * verification runs whenever the first passed, and its failure forces false even after a good
	 * file match. The upgrade request is sent only when every check passed, and after success
	 * fetchFileList and reportFailures confirm each file's status.
	 */
	private boolean verifyAndInstall()
	{
		logEntry("");
		boolean good = false;

		if (UpgradeControl.isCancelled() == true)
		{
			// The previous package is removed when the task is cancelled before verification.
			deleteQuietly(prevPackage);
			logInfo("");
			logExitValue("", new Boolean(good));
			return good;
		}

		// verify with the device
		progress = 0;
		if (!verifyRemote(deviceId, label))
		{
			notifyListener(Messages.getMessage(101)+" "+
			  DbMigrator.longToHex(deviceId+""),3);
			logInfo("");
			good = false;
		}
		else {
			notifyListener(Messages.getMessage(100)+" "+
			  DbMigrator.longToHex(deviceId+""),3);

			// verify previous package matches
			if (!matchesFileAt(label, previousFile))
			{
				notifyListener(Messages.getMessage(109)+" "+
				  DbMigrator.longToHex(deviceId+""),3);
				logInfo("");
				good = false;
			}
			else {
				// verify against staging package
				good = matchesFileAt(label, stagingFile);
				if (good)
				{
					notifyListener(Messages.getMessage(108)+" "+
					  DbMigrator.longToHex(deviceId+""),3);
				}
				else {
					notifyListener(Messages.getMessage(109)+" "+
					  DbMigrator.longToHex(deviceId+""),3);
					logInfo("");
				}
			}
			// second verification with the device
			if (!verifyRemoteSecondary(deviceId, label))
			{
				notifyListener(Messages.getMessage(103)+" "+
				  DbMigrator.longToHex(deviceId+""),3);
				logInfo("");
				good = false;
			}
			else {
				notifyListener(Messages.getMessage(102)+" "+
				  DbMigrator.longToHex(deviceId+""),3);
			}
		}

		if (good == true)
		{
			good = downloadPackage(0);
		}

		if (good)
		{
			notifyListener(Messages.getMessage(106)+
			  DbMigrator.longToHex(deviceId+""),3);
		}
		else {
			notifyListener(Messages.getMessage(107)+
			  DbMigrator.longToHex(deviceId+""),2);
			logInfo("");
		}

		if (good)
		{
			reportFailures(fetchFileList()); //checks transfer status
		}

		logExitValue("", new Boolean(good));
		return good;
	}

	/**
	 * Sends the upgrade request and treats it as accepted only if the reply is not an error and
	 * reports ok. It then polls the device status once a second. Every pass, busy ones included,
	 * adds 1000 to the counter, so after 30 passes the counter reaches 30000 and the method gives
	 * up with false.
	 */
	private boolean downloadPackage(int segment)
	{
		logEntry("");
		boolean good = false;
		byte[] messageTx = request.toBytes();
		byte[] messageRx = sendRequest(22, messageTx, 120000);
		if (messageRx == null)
		{
			notifyListener(lookupMessage("",
			  "")+" "+DbMigrator.longToHex(deviceId+""),-1);
			logExitValue("", new Boolean(good));
			return good;
		}
		UpgradeRequest response = new UpgradeRequest(messageRx);

		if (response.isError() == false)
		{
			lastMessage = response.getMessage();
			notifyListener(Messages.getMessage(104)+
			  DbMigrator.longToHex(deviceId+""),3);
			good = response.isOk();
		}

		// monitor transfer progress
		if (good == true)
		{
			// In background mode the device is probed at most once, and only after a cancellation
			// has been seen.
			boolean probed = false;
			long counter = 0;
			long limit = 30000;
			while (true)
			{
				try {
					Thread.sleep(1000);
				}
				catch (Exception ignore) {}
				counter += 1000;
				if (counter >= limit)
				{
					good = false;
					break;
				}
				// probe the device once if the upgrade was cancelled
				if (background == true && !probed)
				{
					if (UpgradeControl.isCancelled())
					{
						System.out.println("");
						messageRx = sendRequest(22,
						  new ProbeRequest(deviceId).toBytes(), 30000);
						if (messageRx == null)
						{
							notifyListener(Messages.getText(87), -1);
							logInfo("");
							logExitValue("", Boolean.FALSE);
							return false;
						}
						ProbeRequest probe = new ProbeRequest(messageRx);
						// A probe that is an error or not ok ends the method with false at once.
						if ((probe.isError() == true) || (probe.isOk() == false))
						{
							notifyListener(Messages.getText(87), -1);
							if (probe.isError() == true)
							{
								logInfo("");
								logExitValue("", Boolean.FALSE);
								return false;
							}
							logInfo(""+probe.isOk());
							logExitValue("", Boolean.FALSE);
							return false;
						}
						probed = true;
					}
				}

				// poll transfer status
				messageTx = statusRequest.toBytes();
				messageRx = sendRequest(20, messageTx, 60000);
				if (messageRx == null)
				{
					notifyListener(Messages.getText(87)+""+
					  DbMigrator.longToHex(deviceId+"")+" "+
					  label,3);
					notifyListener(lookupMessage("","")+" "+
					  DbMigrator.longToHex(deviceId+""),-1);
					logInfo("");
					System.out.println(""+
					  DbMigrator.longToHex(deviceId+"")+
					  ""+label);
					good = false;
					break;
				}
				DownloadRequest status = new DownloadRequest(messageRx);
				if (status.isBusy() == true)
				{
					// A busy status skips the progress update but still counts toward the limit.
					continue;
				}

				// monitor upgrade progress
				if (background)
				{
					// Background mode finishes only when slot 0 reports 100; otherwise any slot
					// reaching 100 ends the loop. Either break leaves good true.
					if (status.getSlot() == 0 && status.getProgress() == 100)
					{
						break;
					}
				} 
				else if (status.getProgress() == 100)
				{
					System.out.println(""+status.getSlot()+""+
					  ""+DbMigrator.longToHex(deviceId+"")+
					  ""+label+"");
					break;
				} 
				updateProgress(status.getProgress(), status.getSlot(), segment);
			}
		}

		logExitValue("", new Boolean(good));
		return good;
	}

	/**
	 * In background mode, segment 0 stores the new value in both Float columns and adds the change
	 * scaled by weight: with weight 25, old 40 and new 60, progress rises by 20/100*25 = 5. A
	 * later segment adds the value to column 2, compares the result with column 3 and adds that
	 * difference: old 100, limit 100 and value 30 give 130 and a rise of 7.5. The reported figure
	 * is progress/100*scale, so progress 50 with scale 50 reports 25.
	 */
	private void updateProgress(int curProgress, int slot, int segment)
	{
		try {
			float value = new Integer(curProgress).floatValue(); 
			if (background) {
				Vector vt = (Vector)fileTable.get(""+slot);
				// This local shadows the label field and carries the row's column 0 into the
				// message; it stays empty when the slot has no row.
				String label = "";
				if (vt != null)
				{
					if (segment == 0) {
						float old = Float.parseFloat(vt.get(2).toString());
						vt.setElementAt(new Float(value), 2);
						vt.setElementAt(new Float(value),3);
						float amt = Math.abs(value - old);
						progress += (amt/100) * weight; // update weight * curProgress%
					}
					else {
						float old = Float.parseFloat(vt.get(2).toString());
						float limit = Float.parseFloat(vt.get(3).toString());
						float newVal = old + value;
						float amt = Math.abs(newVal - limit);
						vt.setElementAt(new Float(newVal), 3);
						progress += (amt/100) * weight; // update weight * curProgress%
						value = newVal;
					}
					String hex = vt.get(0).toString();
					label = hex;
				}
				notifyListener(""+
				  (((progress/100) * scale))+""+label+""+value, 4);
				return;
			}

			// update progress per session
			if (segment == 0) {
				if (progress < value)
				{
					progress = value;
					notifyListener(""+(((progress/100) * scale)), 4);
					lastProgress = progress;
				}
				else {
					return;
				}
			}
			else {
				value += lastProgress;
				if (progress < value)
				{
					progress = value;
					notifyListener(""+(((progress/100) * scale)), 4);
				}
			}

		}
		catch (Exception ex) 
		{
			System.err.println(""+
			  DbMigrator.longToHex(deviceId+"")+""+
			  label+""+
			  ""+curProgress+""+slot);
		}
	}

	/**
	 * For each file it looks up the slot and then handles each segment: segment 0 moves the staged
	 * file into stagingA, verifies it, then moves it into stagingC; later segments use stagingB
	 * and stagingD. good follows the verify result and then the install result. A failing segment
	 * records the file and skips its remaining segments, but the next file is still tried. With no
	 * file names, good stays false.
	 */
	private boolean downloadAll() {
		logEntry("");
		boolean good = false;
		Vector errors = new Vector(0);
		for (int ii=0; ii<fileNames.size(); ++ii) {
			// Cancellation deletes the previous package and stops the file loop; good keeps
			// whatever the last segment produced.
			if (UpgradeControl.isCancelled()) {
				deleteQuietly(prevPackage);
				break;
			}
			// Each file name must parse as a long.
			long fileId = Long.parseLong((String)fileNames.get(ii));
			currentSlot = lookupFileSlot(fileId); // for progress info
			for (int jj=0; jj<segmentCount; ++jj) {
				if (jj == 0) {
					stagingA = new File(workDir.toString()+
					  File.separatorChar+"");
					moveStagedFile(stagingA, jj);
					// The progress figures use integer division by segmentCount; with 2 segments
					// the four steps report 0, 6, 32 and 45. The inner loop does not run for a
					// count of zero, so there is no division by zero.
					updateProgress(0/segmentCount, currentSlot, jj); 
					good = verifyPackage(deviceId, label, stagingA);
					updateProgress(12/segmentCount, currentSlot, jj); 
		    			stagingC = new File(workDir.toString()+
		      				File.separatorChar+"");
					moveStagedFile(stagingC, jj);
				}
				else {
		    			stagingB = new File(workDir.toString()+
		      					File.separatorChar+"");
					moveStagedFile(stagingB, jj);
					updateProgress(64/segmentCount, currentSlot, jj); 
					good = verifyPackage(deviceId, label, stagingB);
					stagingD = new File(workDir.toString()+
					  File.separatorChar+"");
					moveStagedFile(stagingD, jj);
				}
				if (good) {
					good = installPackage(fileId, label, deviceId, false);
					updateProgress(90/segmentCount, currentSlot, jj); 
				}
				if (good) {
					if (segmentCount > 1) 
					{
						if (jj == 0) 
						{
							notifyListener(Messages.getMessage(140),3); 
						}
						else {
							notifyListener(Messages.getMessage(141),3); 
						}
					}
					else {
						notifyListener(Messages.getMessage(106)+
				  			DbMigrator.longToHex(deviceId+""),3);
					}
				}
				else {
					if (segmentCount > 1) 
					{
						if (jj == 0) 
						{
							notifyListener(Messages.getMessage(143)+
				  				DbMigrator.longToHex(deviceId+""),2);
						}
						else {
							notifyListener(Messages.getMessage(144)+
				  				DbMigrator.longToHex(deviceId+""),2);
						}
					}
					else {
						notifyListener(Messages.getMessage(107)+
				  			DbMigrator.longToHex(deviceId+""),2);
					}
				}
				if (!good) {
					errors.add(""+fileId);
					break;
				}
			}
		}

		// a file that failed fails the upgrade, whatever the later files did
		if (errors.size() > 0)
		{
			good = false;
		}

		if (good)
		{
			// errors is empty here, so reportFailures treats every file as waiting for
			// confirmation.
			reportFailures(errors);
		}

		logExitValue("", new Boolean(good));
		return good;
	}

	/**
	 * Each file name is appended to the query, and only a file with exactly one row gets a
	 * fileTable entry; files with no row or several rows are left out, and updateProgress then
	 * skips their row update.
	 */
	private void loadManifest() { 
		// load the manifest entry of each file
		logEntry("");
		Vector list = null;
		try {
			connection = new SqlConnection();
			String query = "";
			Vector keys = new Vector(2);
			keys.add("");
			keys.add("");
			for (int ii=0; ii<fileNames.size(); ++ii) {
				String sql = query + fileNames.get(ii);
				list = connection.queryRows(sql,keys); 
				if (list.size() == 1) { // one row for the file
					Vector vt = (Vector)list.get(0);
					vt.add(new Float(0));
					vt.add(new Float(0));
					fileTable.put(vt.get(1),vt);
				}
			}
		} catch (DatabaseException dba) {
			// A database error returns before updateWeights, so weight and scale stay at 100.
			logInfo(""+dba.getMessage());
			logExit("");
			return;
		}	
		updateWeights();
		logExit("");
	}

	/**
	 * Returns slot 0 when the lookup does not give exactly one row or fails; otherwise column 0 is
	 * parsed as an int.
	 */
	private int lookupFileSlot(long fileNumber) {
		logEntryValue("", DbMigrator.longToHex(""+fileNumber));
		// lookup upgFile for slot
		int slot = 0;
		String sql = ""+fileNumber;
		Vector keys = new Vector(1);
		keys.add("");
		try {
			Vector results = connection.queryRows(sql, keys);
			if (results.size() == 1) {
				Vector vt = (Vector)results.get(0);
				slot = Integer.parseInt(vt.get(0).toString());
			}
		} catch (DatabaseException dba) {
			logInfo(""+
			  DbMigrator.longToHex(fileNumber+"")+
			  ""+dba.getMessage());
		}
		logExitValue("", ""+slot);
		return slot;
	}

	/**
	 * Without a listener the message goes to the log and the event code is dropped.
	 */
	private void notifyListener(String message, int event) {
		if (listener != null) {
			listener.onWorkerStatus(deviceId, event, message);
		} else {
			logInfo(""+message);
		}
	}

	/**
	 * If the existing directory is not writable, its files are deleted, the directory is removed
	 * and recreated; in every case the remaining files are then deleted. Any deletion or creation
	 * failure returns false. Regular files from the source directory that pass the name-suffix
	 * test are copied in, and previousFile and stagingFile are then redirected to their copies
	 * inside the directory, so later matches compare against those copies.
	 */
	private boolean prepareWorkDir() {
		// create directory to store package files
		workDir = new File(""+
		  deviceId+File.separatorChar);
		logEntryValue("", workDir.getAbsolutePath());

		// Registered so the JVM removes the directory at exit if it is still present and empty.
		workDir.deleteOnExit();

		if (workDir.isDirectory())
		{
			if (!workDir.canWrite())
			{
				File files[] = workDir.listFiles();
				for (int ii = 0; ii < files.length; ii++)
				{
					File file = files[ii];
					if (!file.delete())
					{
						logInfo(""+
						  file.getAbsolutePath()+""+
						  workDir.getAbsolutePath());
						logExitArgs("",
						  new Object[] {
						  workDir.getAbsoluteFile(), 
						  new Boolean(false)});
						return false;
					}
				}

				// clean up
				workDir.delete();
				if (!workDir.mkdir())
				{
					logInfo(""+
					  workDir.getAbsolutePath());
					logExitArgs("",
					  new Object[] {
					  workDir.getAbsoluteFile(), 
					  new Boolean(false)});
					return false;
				}
				logInfo(""+
				  workDir.getAbsolutePath());
			}

			File files[] = workDir.listFiles();
			for (int ii = 0; ii < files.length; ii++ )
			{
				File file = files[ii];
				if (!file.delete())
				{
					logInfo(""+
					  file.getAbsolutePath()+""+
					  workDir.getAbsolutePath());
					logExitArgs("",
					  new Object[] {
					  workDir.getAbsoluteFile(), 
					  new Boolean(false)});
					return false;
				}
			}
		}

		// Creates the directory when it did not exist before.
		if(!workDir.isDirectory() && !workDir.mkdir())
		{
			logExitArgs("",
			  new Object[] {workDir.getAbsoluteFile(), 
			  new Boolean(false)});
			return false;
		}

		// copy files into the working directory
		try {
			File archive = new File("");
			File files[] = archive.listFiles();
			for (int ii = 0; ii < files.length; ii++)
			{
				File file = files[ii];
				if ( (file.getName().toUpperCase().endsWith("")) || !file.isFile() )
				{
					continue;
				}
				else {
					File destination = new File(workDir.toString()+
					  File.separatorChar+file.getName());
					if (!(new FileCopier().copy(file,destination,false))) 
					{
						logExitArgs("",
						  new Object[] {
						  workDir.getAbsoluteFile(), 
						  new Boolean(false)});
						return false;
					}
				}
			}
		} catch (IOException ex) {
			logInfo(""+ex.getMessage());
			logExitArgs("",
			  new Object[] {workDir.getAbsoluteFile(), 
			  new Boolean(false)});
			return false;
		}

		previousFile = new File(workDir.toString()+ 
		  File.separatorChar+previousFile.getName());
		previousFile.deleteOnExit();
	
		stagingFile = new File(workDir.toString()+
		  File.separatorChar+stagingFile.getName());
		stagingFile.deleteOnExit();

		logExitArgs("", new Object[] {workDir.getAbsoluteFile(), 
		  new Boolean(true)}); 
		return true;
	}

	/**
	 * Deletion failures are logged only; the directory delete succeeds only once it is empty.
	 */
	private void cleanupWorkDir()
	{
		// remove package files and working directory
		logEntry("");
		if (workDir == null)
		{
			logExitValue("", "");
			return;
		}
		File[] fileList = workDir.listFiles();
		for (int ii = 0; ii < fileList.length; ii++)
		{
			File file = fileList[ii];
			if (!file.delete())
			{
				logInfo(""+
				  file.getAbsolutePath());
			}
		}

		if (!workDir.delete())
		{
			logInfo(""+
			  workDir);
		}
		logExit("");
	}

	private void createRequest()
	{
		// create a new upgrade request
		request = new UpgradeRequest(deviceId, fileNames, background ? 0 : 1);
	}

	private UpgradeRequest newRequest() {
		return new UpgradeRequest(deviceId);
	}
	
	private void createStatusRequest() {
		 statusRequest = new DownloadRequest(deviceId);
	}

	/**
	 * Asks the device for per-file status. When the reply is an error or never arrives, it builds
	 * one name-and-status pair per file name instead. Each pair with exactly two elements is sent
	 * to the listener as a status description and a translated name.
	 */
	private Vector fetchFileList()
	{
		logEntry("");
		UpgradeRequest req = newRequest();
		Vector list = new Vector(0);
		byte[] txBuf = req.toBytes();
		byte[] rxBuf = sendRequest(0, txBuf, 120000);
		if (rxBuf != null)
		{
			ManifestResponse response = 
			  new ManifestResponse(rxBuf);
			if (response.hasError() == true)
			{
				logInfo("");
				System.err.println(""+
				  ""+DbMigrator.longToHex(deviceId+"")+
				  ""+label+""+fileNames);
				list.clear();
				for (int ii=0; ii<fileNames.size(); ++ii)
				{
					Vector vt = new Vector(2);
					vt.add(fileNames.get(ii));
					vt.add("");
					list.add(vt);
				}
			}
			else if (response.isEmpty() == false) {
				list = response.getFiles();
			}
		}
		else {
			logInfo("");
			System.err.println(""+
			  ""+DbMigrator.longToHex(deviceId+"")+
			  ""+label+""+fileNames);
			list.clear();
			for (int ii=0; ii<fileNames.size(); ++ii)
			{
				Vector vt = new Vector(2);
				vt.add(fileNames.get(ii));
				vt.add("");
				list.add(vt);
			}

		}
		// print final status
		if (list.size() > 0)
		{
			String title = "";
			try {
				 title = resources.getString("");
			} catch (MissingResourceException ex) {
				logInfo(""+ex.getMessage());
			}
			// The title is sent with a leading backquote character.
			notifyListener('`'+title, -1);
			for (int ii=0; ii < list.size(); ++ii)
			{
				Vector vt = (Vector)list.get(ii);
				if ( (vt != null) && (vt.size() ==2) ) 
				{
				notifyListener(
				  ManifestResponse.describeStatus((
				  (byte)Integer.parseInt(vt.get(1).toString())))+
				  ""+translateName(vt.get(0).toString()), -1);
				}
			}
		}
		logExitValue("", list);
		return list; 
	}
	
	/**
	 * The list's text is padded and its brackets and commas become spaces, so a name matches only
	 * a whole token: for [12, 345], " 12 " matches but " 34 " does not. Unmatched names wait for
	 * up to 30 one-second database polls until the row count equals the waiting count. On timeout,
	 * every name missing from the results is reported with its status.
	 */
	private void reportFailures(Vector list) {
		logEntryValue("", list);

		// This local shadows the success field and holds only the list text.
		String success = list.toString();
		// each value of the list between spaces, so a file matches only a whole value
		String listed = " "+success.replace('[', ' ').replace(']', ' ').replace(',', ' ')+" ";
		String response = null;
		Vector listAll = new Vector(fileNames.size());
		Vector listBad = new Vector(0);
		Vector listWait = new Vector(0);

		logInfo(""+
		  ""+fileNames+""+success);
		for (int ii=0; ii < fileNames.size(); ++ii)
		{
			if (listed.indexOf(" "+fileNames.get(ii)+" ") == -1)
			{
				listWait.add(fileNames.get(ii));
			}
		}

		// check reception before reporting success
		if (listWait.size() > 0)
		{
			String timestamp = DbMigrator.getTimestamp();
			long counter = 0;
			long limit = 30000;
			Vector results = new Vector(0);
			String sql = ""+
			  listWait.toString().substring(1,listWait.toString().length()-1)+"";
			while (true)
			{
				try {
					Thread.sleep(1000);
				}
				catch (Exception ignore) {}
				try {
					results.clear();
					results.add("");
					results = connection.queryRows(sql, results); 
					if (results.size() == listWait.size())
						break;
				}
				catch (DatabaseException dba) {
					logInfo(""+
					  dba.getMessage());
				}
				counter += 1000;
				if (counter >= limit) break;
			}
			// Only a timeout fills listBad; a matching row count breaks before the counter reaches
			// the limit.
			if (counter >= limit)
			{
				System.out.println(""+
				  DbMigrator.longToHex(deviceId+"")+
				  ""+label+""+timestamp);
				response = " "+results.toString().replace('[', ' ').replace(']', ' ').replace(',', ' ')+" ";
				for (int ii=0; ii<listWait.size(); ++ii)
				{
					if (response.indexOf(" "+listWait.get(ii)+" ") == -1) {
						Vector vt = new Vector(2);
						vt.add(listWait.get(ii));
						vt.add("");
						listBad.add(vt);
					}
				}
			}
			if (listBad.size() > 0) 
			{
				String messages = lookupMessage("", "");
				notifyListener('`'+messages, -1);
				for (int jj=0; jj<listBad.size(); ++jj)
				{
					Vector vt = (Vector)listBad.get(jj);
					if ( (vt != null) && (vt.size() ==2) ) 
					{
						byte error = (byte)Integer.parseInt(vt.get(1).toString());
						// A status equal to 5 is looked up in the resources with its description
						// as the default; other statuses use the description directly.
						notifyListener(translateName(vt.get(0).toString())+""+
						  ((error == 5) ? 
						  lookupMessage("", ManifestResponse.describeStatus((byte) error))
						   : ManifestResponse.describeStatus((byte) error)),-1);
					}
				}
			}
		} 
		logExitValue("", list);
		return;
	}

	private void processFile(long fileNumber) {
		// lookup (jdbc)
		logEntryValue("", DbMigrator.longToHex(""+fileNumber));
		RecordWriter rw = null;
		try {
			byte[] txBuf = new ContentRequest(fileNumber, "").toBytes();
			byte[] rxBuf = sendRequest(57, txBuf, 4000);
			if (rxBuf == null)
			{
				logInfo(""+
				  DbMigrator.longToHex(fileNumber+"")+"");
				logExitValue("", DbMigrator.longToHex(""+fileNumber));
				return;
			}

			ContentRequest response = new ContentRequest(rxBuf);
			String location = response.getLocation();
			rw = new RecordWriter(connection);
			int idLocation = rw.findId(location);
			if (idLocation == 0)
			{
				logInfo(""+
				  location+"");
				logExitValue("", DbMigrator.longToHex(""+fileNumber));
				return;
			}
			String sql = ""+fileNumber;
			Vector keys = new Vector(1);
			keys.add("");
			Vector list = connection.queryRows(sql, keys);
			sql = "";
			if (list.size() > 0)  // a row already exists for the file
			{
				sql += ""+idLocation+"";
				sql += ""+fileNumber;
			}
			else {
				sql = "";
				sql += ""+idLocation+"";
				sql += ""+fileNumber+"";
			}
			connection.updateRecords(sql);
		
		}
		catch (DatabaseException dba) {
			logInfo(""+
			  DbMigrator.longToHex(fileNumber+"")+
			  ""+dba.getMessage());
		} 
		catch (ProtocolException dbx) {
			logInfo(""+
			  DbMigrator.longToHex(fileNumber+"")+
			  ""+dbx.getMessage());
		}
		logExitValue("", DbMigrator.longToHex(""+fileNumber));
		return; 
	}
	
	/**
	 * A new SocketExchange is used per call with the current socket, keep-open set and linger
	 * disabled. After a good exchange the returned socket replaces the field; a NetworkException
	 * leaves the field as it was. A null result means no reply, and every caller handles it that
	 * way.
	 */
	private byte[] sendRequest(int messageType, byte[] txBuf, int delay) {
		SocketExchange exchange;
		byte[] rxBuf = null;
		try {
			exchange = new SocketExchange();
			exchange.setSocket(socket);
			exchange.disableLinger();
			exchange.setKeepOpen();
			rxBuf = exchange.exchange(messageType, txBuf, delay, label, 9734);
			socket = exchange.getSocket();
		} catch (NetworkException nwx) {
			logInfo(nwx.getMessage()+""+
			  ""+txBuf[2]+""+
			  Integer.toHexString((int)txBuf[3] & 0x000000FF));
		}
		if (rxBuf == null) 
		{
			logInfo(""+txBuf[2]+""+
			Integer.toHexString((int)txBuf[3] & 0x000000FF));
		}
		return rxBuf;
	}

	/**
	 * Returns column 0 of the single matching row; any other outcome, including an exception,
	 * falls back to DbMigrator.longToHex of the name.
	 */
	private String translateName(String fileName) {
		String list = ""+fileName;
		Vector columns = new Vector(1);
		columns.add("");	
		Vector results = null;
		try {
			results = connection.queryRows(list, columns);
			if (results.size() == 1) {
				results = (Vector)results.get(0);
				return results.get(0).toString();
			}
		}
		catch (Exception ex) {
			logInfo(""+
			  DbMigrator.longToHex(fileName+"")+""+
			  ex.getMessage());
		}
		logExitValue("", DbMigrator.longToHex(fileName+""));
		return DbMigrator.longToHex(fileName);
	}

	/**
	 * Each logging helper prefixes the device id as hex and the label, so records from parallel
	 * tasks can be told apart.
	 */
	private void logEntry(String value){
		log.entering(getClass().getName(),""+
		  DbMigrator.longToHex(deviceId+"")+""+label+
		  ""+value);
	}
	
	private void logEntryValue(String method, Object value) {
		log.entering(getClass().getName(),""+
		  DbMigrator.longToHex(deviceId+"")+""+label+
		  ""+method, value);
	}

	private void logEntryArgs(String value, Object[] args) {
		log.entering(getClass().getName(),
		  ""+DbMigrator.longToHex(deviceId+"")+""+label+
		  ""+value, args);
	}

	private void logExit(String value) {
		log.exiting(getClass().getName(),
		  ""+DbMigrator.longToHex(deviceId+"")+""+label+
		  ""+value);
	}

	private void logExitValue(String method, Object value) {
		log.exiting(getClass().getName(),
		  ""+DbMigrator.longToHex(deviceId+"")+""+label+
		  ""+method, value);
	}

	private void logExitArgs(String method, Object[] args) {
		log.exiting(getClass().getName(),
		  ""+DbMigrator.longToHex(deviceId+"")+""+label+
		  ""+method, args);
	}

	/**
	 * Returns defaultValue for a missing key or any other lookup failure.
	 */
	private String lookupMessage(String key, String defaultValue) {
		logEntryArgs("", new Object[] {});
		String value;
		try {
			value = resources.getString(key);
		}
		catch (Exception ex){
			logInfo(""+ex.getMessage());
			logExitValue("", defaultValue);
			return defaultValue;
		}
		logExitValue("", value); 
		return value;
	}

	private void logInfo(String value) {
		log.info(""+DbMigrator.longToHex(deviceId+"")+
		  ""+label+""+value);
	}

	/**
	 * Runs one database lookup per file name through translateName.
	 */
	public Vector getFileNames() {
		Vector v = new Vector(0);
		for (int ii=0; ii<fileNames.size(); ++ii) {
			v.add(translateName(fileNames.get(ii).toString()));
		}
		return v;
	}

	/**
	 * weight changes only in background mode. scale is the manifest entry count divided by the
	 * listener's count: 2 entries of 8 give 25.
	 */
	private void updateWeights() {
		if (background) {
			if (fileTable.size() > 0) {
				this.weight = 100 / fileTable.size();
			}
		}
		if (fileTable.size() > 0 && (listener != null)) {
			float numWeight = Float.parseFloat(""+fileTable.size());
			float denomWeight = Float.parseFloat(""+listener.getCount());
			double ratio = new Float(numWeight/denomWeight).doubleValue();
			this.scale = (int)(100 * ratio);  
		}
	}

	/**
	 * Loaded at class initialization, so a missing bundle fails the class itself.
	 */
	static ResourceBundle resources 
		= ResourceBundle.getBundle(xorString(""));

	/**
	 * XORs each character with a five-value repeating cycle; applying it twice gives back the
	 * input. The left-hand index is evaluated before the right side increments i, so each
	 * character is replaced in place and i advances once per character.
	 */
	private static String xorString(String in) {
		char[] x = in.toCharArray();
		for (int i = 0, len = x.length; i < len; )
		    switch (i % 5) {
		    case 0 : x[i] = (char)(x[i++] ^ 0x3C); break;
		    case 1 : x[i] = (char)(x[i++] ^ 0x50); break;
		    case 2 : x[i] = (char)(x[i++] ^ 0x15); break;
		    case 3 : x[i] = (char)(x[i++] ^ 0x53); break;
		    default : x[i] = (char)(x[i++] ^ 0x71); break;
		    }
		return new String(x);
	}
}
