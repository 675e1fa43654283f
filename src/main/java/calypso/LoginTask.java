package calypso;

import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import calypso.Network.Sockets.SocketExchange;
import calypso.Utilities.DbMigrator;

//Looks up the server for an account and exchanges version or update packets with it
class LoginTask implements Runnable
{
    private TransferWindow log;
    private SyncTask account;
    Socket socket = null;
    private boolean stopped = false; //checked after the version exchange

    public LoginTask(TransferWindow win, SyncTask task)
    {
        log = win;
        account = task;
    } //end LoginTask()

    //Runs when remote server contact is attempted
    public void run()
    {
        int result;

        if (serverVersion == -1) //server version not known yet
        {
            //Attempt a login and store the result
            result = attemptLogin();
        }
        else
        {
            //Attempt an update and store the result
            result = attemptUpdate();
        }

        //Send the result to the log
        log.setResult(result);
    } //end run()

    //Sets the flag that lets attemptLogin() go on to the status exchange
    public void stop() { stopped = true; } //end stop()

    //Stores the given version information to this object
    public void setVersions(int server, int client)
    {
        serverVersion = server;
        clientVersion = client;
    } //end setVersions()

    //Attempts to contact the server for login. Returns 0 on success, 1 on failure
    //or 2 if the server version is above 15
    private int attemptLogin()
    {
        int flag = Flags.mode;

        calypso.Network.Protocol.VersionPacket packet =
                new calypso.Network.Protocol.VersionPacket(Long.parseLong(account.getAccountId()));

        Vector hostRows = new Vector(1);
        hostRows.add(decodeString(""));

        int result = 0;
        String host = "";

        try
        {
            Vector columns = new Vector(1);
            columns.add(decodeString(""));

            Vector data = account.database.queryRows(decodeString("") + account.getAccountId() +
                    decodeString(""), columns);

            //Make sure there was at least one row
            if (data.size() == 0)
            {
                Vector emptyRow = new Vector(0);
                emptyRow.add("");
                data.add(emptyRow);
            }

            hostRows = account.database.queryRows(decodeString("") + ((Vector)data.get(0)).get(0) + "", hostRows);

            //Enter the first row if there were any
            if (hostRows.size() > 0)
            {
                //Update the UI
                log.setStatus(log.formatStatus(decodeString(""),
                        decodeString("")));

                host = ((Vector)hostRows.get(0)).get(0).toString().trim();

                SocketExchange socx = new SocketExchange();

                socx.setSocket(socket); //set the socket from previous attempts
                socx.disableLinger();
                socx.setKeepOpen();

                //Send the version packet and store the response
                byte[] responseVer = socx.exchange(0,
                        packet.toBytes(), 20000, host,
                        9734);

                //Store the socket
                socket = socx.getSocket();

                if (responseVer != null)
                {
                    //Parse the response into a version packet
                    calypso.Network.Protocol.VersionPacket response =
                            new calypso.Network.Protocol.VersionPacket(responseVer);

                    if (!response.hasError())
                    {
                        serverVersion = response.getValue();

                        if (serverVersion > 15)
                            result = 2;
                        else
                            result = 0;

                        if (!stopped)
                            return result;

                        //Update the UI
                        log.setStatus(log.formatStatus(decodeString(""),
                                decodeString("")));

                        //Build a vector starting with the server version
                        Vector statusUpdate = new Vector(2);
                        statusUpdate.add(serverVersion + "");

                        //Prepare the status request
                        byte[] statusRequest = new calypso.Network.Protocol.StatusPacket(
                                Long.parseLong(account.getAccountId())).toBytes();

                        //Send and store the response in the same way as the version
                        byte[] responseStatus = socx.exchange(0,
                                statusRequest, 20000, host,
                                9734);

                        if (responseStatus != null)
                        {
                            calypso.Network.Protocol.StatusPacket statusResponse =
                                    new calypso.Network.Protocol.StatusPacket(responseStatus);
                            boolean valid = !statusResponse.hasError();
                            if (valid)
                                statusUpdate.add(statusResponse.getValue() + "");

                            if (!valid || flag != 0)
                            {
                                statusUpdate.add(decodeString(""));
                                if (flag != 0)
                                    statusUpdate.add(decodeString(""));
                            }
                        }
                        else //fail
                            statusUpdate.add(decodeString(""));

                        //Send the results to the log
                        log.setVersionInfo(statusUpdate);

                        if (flag == 0)
                            return result;
                    }

                    result = 1;
                }
                else
                    result = 1;
            }
        }

        catch (Exception e)
        {
            //Log the failure
            log.logMessage(decodeString("") + DbMigrator.longToHex(account.getAccountId()) +
                    decodeString("") + e.getMessage());

            //Clear the old data
            hostRows.clear();

            result = 1;
        }

        finally
        {
            //Close the socket in this thread
            if (socket != null)
            {
                try
                {
                    socket.shutdownOutput();
                    socket.shutdownInput();
                    socket.close();
                }
                catch (IOException io) { log.logMessage(decodeString("") + host +
                        decodeString("")); }
            }
        }

        return result;
    } //end attemptLogin()

