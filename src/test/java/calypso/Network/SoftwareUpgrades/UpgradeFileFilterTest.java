package calypso.Network.SoftwareUpgrades;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class UpgradeFileFilterTest
{
    /** Sections 1 to 12 accept only their own (hidden, blank) name; other sections accept nothing. */
    @Test
    public void acceptsOnlyTheSectionNames()
    {
        UpgradeFileFilter filter = new UpgradeFileFilter();
        for (int section = 1; section <= 12; section++)
        {
            assertTrue(filter.accept(new File(""), section));
            assertFalse(filter.accept(new File("upgrade.tar"), section));
        }
        assertFalse(filter.accept(new File(""), 0));
        assertFalse(filter.accept(new File(""), 13));
    }
}
