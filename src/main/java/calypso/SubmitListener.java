package calypso;

import java.awt.event.ActionListener;

class SubmitListener implements ActionListener {
    private final EditablePanel owner;

    SubmitListener(EditablePanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        EditablePanel.submit(this.owner);
    }
}
