package vrts.salloc.group.grouptype.ui;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vrts.salloc.group.common.EnumMemberType;
import vrts.salloc.group.grouptype.GroupMemberObject;
import vrts.salloc.group.grouptype.GroupObject;
import vrts.salloc.group.grouptype.GroupTypeObject;

/**
 * Renders the nodes of the group type tree with an icon for their kind: the root (a String), a
 * group type, a group, and a member (a group icon for a GROUP member, a LUN icon otherwise).
 */
public class GroupTypeTreeCellRenderer extends DefaultTreeCellRenderer
{
	private ResourceBundle bundle;
	private Icon rootIcon;
	private Icon groupTypeIcon;
	private Icon groupIcon;
	private Icon lunIcon;

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		Object userObj = (value instanceof DefaultMutableTreeNode)
			? ((DefaultMutableTreeNode)value).getUserObject() : value;
		Icon icon = null;
		if (userObj instanceof GroupTypeObject)
			icon = groupTypeIcon;
		else if (userObj instanceof GroupObject)
			icon = groupIcon;
		else if (userObj instanceof GroupMemberObject)
			icon = EnumMemberType.GROUP.equals(((GroupMemberObject)userObj).getMemberType())
				? groupIcon : lunIcon;
		else if (userObj instanceof String)
			icon = rootIcon;
		if (icon != null)
			setIcon(icon);
		return this;
	}

	/**
	 * The image paths come from the bundle; a missing image leaves the default tree icon.
	 */
	private final Icon loadIcon(String key)
	{
		java.net.URL url = getClass().getResource(bundle.getString(key));
		return url == null ? null : new ImageIcon(url);
	}

	public GroupTypeTreeCellRenderer()
	{
		bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
		rootIcon = loadIcon("MANAGE_GT_GIF");
		groupTypeIcon = loadIcon("GROUPTYPE_GIF");
		groupIcon = loadIcon("GROUP_GIF");
		lunIcon = loadIcon("LUN_GIF");
	}
}
