package calypso;

/**
 * <p>Title: Calypso: TreeItem.java</p>
 * <p>Description: The user object of an object tree node: its kind, the
 * object it stands for, its name, tool tip, icon and pop-up menu type.</p>
 */
public class TreeItem {
    private int kind;
    private Object value;
    private String name;
    private String label;
    private String toolTip;
    private String iconName;
    private int menuType;

    public TreeItem(int kind, Object value, String name, String toolTip, String iconName, int menuType) {
        this.kind = kind;
        this.value = value;
        this.name = name;
        this.label = name;
        this.toolTip = toolTip;
        this.iconName = iconName;
        this.menuType = menuType;
    }

    public int getKind() {
        return kind;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The name the node was made with; it identifies the node. */
    public String getName() {
        return name;
    }

    /** Sets the text shown for the node. */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getToolTip() {
        return toolTip;
    }

    public String getIconName() {
        return iconName;
    }

    public int getMenuType() {
        return menuType;
    }

    public String toString() {
        return label;
    }
}
