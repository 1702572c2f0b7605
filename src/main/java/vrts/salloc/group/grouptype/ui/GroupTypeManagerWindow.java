package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import vrts.salloc.group.grouptype.CloseAction;
import vrts.salloc.group.grouptype.GroupTypeModel;
import vrts.salloc.group.grouptype.RefreshAction;

/**
 * Window to manage group types: the tree of group types, their groups and members on the left,
 * the table of the selected node on the right, a status bar with the selection and the host, and
 * a menu to refresh the model or close the window. The tree-table controller is registered with
 * the model, so the window follows the model's changes.
 */
public class GroupTypeManagerWindow extends JFrame
{
	private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");

	private GroupTypeModel grpTypeModel;

	private GroupTypeTreeTableController controller;

	private StatusBarPanel statusBar;

	/**
	 * @return the node selected in the group type tree
	 */
	public DefaultMutableTreeNode getCurrentSelectedNode()
	{
		return controller.getTreePanel().getCurrentSelectedNode();
	}

	private final void init(String serverName)
	{
		controller = new GroupTypeTreeTableController(grpTypeModel, this);
		grpTypeModel.addGroupTypeEventListener(controller);
		grpTypeModel.addGroupEventListener(controller);
		grpTypeModel.addGroupMemberEventListener(controller);
		grpTypeModel.addModelEventListener(controller);

		statusBar = new StatusBarPanel(serverName);
		controller.getTreePanel().addSelectionListener(statusBar);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				controller.getTreePanel(), controller.getTablePanel());
		splitPane.setOneTouchExpandable(true);

		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu(bundle.getString("FILE"));
		fileMenu.add(new RefreshAction(grpTypeModel, this));
		fileMenu.addSeparator();
		fileMenu.add(new CloseAction(this));
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);
	}

	/**
	 * @param parent     the console frame the window is placed over
	 * @param serverName the host shown in the status bar
	 * @param model      the group type model shown
	 */
	public GroupTypeManagerWindow(Frame parent, String serverName, GroupTypeModel model)
	{
		super(bundle.getString("MANAGE_GROUP_TYPES"));
		grpTypeModel = model;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		java.net.URL iconUrl = getClass().getResource(bundle.getString("MANAGE_GT_GIF"));
		if (iconUrl != null)
			setIconImage(new ImageIcon(iconUrl).getImage());
		init(serverName);
		pack();
		setLocationRelativeTo(parent);
	}
}
