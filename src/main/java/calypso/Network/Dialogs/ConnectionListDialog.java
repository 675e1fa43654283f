/*
 * Edits the main window's server list in a modal dialog. Known-unit rows are read from the
 * database once, in the constructor, to fill the left list. When the window first opens, the
 * frame's current selection is copied into the right list. The add and remove buttons, double
 * clicks and drag and drop change only the right list's model. OK writes that model back to the
 * frame, while Cancel or the close box hides the dialog without writing. canProceed answers from
 * selectedAction, which setSelectedActionOf sets, telling the drop handling whether the current
 * drag began in the known-unit list.
 */
package calypso.Network.Dialogs;

import calypso.DatabaseException;
import calypso.MainFrame;
import calypso.SqlConnection;
import calypso.Network.PacketQueue;
import calypso.Network.ServerRequestManager;
import calypso.Utilities.dragndrop.DragSourceHandler;
import calypso.Utilities.dragndrop.ListDropTarget;
import calypso.Utilities.dragndrop.ListTransferable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Edits the server list of the main window: units are added from the known units on the left
 * (button, double click or drag and drop) and removed from the list on the right.
 */
public class ConnectionListDialog extends JDialog implements ActionListener, DragGestureListener
{
    /** The query of the known units and its columns ([serial, host, ?, ?] rows). */
    private static final String UNIT_QUERY = "";
    /**
     * These names are copied into a Vector in the constructor, because queryRows takes its column
     * list as a Vector.
     */
    private static final String[] UNIT_COLUMNS = {"", "", "", ""};

    private final MainFrame frame;
    /**
     * Backs availableList; it is filled in the constructor and not changed by this class
     * afterwards.
     */
    DefaultListModel availableModel = new DefaultListModel();
    /**
     * Holds the working copy of the server list: copy adds entries without duplicates, remove
     * deletes them, and OK reads them out in model order.
     */
    DefaultListModel selectedModel = new DefaultListModel();
    JList availableList = new JList(availableModel);
    JList selectedList = new JList(selectedModel);
    JButton addButton = new JButton(">>");
    JButton removeButton = new JButton("<<");
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    /** The list a drag started from: 1 the known units, 2 the server list, 0 none. */
    private int selectedAction = 0;

    /**
     * If the database query fails, the error is printed and the left list stays empty, but the
     * dialog is still built.
     */
    public ConnectionListDialog(MainFrame frame, ServerRequestManager service, PacketQueue queue,
        SqlConnection connection)
    {
        super(frame, true);
        this.frame = frame;
        Vector columns = new Vector(0);
        for (int i = 0; i < UNIT_COLUMNS.length; i++)
        {
            columns.add(UNIT_COLUMNS[i]);
        }
        try
        {
            Vector rows = connection.queryRows(UNIT_QUERY, columns);
            for (int i = 0; i < rows.size(); i++)
            {
                availableModel.addElement(rows.get(i));
            }
        }
        catch (DatabaseException e)
        {
            System.err.println(e.getMessage());
        }
        // Three equal cells: the known units, the stacked add and remove buttons, and the server
        // list.
        JPanel lists = new JPanel(new GridLayout(1, 3, 5, 5));
        lists.add(new JScrollPane(availableList));
        JPanel middle = new JPanel(new GridLayout(2, 1));
        middle.add(addButton);
        middle.add(removeButton);
        lists.add(middle);
        lists.add(new JScrollPane(selectedList));
        lists.setPreferredSize(new Dimension(500, 250));
        getContentPane().add(lists, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The add button starts disabled, and this class never enables it itself.
        addButton.setEnabled(false);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        availableList.addMouseListener(new EnableOnClickAdapter(this));
        selectedList.addMouseListener(new HeaderClickAdapter(this));
        availableList.addMouseMotionListener(new LeftDragAdapter(this));
        selectedList.addMouseMotionListener(new RightDragAdapter(this));
        DragSource source = DragSource.getDefaultDragSource();
        // Both lists can start a copy drag, but only selectedList is a drop target, so a drop can
        // only land in the server list.
        source.createDefaultDragGestureRecognizer(availableList, DnDConstants.ACTION_COPY, this);
        source.createDefaultDragGestureRecognizer(selectedList, DnDConstants.ACTION_COPY, this);
        new DropTarget(selectedList, new ListDropTarget(selectedList));
        // Loading in windowOpened rather than in the constructor shows the frame's selection as it
        // is when the dialog appears; windowOpened fires only on first display, so showing the
        // same instance again keeps its edited model.
        addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                loadServers();
            }
        });
        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * Shows the main window's server list on the right.
     */
    void loadServers()
    {
        // Entries are appended without clearing, so copy's duplicate check then compares
        // known-unit rows against these by equals.
        Vector servers = frame.getSelectedItems();
        for (int i = 0; i < servers.size(); i++)
        {
            selectedModel.addElement(servers.get(i));
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any source other than add or remove is OK or Cancel; both hide the dialog, and only OK
        // writes the list back.
        if (e.getSource() == addButton)
        {
            copy(availableList.getSelectedValues());
        }
        else if (e.getSource() == removeButton)
        {
            remove(selectedList.getSelectedValues());
        }
        else
        {
            if (e.getSource() == okButton)
            {
                // The entries are copied into a new Vector in model order, so the frame is handed
                // a list separate from this model.
                Vector servers = new Vector(selectedModel.size());
                for (int i = 0; i < selectedModel.size(); i++)
                {
                    servers.add(selectedModel.get(i));
                }
                frame.setSelectedItems(servers);
            }
            setVisible(false);
        }
    }

    /**
     * Starts dragging the selected entries of the list the gesture began in.
     */
    public void dragGestureRecognized(DragGestureEvent e)
    {
        // The component is whichever list carries the recognizer; with nothing selected, no drag
        // starts.
        Object[] values = ((JList) e.getComponent()).getSelectedValues();
        if (values.length > 0)
        {
            e.startDrag(DragSource.DefaultCopyDrop, new ListTransferable(values), new DragSourceHandler(this));
        }
    }

    /**
     * A double click moves the clicked entry to the other list.
     *
     * @param e the click on either list
     */
    void onLeftMouse(MouseEvent e)
    {
        // Single clicks and other buttons are ignored; a left double click acts on the selection,
        // which the first click of the pair has already set.
        if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 2)
        {
            return;
        }
        // Any source other than availableList is treated as the server list, so its selection is
        // removed.
        if (e.getSource() == availableList)
        {
            copy(availableList.getSelectedValues());
        }
        else
        {
            remove(selectedList.getSelectedValues());
        }
    }

    /**
     * Values already present by equals are skipped, so adding the same unit twice, or adding with
     * an empty selection, leaves the list unchanged.
     */
    private void copy(Object[] values)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (!selectedModel.contains(values[i]))
            {
                selectedModel.addElement(values[i]);
            }
        }
    }

    /**
     * removeElement drops the first equal entry and quietly ignores values that are not in the
     * list.
     */
    private void remove(Object[] values)
    {
        for (int i = 0; i < values.length; i++)
        {
            selectedModel.removeElement(values[i]);
        }
    }

    /**
     * @return true if the current drag started in the list of known units, whose entries may be dropped
     */
    public boolean canProceed()
    {
        // Values follow selectedAction: 1 is the known-unit list, 2 the server list, 0 no drag.
        return selectedAction == 1;
    }

    static void setSelectedActionOf(ConnectionListDialog dialog, int action)
    {
        dialog.selectedAction = action;
    }
}
