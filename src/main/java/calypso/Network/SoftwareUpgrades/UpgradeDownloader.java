package calypso.Network.SoftwareUpgrades;

import calypso.DebugLog;
import calypso.Network.UpgradeSession;
import calypso.DialogHost;
import calypso.Network.Dialogs.UpgradeDialog;
import calypso.Network.NetworkException;
import calypso.Network.Protocol.KeyRequest;
import calypso.Network.Sockets.SocketExchange;
import calypso.Network.UpgradeInstaller;
import calypso.Utilities.StringUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.Vector;

/**
 * Downloads the selected upgrade files, running one UpgradeTask thread per file.
 */
public class UpgradeDownloader extends UpgradeInstaller {

    static ResourceBundle resources = ResourceBundle.getBundle(decode(""));

    Timer progressTimer = null;
    Timer retryTimer = null;
    boolean started = true;
    boolean running = true;

    public static final int
            STATE_IDLE = 0,
            STATE_CHECKING = 1,
            STATE_DOWNLOADING = 2,
            STATE_VERIFYING = 3,
            STATE_PAUSED = 4,
            STATE_RETRYING = 5,
            STATE_COMPLETE = 6,
            STATE_FAILED = 7;

    MessageFormat messageFormat = new MessageFormat("");
    private boolean success = true;
    private boolean showProgress = true;
    private int headerShown = 0;
    private int lastStarted = -1;
    private Vector order = new Vector(0);
    private float totalProgress = 0;
    private int fileWeight = 100;
    private UpgradeDialog dialog = null;
    private Vector failedKeys = new Vector(0);
    private Hashtable fileSizes = new Hashtable();

    /**
     * This is a hash structure whose key is the file number (or key) and whose value is a
     * Vector of 3 elements:
     * 1) An upgrade task object.
     * 2) The percent progress.
     * 3) The suffix for the message.
     */
    private Hashtable pending = new Hashtable();

    /**
     * Creates a UpgradeDownloader object.
     *
     * @param session      A session to the remote server.
     * @param selection    The selected nodes whose upgrade files are to be fetched.
     * @param upgradeDir   The directory in which the downloaded upgrade files are stored.
     * @param mode         The mode passed on to the base class.
     * @param showProgress true if we should show the actual transfer progress in the GUI;
     *                     the files are then fetched one at a time.
     * @param dialog       Dialog window to display progress.
     */
    public UpgradeDownloader(UpgradeSession session, Vector selection, File upgradeDir, int mode, boolean showProgress, DialogHost dialog) {
        super(session, selection, upgradeDir, mode);
        this.showProgress = showProgress;
        this.dialog = (UpgradeDialog) dialog;
    }

