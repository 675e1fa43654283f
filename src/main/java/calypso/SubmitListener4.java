package calypso;

import java.awt.event.ActionListener;

class SubmitListener4 implements ActionListener {
    private final ComponentResizeTarget owner;

    SubmitListener4(ComponentResizeTarget comp) {
        this.owner = comp;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        ComponentResizeTarget.submit(this.owner);
    }
}
