package calypso.Utilities;

import javax.swing.text.BadLocationException;

/** An IP address field's document: four dotted parts of at most three digits each. */
public class AddressDocument extends LengthLimitedDocument {

    public AddressDocument() {
        super(15);
    }

    protected boolean accepts(int offset, String text) throws BadLocationException {
        String result = getText(0, offset) + text + getText(offset, getLength() - offset);
        String[] parts = result.split("\\.", -1);
        if (parts.length > 4)
            return false;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() > 3)
                return false;
            for (int j = 0; j < parts[i].length(); j++)
                if (!Character.isDigit(parts[i].charAt(j)))
                    return false;
        }
        return super.accepts(offset, text);
    }
}
