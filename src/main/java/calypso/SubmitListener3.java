package calypso;

import java.awt.event.ActionListener;

class SubmitListener3 implements ActionListener {
    private final EditableFieldPanel owner;

    SubmitListener3(EditableFieldPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        EditableFieldPanel.submit(this.owner);
    }
}
