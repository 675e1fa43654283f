package calypso.Network;

import calypso.Network.Dialogs.Messages;
import calypso.Network.Protocol.BasePacket;
import calypso.Network.Protocol.KeyRequest;
import calypso.Network.Protocol.PatchRequest;
import calypso.Network.Protocol.ProtocolPacket;
import calypso.Network.Sockets.SocketExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

/**
 * The base of the upgrade downloaders and tasks: the session, the selection, the archive being
 * upgraded with its backup (previousFile) and its staged copy (stagingFile), the messages so far,
 * and the checks and the install request sent to a unit.
 */
public class UpgradeInstaller {
    /** A switch whose normal path is 0. */
    public static int bypass = 0;

    protected UpgradeSession host;
    protected Vector selection;
    protected int mode;
    protected Vector messages = new Vector(0);
    protected File archiveFile;
    protected File previousFile;
    protected File stagingFile;
    protected File prevPackage;
    protected File destination;
    protected String lastMessage = "";
    protected byte[] requestBytes;

    public UpgradeInstaller(UpgradeSession host, Vector selection, File archive, int mode) {
        this.host = host;
        this.selection = selection;
        this.mode = mode;
        archiveFile = archive;
        destination = archive == null ? null : archive.getAbsoluteFile().getParentFile();
    }

    /** Drops the backup and the staged copy of an earlier run. */
    protected boolean resetWorkDir() {
        return remove(previousFile) && remove(stagingFile);
    }

    /** Copies the file aside as previousFile (a file not there needs no backup). */
    protected boolean backupFile(File file) {
        previousFile = new File(file.getPath() + ".previous");
        try {
            if (file.isFile()) Files.copy(file.toPath(), previousFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            messages.add(e.toString());
            return false;
        }
    }

    /** The archive's place in the given directory becomes stagingFile. */
    protected void relocateArchive(File directory) {
        stagingFile = new File(directory, archiveFile.getName());
    }

    /** @return how many package parts (backup, staged copy) there are to install: at least 1, only 1 when mode is not 0. */
    protected int selectStagedFiles(int mode) {
        final int parts = (previousFile != null && previousFile.isFile() ? 1 : 0) + (stagingFile != null && stagingFile.isFile() ? 1 : 0);
        return mode != 0 ? 1 : Math.max(1, parts);
    }

    protected void deleteQuietly(File file) {
        if (file != null) file.delete();
    }

    /** Moves package part 0 (previousFile) or 1 (stagingFile) to the target. */
    protected boolean moveStagedFile(File target, int part) {
        final File source = part == 0 ? previousFile : stagingFile;
        try {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            messages.add(e.toString());
            return false;
        }
    }

    protected boolean isCanceled() {
        return host != null && host.isCancelled();
    }

    /** @return true when the unit describes package id with the file's size. */
    protected boolean verifyPackage(long id, String unit, File file) {
        final byte[] reply = send(0, new BasePacket(id).toBytes(), unit);
        if (reply == null || !file.isFile()) return false;
        final ProtocolPacket packet = new ProtocolPacket(reply);
        return !packet.isError() && !packet.getValues().isEmpty() && String.valueOf(file.length()).equals(String.valueOf(packet.getValues().get(0)));
    }

    /** @return true when the unit holds the package named like the file (by its id) with the file's size. */
    protected boolean matchesFileAt(String unit, File file) {
        try {
            return verifyPackage(Long.parseLong(file.getName()), unit, file);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** @return true when the unit knows the key. */
    protected boolean verifyRemote(long id, String unit) {
        final byte[] reply = send(10, new KeyRequest(id).toBytes(), unit);
        return reply != null && !new KeyRequest(reply).isError() && new KeyRequest(reply).getId() == id;
    }

    protected boolean verifyRemoteSecondary(long id, String unit) {
        return verifyRemote(id, unit);
    }

    /** Asks the unit to install the package; true when it answers the pickup message (120). */
    protected boolean installPackage(long fileId, String unit, long id, boolean staged) {
        requestBytes = new PatchRequest(id, fileId).toBytes();
        final byte[] reply = send(26, requestBytes, unit);
        if (reply == null) return false;
        final PatchRequest answer = new PatchRequest(reply);
        if (answer.hasError()) return false;
        lastMessage = answer.getMessage();
        return lastMessage.equals(Messages.lookupText(120));
    }

    private byte[] send(int method, byte[] data, String unit) {
        try {
            return new SocketExchange().exchange(method, data, 60000, unit, 9734);
        } catch (NetworkException e) {
            messages.add(e.getMessage());
            return null;
        }
    }

    private boolean remove(File file) {
        return file == null || !file.exists() || file.delete();
    }
}
