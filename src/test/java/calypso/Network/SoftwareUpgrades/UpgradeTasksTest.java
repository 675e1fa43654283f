package calypso.Network.SoftwareUpgrades;

import static org.junit.Assert.*;

import calypso.TestDatabase;
import calypso.Network.Dialogs.UpgradeDialog;
import calypso.Network.Protocol.BasePacket;
import calypso.tools.Steps;

import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** The upgrade tasks' steps with a unit: polling its progress, installing the entries, storing their reports. */
public class UpgradeTasksTest
{
    /** A unit for these steps: the shared stand-in has no answers for starting an upgrade or polling it.
     *  It keeps "method:id" of each request and answers through answer(). */
    private abstract static class Unit extends Thread
    {
        final ServerSocket server;
        final Vector requests = new Vector();

        Unit() throws IOException
        {
            server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
            setDaemon(true);
            start();
            System.setProperty("calypso.remote.host", "127.0.0.1");
            System.setProperty("calypso.remote.port", "" + server.getLocalPort());
        }

        abstract BasePacket answer(int method, BasePacket request);

        public void run()
        {
            try
            {
                while (true)
                {
                    final Socket client = server.accept();
                    new Thread()
                    {
                        public void run()
                        {
                            try
                            {
                                DataInputStream in = new DataInputStream(client.getInputStream());
                                DataOutputStream out = new DataOutputStream(client.getOutputStream());
                                while (true)
                                {
                                    int method = in.readInt();
                                    byte[] data = new byte[in.readInt()];
                                    in.readFully(data);
                                    BasePacket request = new BasePacket(data);
                                    requests.add(method + ":" + request.getId());
                                    BasePacket reply = answer(method, request);
                                    byte[] bytes = reply == null ? new byte[0] : reply.toBytes();
                                    out.writeInt(reply == null ? -1 : bytes.length);
                                    out.write(bytes);
                                    out.flush();
                                }
                            }
                            catch (IOException e)
                            {
                                // the task is done with this socket
                            }
                        }
                    }.start();
                }
            }
            catch (IOException e)
            {
                // closed
            }
        }
    }

    private Unit unit;

    @After
    public void stopUnit() throws Exception
    {
        UpgradeControl.setCancelled(false);
        System.clearProperty("calypso.remote.host");
        System.clearProperty("calypso.remote.port");
        if (unit != null)
            unit.server.close();
    }

    /** A task for the entries, its records read from an empty store; cancelled: the user stopped the upgrade. */
    private static UpgradeTask3 task(Vector entries, boolean cancelled) throws Exception
    {
        UpgradeDialog session = new UpgradeDialog(null, null, new TestDatabase(new Vector()), "t", false);
        if (cancelled)
        {
            session.setUpgradeListener(new UpgradeDownloader(session, new Vector(), Files.createTempDirectory("up").toFile(), 0, true, session));
            session.actionPerformed(new ActionEvent(session, ActionEvent.ACTION_PERFORMED, "cancel"));
        }
        UpgradeTask3 task = new UpgradeTask3(session, null, 42L, "127.0.0.1",
            TestDatabase.row(new File("archive"), entries, Boolean.TRUE));
        Field store = UpgradeTask3.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(task, new TestDatabase(new Vector()));
        return task;
    }

    private static Object call(Object task, String name, Class[] types, Object[] values) throws Exception
    {
        Method step = task.getClass().getDeclaredMethod(name, types);
        step.setAccessible(true);
        return step.invoke(task, values);
    }

    /** A unit that accepts the upgrade but then answers busy to every poll: the task gives up and reports failure. */
    @Test(timeout = 60000)
    public void progressPollingEndsWhenTheUnitStaysBusy() throws Exception
    {
        unit = new Unit()
        {
            BasePacket answer(int method, BasePacket request)
            {
                return method == 22 ? request.answer(0, "started", Boolean.TRUE) : request.answer(0, 0, 0, 0, Boolean.TRUE);
            }
        };
        UpgradeTask2 task = new UpgradeTask2(null, null, 42L,
            TestDatabase.row(new File("archive"), Integer.valueOf(1), new File("previous"), new File("staging"), TestDatabase.row("5")),
            "127.0.0.1", true);
        Steps.run(task, "createRequest", "createStatusRequest");
        assertEquals(Boolean.FALSE, call(task, "downloadPackage", new Class[] {int.class}, new Object[] {Integer.valueOf(0)}));
        assertTrue("it polled", unit.requests.contains("20:42"));
    }

    /** Installing the entries: the unit refuses the first and installs the last; the step fails all the same. */
    @Test
    public void anEarlierFailedInstallFailsTheEntries() throws Exception
    {
        unit = new Unit()
        {
            BasePacket answer(int method, BasePacket request)
            {
                return method != 26 ? request.answer(0) : request.getField(0).equals(Long.valueOf(5)) ? request.answer(1) : request.answer(0, 120);
            }
        };
        assertEquals(Boolean.FALSE, call(task(TestDatabase.row("5", "6"), false), "applyEntries", new Class[0], new Object[0]));
        assertEquals("both tried, the installed one asked for its report", TestDatabase.row("26:42", "26:42", "0:6"), unit.requests);
    }

    /** The user stopped the upgrade: no entry is installed any more. */
    @Test
    public void aCancelledUpgradeInstallsNoEntry() throws Exception
    {
        unit = new Unit()
        {
            BasePacket answer(int method, BasePacket request)
            {
                return method == 26 ? request.answer(0, 120) : null;
            }
        };
        call(task(TestDatabase.row("5", "6"), true), "applyEntries", new Class[0], new Object[0]);
        assertEquals(new Vector(), unit.requests);
    }

    /** Storing the reports: an entry whose id lies inside a failed one's (5 in 15) is still asked for its report. */
    @Test
    public void onlyTheFailedEntriesAreSkipped() throws Exception
    {
        unit = new Unit()
        {
            BasePacket answer(int method, BasePacket request)
            {
                return request.answer(0);
            }
        };
        call(task(TestDatabase.row("5", "15"), false), "uploadEntries", new Class[] {Vector.class}, new Object[] {TestDatabase.row("15")});
        assertEquals(TestDatabase.row("0:5"), unit.requests);
    }
}
