/*
 * Runs one software upgrade against a server as a background job. The constructor reads the
 * archive, entry ids and primary flag from params, loads a database row per entry and sizes the
 * progress weights. run() calls execute() and then closes the socket and the database connection.
 * execute() verifies the package, then either waits for the server to confirm a resumable upgrade
 * or installs each entry itself, and reports status to the listener. Requests this class sends go
 * through sendRequest over one reused socket, database work shares the connection opened in
 * loadEntries, and many branches depend on whether the static UpgradeDownloader.bypass is zero.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.DatabaseException;
import calypso.TransferWindow;
import calypso.SqlConnection;
import calypso.Network.UpgradeSession;
import calypso.Network.NetworkException;
import calypso.Network.UpgradeInstaller;
import calypso.Network.Dialogs.Messages;
import calypso.Network.Protocol.BasePacket;
import calypso.Network.Protocol.DownloadRequest;
import calypso.Network.Protocol.ManifestResponse;
import calypso.Network.Protocol.ProbeRequest;
import calypso.Network.Protocol.ProtocolPacket;
import calypso.Network.Protocol.UpgradeRequest;
import calypso.Network.Sockets.SocketExchange;
import calypso.Utilities.DbMigrator;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

public class UpgradeTask3 extends UpgradeInstaller implements Runnable {
    /**
     * params must hold at least three elements: index 0 the archive File, index 1 a Vector of
     * entry ids as decimal strings, index 2 a Boolean primary flag; fewer elements or other types
     * make the constructor throw. Field initializers run after super() and before this body, so
     * logger and resources already exist here.
     */
    public UpgradeTask3(UpgradeSession session, UpgradeDownloader3 downloader, long upgrade, String serverHost, Vector params) {
        super(session, null, (File) params.get(0), 0);
        // The static bypass is read once at the start; if TransferWindow.flag is set, that value
        // plus one is written back at the end, for example 0 becomes 1, which changes the branches
        // taken by every method that reads bypass later.
        int coordination = UpgradeDownloader.bypass;

        FileHandler handler = DbMigrator.createFileHandler();
        logger.addHandler(handler);
        // The logger takes the handler's level, so records below it are dropped.
        logger.setLevel(handler.getLevel());

        upgradeId = upgrade;
        this.serverHost = serverHost;
        logEntry(decodeString6(""));
        listener = downloader;
        primary = (Boolean) params.get(2);
        archiveFile = (File) params.get(0);
        entries = (Vector) params.get(1);

        // resumable decides in execute() whether the server is waited on before installing.
        resumable = DbMigrator.lookupRecord(upgradeId);
        // Must come after upgradeId and entries are set, because its queries use both and
        // computeScale reads entries and primary.
        loadEntries();
        logExit(decodeString6(""));
        if (TransferWindow.flag) {
            coordination++;
            UpgradeDownloader.bypass = coordination;
        }
    }

    /**
     * Loaded once per instance; a missing bundle throws out of the constructor.
     */
    ResourceBundle resources = ResourceBundle.getBundle(decodeString6(""));
    private Logger logger = Logger.getLogger(this.getClass().getName());

    private String serverHost = "";
    private long upgradeId;
    private boolean resumable = false;
    private UpgradeDownloader3 listener = null;
    private boolean primary = true;
    private Vector entries = new Vector(0);
    /**
     * weight is the share of 100 given to one entry when primary; scale is this task's percentage
     * of the listener's total size; both stay 100 if computeScale does not change them.
     */
    private int weight = 100;
    private int scale = 100;
    /**
     * Running percent for this task, raised by updateProgress and reported scaled by scale.
     */
    private float progress = 0.0F;
    private boolean success = false;
    /**
     * Maps the second column of each loaded row to that row; index 0 is used as the entry's
     * display name and index 2 holds its last reported percent.
     */
    private Hashtable entryTable = new Hashtable();
    /**
     * Location of the entry currently being installed, used as the progress label.
     */
    private int slot = 0;
    private SqlConnection store;
    /**
     * Null until the first request; sendRequest passes it in and stores whatever socket the
     * exchange returns, so requests share one connection.
     */
    private Socket socket = null;


    /**
     * The finally block releases the socket and database connection even when execute() throws.
     */
    public void run() {
        logEntry(decodeString6(""));
        try {
            execute();
        } finally {
            try {
                if (socket != null) {
                    // Output is shut down before input so the peer sees end of stream before the
                    // socket closes.
                    socket.shutdownOutput();
                    socket.shutdownInput();
                    socket.close();
                    // give the peer half a second after the socket is closed
                    long closedAt = System.currentTimeMillis();
                    long now = closedAt;
                    while (now < closedAt + 500L) {
                        now = System.currentTimeMillis();
                    }
                }
                if (store != null) store.close();
            } catch (IOException ioe) {
                logInfo(decodeString6("") + serverHost + decodeString6(""));
            } catch (DatabaseException dbe) {
                logInfo(decodeString6("") + serverHost + decodeString6("") + dbe.getMessage());
            }
        }
        logExit(decodeString6(""));
    }


    /**
     * Verifies the package, installs or waits for the server, then reports one final status; types
     * 0 to 5 and -1 are passed to the listener.
     */
    public void execute() {
        int coordination = UpgradeDownloader.bypass;
        logEntry(decodeString6(""));

        logInfo(decodeString6("") + destination);

        File upgradeFile = new File(decodeString6(""));
        // A cancelled host only removes the archive here; verification below still runs.
        if (host.isCancelled()) deleteQuietly(archiveFile);
        messages.add(Messages.get(98) + DbMigrator.longToHex(upgradeId + "") + " " + serverHost);
        host.addMessages(messages);
        reportStatus(resources.getString(decodeString6("")), 5);
        success = verifyPackage(upgradeId, serverHost, archiveFile);
        if (success) {
            reportStatus(Messages.getText(104) + DbMigrator.longToHex(upgradeId + ""), 3);
            // On the resumable path installation after confirmation happens only when bypass is
            // nonzero; otherwise the server-side result stands.
            if (resumable) {
                success = waitForConfirmation();
                if (coordination != 0) success = applyEntries();
            } else {
                success = applyEntries();
            }
        }

        // The labelled block lets a cancelled run with bypass zero stop after the cancel status.
        // Otherwise a failure reports type 2, and type 0 follows only when bypass is nonzero; a
        // success reports type 0.
        report:
        {
            if (host.isCancelled()) {
                reportStatus(Messages.getText(40), 1);
                if (coordination == 0) break report;
            }
            if (!success) {
                reportStatus(Messages.getText(105) + DbMigrator.longToHex(upgradeId + ""), 2);
                if (coordination != 0) {
                    reportStatus(Messages.getText(120), 0);
                }
            } else {
                reportStatus(Messages.getText(120), 0);
            }
        }
        logExitWith(decodeString6(""), new Boolean(success));
    }


    /**
     * Sends the upgrade request (mode 0 for primary, 1 otherwise, 120 s timeout), then polls the
     * server once a second with a status request. It returns true only when a poll shows
     * completion and the file list is uploaded. A missing reply, a refused probe, or 30 s without
     * completion returns false.
     */
    private boolean waitForConfirmation() {
        int coordination = UpgradeDownloader.bypass;
        logEntry(decodeString6(""));
        boolean result = true;
        boolean probed = false;
        confirm:
        {
            UpgradeRequest request = new UpgradeRequest(upgradeId, entries, primary ? 0 : 1);
            if (sendRequest(22, request.build(), 120000) != null) {
                DownloadRequest drq = new DownloadRequest(upgradeId);
                long counter = 0;
                long limit = 30000;
                while (true) {
                    try {
                        // An interrupt only ends the current sleep; polling goes on.
                        Thread.sleep(1000);
                    } catch (Exception etd) {
                    }
                    counter += 1000;
                    // After 30 sleeps the counter reaches 30000 and the loop ends, which falls
                    // through to the failure report after the if block.
                    if (counter >= limit) break;
                    probe:
                    {
                        // Runs at most once, only for a primary task whose host is cancelled. A
                        // probe that is rejected or not accepted returns false. An accepted probe
                        // resumes polling only when bypass is zero; otherwise, and when there is
                        // no reply, it falls to the failure at the end of the probe block.
                        if (primary && !probed && host.isCancelled()) {
                            byte[] resp = sendRequest(22, new ProbeRequest(upgradeId).build(), 30000);
                            if (resp != null) {
                                ProbeRequest answer = new ProbeRequest(resp);
                                if (answer.isRejected() || !answer.isAccepted()) {
                                    reportStatus(Messages.get(87) + DbMigrator.longToHex(upgradeId + ""), -1);
                                    if (answer.isRejected()) {
                                        logInfo(decodeString6(""));
                                        if (coordination == 0) {
                                            logExitWith(decodeString6(""), Boolean.FALSE);
                                            return false;
                                        }
                                    }
                                    logInfo(decodeString6("") + answer.isAccepted());
                                    logExitWith(decodeString6(""), Boolean.FALSE);
                                    return false;
                                }
                                probed = true;
                                if (coordination == 0) break probe;
                            }
                            reportStatus(Messages.get(87) + DbMigrator.longToHex(upgradeId + ""), -1);
                            logInfo(decodeString6(""));
                            logExitWith(decodeString6(""), Boolean.FALSE);
                            return false;
                        }
                    }
                    byte[] resp = sendRequest(20, drq.build(), 60000);
                    if (resp != null) {
                        DownloadRequest status = new DownloadRequest(resp);
                        // A status marked done is skipped and polling continues.
                        if (status.isDone()) continue;
                        // Completion needs bypass zero, progress 100, and, for a primary task,
                        // status 0. The manifest's ids are then passed to uploadEntries, which
                        // skips those ids, and the labelled break returns true.
                        if (coordination == 0 && status.getProgress() == 100 && (!primary || status.getStatus() == 0)) {
                            uploadEntries(fetchFileList());
                            break confirm;
                        }
                        // An unfinished status moves the progress bar; with bypass zero polling
                        // continues, otherwise the code below reports failure.
                        updateProgress(status.getProgress(), status.getStatus());
                        if (coordination == 0) continue;
                    }
                    reportStatus(lookupMessage(decodeString6(""), decodeString6("")) + " "
                            + DbMigrator.longToHex(upgradeId + ""), -1);
                    reportStatus(Messages.getText(107) + " " + DbMigrator.longToHex(upgradeId + ""), -1);
                    logInfo(decodeString6(""));
                    logExitWith(decodeString6(""), Boolean.FALSE);
                    return false;
                }
            }
            reportStatus(lookupMessage(decodeString6(""), decodeString6("")) + " "
                    + DbMigrator.longToHex(upgradeId + ""), -1);
            logInfo(decodeString6(""));
            result = false;
            logExitWith(decodeString6(""), Boolean.FALSE);
        }
        logExitWith(decodeString6(""), new Boolean(result));
        return result;
    }

    /**
     * Installs every entry in order and collects the ids that were not installed. Cancelled
     * entries are marked failed without installing, and the loop keeps going so every remaining id
     * is collected. One failed install makes the result false, but later entries are still tried.
     */
    private boolean applyEntries() {
        logEntry(decodeString6(""));

        boolean result = true;
        try {
            Vector failed = new Vector(0);
            for (int n = 0; n < entries.size(); n++) {
                // Ids must be decimal; a bad id throws and is caught below, which also skips
                // uploadEntries.
                long fileId = Long.parseLong((String) entries.get(n));
                if (host.isCancelled()) {
                    logInfo(decodeString6("") + (entries.size() - n) + decodeString6("") + entries.size());
                    failed.add("" + fileId);
                    continue;
                }
                slot = fileLocation(fileId);
                // Each install moves its entry to 10 before and 90 after, so updateProgress adds
                // the difference.
                updateProgress(10, slot);
                boolean installed = installPackage(fileId, serverHost, upgradeId, false);
                updateProgress(90, slot);
                if (!installed) failed.add("" + fileId);
                result = result && installed;
            }
            uploadEntries(failed);
            logInfo(decodeString6(""));
        } catch (Exception ei) {
            result = false;
            logInfo(decodeString6("") + ei.getMessage());
        }

        logExitWith(decodeString6(""), new Boolean(result));
        return result;
    }


    /**
     * For a primary task each entry adds its progress change times weight. For example, with two
     * entries weight is 50; an entry moving from 10 to 90 adds 80 / 100 * 50 = 40. An entry whose
     * stored percent has reached 100 adds nothing. A non-primary task only raises progress to the
     * new value, so a report of 30 after 40 sends nothing.
     */
    private void updateProgress(int progress_delta, int label) {
        float flt = new Integer(progress_delta).floatValue();
        if (primary) {
            Vector fileGroup = (Vector) entryTable.get("" + label);
            String extra = "";
            if (fileGroup != null) {
                extra = fileGroup.get(0).toString();
                float dExisting = Float.parseFloat(fileGroup.get(2).toString());
                if (dExisting / 100.0F * weight < weight) {
                    float dIncrease = Math.abs(flt - dExisting);
                    fileGroup.setElementAt(new Float(flt), 2);
                    progress += dIncrease / 100.0F * weight;
                }
            }
            // Scaled task progress, entry name and the entry's own percent are joined into one
            // type 4 status.
            String params = "" + progress / 100.0F * scale + "" + extra + "" + flt;
            reportStatus(params, 4);
            // With bypass zero a primary task stops here; otherwise it also runs the non-primary
            // step below.
            if (UpgradeDownloader.bypass == 0) return;
        }
        if (progress < flt) {
            progress = flt;
            reportStatus("" + progress / 100.0F * scale, 4);
        }
    }

    /**
     * Forwards the status to the listener with its type; it is logged only when there is no
     * listener or bypass is nonzero.
     */
    private void reportStatus(String s, int type) {
        if (listener != null) {
            listener.onWorkerEvent(upgradeId, type, s);
            if (UpgradeDownloader.bypass == 0) return;
        }
        logInfo(decodeString6("") + s);
    }

    private void computeScale() {
        // Integer division: three entries give weight 33. An empty list keeps 100.
        if (primary && entries.size() > 0) weight = 100 / entries.size();
        if (entryTable.size() > 0 && listener != null) {
            float dSize = Float.parseFloat("" + entryTable.size());
            float dMax = Float.parseFloat("" + listener.getSize());
            // Example: 2 loaded entries of a listener size 8 give 2 / 8 * 100 = 25, truncated to
            // int.
            scale = (int) (new Float(dSize / dMax).doubleValue() * 100.0);
        }
    }


    /**
     * Opens the connection kept in store for fileLocation and uploadEntries; run() closes it. Only
     * the first row of each entry's query is kept, with two Float zeros appended at indexes 2 and
     * 3 so updateProgress can track the percent. A database error returns before computeScale,
     * leaving weight and scale at 100.
     */
    private void loadEntries() {
        logEntry(decodeString6(""));
        try {
            store = new SqlConnection();
            String query = decodeString6("") + upgradeId + decodeString6("");
            String queryEnd = decodeString6("");
            Vector columns = new Vector(2);
            columns.add(decodeString6(""));
            columns.add(decodeString6(""));
            for (int n = 0; n < entries.size(); n++) {
                Vector rows = store.queryRows(query + entries.get(n) + queryEnd, columns);
                if (rows.size() > 0) {
                    Vector row = (Vector) rows.get(0);
                    row.add(new Float(0.0F));
                    row.add(new Float(0.0F));
                    entryTable.put(row.get(1), row);
                }
            }
        } catch (DatabaseException dbe) {
            logInfo(decodeString6("") + dbe.getMessage());
            logExit(decodeString6(""));
            return;
        }
        computeScale();
        logExit(decodeString6(""));
    }

    /**
     * Returns the location from the single matching row, or 0 when there is not exactly one row or
     * the query fails; describeEntry treats 0 as unknown.
     */
    private int fileLocation(long fileId) {
        logEntryWith(decodeString6(""), DbMigrator.longToHex(fileId + ""));

        int location = 0;
        String query = decodeString6("") + fileId;
        Vector columns = new Vector(2);
        columns.add(decodeString6(""));

        try {
            Vector rows = store.queryRows(query, columns);
            if (rows.size() == 1) location = Integer.parseInt(((Vector) rows.get(0)).get(0).toString());
        } catch (DatabaseException dbe) {
            logInfo(decodeString6("") + DbMigrator.longToHex(fileId + "") + decodeString6("") + dbe.getMessage());
        }
        logExitArgs(decodeString6(""), new Object[]{});
        return location;
    }

    /**
     * Builds an install report for each entry not listed in write, sending one request per entry,
     * and stores the reports in the database. Entries with no reply are listed to the listener
     * with a default code.
     */
    private void uploadEntries(Vector write) {
        int coordination = UpgradeDownloader.bypass;
        logEntryWith(decodeString6(""), write);
        // each value of write between spaces, so an id matches only a whole value
        String pattern = " " + write.toString().replace('[', ' ').replace(']', ' ').replace(',', ' ') + " ";
        Vector newRows = new Vector(entries.size());
        Vector reports = new Vector(0);
        for (int n = 0; n < entries.size(); n++) {
            if (pattern.indexOf(" " + entries.get(n) + " ") != -1) {
                logInfo(decodeString6("") + DbMigrator.longToHex(entries.get(n).toString()));
                // With bypass zero a listed id gets no report.
                if (coordination == 0) continue;
            }
            BasePacket request = new BasePacket(Long.parseLong((String) entries.get(n)));

            byte[] resp = sendRequest(0, request.getPayload(), 60000);
            if (resp != null) {
                ProtocolPacket info = new ProtocolPacket(resp);
                StringBuffer report = new StringBuffer(decodeString6(""));
                report.append(decodeString6("") + DbMigrator.format(info.getHeader()) + decodeString6(""));

                // Only the first two values of each list go into the report, followed by the flags
                // and the entry id.
                Vector items = info.getItems();
                for (int j = 0; j < items.size(); j++) {
                    if (j == 0) report.append(decodeString6("") + items.get(j) + decodeString6(""));
                    if (j == 1) report.append(decodeString6("") + items.get(j) + decodeString6(""));
                }
                Vector values = info.getValues();
                for (int j = 0; j < values.size(); j++) {
                    if (j == 0) report.append(decodeString6("") + values.get(j) + decodeString6(""));
                    if (j == 1) report.append(decodeString6("") + values.get(j) + decodeString6(""));
                }
                Vector fileEntries = info.getEntries();
                for (int j = 0; j < fileEntries.size(); j++) {
                    if (j == 0) report.append(decodeString6("") + fileEntries.get(j) + decodeString6(""));
                    if (j == 1) report.append(decodeString6("") + fileEntries.get(j) + decodeString6(""));
                }
                Vector names = info.getNames();
                for (int j = 0; j < names.size(); j++) {
                    if (j == 0) report.append(decodeString6("") + names.get(j) + decodeString6(""));
                    if (j == 1) report.append(decodeString6("") + names.get(j) + decodeString6(""));
                }
                report.append(decodeString6("") + info.getFlags());
                report.append(decodeString6("") + entries.get(n));

                reports.add(report.toString());
                // With bypass zero a reply ends this entry; otherwise the entry is also listed as
                // having no reply.
                if (coordination == 0) continue;
            }

            logInfo(decodeString6("") + DbMigrator.longToHex((String) entries.get(n)));
            Vector row = new Vector(2);
            row.add(entries.get(n));
            row.add(decodeString6(""));
            newRows.add(row);
        }
        // One backtick-prefixed heading, then one line per row; code 5 is looked up in the bundle,
        // other codes use the manifest's description.
        if (newRows.size() > 0) {
            String desc = lookupMessage(decodeString6(""), decodeString6(""));
            reportStatus('`' + desc, -1);
            for (int n = 0; n < newRows.size(); n++) {
                Vector vector = (Vector) newRows.get(n);
                if (vector != null && vector.size() == 2) {
                    int code = Integer.parseInt(vector.get(1).toString());
                    reportStatus(describeEntry(vector.get(0).toString()) + decodeString6("")
                            + ((byte) code == 5
                            ? lookupMessage(decodeString6(""), ManifestResponse.describeStatus((byte) code))
                            : ManifestResponse.describeStatus((byte) code)), -1);
                }
            }
        }
        // Nothing is written when no replies came back; otherwise all reports are inserted and
        // committed together, then auto-commit is turned back on.
        try {
            if (reports.size() == 0) {
                logInfo(decodeString6(""));
                logExitWith(decodeString6(""), write);
                return;
            }
            store.insertRows(reports);
            store.commit();
            store.setAutoCommit(true);
        } catch (DatabaseException dbe) {
            logInfo(decodeString6("") + dbe.getMessage());
        }
        logExitWith(decodeString6(""), write);
    }

    /**
     * Exchanges one request with the server on port 9734 and returns the reply, or null on a
     * network error or NullPointerException; callers treat null as failure. out must hold at least
     * four bytes, since bytes 2 and 3 are logged.
     */
    private byte[] sendRequest(int method, byte[] out, int timeout) {
        byte[] output = null;
        try {
            SocketExchange soe = new SocketExchange();
            soe.setSocket(socket);
            soe.disableLinger();
            soe.setKeepOpen();
            output = soe.exchange(method, out, timeout, serverHost, 9734);
            socket = soe.getSocket();
        } catch (NetworkException ne) {
            logInfo(decodeString6("") + ne.getMessage()
                    + decodeString6("") + decodeString6("") + out[2] + decodeString6("") + Integer.toHexString(out[3] & 0xFF));
        } catch (NullPointerException npe) {
            logInfo(decodeString6("") + npe.getMessage());
        }
        if (output == null) {
            logInfo(decodeString6("") + out[2] + decodeString6("") + Integer.toHexString(out[3] & 0xFF));
        }
        return output;
    }

    /**
     * Asks the server for the upgrade's file list as rows of [id, code]. An empty manifest returns
     * an empty list with nothing reported. With bypass zero a valid manifest is returned as sent.
     * A missing reply or an error, or any manifest when bypass is nonzero, returns every entry
     * with the default code. Each returned row is then reported to the listener.
     */
    private Vector fetchFileList() {
        int coordination = UpgradeDownloader.bypass;
        logEntry(decodeString6(""));
        UpgradeRequest request = new UpgradeRequest(upgradeId);
        Vector rows = new Vector(0);
        byte[] output = sendRequest(0, request.build(), 120000);
        fetch:
        {
            if (output != null) {
                ManifestResponse manifest = new ManifestResponse(output);
                if (!manifest.isError()) {
                    if (manifest.isEmpty()) break fetch;
                    rows = manifest.getRows();
                    if (coordination == 0) break fetch;
                }
            }
            // no usable manifest: list every entry with the default code
            logInfo(decodeString6(""));
            System.err.println(decodeString6("") + DbMigrator.longToHex(upgradeId + "") + decodeString6("") + serverHost
                    + decodeString6("") + entries);
            rows.clear();
            for (int i = 0; i < entries.size(); i++) {
                Vector vector = new Vector(2);
                vector.add(entries.get(i));
                vector.add(decodeString6(""));
                rows.add(vector);
            }
        }
        if (rows.size() > 0) {
            String desc = lookupMessage(decodeString6(""), decodeString6(""));
            reportStatus('`' + desc, -1);
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.get(i);
                if (row != null && row.size() == 2) {
                    int code = Integer.parseInt(row.get(1).toString());
                    reportStatus(((byte) code == 5
                            ? lookupMessage(decodeString6(""), ManifestResponse.describeStatus((byte) code))
                            : ManifestResponse.describeStatus((byte) code)) + decodeString6("")
                            + describeEntry(row.get(0).toString()), -1);
                }
            }
        }
        logExitWith(decodeString6(""), rows);
        return rows;
    }

    /**
     * Each log helper prefixes its message with the upgrade id in hex and the server host so
     * records from parallel tasks can be told apart.
     */
    private void logEntry(String s) {
        logger.entering(this.getClass().getName(),
                "" + DbMigrator.longToHex(upgradeId + "") + "" + serverHost + decodeString6("") + s);
    }

    private void logEntryWith(String s, Object o) {
        logger.entering(this.getClass().getName(),
                "" + DbMigrator.longToHex(upgradeId + "") + "" + serverHost + decodeString6("") + s, o);
    }

    private void logEntryArgs(String s, Object[] ob) {
        logger.entering(this.getClass().getName(),
                "" + DbMigrator.longToHex(upgradeId + "") + "" + serverHost + decodeString6("") + s, ob);
    }

    private void logExit(String var) {
        logger.exiting(this.getClass().getName(),
                "" + DbMigrator.longToHex(upgradeId + "") + "" + serverHost + decodeString6("") + var);
    }

    private void logExitWith(String var, Object obj) {
        logger.exiting(this.getClass().getName(),
                "" + DbMigrator.longToHex(upgradeId + "") + "" + serverHost + decodeString6("") + var, obj);
    }

    private void logExitArgs(String message, Object[] args) {
        logger.exiting(this.getClass().getName(),
                "" + DbMigrator.longToHex(upgradeId + "") + "" + serverHost + decodeString6("") + message, args);
    }

    private void logInfo(String value) {
        logger.info("" + DbMigrator.longToHex(upgradeId + "") + "" + serverHost + decodeString6("") + value);
    }

    /**
     * Any exception from the bundle, such as a missing key, yields defaultText.
     */
    private String lookupMessage(String key, String defaultText) {
        logEntryArgs(decodeString6(""), new Object[]{});
        String text;
        try {
            text = resources.getString(key);
        } catch (Exception e) {
            logInfo(decodeString6("") + e.getMessage());
            logExitWith(decodeString6(""), defaultText);
            return defaultText;
        }
        logExitWith(decodeString6(""), text);
        return text;
    }


    /**
     * One description per entry in entry order; each runs a database query through fileLocation.
     */
    public Vector describeEntries() {
        Vector descriptions = new Vector(0);
        for (int n = 0; n < entries.size(); n++) {
            descriptions.add(describeEntry(entries.get(n).toString()));
        }
        return descriptions;
    }

    /**
     * Resolves an id to its location, then to the name stored in entryTable; an unknown location
     * or a missing row gives the id in hex.
     */
    private String describeEntry(String ele) {
        int fileLoc = fileLocation(Long.parseLong(ele));
        if (fileLoc != 0) {
            Vector entry = (Vector) entryTable.get("" + fileLoc);
            if (entry != null) {
                return entry.get(0).toString();
            }
        }
        return DbMigrator.longToHex(ele);
    }

    /**
     * XORs each character with a key character chosen by its position modulo 5; empty input
     * returns empty at once.
     */
    private static String decodeString6(String str) {
        if (str.length() == 0) return "";
        char[] buf = str.toCharArray();
        int length = buf.length;
        int i = 0;
        boolean first = length <= 1;
        while (first || i < length) {
            first = false;
            buf[i] = (char) (buf[i] ^ (i % 5 == 0 ? 'n' : i % 5 == 1 ? 'v'
                    : i % 5 == 2 ? '6' : i % 5 == 3 ? '>' : '\25'));
            i++;
        }
        return new String(buf);
    }
}
