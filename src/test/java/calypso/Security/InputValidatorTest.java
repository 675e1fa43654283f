package calypso.Security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void passwordMustHaveSixToFifteenPrintableCharactersAndMatchAndIsWiped() {
        char[] typed = "Secret2".toCharArray();
        assertTrue(InputValidator.matchesPassword(typed, "Secret2".toCharArray()));
        assertArrayEquals(new char[7], typed);
        assertFalse(InputValidator.matchesPassword("Sec2".toCharArray(), "Sec2".toCharArray()));
        assertFalse(InputValidator.matchesPassword("Secret2Secret2Se".toCharArray(), "Secret2Secret2Se".toCharArray()));
        assertFalse(InputValidator.matchesPassword("Secret2".toCharArray(), "Secret3".toCharArray()));
        assertFalse(InputValidator.matchesPassword("Secr\u0001t2".toCharArray(), "Secr\u0001t2".toCharArray()));
    }

    @Test
    public void labelsHaveOneToFifteenPrintableCharacters() {
        assertTrue(InputValidator.isValidLabel("Site2"));
        assertFalse(InputValidator.isValidLabel(""));
        assertFalse(InputValidator.isValidLabel("Site2Site2Site2S"));
        assertFalse(InputValidator.isValidLabel("Site\u00012"));
    }
}
