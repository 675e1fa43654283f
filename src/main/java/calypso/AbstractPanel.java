package calypso;

import javax.swing.JPanel;

/**
 * base Swing panel that passes its host to the abstract setHost on construction; subclasses supply
 * index and value setters
 */
public abstract class AbstractPanel extends JPanel {
   public AbstractPanel(PanelHost host) {
      this.setHost(host);
   }

   public abstract void setHost(PanelHost host);

   public abstract void setIndex(int index);

   public abstract void setValue(Object value);
}