    //Attempts to contact the server for update. Returns 0 on success, 1 on failure
    private int attemptUpdate()
    {
        //Prepare the server version packet
        calypso.Network.Protocol.ServerVersionPacket pack =
                new calypso.Network.Protocol.ServerVersionPacket(Long.parseLong(account.getAccountId()), serverVersion);

        Vector hostRows = new Vector(1);
        hostRows.add(decodeString(""));

        int result = 0;
        String host = "";

        try
        {
            Vector columns = new Vector(1);
            columns.add(decodeString(""));

            Vector data = account.database.queryRows(decodeString("") +
                    account.getAccountId() +
                    decodeString(""), columns);

            //Make sure there was at least one row
            if (data.size() == 0)
            {
                Vector emptyRow = new Vector(0);
                emptyRow.add("");
                data.add(emptyRow);
            }

            hostRows = account.database.queryRows(decodeString("") + ((Vector)data.get(0)).get(0) + "", hostRows);

            //Enter the first row if there were any
            if (hostRows.size() > 0)
            {
                //Store the value of the first row
                host = ((Vector)hostRows.get(0)).get(0).toString().trim();

                //Get a socket handler
                SocketExchange socx = new SocketExchange();
                socx.setSocket(socket);
                socx.disableLinger();
                socx.setKeepOpen();

                //Contact the server and store the response
                byte[] responseVersion = socx.exchange(0,
                        pack.toBytes(), 60000, host,
                        9734);

                //Store the socket
                socket = socx.getSocket();

                //Make sure the response was valid
                if (responseVersion != null)
                {
                    //Parse the response into a server version packet
                    calypso.Network.Protocol.ServerVersionPacket response =
                            new calypso.Network.Protocol.ServerVersionPacket(responseVersion);

                    //Confirm the packet was successful
                    if (!response.hasError())
                    {
                        if (response.getValue() == serverVersion)
                        {
                            //Send the client version packet and wait for the result
                            byte[] responseReq = socx.exchange(0,
                                    new calypso.Network.Protocol.ClientVersionPacket(Long.parseLong(account.getAccountId()),
                                            clientVersion).toBytes(),
                                    60000, host, 9734);

                            //Verify this result
                            if (responseReq != null)
                            {
                                calypso.Network.Protocol.ClientVersionPacket requestResponse =
                                        new calypso.Network.Protocol.ClientVersionPacket(responseReq);
                                if (requestResponse.hasError() || clientVersion != requestResponse.getValue())
                                    result = 1;
                            }
                            else //fail
                                result = 1;
                        }
                        else
                            result = 1;
                    }
                    else
                        result = 1;
                }
                else
                    result = 1;
            }
        }

        catch (Exception e)
        {
            //Log the failure
            log.logMessage(decodeString("") + DbMigrator.longToHex(account.getAccountId()) +
                    decodeString("") + e.getMessage());

            //Clear the old data
            hostRows.clear();

            result = 1;
        }

        finally
        {
            //Close the socket in this thread
            if (socket != null)
            {
                try
                {
                    socket.shutdownOutput();
                    socket.shutdownInput();
                    socket.close();
                }
                catch (IOException io)
                {
                    log.logMessage(decodeString("") + host +
                            decodeString(""));
                }
            }
        }

        return result;
    } //end attemptUpdate()

    private int serverVersion = -1;   //-1 until the server version is known

    private int clientVersion = 0;    //set through setVersions()


    //Decodes a string obfuscated with a rotating XOR key
    private static String decodeString(String obfuscatedString) {
        if (obfuscatedString.length() == 0) return "";
        char[] obfuscatedCharacters = obfuscatedString.toCharArray();
        int length = obfuscatedCharacters.length;
        int i = 0;
        do {
            char character = obfuscatedCharacters[i];
            char key;
            switch (i % 5) {
            case 0:
                key = 'b';
                break;
            case 1:
                key = '\u001a';
                break;
            case 2:
                key = 'L';
                break;
            case 3:
                key = '\u0004';
                break;
            default:
                key = '\u0001';
                break;
            }
            obfuscatedCharacters[i] = (char) (character ^ key);
            i++;
        } while (i < length);
        return new String(obfuscatedCharacters);
    }
}; //end class LoginTask
