package calypso;

import java.awt.event.ActionListener;

class SubmitListener2 implements ActionListener {
    private final EditableTextPanel owner;

    SubmitListener2(EditableTextPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        EditableTextPanel.submit(this.owner);
    }
}
