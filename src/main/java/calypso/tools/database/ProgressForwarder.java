/*
 * Passes a finished task's success flag and message on to DatabaseLocationDialog.runFinished for
 * the owning dialog.
 */
package calypso.tools.database;

class ProgressForwarder
  implements StatusListener
{
  private final DatabaseLocationDialog owner;
  
  ProgressForwarder(DatabaseLocationDialog owner)
  {
    this.owner = owner;
  }
  
  public void finished(boolean success, String message)
  {
    DatabaseLocationDialog.runFinished(owner, success, message);
  }
}
