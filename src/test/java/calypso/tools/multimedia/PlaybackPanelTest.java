package calypso.tools.multimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.TestDatabase;
import calypso.tools.Steps;

import org.junit.Test;

public class PlaybackPanelTest {

    @Test
    public void changedOptionsAreSavedWhenTheTabIsApplied() throws Exception {
        TestDatabase store = new TestDatabase(TestDatabase.row(TestDatabase.row("0", "0", "0")));
        // both constructors stop at the layout's blank constraint (OptionsPanel.java:124, PlaybackPanel.java:62)
        OptionsPanel options = new OptionsPanel("3", store);
        Steps.run(options, "detectMode", "refreshState", "registerListeners");
        PlaybackPanel panel = new PlaybackPanel(null, 3, store);
        panel.statusPanel = options;
        assertFalse(panel.isReady());
        options.firstBox.doClick();
        assertTrue(panel.isReady());
        assertTrue(panel.isComplete());
        assertEquals(1, store.written.size());
        store.failWrites = true;
        assertFalse(panel.isComplete());
    }
}
