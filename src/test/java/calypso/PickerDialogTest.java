package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import calypso.Network.ServerRequestManager;

public class PickerDialogTest {

    @Test
    public void typingFiltersAndOkTakesTheCode() {
        RowPickerDialog p = new RowPickerDialog(null, null, false);
        p.names.addAll(Arrays.asList("North", "south", "Sunset"));
        p.codes.addAll(Arrays.asList("11", "12", "13"));
        p.input.setText("s");
        new KeyHandler(p).keyReleased(null);
        assertEquals(Arrays.asList("south", "Sunset"),
                Arrays.asList(((DefaultListModel) p.list.getModel()).toArray()));
        p.list.setSelectedIndex(1);
        new ReleaseListener(p).actionPerformed(null);
        assertEquals("13", p.getResult());
        assertEquals(13, p.getSelectedCode());

        new ClearAndHideListener(p).actionPerformed(null);
        assertEquals(0, p.getSelectedCode());
        p.dispose();
    }

    @Test
    public void aSelectionWindowIsConfirmedOnlyByAChoice() {
        SelectionWindow w = new SelectionWindow(null, null, false);
        DoubleClickPanel.submit(w);
        assertFalse(w.confirmed);
        w.names.add("one");
        w.codes.add("5");
        DoubleClickPanel.updateState(w);
        DoubleClickPanel.submit(w);
        assertTrue(w.confirmed);
        assertEquals(5, w.getSelectedCode());
        w.dispose();
    }

    @Test
    public void clickedColumnSortsTheInfoTableThenReversesIt() {
        InfoDialog d = new InfoDialog(null, null, false, "f", null);
        DefaultTableModel model = (DefaultTableModel) d.table.getModel();
        model.addRow(new Object[] {"b", "2", "x"});
        model.addRow(new Object[] {"a", "3", "y"});
        model.addRow(new Object[] {"c", "1", "z"});
        InfoDialog.columnClicked(d, 1);
        assertEquals(Arrays.asList("c", "b", "a"), Arrays.asList(model.getValueAt(0, 0), model.getValueAt(1, 0),
                model.getValueAt(2, 0)));
        InfoDialog.columnClicked(d, 1);
        assertEquals("a", model.getValueAt(0, 0));
        d.dispose();
    }

    @Test
    public void exportWritesOneRowALineOnlyWithAFileName() throws Exception {
        ExportDialog d = new ExportDialog(null, new Vector(Arrays.asList("r1", "r2")));
        assertFalse(ExportDialog.validateInput(d));
        File file = File.createTempFile("export", ".txt");
        file.deleteOnExit();
        d.fileField.setText(file.getPath());
        assertTrue(ExportDialog.validateInput(d));
        assertEquals(Arrays.asList("r1", "r2"), Files.readAllLines(file.toPath()));
        d.dispose();
    }

    @Test
    public void serverPanelStartsStopsAndPausesTheService() {
        ServerRequestManager service = new ServerRequestManager(null, null);
        ServerPanel p = new ServerPanel(null, null, service, false);
        new PanelStopAction(p).actionPerformed(null);
        assertFalse(service.getEnabled());
        new PanelStartAction(p).actionPerformed(null);
        assertTrue(service.getEnabled());
        p.dispose();
    }

    @Test
    public void serverSearchEndsWithItsStopTask() {
        ServerListDialog d = new ServerListDialog(null, null, false, null);
        d.search();
        assertTrue(d.waiting);
        new StopPollingTask(d).run();
        assertFalse(d.waiting);
        d.dispose();
    }

    @Test
    public void optionSectionsAfterTheSecondHideTheDetails() {
        OptionsDialog d = new OptionsDialog(null, null, false);
        d.sectionList.addItem("s0");
        d.sectionList.addItem("s1");
        d.sectionList.addItem("s2");
        d.sectionList.setSelectedIndex(2);
        assertFalse(d.detailPanel.isVisible() || d.subPanel.isVisible());
        d.sectionList.setSelectedIndex(1);
        assertTrue(d.detailPanel.isVisible() && d.subPanel.isVisible());
        d.dispose();
    }
}
