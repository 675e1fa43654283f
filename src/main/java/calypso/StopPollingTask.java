package calypso;

import java.util.TimerTask;

//Task that cancels the owner's timer and clears its waiting flag
class StopPollingTask extends TimerTask
{
    private final ServerListDialog owner; //dialog that owns this task

    StopPollingTask(ServerListDialog serverList)
    {
        owner = serverList;
    }

    public void run()
    {
        owner.timer.cancel();     //cancel the owner's timer
        owner.waiting = false;
    } //end run()

}; //end class StopPollingTask
