package calypso;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class EventLogTableModelTest {

    @Test
    public void theProfileColumnShowsTheProfileReadThroughTheTablesConnection() throws Exception {
        // every query answers this row: the event's fields, and the profile's value in its first column
        Vector rows = new Vector();
        rows.add(TestDatabase.row("Front desk", "2", "3", "5", "4", "6", "7"));
        EventLogTableModel table = new EventLogTableModel(new TestDatabase(rows));
        table.refresh();
        assertEquals("Front desk", table.model.getValueAt(0, 3));
    }
}
