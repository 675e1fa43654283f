package calypso.tools.multimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.TestDatabase;
import calypso.tools.Steps;

import org.junit.Test;

public class OptionsPanelTest {

    @Test
    public void changedOptionsAreSavedWhenTheTabIsApplied() throws Exception {
        TestDatabase store = new TestDatabase(TestDatabase.row(TestDatabase.row("0", "0", "0")));
        // the constructor stops at the layout's blank constraint (OptionsPanel.java:128); PlaybackPanel, whose
        // isChanged/saveOptions hand on to this panel's, stops before it builds this panel (PlaybackPanel.java:64)
        OptionsPanel options = new OptionsPanel("3", store);
        Steps.run(options, "detectMode", "refreshState", "registerListeners");
        assertFalse(options.isChanged());
        options.firstBox.doClick();
        assertTrue(options.isChanged());
        assertTrue(options.saveOptions());
        assertEquals(1, store.written.size());
        store.failWrites = true;
        assertFalse(options.saveOptions());
    }
}
