package calypso;

import java.util.Vector;

/**
 * <p>Title: Calypso: ItemDescriptor.java</p>
 * <p>Description: Implemented by descriptive tree leaf objects.</p>
 */
public interface ItemDescriptor {
	/**
	 * Retrieve the name of the item.
	 *
	 * @return The name to use in an editor.
	 */
	public String getLabel();
	/**
	 * Retrieve the description of the item.
	 *
	 * @return The description to use.
	 */
	public String getTooltip();
	/**
	 * Retrieve the item's hierarchical level.
	 *
	 * @return The level to use.
	 */
	public int getLevel();
	/**
	 * Retrieve the item's child items.
	 *
	 * @return The child pool.
	 */
	public Vector getChildren();
}
