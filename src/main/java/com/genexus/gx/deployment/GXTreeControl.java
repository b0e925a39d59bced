/*
 * A combo box shown as a tree of virtual folders. Keys are paths: a folder's key ends with a
 * separator ('/' or '\'), an item's parent is the item keyed by its path up to the previous
 * separator, else the root. The root is no item: selecting it gives the value "".
 */
package com.genexus.gx.deployment;

import com.genexus.ui.GUIObjectString;
import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IGXButton;

import java.util.Enumeration;
import java.util.HashMap;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class GXTreeControl extends GXComboBox
{
	private final Node root;
	private final JTree tree;

	private static class Node extends DefaultMutableTreeNode
	{
		final String key;

		Node(String key, String description)
		{
			super(description, key.length() == 0 || key.endsWith("/") || key.endsWith("\\"));
			this.key = key;
		}
	}

	private GXTreeControl(String rootCaption)
	{
		root = new Node("", rootCaption);
		tree = new JTree(new DefaultTreeModel(root, true));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(e -> {
			if (!updating && e.getNewLeadSelectionPath() != null)
				select(keys.indexOf(((Node) e.getNewLeadSelectionPath().getLastPathComponent()).key));
		});
		setView(new JScrollPane(tree), tree);
	}

	/** Puts a tree, height pixels high, in the place of the combo, with its items; the buttons stay as they are. */
	public static GUIObjectString setTreeControl(GUIObjectString combo, String rootCaption, int height, IGXButton[] buttons, GXWorkpanel panel)
	{
		GXComboBox box = (GXComboBox) combo.getGXComponent();
		JComponent view = box.getComponent();
		GXPanel parent = (GXPanel) view.getParent();
		GXTreeControl control = new GXTreeControl(rootCaption);
		Enumeration<String> keys = box.getKeys();
		while (keys.hasMoreElements())
		{
			String key = keys.nextElement();
			control.addItem(key, box.getItemDescription(key));
		}
		parent.remove(view);
		GUIObjectString result = new GUIObjectString(control, parent, view.getX(), view.getY(), view.getWidth(), height,
			view.getBackground().getRGB(), view.getForeground().getRGB(), view.getFont(), true, "");
		result.setValue(combo.getValue());
		result.addFocusListener(panel);
		result.addItemListener(panel);
		return result;
	}

	private static String parentKey(String key)
	{
		String path = key.endsWith("/") || key.endsWith("\\") ? key.substring(0, key.length() - 1) : key;
		return path.substring(0, Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	protected void refresh()
	{
		// Every node first, then each under its parent, so that an item may come before its folder
		root.removeAllChildren();
		HashMap<String, Node> nodes = new HashMap<>();
		for (int i = 0; i < keys.size(); i++)
			nodes.put(keys.get(i), new Node(keys.get(i), descriptions.get(i)));
		for (int i = 0; i < keys.size(); i++)
		{
			String parentKey = parentKey(keys.get(i));
			Node parent = parentKey.length() == 0 ? null : nodes.get(parentKey);
			(parent == null ? root : parent).add(nodes.get(keys.get(i)));
		}
		((DefaultTreeModel) tree.getModel()).reload();
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		Node node = selected < 0 ? root : nodes.get(keys.get(selected));
		tree.setSelectionPath(new TreePath(node.getPath()));
	}
}