    /**
     * Prepares the work directory, starts one UpgradeTask per selected entry, waits until
     * every task has finished and reports the outcome to the host.
     */
    public void download() {
        failedKeys.clear();
        dialog.setUpgradeListener(this);
        try {
            success = true;
            File oldLogFile = new File(decode(""));

            logMessage("", '#' + resources.getString(decode("")));
            messageFormat.applyPattern(resources.getString(decode("")));
            Object[] args = {archiveFile};
            logMessage("", messageFormat.format(args));

            success = resetWorkDir();
            if (success) {
                success = backupFile(archiveFile);
                if (success) {

                    relocateArchive(oldLogFile);

                    int received = selectStagedFiles(mode);
                    if (DebugLog.isEnabled()) {
                        System.out.println(decode("") + received);
                    }

                    // Get the Vector of files the user wants to download:
                    Vector entries = host.getEntries(selection);

                    // Create a Vector containing all info required to instantiate the
                    //   UpgradeTask class:
                    Vector params = new Vector(2);
                    params.add(archiveFile);
                    params.add(new Integer(received));
                    params.add(previousFile);
                    params.add(stagingFile);

                    logMessage("", '@' + resources.getString(decode("")));
                    logMessage("", '#' + resources.getString(decode("")));

                    for (int i = 0; i < entries.size(); i++) {
                        success = true;
                        // Get all info for the leaf level node from the Vector:
                        Vector node = (Vector) ((Vector) ((Vector) entries.get(i)).get(0)).get(0);
                        String title = (String) node.get(1);

                        // Convert the leaf level node directory from a string to a long.
                        String fileNoString = (String) node.get(0);
                        long leafLevelDirKey = (new Long(fileNoString)).longValue();

                        //Only download if not stopped
                        if (!host.isStopped()) {
                            UpgradeTask upgradeTask = new UpgradeTask(host, this, leafLevelDirKey, params, title, showProgress);
                            Vector element = new Vector(2);
                            element.add(upgradeTask);
                            element.add(new Float(0));
                            element.add(node.get(2));
                            pending.put("" + leafLevelDirKey, element);
                            order.add("" + leafLevelDirKey);
                            fileSizes.put("" + leafLevelDirKey, "");
                        } else {
                            break;
                        }
                    }

                    updateWeights();

                    // Start the download tasks:
                    startThreads();
                }
            }
            while (true) {
                // Every task has finished:
                if (pending.size() <= 0) {
                    break;
                }
                if (host.isStopped()) {
                }
                // All files are downloading (UpgradeTask threads executing) - wait a second.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    if (DebugLog.isEnabled()) {
                        System.out.println(decode(""));
                    }
                }
            }
            if (!success && (failedKeys.size() > 0) && (failedKeys.size() < order.size())) {

                logMessage("", '`' + resources.getString(decode("")));

                for (int i = 0; i < failedKeys.size(); i++) {
                    logMessage("", StringUtil.longToHex(failedKeys.get(i).toString()));
                }

            }
            // 1 = stopped, 2 = failed, 0 = succeeded
            if (host.isStopped()) {
                host.finish(messages, 1);
            } else if (!success) {
                host.finish(messages, 2);
            } else {
                host.finish(messages, 0);
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e.toString());
            }
            host.abort();
        }
    }

    /**
     * Starts the download tasks. When progress is shown only the first task is started
     * here and the others follow one at a time; otherwise all of them are started at once.
     */
    private void startThreads() {
        for (int i = 0; i < order.size(); i++) {

            if (showProgress) {

                if (lastStarted == -1) {
                    Thread thread = new Thread((UpgradeTask) ((Vector) pending.get(order.get(i))).get(0));
                    thread.start();
                    lastStarted = i;
                    return;
                }
            } else {
                Thread thread = new Thread((UpgradeTask) ((Vector) pending.get(order.get(i))).get(0));
                thread.start();
            }
        }
    }

    /**
     * This starts the next file if we are doing only one file at a time.
     *
     * @param fileNo The number of file that is on deck (or lastStarted + 1).
     */
    private void startThread(int fileNo) {
        if (fileNo < order.size()) {
            Thread thread = new Thread((UpgradeTask) ((Vector) pending.get(order.get(fileNo))).get(0));
            thread.start();
            lastStarted++;
        }
    }

    /**
     * Sends a packet for the given key to another host and checks the reply.
     *
     * @param ip        IP address of the host to be verified.
     * @param leafLevel The leaf level node to check for.
     * @return True if the reply is not an error and carries the given key. False otherwise.
     */
    private boolean verifyServer(String ip, long leafLevel) {
        KeyRequest response = null;
        KeyRequest request = new KeyRequest(leafLevel);
        try {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + ip);
                System.out.println(decode("") + leafLevel);
            }
            byte[] requestByte = request.toBytes();

            byte[] responseByte = (new SocketExchange()).exchange(10, requestByte, 2000, ip, 9734);

            if (responseByte != null) {
                response = new KeyRequest(responseByte);
            }
        } catch (NetworkException e) {
            return false;
        }

        if (response != null) {
            if (!response.isError()) {
                long packetFileKey = response.getId();

                if (DebugLog.isEnabled()) {
                    System.out.println(decode("")
                            + packetFileKey);
                }
                if (leafLevel == packetFileKey) {
                    return true;
                }
            }
        }
        if (DebugLog.isEnabled()) {
            System.out.println(decode("") + ip + "" + leafLevel
                    + decode(""));
        }
        return false;
    }

    /**
     * Receives the status reports from the UpgradeTask threads that are doing all of
     * the work.
     *
     * @param fileNum The number of file we received a message from.
     * @param code    A code regarding the status of the file.
     * @param message Additional status string.
     */
    public synchronized void onStatus(long fileNum, int code, String message) {
        messages.add(message);
        switch (code) {

            // Download progress:
            case 5:
                reportProgress("" + fileNum, message, false);
                break;

            // Failure - remember the file and go on with the next one:
            case 2:
                logMessage("" + fileNum, message);
                success = false;
                onFileDone("" + fileNum);

                if (!failedKeys.contains("" + fileNum)) {
                    failedKeys.add("" + fileNum);
                }
                break;

            // Pause the task of this file:
            case 6:
                pauseFile("" + fileNum);
                break;

            // Show the final progress of the file:
            case 7:
                reportProgress("" + fileNum, message, true);
                break;

            // The file is finished:
            case 0:
            case 1:
                onFileDone("" + fileNum);
                break;

            // Downloading message, preceded once by a header:
            case 4:
                if (headerShown == 0) {
                    headerShown++;
                    logMessage("", '#' + resources.getString(decode("")));
                }
                logMessage("" + fileNum, message);
                break;

            // Any other code just reports the message:
            case 3:
            default:
                logMessage("" + fileNum, message);
                break;
        }
    }

    /**
     * Update the progress bar for the user with percent complete information.
     *
     * @param fileNo   File number that just completed some progress.
     * @param progress The actual progress (0 to 100)
     * @param done     True if this is called because the given thread has completed.
     */
    private void reportProgress(String fileNo, String progress, boolean done) {
        String indicator = "";
        float percent;
        float difference;
        Vector info = (Vector) pending.get(fileNo);

        if (done) {
            if (showProgress) {
                logMessage(null, "" + info.get(1) + resources.getString(decode("")) + info.get(2) + progress);
                return;
            }

            // Display the percent complete in the middle.
            Object args[] = {new Float(totalProgress)};
            messageFormat.applyPattern(resources.getString(decode("")));
            logMessage("", '#' + messageFormat.format(args));

            return;
        }
        // Progress is 0 to 100:
        percent = Integer.parseInt(progress);

        if (showProgress) {
            // Tell them the file number unless the file is known:
            indicator = StringUtil.longToHex(fileNo);
            if (info != null) {
                // Add the change since the last report, weighted by this file's share, to the total.
                difference = Math.abs(percent - Float.parseFloat(info.get(1).toString())) / 100 * fileWeight;
                info.setElementAt(new Float(percent), 1);
                totalProgress = totalProgress + difference;
                // This will tell us the file name (since that's what the suffix is).
                indicator = info.get(2).toString();
            }
            logMessage("", ("" + percent) + resources.getString(decode("")) + indicator);
            logMessage("", "" + (int) percent);
            logMessage("", "" + (int) totalProgress);
            return;
        }
        fileSizes.put(fileNo, "" + (percent / 100) * fileWeight);

        totalProgress = totalSize();

        Object args[] = {new Float(totalProgress)};
        messageFormat.applyPattern(resources.getString(decode("")));
        logMessage("", '#' + messageFormat.format(args));

        logMessage("", "" + (int) totalProgress);
        logMessage("", "" + (int) totalProgress);
    }

    /**
     * Splits the 100 percent evenly among the pending files.
     */
    private void updateWeights() {
        if (pending.size() > 0) {
            fileWeight = 100 / pending.size();
        }
    }

    /**
     * Adds the message to the message list and publishes the list to the host. The
     * host is also flushed when a key is given and progress is shown.
     *
     * @param key     The file number the message belongs to, or null.
     * @param message The message; its first character is a format marker.
     */
    private void logMessage(String key, String message) {
        messages.add(message);

        message.charAt(0);
        host.publish(messages);

        if (key != null) {
            if (showProgress) {
                host.flush();
            }
        }
    }

    /**
     * Removes a finished file from the pending list, cleans up when it was the last
     * one and, when files are fetched one at a time, starts the next one.
     *
     * @param fileNum The file number that is finished.
     */
    private void onFileDone(String fileNum) {
        pending.remove(fileNum);
        if (pending.size() < 1) {
            logFinal();
        }
        if (showProgress) {
            if (host.isStopped()) {
                pending.clear();
            } else {
                startThread(lastStarted + 1);
            }
        }
    }

    /**
     * Pauses the upgradeTask thread that is attached to this file.
     *
     * @param fileNum The file number to be paused.
     */
    private void pauseFile(String fileNum) {
        if (pending.containsKey(fileNum)) {
            ((UpgradeTask) ((Vector) pending.get(fileNum)).get(0)).onWaitTimeout();
        }
    }

    /**
     * Deletes the archive, previous and staging files once all files are done.
     */
    private void logFinal() {
        deleteQuietly(archiveFile);
        deleteQuietly(previousFile);
        deleteQuietly(stagingFile);
    }

    /**
     * Sums the weighted progress of all files, truncated to a whole number.
     */
    private float totalSize() {
        float sizeTotal = 0;
        Object tempKey;
        for (Enumeration keys = fileSizes.keys(); keys.hasMoreElements(); ) {
            tempKey = keys.nextElement();
            sizeTotal += Float.parseFloat(fileSizes.get(tempKey).toString());
        }
        String truncate = "" + new Float(sizeTotal).intValue() + "";

        return new Float(truncate).floatValue();
    }

    private static String decode(String encoded) {
        if (encoded.length() == 0) return "";
        char ac[] = encoded.toCharArray();
        int i = 0;
        // Every character, a lone one included, is XORed with a repeating five-value key.
        do {
            ac[i] ^= ((char) (i % 5 == 0 ? 90 : i % 5 == 1 ? 87 : i % 5 == 2 ? 126 : i % 5 == 3 ? 38 : 9));
            i++;
        } while (i < ac.length);
        return new String(ac);
    }

}
