package calypso;

/**
 * <p>Title: Calypso: BasePanel.java</p>
 * <p>Description: A content panel shown for a selected tree node, filled
 * by the name of the object it shows.</p>
 */
public abstract class BasePanel extends AbstractPanel {

    public BasePanel(PanelHost host) {
        super(host);
    }

    /** Shows the object with the given name. */
    public abstract void setCaption(String name);

    /** Shows the object with the given number. */
    public void setIndex(int index) {
        setCaption(String.valueOf(index));
    }
}
