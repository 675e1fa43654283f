/*
 * Builds a Swing tree display around a single root node. The constructor stores the controller and
 * message table, creates the root node and a DefaultTreeModel holding it, runs the initialization
 * hooks, then wraps that model in the JTree that getTree returns.
 */
package calypso;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * <p>Title: TreeView.java</p>
 * <p>Description: Main GUI tree-like hierarchical display of server items.</p>
 */
public class TreeView {
	JTree tree;
	Database controller;
	MessageTable config;
        DefaultMutableTreeNode root;
        DefaultTreeModel model;

	/**
	 * initComponents runs before the JTree is built, so tree is still null inside the init hooks;
	 * they can reach only root and model.
	 */
	public TreeView(Database controller, MessageTable config) {
		this.controller = controller;
		this.config = config;
                root = new DefaultMutableTreeNode(xorString(""));
                model = new DefaultTreeModel(root);
		initComponents();
                tree = new JTree(model);
	}

	public JTree getTree() {
		return tree;
	}

    //********************************** visual elements *******************************
    private void initComponents() {
        initActions();
        initPanels();
        initModels();
        initRenderers();
        initListeners();
    }

    private void initActions() {
    }

    static void initPanels() {
    }

    static void initModels() {
    }

    static void initRenderers() {
    }

    static void initListeners() {
    }
/**
 * Each character is XORed with a mask picked by its index mod 5, so index 7 uses 97; applying the
 * method twice returns the input.
 */
private static String xorString(String textToProcess) {
char [] unary = textToProcess.toCharArray();
// xor each character with the five-value key, cycling by position
for(int i=0; i < unary.length; i++) {
int mask;
switch (i % 5) {
case 0: mask = 26; break;
case 1: mask = 87; break;
case 2: mask = 97; break;
case 3: mask = 105; break;
default: mask = 106; break;
}
unary[i] ^= mask;
}
// return the decoded string
return new String(unary); }
}
