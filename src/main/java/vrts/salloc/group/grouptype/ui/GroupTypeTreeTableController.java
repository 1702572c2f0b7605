/*
 * Builds a Swing tree and table from a GroupTypeModel and keeps both in step as group types,
 * groups and members are added, removed or changed. The constructor loads the resource bundle and
 * stores the model before init, because both models are built from them. The tree has a localized
 * text root, one node per group type, the groups of each type, and their members, where a member
 * that is itself a group repeats that group's members beneath it. Each listener callback edits the
 * tree around the tree panel's current selected node and then calls changeTableView. That method
 * rebuilds the table for whatever the selected node now holds.
 */
package vrts.salloc.group.grouptype.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import vrts.ob.ci.lang.dom.SimpleString;
import vrts.salloc.group.common.EnumMemberType;
import vrts.salloc.group.grouptype.GroupManagementTableModel;
import vrts.salloc.group.grouptype.GroupMemberObject;
import vrts.salloc.group.grouptype.GroupObject;
import vrts.salloc.group.grouptype.GroupTypeModel;
import vrts.salloc.group.grouptype.GroupTypeObject;
import vrts.salloc.group.grouptype.GroupTypeTreeNode;
import vrts.salloc.group.grouptype.event.GroupEvent;
import vrts.salloc.group.grouptype.event.GroupEventListener;
import vrts.salloc.group.grouptype.event.GroupMemberEvent;
import vrts.salloc.group.grouptype.event.GroupMemberEventListener;
import vrts.salloc.group.grouptype.event.GroupTypeEvent;
import vrts.salloc.group.grouptype.event.GroupTypeEventListener;
import vrts.salloc.group.grouptype.event.ModelEvent;
import vrts.salloc.group.grouptype.event.ModelEventListener;

