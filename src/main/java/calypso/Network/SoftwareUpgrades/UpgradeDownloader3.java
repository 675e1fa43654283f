package calypso.Network.SoftwareUpgrades;

import calypso.DebugLog;
import calypso.Network.UpgradeSession;
import calypso.Network.UpgradeInstaller;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class manages the downloading of software upgrades through a group of
 * upgrade task workers.
 */
public class UpgradeDownloader3
    extends UpgradeInstaller {
/**
 * This is the resource bundle that contains strings used for maintaining the
 * user interface status display.
 */
    static ResourceBundle  resources   = ResourceBundle.getBundle(decodeString7(""));

    /**
     * This event code causes the reporting worker to be removed.
     */
    public static final int STATUS_COMPLETE = 0;

    /**
     * This event code causes the reporting worker to be removed.
     */
    public static final int STATUS_CANCELLED = 1;

    /**
     * This event code indicates that the worker has encountered an
     * exceptional condition that caused it to stop working.
     */
    public static final int STATUS_FAILED = 2;

    /**
     * This event code causes the worker's message to be logged.
     */
    public static final int STATUS_LOG = 3;

    /**
     * This event code carries a progress update from a worker.
     */
    public static final int STATUS_PROGRESS=4;
    
    /**
     * This event code causes the worker's message to be logged after a header
     * that is written only once.
     */
    public static final int STATUS_STARTED = 5;

    /**
     * This flag indicates if the header message has been sent to the output
     * yet.
     */
    private int headerSent = 0;

    /**
     * This attribute is used for parameterizing strings retrieved from the
     * messages resource bundle for this class.
     */
    MessageFormat messageFormat = new MessageFormat("");

    /**
     * This attribute stores, for each batch key, a vector holding the worker
     * task and its progress value.
     */
    private Hashtable workers = new Hashtable();

    /**
     * This attribute keeps the keys of the workers collection in the order the
     * workers were created.
     */
    private Vector workerKeys = new Vector(0);

    /**
     * This flag is passed to each worker; when set, the workers are started
     * one after another instead of all at once.
     */
    private boolean parallel = true;

    /**
     * This flag indicates whether the download and installation process has
     * succeeded.
     */
    private boolean succeeded = true;

    /**
     * This integer value gives the worker index of the task that was most
     * recently started when the workers run one after another.
     */
    private int activeIndex = -1;

    /**
     * This attribute specifies the maximum progress value.
     */
    private int maxProgress = 100;

    /**
     * This attribute holds the total download progress computed from the
     * progress values reported so far.
     */
    private float totalProgress = 0;

    /**
     * This attribute associates keys with the download progress values that
     * were reported for them.
     */
    private Hashtable progressByKey = new Hashtable();

    /**
     * This constructor initializes the object with the host, the selection of
     * upgrades, the working file and the priority.
     *
     * @param host The connection used to collect the entries to be processed
     *   and to report the progress of upgrade tasks.
     * @param selection The collection of information describing the upgrades
     *   to download and process.
     * @param working The file handed to each upgrade task.
     * @param priority The priority passed on to the upgrade installer.
     * @param parallel This flag is handed to each upgrade task and controls
     *   whether the workers are started one after another.
     */
    public UpgradeDownloader3(UpgradeSession host, Vector selection,
                             File working, int priority, boolean parallel) {
        super(host, selection, working, priority);
        this.parallel = parallel;
    }

    /**
     * This method creates and starts the upgrade task workers, waits for them
     * to finish and reports the outcome to the host.
     */
    public void runUpgrade() {

        if (DebugLog.isEnabled()) {
            System.out.println(decodeString7("")
                               + selection);
        }
        try {

            /**
             * This File object is handed to the archive relocation step.
             */
            File archive = new File(decodeString7(""));

            /**
             * This Vector stores the entries collected by the host for the
             * current selection.
             */
            Vector group;

            logMessage("", '#' + resources.getString(decodeString7("")));

            Object[] fmtArgs = {archiveFile};
            messageFormat.applyPattern(resources.getString(decodeString7("")));
            logMessage("", messageFormat.format(fmtArgs));
            if (resetWorkDir() && backupFile(archiveFile)) {
                relocateArchive(archive);
                group = host.collectEntries(selection);
                logMessage("", '@'
                           + resources.getString(decodeString7("")));
                logMessage("", '#'
                           + resources.getString(decodeString7("")));
                for (int x = 0; x < group.size(); x++) {

                    /**
                     * This vector holds the key and the name of the software
                     * component currently under review.
                     */
                    Vector header = (Vector) ( (Vector) ( (Vector)
                                                         group.get(x)).get(0))
                                  .get(0);
                    String evName = (String) header.get(1);
                    long evKey = new Long( (String) header.get(0)).longValue();
                    if (host.createRequest()) {
                        cleanUp(archiveFile);
                        break;
                    }

                    /**
                     * This syntax serves to collect entries for installation
                     * processing into a vector that will relay such information to
                     * an upgrade task for subsequent actions.
                     */
                    Vector entries = (Vector) ( (Vector) group.get(x)).get(1);

                    /**
                     * This vector stores the summary of parameters passed into the
                     * activities for a particular upgrade task thread.
                     */
                    Vector params = new Vector(2);
                    params.add(archiveFile);
                    params.add(entries);
                    params.add(new Boolean(parallel));

                    UpgradeTask3 task = new UpgradeTask3(host, this, evKey, evName,
                        params);

                    /**
                     * This syntax serves to add an upgrade task and a contained
                     * tracking status to a local collection of workers.
                     */
                    Vector newTask = new Vector(2);
                    newTask.add(task);
                    newTask.add(new Float(0.00));
                    if ( !parallel) {
                        progressByKey.put("" + evKey, "");
                    }
                    workers.put("" + evKey, newTask);
                    workerKeys.add("" + evKey);
                }
                startAllWorkers();
            }
            while (true) {

                /**
                 * Once no workers remain, report the outcome and leave.
                 */
                if (workers.size() <= 0) {
                    if (DebugLog.isEnabled()) {
                        System.out.println(decodeString7(""));
                    }
                    cleanUp(archiveFile);
                    if (host.createRequest()) {
                        host.reportStatus(messages, 1);
                    } else if ( !succeeded) {
                        host.reportStatus(messages, 2);
                    } else {
                        host.reportStatus(messages, 0);
                    }
                    return;
                }

                /**
                 * This pause of one thousand milliseconds regulates how often
                 * the workers collection is checked.
                 */
                try {
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException ex) {
                    if (DebugLog.isEnabled()) {
                        System.out.println(decodeString7(""));
                    }
                }
            }
        } catch (Exception e) {
            host.checkAlreadyDownloaded();
            return;
        }
    }

    /**
     * This method deletes the given archive together with its backup and
     * staged copies.
     *
     * @param archive The archive file to be deleted.
     */
    private void cleanUp(File archive) {
        deleteQuietly(archive);
        deleteQuietly(previousFile);
        deleteQuietly(stagingFile);
    }

    /**
     * This method iterates over the progressByKey attribute and computes the
     * total download progress of all values reported so far.
     *
     * @return The sum of the progress values, truncated to a whole number.
     */
    private float computeProgress() {

        /**
         * This attribute maintains a running total of the progress values.
         */
        float total = 0;

        /**
         * This enumeration is used to step through all keys of the progress
         * collection.
         */
        Enumeration iterator = progressByKey.keys();

        while (iterator.hasMoreElements()) {
            Object nextElement = iterator.nextElement();
            total = total +
                Float.parseFloat(progressByKey.get(nextElement).toString());
        }
        String totalStr = ((int)new Float(total).floatValue()) + "";
        return new Float(totalStr).floatValue();
    }

    /**
     * This method starts the worker threads.  When workers run one after
     * another, only the first one is started.
     */
    private void startAllWorkers() {

        /**
         * This syntax serves to iterate over all worker tasks present in the
         * collection.
         */
        for (int i = 0; i < workerKeys.size(); i++) {
            if (parallel) {

                /**
                 * Only the first task is started if no task is active yet.
                 */
                if (activeIndex == -1) {
                    UpgradeTask3 task = (UpgradeTask3) ( (Vector) workers.
                        get(workerKeys.get(i))).get(0);
                    activeIndex = i;
                    new Thread(task).start();
                    return;
                }
            } else {
                UpgradeTask3 task = (UpgradeTask3) ( (Vector) workers.get(
                    workerKeys.get(i))).get(
                    0);
                new Thread(task).start();
            }
        }
    }

    /**
     * This method starts an upgrade task worker thread.
     *
     * @param index This integer parameter indicates which upgrade task worker
     *   thread is to be started within the workers attribute for this processor
     *   object.
     */
    private void startWorker(int index) {
        if (index < workerKeys.size()) {
            UpgradeTask3 task = (UpgradeTask3) ( (Vector) workers.get(workerKeys.
                get(index))).get(
                0);
            new Thread(task).start();
            activeIndex++;
        }
    }

    /**
     * This method appends a new message to the list of status messages and
     * passes the list to the host.
     *
     * @param key When this value is not null and the parallel flag is set,
     *   the host is flushed after the messages are reported.
     * @param message The message to be reported; it must not be empty.
     */
    private void logMessage(String key, String message) {
        messages.add(message);
        char header = message.charAt(0);
        host.reportMessages(messages);
        if (key != null && parallel) {
            host.flush();
        }
    }

    /**
     * This synchronized method handles events reported by the upgrade task
     * workers.
     *
     * @param key The key of the worker that reported the event.
     * @param event The event code.
     * @param message The message or progress data belonging to the event.
     */
    public synchronized void onWorkerEvent(long key, int event, String message) {
        switch (event) {
            case STATUS_COMPLETE:
                removeWorker("" + key);
                break;

            case STATUS_CANCELLED:
                removeWorker("" + key);
                break;

            case STATUS_FAILED:
                logMessage("" + key, message);
                succeeded = false;
                removeWorker("" + key);
                break;

            case STATUS_LOG:
                logMessage("" + key, message);
                break;

            case STATUS_PROGRESS:
                updateProgress("" + key, message);
                break;

            case STATUS_STARTED:
                if (headerSent == 0) {
                    headerSent++;
                    logMessage("",
                               '#' + getMessageOrDefault(decodeString7(""), decodeString7("")));
                }
                logMessage("" + key, message);
                break;

            default:
                logMessage("" + key, message);
                break;
        }
    }

    /**
     * This public method supplies the size of the selection handled by this
     * downloader.
     *
     * @return The number of elements in the selection.
     */
    public int getSize() {
        return selection.size();
    }

    /**
     * This method removes the worker with the given key and, when workers run
     * one after another, starts the next one or stops the remaining ones.
     *
     * @param key This key value should be used to match a thread at some point
     *   within the current workers attribute.
     */
    private void removeWorker(String key) {
        workers.remove(key);
        if (workers.size() < 1) {
            return;
        }
        if (parallel) {
            if (host.createRequest()) {
                logPendingFiles();
                workers.clear();
                return;
            }
            startWorker(activeIndex + 1);
        }
    }

    /**
     * This method logs the entries of the workers that have not been started
     * yet.
     */
    private void logPendingFiles() {
        for (int index = activeIndex + 1; index < workerKeys.size(); index++) {

            /**
             * This collection holds the entries of the worker at this index.
             */
            Vector files = (Vector) (
                                     (UpgradeTask3) ( (Vector) workers.get(
                workerKeys.get(index))).get(0)).describeEntries();
            for (int i = 0; i < files.size(); i++) {
                logMessage(null,
                           getMessageOrDefault(decodeString7(""), decodeString7("")) + " " + files.get(i).toString());
            }
        }
    }

    /**
     * This method records a progress update reported by a worker and logs the
     * new total.
     *
     * @param key The key of the reporting worker.
     * @param message The progress data, optionally followed by a name and a
     *   count.
     */
    private void updateProgress(String key, String message) {

        /**
         * This syntax looks up the worker entry stored for the key.
         */
        Vector task = (Vector) workers.get(key);

        /**
         * This value holds the progress reported by the worker.
         */
        float calRate = 0;

        /**
         * This string keeps the original key since the key parameter may be
         * replaced in the course of this method.
         */
        String originalKey = key;

        /**
         * This integer stores the position of the delimiter that separates the
         * progress value from the name and count that may follow it.
         */
        int delimiter = message.indexOf("");
        int totalFiles = 0;
        if (delimiter != -1) {
            String updateStr = message.substring(0, delimiter);
            calRate = Float.parseFloat(updateStr);
            key = message.substring(delimiter + 1,
                                    message.lastIndexOf(""));
            totalFiles = new Float(message.substring(message.
                lastIndexOf("") + 1)).intValue();
        } else {
            calRate = Float.parseFloat(message);
        }

        /**
         * The progress is stored and reported differently depending on the
         * parallel flag.
         */
        if (parallel) {
            progressByKey.put(originalKey, "" + calRate);
            totalProgress = computeProgress();
            logMessage(
                "", ""
                + totalFiles + resources.getString(decodeString7("")) + key);
            logMessage("", "" + totalFiles);
            logMessage("", "" + (int) totalProgress);
            return;
        }
        progressByKey.put(originalKey, "" + calRate);
        totalProgress = computeProgress();
        Object[] fmtArgs = {new Float(totalProgress)};
        messageFormat.applyPattern(resources.getString(decodeString7("")));
        logMessage("",
                   '#' + messageFormat.format(fmtArgs));
        logMessage("",
                   "" + (int) totalProgress);
        logMessage("",
                   "" + (int) totalProgress);
    }

    /**
     * This helper method retrieves a message from the resource bundle and
     * falls back to a default value if the message is not available.
     *
     * @param messageKey The key of the message in the resource bundle.
     * @param defaultValue The value returned if the message cannot be retrieved.
     * @return The retrieved message or the default value.
     */
    private String getMessageOrDefault(String messageKey, String defaultValue) {
        try {
            return resources.getString(messageKey);
        } catch (Exception e) {
            System.err.println(decodeString7("")
                               + e.getMessage());
            return defaultValue;
        }

    }
/**
 * @param sourceString
 * @return The XOR-decoded string
 */
private static String decodeString7(final String sourceString) {
    if (sourceString.length() == 0) return "";
    char[] sourceArray = sourceString.toCharArray();
    int len = sourceArray.length;
    int i = 0;
    int result;
    do {
        result = sourceArray[i];
        switch(i%5) {
        
        case 0:	result ^= 32;	break;
        
        case 1:	result ^= 91;	break;
        
        case 2:	result ^= 116;	break;
        
        case 3:	result ^= 33;	break;
        
        
        default:
            result ^= 127;
            break;
        }
        sourceArray[i] = (char) result;
        i++;
    } while (i < len);
    return new String(sourceArray);

}
}
