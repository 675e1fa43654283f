package calypso.Utilities;

import javax.swing.JCheckBox;

/** A check box read and set as a state: STATE_NONE when it is clear, STATE_DEFAULT when it is checked. */
public class ToggleCheckBox extends JCheckBox {
    public static final int STATE_NONE = 0;
    public static final int STATE_DEFAULT = 1;

    public ToggleCheckBox(String text, int state) {
        super(text);
        setState(state);
    }

    public int getState() {
        return isSelected() ? STATE_DEFAULT : STATE_NONE;
    }

    public void setState(int state) {
        setSelected(state != STATE_NONE);
    }
}
