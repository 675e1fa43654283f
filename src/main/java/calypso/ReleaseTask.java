package calypso;

import java.util.TimerTask;

//Cancels the store's timer and clears its running flag
class ReleaseTask extends TimerTask
{
    private final RecordStore owner;

    ReleaseTask(RecordStore s)
    {
        owner = s;
    }

    public void run()
    {
        RecordStore.getTimer(owner).cancel();
        RecordStore.setRunning(owner, false);
    } //end run()

}; //end class ReleaseTask
