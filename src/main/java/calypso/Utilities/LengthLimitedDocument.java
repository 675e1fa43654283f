package calypso.Utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text field's document that holds at most a given number of characters. */
public class LengthLimitedDocument extends PlainDocument {
    private final int limit;

    public LengthLimitedDocument(int limit) {
        this.limit = limit;
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && accepts(offset, text))
            super.insertString(offset, text, attributes);
    }

    /** Whether the text may go in at this offset. */
    protected boolean accepts(int offset, String text) throws BadLocationException {
        return getLength() + text.length() <= limit;
    }
}