public class GroupTypeTreeTableController implements GroupTypeEventListener,
        GroupEventListener, GroupMemberEventListener, ModelEventListener {
    
    /**
     * Source of all tree and table content; modelFilled replaces it with the event source.
     */
    private GroupTypeModel grpTypeModel;
    
    /**
     * Created in init with the first tree model; modelFilled later swaps in a rebuilt tree model
     * rather than a new panel.
     */
    private GroupTypeTreePanel grpTypeTreePanel;
    
    /**
     * Its table model is replaced each time changeTableView runs.
     */
    private GroupTypeTablePanel grpTypeTablePanel;
    
    /**
     * Supplies the root label and every column and member-type label; must be loaded before init,
     * since both model builders read it.
     */
    private ResourceBundle bundle;
    
    /**
     * Builds the tree and table models from the current grpTypeModel and bundle, so both must
     * already be set. The tree panel is also handed this controller and the manager window.
     */
    private final void init(GroupTypeManagerWindow mgrWindow) {
        TreeModel treeMdl = getTreeModel();
        TableModel tblMdl = getTableModel();
        grpTypeTreePanel = new GroupTypeTreePanel(treeMdl, grpTypeModel, this,
                mgrWindow);
        grpTypeTablePanel = new GroupTypeTablePanel(tblMdl);
        
    }
    
    /**
     * Builds a fresh tree each call. The root holds a plain localized String, which
     * changeTableView uses to tell the root apart and show the group-type table. Each group type
     * gets a GroupTypeTreeNode that allows children, filled at once with its groups and their
     * members.
     */
    private final TreeModel getTreeModel() {
        DefaultTreeModel grpTypeTreeModel = new DefaultTreeModel(
                new DefaultMutableTreeNode(bundle.getString("GROUPMANAGEMENT")));
        ArrayList grpTypeObjList = grpTypeModel.getGroupTypeObjects();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) grpTypeTreeModel
                .getRoot();
        Iterator itr = grpTypeObjList.iterator();
        while (itr.hasNext()) {
            GroupTypeTreeNode rootChild = new GroupTypeTreeNode(itr.next(),
                    true);
            rootNode.add(rootChild);
            getGroupTypeChildNodes(rootChild);
        }
        return grpTypeTreeModel;
    }
    
    /**
     * Assumes the node holds a GroupTypeObject. Asks the model for the groups of that type name
     * and adds one child per group, each then filled with its members.
     */
    private final void getGroupTypeChildNodes(DefaultMutableTreeNode grpTypeTNode) {
        GroupTypeObject grpTypeObj = (GroupTypeObject) grpTypeTNode.getUserObject();
        SimpleString grpTypeName = grpTypeObj.getTypeName();
        ArrayList grpObjList = grpTypeModel.getGroupObjects(grpTypeName);
        Iterator itr = grpObjList.iterator();
        while (itr.hasNext()) {
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(
                    itr.next(), true);
            grpTypeTNode.add(childNode);
            getGroupChildNodes(childNode);
        }
    }
    
    /**
     * Works out which group's members go beneath this node. A GroupObject uses its own group and
     * type name. A GroupMemberObject starts with its owning group, but a GROUP member switches to
     * the group it refers to. If the node holds neither, the freshly made SimpleStrings are passed
     * to the model as they are.
     */
    private final void getGroupChildNodes(DefaultMutableTreeNode childNode) {
        Object nodeObj = childNode.getUserObject();
        SimpleString grpTypeName = new SimpleString();
        SimpleString grpName = new SimpleString();
        if (nodeObj instanceof GroupObject) {
            GroupObject grpObj = (GroupObject) nodeObj;
            grpTypeName = grpObj.getTypeName();
            grpName = grpObj.getGroupName();
        } else if (nodeObj instanceof GroupMemberObject) {
            GroupMemberObject grpMemberObj = (GroupMemberObject) nodeObj;
            grpTypeName = grpMemberObj.getTypeName();
            grpName = grpMemberObj.getGroupName();
            // Example: member B of group A, of type GROUP with member type name T2, is given the
            // members of group B of type T2, not those of A.
            if (grpMemberObj.getMemberType().equals(EnumMemberType.GROUP)) {
                grpTypeName = grpMemberObj.getMemberTypeName();
                grpName = grpMemberObj.getGroupMemberName();
            }
        }
        ArrayList grpMemberObjList = grpTypeModel.getGroupMemberObjects(
                grpName, grpTypeName);
        Iterator memberItr = grpMemberObjList.iterator();
        while (memberItr.hasNext()) {
            GroupMemberObject member = (GroupMemberObject) memberItr.next();
            DefaultMutableTreeNode grpMemberTNode = new DefaultMutableTreeNode(
                    member, true);
            childNode.add(grpMemberTNode);
            // Only GROUP members get children, so the recursion follows group-in-group nesting as
            // deep as the model holds it.
            if (member.getMemberType().equals(EnumMemberType.GROUP)) {
                getGroupChildNodes(grpMemberTNode);
            }
        }
    }
    
    /**
     * Two columns, type name and what it can contain, with one row per group type in model order.
     * Used at start-up and whenever the root is selected.
     */
    private final TableModel getTableModel() {
        ArrayList grpTypeObjList = grpTypeModel.getGroupTypeObjects();
        Vector columnNames = new Vector();
        columnNames.add(bundle.getString("GROUPTYPENAME"));
        columnNames.add(bundle.getString("CANCONTAIN"));
        Vector dataRows = new Vector();
        for (Iterator dataItr = grpTypeObjList.iterator(); dataItr.hasNext();) {
            dataRows.add(constructRow((GroupTypeObject) dataItr.next()));
        }
        GroupManagementTableModel tableModel = 
			new GroupManagementTableModel(dataRows, columnNames);
        return tableModel;
    }
    
    private final Vector constructRow(GroupTypeObject grpTypeObject) {
        Vector dataRow = new Vector();
        dataRow.add(grpTypeObject.getTypeName());
        // The canContain value's toString loses its first and last characters. For example, a text
        // of "[A, B]" would show as "A, B"; the text must be at least two characters long for
        // substring to succeed.
        String canContain = grpTypeObject.getCanContain().toString();
        dataRow.add(canContain.substring(1, canContain.length() - 1));
        return dataRow;
    }
    
    /**
     * A single-cell row matching the one GROUPNAME column that changeTableView sets up for a group
     * type.
     */
    private final Vector constructRow(GroupObject grpObject) {
        Vector dataRow = new Vector();
        dataRow.add(grpObject.getGroupName());
        return dataRow;
    }
    
    /**
     * Three cells: member name, a localized kind label, and member type name. Any member type
     * other than LUN gets the GROUP label.
     */
    private final Vector constructRow(GroupMemberObject grpMemberObject) {
        Vector dataRow = new Vector();
        dataRow.add(grpMemberObject.getGroupMemberName());
        if (grpMemberObject.getMemberType().equals(EnumMemberType.LUN)) {
            dataRow.add(bundle.getString("LUN"));
        } else {
            dataRow.add(bundle.getString("GROUP"));
        }
        dataRow.add(grpMemberObject.getMemberTypeName());
        return dataRow;
    }
    
    public GroupTypeTreePanel getTreePanel() {
        return grpTypeTreePanel;
    }
    
    public GroupTypeTablePanel getTablePanel() {
        return grpTypeTablePanel;
    }
    
    /**
     * Acts on the selected node, not the event, and casts its user object to GroupTypeObject, so a
     * group type must be the selection. The first table row whose column 0 equals the type name is
     * removed; then the tree node is removed and the table rebuilt.
     */
    public void groupTypeRemoved(GroupTypeEvent event) {
        DefaultMutableTreeNode selNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        grpTypeTreePanel.getSelectionPath();

        if (selNode == null) {
            return;
        }

        DefaultTreeModel treeModel = grpTypeTreePanel.getTreeModel();
        DefaultTableModel tableModel = (DefaultTableModel) grpTypeTablePanel
                .getTableModel();

        GroupTypeObject selectedGTO = (GroupTypeObject) selNode
                .getUserObject();

        int rowCount = tableModel.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            // Column 0 holds the SimpleString put there by constructRow, so equals compares like
            // with like.
            if (tableModel.getValueAt(i, 0).equals(selectedGTO.getTypeName())) {
                tableModel.removeRow(i);
                break;
            }
        }
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel
                .getRoot();
        treeModel.removeNodeFromParent(selNode);
        // Notifies from the root because the removed node was one of its children.
        treeModel.nodeStructureChanged(rootNode);
        changeTableView();
    }
    
    /**
     * Appends the new type as the last child of the root with no child nodes, selects it, and
     * appends its row to the current table. The cast requires the table panel's model to be a
     * DefaultTableModel.
     */
    public void groupTypeAdded(GroupTypeEvent event) {
        GroupTypeObject grpTypeObj = event.getGroupTypeObject();
        DefaultTreeModel treeModel = grpTypeTreePanel.getTreeModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel
                .getRoot();

        GroupTypeTreeNode newNode = new GroupTypeTreeNode(grpTypeObj, true);

        treeModel.insertNodeInto(newNode, rootNode, rootNode.getChildCount());
        treeModel.nodeStructureChanged(rootNode);
        grpTypeTreePanel.setCurrentSelectedNode(newNode);
        DefaultTableModel tableModel = (DefaultTableModel) grpTypeTablePanel
                .getTableModel();
        tableModel.addRow(constructRow(grpTypeObj));
        changeTableView();
    }

    /**
     * Only swaps the selected node's user object; no tree model notification or table refresh is
     * issued here.
     */
    public void groupTypeChanged(GroupTypeEvent event) {
        DefaultMutableTreeNode selNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        GroupTypeObject grpTypeObj = event.getGroupTypeObject();
        if (selNode != null) {
            selNode.setUserObject(grpTypeObj);
        }

    }
    
    /**
     * Removes the selected node, whatever it holds, with its whole subtree. Nodes elsewhere that
     * show the same group as a member are not touched.
     */
    public void groupRemoved(GroupEvent event) {
        DefaultMutableTreeNode selNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        grpTypeTreePanel.getSelectionPath();

        if (selNode == null) {
            return;
        }

        DefaultTreeModel treeModel = grpTypeTreePanel.getTreeModel();

        // The parent must be read before removal, since afterwards the node no longer has one.
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selNode
                .getParent();

        treeModel.removeNodeFromParent(selNode);
        treeModel.nodeStructureChanged(parentNode);
        changeTableView();
    }
    
    /**
     * Needs a selected node, expected to be the group type that owns the new group. The group node
     * is appended there without child nodes and becomes the selection.
     */
    public void groupAdded(GroupEvent event) {
        DefaultMutableTreeNode selNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        grpTypeTreePanel.getSelectionPath();
        GroupObject groupObj = event.getGroupObject();
        groupObj.getGroupName();

        DefaultTreeModel treeModel = grpTypeTreePanel.getTreeModel();

        DefaultMutableTreeNode newGrpNode = new DefaultMutableTreeNode(
                groupObj);

        treeModel.insertNodeInto(newGrpNode, selNode, selNode.getChildCount());
        treeModel.nodeStructureChanged(selNode);
        grpTypeTreePanel.setCurrentSelectedNode(newGrpNode);
        changeTableView();
    }
    
    /**
     * Same pattern as groupTypeChanged: only the selected node's user object is replaced.
     */
    public void groupChanged(GroupEvent event) {
        DefaultMutableTreeNode selNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        GroupObject groupObj = event.getGroupObject();
        if (selNode != null) {
            selNode.setUserObject(groupObj);
        }
        
    }
    
    /**
     * Members that are not groups are removed wherever they appear, matched by member name and
     * owning group name, because one group can show up in several places in the tree. A GROUP
     * member is removed either as a child of the selected group node or as the selected node
     * itself, and then from every other place it still appears.
     */
    public void groupMemberRemoved(GroupMemberEvent event) {
        DefaultMutableTreeNode selNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        grpTypeTreePanel.getSelectionPath();
        
        if (selNode == null) {
            return;
        }
        
        GroupMemberObject grpMemberObj = event.getGroupMemberObject();
        Object nodeObj = selNode.getUserObject();
        DefaultTreeModel treeModel = grpTypeTreePanel.getTreeModel();
        if (!grpMemberObj.getMemberType().equals(EnumMemberType.GROUP)) {
            // Non-group members are searched for from the root, so every copy is found, including
            // those repeated under GROUP member nodes.
            removeMemberFromNode(grpMemberObj.getGroupMemberName(),
                    grpMemberObj.getGroupName(),
                    (DefaultMutableTreeNode) treeModel.getRoot(), treeModel);
        } else {
            // The selected node is a group rather than a member: only its first direct child equal
            // to the event's member is removed here.
            if (!(nodeObj instanceof GroupMemberObject)) {
                int childCount = selNode.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    DefaultMutableTreeNode curNode = (DefaultMutableTreeNode) selNode
                            .getChildAt(i);
                    Object curNodeObj = curNode.getUserObject();
                    if (curNodeObj.equals(grpMemberObj)) {
                        treeModel.removeNodeFromParent(curNode);
                        treeModel.nodeStructureChanged(selNode);
                        break;
                    }
                }
            } else {
                // The selected node is the member itself; its parent is read before removal so the
                // right subtree can be notified.
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selNode
                        .getParent();
                treeModel.removeNodeFromParent(selNode);
                treeModel.nodeStructureChanged(parentNode);
            }
            // Clears any remaining copies of the same GROUP member elsewhere in the tree.
            removeGroupMemberFromNode(grpMemberObj,
                    (DefaultMutableTreeNode) treeModel.getRoot(), treeModel);
        }
        changeTableView();
    }
    
    // Removes every descendant of curNode whose user object equals removedObj.
    private final void removeGroupMemberFromNode(GroupMemberObject removedObj,
            DefaultMutableTreeNode curNode, DefaultTreeModel treeModel) {
        // Walks children from last to first, so removing child i leaves the unvisited lower
        // indices unchanged. A matched child is removed with its subtree, so nothing below it is
        // searched.
        for (int i = curNode.getChildCount() - 1; i >= 0; i--) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) curNode
                    .getChildAt(i);
            if (removedObj.equals(child.getUserObject())) {
                treeModel.removeNodeFromParent(child);
                treeModel.nodeStructureChanged(curNode);
            } else {
                removeGroupMemberFromNode(removedObj, child, treeModel);
            }
        }
    }
    
    /**
     * Needs a selected node. The receiving group is the selected GroupObject itself, or for a
     * selected GroupMemberObject the group it refers to by member name and member type name.
     */
    public void groupMemberAdded(GroupMemberEvent event) {
        DefaultMutableTreeNode selNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        grpTypeTreePanel.getSelectionPath();
      
        GroupMemberObject grpMemberObj = event.getGroupMemberObject();
        
        // search from the root for every node that matches
        // the selected group and add the member there.
        DefaultTreeModel treeModel = grpTypeTreePanel.getTreeModel();
        // If the selection holds neither kind, such as the root or a group type, selName and
        // selType stay null.
        Object userObj = selNode.getUserObject();
        SimpleString selName = null;
        SimpleString selType = null;
        if (userObj instanceof GroupObject) {
            GroupObject grpObj = (GroupObject) userObj;
            selName = grpObj.getGroupName();
            selType = grpObj.getTypeName();
        } else if (userObj instanceof GroupMemberObject) {
            GroupMemberObject selMemberObj = (GroupMemberObject) userObj;
            selName = selMemberObj.getGroupMemberName();
            selType = selMemberObj.getMemberTypeName();
        }
        addMemberToNode(selName, selType,
                (DefaultMutableTreeNode) treeModel.getRoot(), treeModel,
                grpMemberObj);
        // The selection is set again and the subtree below it reloaded so the view matches the
        // nodes just inserted.
        grpTypeTreePanel.setCurrentSelectedNode(selNode);
        treeModel.reload(selNode);
        
        changeTableView();
    }
    
    /**
     * Inserts grpMemberObj under every node that stands for the group selName of type selType. A
     * GroupObject matches on group and type name; a GroupMemberObject matches on member name and
     * member type name. A matching node gets the new child and is not searched further. Otherwise
     * the search goes down only through GROUP member children. Any other node, such as the root or
     * a group type, passes the search on to all of its children.
     */
    private final void addMemberToNode(SimpleString selName,
            SimpleString selType, DefaultMutableTreeNode curNode,
            DefaultTreeModel treeModel, GroupMemberObject grpMemberObj) {
        Object userObj = curNode.getUserObject();
        if (userObj instanceof GroupObject) {
            GroupObject row = (GroupObject) userObj;
            SimpleString curName = row.getGroupName();
            SimpleString curType = row.getTypeName();
            if (curName.equals(selName) && curType.equals(selType)) {
                DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
                        grpMemberObj);
                treeModel.insertNodeInto(newNode, curNode, curNode
                        .getChildCount());
                treeModel.nodeStructureChanged(curNode);
                // Now check if we can have childrens of this node
                if (grpMemberObj.getMemberType().equals(EnumMemberType.GROUP)) {
                    SimpleString newSelName = grpMemberObj.getGroupMemberName();
                    SimpleString newSelType = grpMemberObj.getMemberTypeName();
                    
                    // The new node holds grpMemberObj, whose member name and member type name
                    // equal newSelName and newSelType. So each recursive call below takes the
                    // GroupMemberObject match branch and appends one of the referenced group's
                    // members under newNode, going deeper for any that are groups too.
                    ArrayList grpMemberObjList = grpTypeModel
                            .getGroupMemberObjects(newSelName, newSelType);
                    int count = grpMemberObjList.size();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            GroupMemberObject mObj = (GroupMemberObject) grpMemberObjList
                                    .get(i);
                            addMemberToNode(newSelName, newSelType, newNode,
                                    treeModel, mObj);
                        }
                    }
                }
            } else {
                int childCount = curNode.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) curNode
                            .getChildAt(i);
                    Object eachChild = node.getUserObject();
                    // Children of group and member nodes always hold GroupMemberObjects, since
                    // both the builder and this method only ever add those there.
                    if (((GroupMemberObject) eachChild).getMemberType().equals(
                            EnumMemberType.GROUP)) {
                        addMemberToNode(selName, selType, node, treeModel,
                                grpMemberObj);
                    }
                }
            }
        } else if (userObj instanceof GroupMemberObject) {
            // Same steps as the GroupObject case, but a member node stands for the group it refers
            // to, so member name and member type name are compared.
            GroupMemberObject gmo = (GroupMemberObject) userObj;
            SimpleString curName = gmo.getGroupMemberName();
            SimpleString curType = gmo.getMemberTypeName();
            if (curName.equals(selName) && curType.equals(selType)) {
                DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
                        grpMemberObj);
                treeModel.insertNodeInto(newNode, curNode, curNode
                        .getChildCount());
                treeModel.nodeStructureChanged(curNode);
                // Now check if we can have childrens of this node
                if (grpMemberObj.getMemberType().equals(EnumMemberType.GROUP)) {
                    SimpleString newSelName = grpMemberObj.getGroupMemberName();
                    SimpleString newSelType = grpMemberObj.getMemberTypeName();
                    
                    ArrayList grpMemberObjList 
						= grpTypeModel.getGroupMemberObjects(newSelName, newSelType);
                    int count = grpMemberObjList.size();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            GroupMemberObject mObj = (GroupMemberObject) grpMemberObjList
                                    .get(i);
                            addMemberToNode(newSelName, newSelType, newNode,
                                    treeModel, mObj);
                        }
                    }
                }
            } else {
                int childCount = curNode.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) curNode
                            .getChildAt(i);
                    Object eachChild = node.getUserObject();
                    if (((GroupMemberObject) eachChild).getMemberType().equals(
                            EnumMemberType.GROUP)) {
                        addMemberToNode(selName, selType, node, treeModel,
                                grpMemberObj);
                    }
                }
            }
        } else {
            // we need to traverse the children to find out where it should be
            // added.
            int childCount = curNode.getChildCount();
            for (int i = 0; i < childCount; i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) curNode
                        .getChildAt(i);
                addMemberToNode(selName, selType, node, treeModel,
                        grpMemberObj);
            }
        }

    }
    
    // Returns true only if curNode itself was removed from the tree.
    private final boolean removeMemberFromNode(SimpleString removedMbrName,
            SimpleString removedGrpName, DefaultMutableTreeNode curNode,
            DefaultTreeModel treeModel) {
        // Removes every non-group member node whose member name and owning group name match; the
        // member type is not compared. For example, removing member L1 of group G also removes L1
        // wherever group G's members are repeated under a GROUP member node.
        Object nodeObj = curNode.getUserObject();
        if (nodeObj instanceof GroupMemberObject) {
            GroupMemberObject grpMemberObj = (GroupMemberObject) nodeObj;
            if (grpMemberObj.getMemberType().equals(EnumMemberType.GROUP)) {
                int cnt = curNode.getChildCount();
                for (int i = 0; i < cnt; i++) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode) curNode
                            .getChildAt(i);
                    GroupMemberObject cObj = (GroupMemberObject) child
                            .getUserObject();
                    boolean retVal = removeMemberFromNode(removedMbrName,
                            removedGrpName, child, treeModel);
                    if (retVal) {
                        // The removed child's later siblings have moved down by one, so both the
                        // bound and the index step back and index i is visited again.
                        cnt--;
                        i--;
                    }
                }
            } else {
                SimpleString curMemName = grpMemberObj.getGroupMemberName();
                SimpleString curGrpName = grpMemberObj.getGroupName();
                if (curMemName.equals(removedMbrName)
                        && curGrpName.equals(removedGrpName)) {
                    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) curNode
                            .getParent();
                    treeModel.removeNodeFromParent(curNode);
                    treeModel.nodeStructureChanged(parentNode);
                    return true;
                }
            }
        } else {
            // Root, group type and group nodes are only passed through; the same index adjustment
            // keeps every remaining child visited.
            int count = curNode.getChildCount();
            for (int i = 0; i < count; i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) curNode
                        .getChildAt(i);
                boolean retVal = removeMemberFromNode(removedMbrName,
                        removedGrpName, child, treeModel);
                if (retVal) {
                    count--;
                    i--;
                }
            }
        }
        return false;
    }
    
    /**
     * Same pattern as groupTypeChanged, applied to the selected member node.
     */
    public void groupMemberChanged(GroupMemberEvent event) {
        DefaultMutableTreeNode selNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        GroupMemberObject grpMemberObj = event.getGroupMemberObject();
        if (selNode != null) {
            selNode.setUserObject(grpMemberObj);
        }
    }
    
    /**
     * Builds a new table model for whatever the selected node holds and installs it in the table
     * panel; a selected node is required. A group type lists its groups, and a group lists its
     * members in three columns. A GROUP member lists the members of the group it refers to, and
     * any other member shows just itself. The text root shows the group-type table.
     */
    public void changeTableView() {
        DefaultMutableTreeNode currentNode = grpTypeTreePanel
                .getCurrentSelectedNode();
        Object nodeObj = currentNode.getUserObject();
        if (nodeObj instanceof GroupTypeObject) {
            GroupTypeObject grpTypeObj = (GroupTypeObject) nodeObj;
            ArrayList grpObjList = grpTypeModel.getGroupObjects(grpTypeObj
                    .getTypeName());
            Vector columnNames = new Vector();
            columnNames.add(bundle.getString("GROUPNAME"));
            Vector dataRows = new Vector();
            for (Iterator tblItr = grpObjList.iterator(); tblItr.hasNext();) {
                GroupObject grpObj = (GroupObject) tblItr.next();
                dataRows.add(constructRow(grpObj));
            }
            GroupManagementTableModel tableModel 
				= new GroupManagementTableModel(dataRows, columnNames);
            grpTypeTablePanel.setTableModel(tableModel);
        }

        if (nodeObj instanceof GroupObject) {
            GroupObject grpObj = (GroupObject) nodeObj;
            ArrayList grpMemberObjList = grpTypeModel.getGroupMemberObjects(
                    grpObj.getGroupName(), grpObj.getTypeName());
            Vector columnNames = new Vector();
            columnNames.add(bundle.getString("MEMBERNAME"));
            columnNames.add(bundle.getString("MEMBERTYPE"));
            columnNames.add(bundle.getString("MEMBERTYPENAME"));
            Vector dataRows = new Vector();
            for (Iterator tblItr = grpMemberObjList.iterator(); tblItr
                    .hasNext();) {
                GroupMemberObject memberObj = (GroupMemberObject) tblItr.next();
                dataRows.add(constructRow(memberObj));
            }
            GroupManagementTableModel tableModel 
				= new GroupManagementTableModel(dataRows, columnNames);
            grpTypeTablePanel.setTableModel(tableModel);
        }
        if (nodeObj instanceof GroupMemberObject) {
            GroupMemberObject grpMemberObj = (GroupMemberObject) nodeObj;
            Vector columnNames = new Vector();
            columnNames.add(bundle.getString("MEMBERNAME"));
            columnNames.add(bundle.getString("MEMBERTYPE"));
            columnNames.add(bundle.getString("MEMBERTYPENAME"));
            Vector dataRows = new Vector();
            if (grpMemberObj.getMemberType().equals(EnumMemberType.GROUP)) {
                SimpleString secondName = grpMemberObj.getGroupMemberName();
                SimpleString secondType = grpMemberObj.getMemberTypeName();
                // The referenced group is looked up by member name and member type name, and its
                // members are then fetched using the returned group's own name and type.
                GroupObject grpObjToAdd = grpTypeModel.getGroupByName(
                        secondName, secondType);
                ArrayList grpMemberObjList = grpTypeModel
                        .getGroupMemberObjects(grpObjToAdd.getGroupName(),
                                grpObjToAdd.getTypeName());
                Iterator gItr = grpMemberObjList.iterator();
                while (gItr.hasNext()) {
                    GroupMemberObject cObj = (GroupMemberObject) gItr.next();
                    dataRows.add(constructRow(cObj));
                }
            } else {
                dataRows.add(constructRow(grpMemberObj));
            }
            GroupManagementTableModel tableModel 
				= new GroupManagementTableModel(dataRows, columnNames);
            grpTypeTablePanel.setTableModel(tableModel);
        }
        // Only the root holds a String, so this restores the same table shown at start-up.
        if (nodeObj instanceof String) {
            DefaultTableModel tableModel 
				= (DefaultTableModel) getTableModel();
            grpTypeTablePanel.setTableModel(tableModel);
        }
    }
    
    public void modelCleared(ModelEvent event) {
    }
    
    public void modelFilled(ModelEvent event) {
        
        // Must be assigned first, because getTreeModel reads the model it builds from.
        grpTypeModel = (GroupTypeModel) event.getSource();
        DefaultTreeModel treeModel = (DefaultTreeModel) getTreeModel();
        // Tree Panel
        grpTypeTreePanel.setTreeModel(treeModel);
        treeModel.reload();
        // The root is selected before changeTableView, which reads the selection, so the
        // group-type table is shown.
        grpTypeTreePanel.setCurrentSelectedNode((DefaultMutableTreeNode) treeModel
                .getRoot());
        changeTableView();
    }
    
    private final void loadBundle() {
        // ResourceBundle.getBundle throws MissingResourceException if no bundle is found under
        // this base name.
        bundle = ResourceBundle
                .getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    }
    
    /**
     * The order matters: the bundle and model must be set before init builds the panels from them.
     */
    public GroupTypeTreeTableController(GroupTypeModel grpTypeModel,
            GroupTypeManagerWindow mgrWindow) {
        loadBundle();
        this.grpTypeModel = grpTypeModel;
        this.init(mgrWindow);
    }
    
}
