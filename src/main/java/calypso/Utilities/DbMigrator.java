package calypso.Utilities;

import calypso.Database;
import calypso.DebugLog;
import calypso.RemoteFile;
import calypso.Network.NetworkException;
import calypso.Network.PacketSender;
import calypso.Network.Protocol.BasePacket;
import calypso.Network.Protocol.MetaRequest;
import calypso.Network.Protocol.RecordRequest;
import calypso.Network.Sockets.SocketExchange;
import calypso.Security.Encryption.CipherPayload;
import calypso.Security.Encryption.CipherWrapper;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

/**
 * The program's shared helpers: bits and hex, time stamps, the log file,
 * stored-value encryption, quoting for the stored queries and window placement.
 */
public class DbMigrator {

    /** The bit at this position of a flag byte, 0 or 1. */
    public static int getBit(byte flags, int position) {
        return (flags >> position) & 1;
    }

    /** A decimal number written as hex; a blank number (a removed page) stays blank. */
    public static String longToHex(String number) {
        if (number.trim().length() == 0)
            return "";
        return Long.toHexString(Long.parseLong(number.trim()));
    }

    /** Bytes written as hex, two digits each. */
    public static String longToHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            hex.append(Character.forDigit((bytes[i] >> 4) & 15, 16));
            hex.append(Character.forDigit(bytes[i] & 15, 16));
        }
        return hex.toString();
    }

    /** Header bytes as the upgrade log shows them: in hex. */
    public static String format(byte[] bytes) {
        return longToHex(bytes);
    }

    /** The id of a record's numbered field: the record id with the field number in its low byte. */
    public static long buildFieldId(long recordId, int number) {
        return (recordId << 8) | number;
    }

    /** Hex written by longToHex(byte[]) read back as bytes. */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The program's log file, in the temporary folder; the level follows the debug switch. */
    public static FileHandler createFileHandler() {
        try {
            FileHandler handler = new FileHandler("%t/calypso%u.log", true);
            handler.setFormatter(new SimpleFormatter());
            handler.setLevel(DebugLog.isEnabled() ? Level.ALL : Level.INFO);
            return handler;
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Total, free and maximum memory of the JVM, in bytes. */
    public static Vector memoryStats() {
        Runtime runtime = Runtime.getRuntime();
        Vector stats = new Vector(3);
        stats.add(Long.valueOf(runtime.totalMemory()));
        stats.add(Long.valueOf(runtime.freeMemory()));
        stats.add(Long.valueOf(runtime.maxMemory()));
        return stats;
    }

    /** A stored value encrypted by the program's cipher and written as hex. */
    public static String encrypt(String value) {
        byte[] bytes = new CipherPayload(value.toCharArray()).applyCipher(
                new CipherWrapper(CipherWrapper.ALG_TYPE_ONE, CipherWrapper.PAD_TYPE_ONE).getEncryptor());
        return longToHex(bytes);
    }

    /** A stored value written by encrypt read back. */
    public static String decrypt(String value) {
        byte[] bytes = new CipherPayload(hexToBytes(value)).applyCipher(
                new CipherWrapper(CipherWrapper.ALG_TYPE_ONE, CipherWrapper.PAD_TYPE_ONE).getDecryptor());
        return new String(bytes);
    }

    /** Whether the program's stored-value cipher works. */
    public static boolean verify() {
        try {
            encrypt("");
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The database version the configuration names, -1 where it names none. */
    public static int readConfigInt() {
        return Integer.getInteger("calypso.database.version", -1).intValue();
    }

    /** The licence key as it may be shown beside the user's name: all but its last four characters masked. */
    public static String maskAddress(String userName, String key) {
        StringBuffer masked = new StringBuffer(key == null ? "" : key);
        for (int i = 0; i < masked.length() - 4; i++)
            masked.setCharAt(i, '*');
        return masked.toString();
    }

    /** A value quoted for the stored queries: each single quote doubled. */
    public static String escapeQuotes(String value) {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'')
                escaped.append(c);
            escaped.append(c);
        }
        return escaped.toString();
    }

    public static String escapeText(String value) {
        return escapeQuotes(value);
    }

    public static String formatValue(String value) {
        return escapeQuotes(value);
    }

    /** A name of letters, digits, blanks, '.', '_' and '-' only, not empty. */
    public static boolean isValidVersion(String name) {
        if (name == null || name.trim().length() == 0)
            return false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && " ._-".indexOf(c) < 0)
                return false;
        }
        return true;
    }

    /** The working folder an upgrade of this unit leaves behind while it is not finished. */
    public static File upgradeRecord(long id) {
        return new File(System.getProperty("java.io.tmpdir"), "calypso-upgrade-" + Long.toHexString(id));
    }

    /** Whether an interrupted upgrade of this unit can be resumed. */
    public static boolean lookupRecord(long id) {
        return upgradeRecord(id).isDirectory();
    }

    public static void centerOnParent(Window window) {
        window.setLocationRelativeTo(window.getOwner());
    }

    public static void centerDialog(Window window) {
        centerOnParent(window);
    }

    /** Keeps a window from being made smaller than it was laid out. */
    public void trackDialogResize(Component window) {
        window.setMinimumSize(window.getSize());
    }

    public static void trackFrameResize(Component window) {
        window.setMinimumSize(window.getSize());
    }

    /** The remote units' port. */
    private static final int UNIT_PORT = 9734;

    /** Sends the file's records to the unit at host; true when it took them without an error. */
    public static boolean syncRecords(String host, RemoteFile file, Database database, PacketSender sender, int timeout)
            throws NetworkException {
        return send(66, new RecordRequest(file.getId(), file.getPath()), host, timeout);
    }

    /** Sends the file's description for the unit at host to look up; true when it answered without an error. */
    public static boolean sendLookup(String host, RemoteFile file, Database database, PacketSender sender, int timeout)
            throws NetworkException {
        return send(156, new MetaRequest(file.getId(), file.getDescription()), host, timeout);
    }

    private static boolean send(int method, BasePacket request, String host, int timeout) throws NetworkException {
        byte[] reply = new SocketExchange().exchange(method, request.toBytes(), timeout, host, UNIT_PORT);
        return reply != null && !new BasePacket(reply).isError();
    }
}
