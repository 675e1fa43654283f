package calypso.Network.Dialogs;

import calypso.Network.NetworkException;
import calypso.Network.Protocol.ResponsePacket;
import calypso.Network.Sockets.SocketExchange;

import javax.swing.SwingUtilities;

/**
 * Sends the submit request to the given address and hands the reply (null on failure)
 * back to the dialog on the event thread.
 */
class SubmitTask implements Runnable
{
    private final ConfirmDialog owner;
    private final String address;
    private final String name;

    SubmitTask(ConfirmDialog dialog, String address, String name)
    {
        owner = dialog;
        this.address = address;
        this.name = name;
    }

    public void run()
    {
        byte[] reply = null;
        try
        {
            reply = new SocketExchange().exchange(24, new ResponsePacket().toBytes(), 60000, address, 9734);
        }
        catch (NetworkException e)
        {
            System.err.println(e.getMessage());
        }
        final byte[] data = reply;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                owner.onSubmitResult(data, address, name);
            }
        });
    }
}
