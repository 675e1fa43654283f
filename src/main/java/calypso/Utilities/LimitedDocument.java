package calypso.Utilities;

import javax.swing.text.BadLocationException;

/** A number field's document: digits only, at most a given number of them. */
public class LimitedDocument extends LengthLimitedDocument {

    public LimitedDocument(int limit) {
        super(limit);
    }

    protected boolean accepts(int offset, String text) throws BadLocationException {
        for (int i = 0; i < text.length(); i++)
            if (!Character.isDigit(text.charAt(i)))
                return false;
        return super.accepts(offset, text);
    }
}
