package calypso.tools.database;

/**
 * Told by FileBackupTask when the copy has finished, with its result and message.
 */
public interface StatusListener
{
  void finished(boolean success, String message);
}
