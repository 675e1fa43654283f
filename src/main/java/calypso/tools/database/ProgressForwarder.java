package calypso.tools.database;

class ProgressForwarder
  implements StatusListener
{
  private final DatabaseLocationDialog owner;
  
  ProgressForwarder(DatabaseLocationDialog owner)
  {
    this.owner = owner;
  }
  
  public void finished(boolean action, String info)
  {
    DatabaseLocationDialog.runFinished(owner, action, info);
  }
}
