package calypso;

import java.util.Vector;

/**
 *  <p>Title: Calypso: ItemRecord.java</p>
 *  <p>Description: manage individual identifying data item key records.</p>
 */
public class ItemRecord implements ItemDescriptor {
	ServerConnection database;
	String key = "";
	String label = "";
	String tooltip = "";
	int code = 0;
	int level = 0;
	Vector children = null;
	Vector details = null;
	Vector extras = null;
        public final int KIND_PRIMARY = 1;
        public final int KIND_SECONDARY = 2;
        public final int KIND_NONE = 0;

	/**
	 * Standard item record constructor.
	 * @param database server connection
	 * @param key item key
	 */
	public ItemRecord(ServerConnection database,String key) {
		this.database = database;
		this.key = key;
		loadCode();
	}

	public String getKey() {
		return key;
	}

	/**
	 * Retrieve the numeric key code of the item.
	 *
	 * @return The code to use.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Retrieve the name of the item.
	 *
	 * @return The name to use in an editor.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Set the name of the item; null or blank values are ignored.
	 *
	 * @param label The label to use.
	 */
	public void setLabel(String label) {
		if (label!=null && label.trim().length() > 0) {
			this.label = label.trim();
		}
	}

	/**
	 * Retrieve the description of the item.
	 *
	 * @return The description to use.
	 */
	public String getTooltip() {
		return tooltip;
	}

	/**
	 * Set the description of the item; null is ignored.
	 *
	 * @param tooltip The description to use.
	 */
	public void setTooltip(String tooltip) {
		if (tooltip!=null)
			this.tooltip = tooltip;
	}

	/**
	 * Retrieve the level of the item.
	 *
	 * @return The level to use.
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Set the level of the item.
	 *
	 * @param level The level to use.
	 */
	public void setLevel(int level){
		this.level = level;
	}

	/**
	 * Retrieve the keys of this implementor's child items.
	 *
	 * @return The child collection, empty if the query failed.
	 */
	public Vector getChildren() {
		if (children!=null)
			return children;
		try {
			Vector fields = new Vector();
			database.setAutoCommit(true);
			String statement = new StringBuffer().append(xorString("")).append(key).append(xorString("")).toString();
			fields.add(xorString(""));
			fields.add(xorString(""));
			fields.add(xorString(""));
			children = database.queryRows(statement,fields);
		}
		catch(DatabaseException e) {
			System.out.println(new StringBuffer().append(xorString("")).append(e.getMessage()).toString());
			return new Vector(0); }
		return children;
	}

	/**
	 * Retrieve the count of this implementor's child items.
	 *
	 * @return The child collection size.
	 */
	public int getChildCount() {
		if (children == null) return 0;
		return children.size();
	}

        /**
         * get the child keys with a particular processing kind
         *@param type kind of processing done
         * @return the keys, empty if none of this kind
         */
        public Vector getChildrenByKind(int type) {
            Vector returnValue = new Vector(0);
            for (int i=0,n=children.size(); i<n; i++) {
                Vector row = (Vector) children.get(i);
                if (Integer.parseInt(row.get(1).toString()) == type)
                    returnValue.add(row.get(0));
            }
            return returnValue;
        }

	/**
	 * Load the item's numeric code from the server.
	 *
	 */
	private void loadCode(){
		try{
			String statement = new StringBuffer().append(xorString("")).append(key).toString();
			Vector rows;
			Vector fields = new Vector(0);
			fields.add(xorString(""));
			rows = database.queryRows(statement,fields);
			if (rows.size() > 0){
				Vector row = (Vector) rows.get(0);
				code = Integer.parseInt((String)row.get(0));
			}
		}
                catch(DatabaseException e)    {
                    System.err.println(new StringBuffer().append(xorString("")).append(e.getMessage()).toString());
                }
        }

	/**
	 * Retrieve the item's extras from the server.
	 *
	 * @return The extras vector.
	 */
	public Vector getExtras() {
		if (extras!=null) return extras;
		Vector fields = new Vector(2);
		fields.add(xorString(""));
		fields.add(xorString(""));
		try{
			extras = database.queryRows(new StringBuffer().append(xorString("")).append(key).toString(),fields);
		}
		catch(Exception e) {
			if (Debug.isEnabled())
				System.err.println(new StringBuffer().append(xorString("")).append(getLabel()).append(xorString("")).append(e.getMessage()).toString());
			fields.clear();
		}
		return extras;
	}

	/**
	 * Retrieve the item's details from the server.
	 *
	 * @return The details vector.
	 */
	public Vector getDetails() {
		if (details!=null) return details;
		details = new Vector(0);
		Vector fields = new Vector(10);
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		fields.add(xorString(""));
		try{
			fields = database.queryRows(new StringBuffer().append(xorString("")).append(key).toString(),fields);
			if (fields.size() !=0) details = (Vector) fields.get(0);
		}
		catch(Exception e) {
			if (Debug.isEnabled())
				System.err.println(new StringBuffer().append(xorString("")).append(getLabel()).append(xorString("")).append(e.getMessage()).toString());
			fields.clear();
		}
		return details;
	}

	/**
	 * Clear the child list.
	 */
	public void clearChildren() {
		children.clear(); }
private static String xorString(String textToProcess) {
char [] unary = textToProcess.toCharArray();
// xor each character with the five-value key, cycling by position
for(int i=0; i < unary.length; i++) {
int mask;
switch (i % 5) {
case 0: mask = 3; break;
case 1: mask = 11; break;
case 2: mask = 67; break;
case 3: mask = 123; break;
default: mask = 25; break;
}
unary[i] ^= mask;
}
// return the decoded string
return new String(unary); }
}
