/*
 * Shows group types, groups and group members as a single-selection Swing tree, and tells
 * registered SelectionListener objects which node is current. A click on a row makes that node
 * current and fires a SelectionChangeEvent. A plain right click then opens one of four popup
 * menus, chosen by the class of the node's user object, after handing that object to the menu's
 * actions. Any other click on a row asks the tree-table controller to change its table view.
 * Deselecting through the tree's selection model makes the parent of the removed path current.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.salloc.group.grouptype.CreateGroupAction;
import vrts.salloc.group.grouptype.CreateGroupTypeAction;
import vrts.salloc.group.grouptype.DeleteGroupAction;
import vrts.salloc.group.grouptype.DeleteGroupMemberAction;
import vrts.salloc.group.grouptype.DeleteGroupTypeAction;
import vrts.salloc.group.grouptype.EditGroupAction;
import vrts.salloc.group.grouptype.EditGroupMemberAction;
import vrts.salloc.group.grouptype.EditGroupTypeAction;
import vrts.salloc.group.grouptype.GroupMemberObject;
import vrts.salloc.group.grouptype.GroupObject;
import vrts.salloc.group.grouptype.GroupTypeModel;
import vrts.salloc.group.grouptype.GroupTypeObject;
import vrts.salloc.group.grouptype.event.SelectionChangeEvent;
import vrts.salloc.group.grouptype.event.SelectionListener;

public class GroupTypeTreePanel extends JPanel implements TreeSelectionListener {
    /**
     * Builds the tree, its popups and the click handling. It reads the model, action and window
     * fields, so it is only called from the constructor after they are set.
     */
    private final void init() {
	grpTree = new JTree(grpTypeTreeModel);
	grpTree.setRootVisible(true);
	grpTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	grpTree.setCellRenderer(new GroupTypeTreeCellRenderer());
	// Registering this panel makes valueChanged run on every selection change, including changes
	// made through setSelectionPath.
	grpTree.addTreeSelectionListener(this);

	constructTreePopupMenu();
	constructGroupTypePopupMenu();
	constructGroupPopupMenu();
	constructGroupMemberPopupMenu();

	MouseAdapter clickListener = new MouseAdapter() {
	    @Override
	    public final void mouseClicked(MouseEvent e) {
		int selRow = grpTree.getRowForLocation(e.getX(), e.getY());
		TreePath selPath = grpTree.getPathForLocation(e.getX(), e.getY());
		// Both lookups use the same point, so a row of -1 means no node is under the pointer and
		// the path would be null. Clicks on empty space change nothing.
		if (selRow != -1) {
		    DefaultMutableTreeNode clickedNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
		    setCurrentSelectedNode(clickedNode);
		}

		if ((selRow != -1)) {
		    // Exact equality means only a right click with no other modifier opens a menu. For
		    // example, a shift+right click carries an extra bit, fails the test and falls through
		    // to the table-view branch.
		    if ((e.getModifiers() == InputEvent.BUTTON3_MASK)) {
			Object userObj = currentNode.getUserObject();
			if (userObj instanceof GroupTypeObject) {
			    //PopUpMenu: CreateGrp | EditGrpType | DeleteGrpType
			    editGroupTypeAction.setGroupTypeObject((GroupTypeObject)userObj);
			    delGroupTypeAction.setGroupTypeObject((GroupTypeObject)userObj);

			    groupTypePopup.show(e.getComponent(), e.getX(), e.getY());
			} else if (userObj instanceof GroupObject) {
			    //PopUpMenu: EditGrp | DeleteGrp
			    editGroupAction.setGroupObject((GroupObject)userObj);
			    delGroupAction.setGroupObject((GroupObject)userObj);

			    groupPopup.show(e.getComponent(), e.getX(), e.getY());
			} else if (userObj instanceof GroupMemberObject) {
			    //PopUpMenu: EditGrpMember | DeleteGrpMember
			    delGroupMemberAction.setGroupMemberObject((GroupMemberObject)userObj);
			    editGroupMemberAction.setGroupMemberObject((GroupMemberObject)userObj);
			    String memType = ((GroupMemberObject)userObj).getMemberType().toString();
			    groupMemberPopup.show(e.getComponent(), e.getX(), e.getY());
			} else if (userObj instanceof String){
			    treePopup.show(e.getComponent(), e.getX(), e.getY());
			}

		    } else {
			// This runs only after the current node has been updated and listeners have been
			// notified.
			grpTypeTreeTableController.changeTableView();
		    }
		}

	    }
	};

	grpTree.addMouseListener(clickListener);
	JScrollPane jsp = new JScrollPane(grpTree);
	jsp.setPreferredSize(new Dimension(200, 500));
	add(jsp, BorderLayout.CENTER);
    }

    /**
     * The create-group-type action is built here rather than in the constructor, so grpTypeModel
     * and grpTypeMngrWindow must already be set.
     */
    private final void constructTreePopupMenu() {
	treePopup = new JPopupMenu();
	treePopup.add(new CreateGroupTypeAction(grpTypeModel, grpTypeMngrWindow));
    }

    private final void constructGroupTypePopupMenu() {
	groupTypePopup = new JPopupMenu();
	groupTypePopup.add(createGrpAction);
	groupTypePopup.addSeparator();
	groupTypePopup.add(editGroupTypeAction);
	groupTypePopup.addSeparator();
	groupTypePopup.add(delGroupTypeAction);
    }

    private final void constructGroupPopupMenu() {
	groupPopup = new JPopupMenu();

	groupPopup.add(editGroupAction);
	groupPopup.addSeparator();
	groupPopup.add(delGroupAction);
    }

    private final void constructGroupMemberPopupMenu() {
	groupMemberPopup = new JPopupMenu();

	groupMemberPopup.add(editGroupMemberAction);
	groupMemberPopup.addSeparator();
	groupMemberPopup.add(delGroupMemberAction);
    }

    /**
     * The cast throws ClassCastException for a model that is not a DefaultTreeModel. Both the
     * field and the tree are switched, so they keep the same model.
     */
    public void setTreeModel(TreeModel model) {
	grpTypeTreeModel = (DefaultTreeModel)model;
	grpTree.setModel(grpTypeTreeModel);
    }

    public DefaultTreeModel getTreeModel() {
	return (DefaultTreeModel)grpTree.getModel();
    }
    
    /**
     * The path is selected before it is expanded. valueChanged ignores added paths, so this does
     * not change the current node.
     */
    public void setSelectionPath(TreePath path) {
	grpTree.setSelectionPath(path);
	grpTree.expandPath(path);
    }

    public TreePath getSelectionPath() {
	return grpTree.getSelectionPath();
    }

    public DefaultMutableTreeNode getCurrentSelectedNode() {
	return currentNode;
    }

    /**
     * node must not be null, because its user object is read for the event. Every call notifies
     * listeners, even when the node is unchanged.
     */
    public void setCurrentSelectedNode(DefaultMutableTreeNode node) {
	currentNode = node;
	fireSelectionChanged(new SelectionChangeEvent(currentNode.getUserObject()));
    }

    public void valueChanged(TreeSelectionEvent e) {
	boolean isAdd = e.isAddedPath();
	// Only the removal of the event's first path is handled; new selections are tracked by the
	// mouse listener instead. Removing root/typeA/group1 makes typeA current. Removing the root
	// itself keeps the root current, since it has no parent path.
	if (!isAdd) {
	    TreePath removedPath = e.getOldLeadSelectionPath();
	    TreePath parentPath = removedPath.getParentPath();
	    if (parentPath == null)
		setCurrentSelectedNode((DefaultMutableTreeNode)removedPath.getLastPathComponent());
	    else
		setCurrentSelectedNode((DefaultMutableTreeNode)parentPath.getLastPathComponent());
	}
    }

    public void addSelectionListener(SelectionListener listener) {
	// Add, remove and fire all use the same Class key, SelectionListener.class, because the
	// listener list matches keys by identity.
	eventListnerList.add(SelectionListener.class, listener);
    }

    public void removeSelectionListener(SelectionListener listener) {
	eventListnerList.remove(SelectionListener.class, listener);
    }

    private final void fireSelectionChanged(SelectionChangeEvent event) {
	Object[] listeners = eventListnerList.getListenerList();
	// getListenerList alternates class keys and listeners, so stepping back by two visits each
	// pair from last to first. The most recently added listener is therefore notified first.
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    // This uses the same key as addSelectionListener, so only entries registered
	    // through it are notified.
	    if (listeners[i] == SelectionListener.class)
		((SelectionListener)listeners[i + 1]).selectionChanged(event);
	}
    }

    private JTree grpTree;
    private JPopupMenu treePopup;
    private JPopupMenu groupTypePopup;
    private JPopupMenu groupPopup;
    private JPopupMenu groupMemberPopup;
    private DefaultTreeModel grpTypeTreeModel;
    private GroupTypeTreeTableController grpTypeTreeTableController;

    private GroupTypeManagerWindow grpTypeMngrWindow;
    private GroupTypeModel grpTypeModel;
    private EditGroupTypeAction editGroupTypeAction;    
    private DeleteGroupTypeAction delGroupTypeAction;    
    private CreateGroupAction createGrpAction;
    private EditGroupAction editGroupAction;
    private DeleteGroupAction delGroupAction;

    private DeleteGroupMemberAction delGroupMemberAction;
    private EditGroupMemberAction editGroupMemberAction;
    
    private EventListenerList eventListnerList;

    /**
     * The node last made current by a click or a deselection. It stays null until one happens, so
     * getCurrentSelectedNode can return null.
     */
    private DefaultMutableTreeNode currentNode;

    /**
     * setLayout must come before init so the scroll pane is placed with the CENTER constraint. The
     * listener list must exist before any click can fire an event.
     */
    public GroupTypeTreePanel(TreeModel dgTreeModel, GroupTypeModel dgModel, GroupTypeTreeTableController dgTreeTableController, GroupTypeManagerWindow dgMngrWinow) {
	grpTypeTreeModel = (DefaultTreeModel)dgTreeModel;
	grpTypeModel = dgModel;
	grpTypeTreeTableController = dgTreeTableController;
	grpTypeMngrWindow = dgMngrWinow;

	editGroupTypeAction = new EditGroupTypeAction(grpTypeModel, grpTypeMngrWindow);
	delGroupTypeAction = new DeleteGroupTypeAction(grpTypeModel, grpTypeMngrWindow);
	createGrpAction = new CreateGroupAction(grpTypeModel, grpTypeMngrWindow);
	editGroupAction = new EditGroupAction(grpTypeModel, grpTypeMngrWindow);
	delGroupAction = new DeleteGroupAction(grpTypeModel, grpTypeMngrWindow);

	delGroupMemberAction = new DeleteGroupMemberAction(grpTypeModel, grpTypeMngrWindow);
	editGroupMemberAction = new EditGroupMemberAction(grpTypeModel, grpTypeMngrWindow);
	setLayout(new BorderLayout());

	eventListnerList = new EventListenerList();
	init();
    }
}
