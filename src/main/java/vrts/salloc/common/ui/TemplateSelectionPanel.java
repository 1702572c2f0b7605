package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Tree of check boxes whose selection changes only through this class. A click on a node selects
 * it with all its ancestors below the root, and a click on a selected node clears it with all its
 * descendants; any other selection change is reverted. prevSelPaths holds the last accepted
 * selection, and isProgram marks a change made here so valueChanged lets it through.
 */
public class TemplateSelectionPanel extends VPanel implements TreeSelectionListener {
    private AllocatorResource bundle;
    private DefaultTreeModel treeModel;
    private JTree tree;
    private TreePath[] prevSelPaths;
    private boolean isProgram;

    /**
     * Do the setup on JTree
     */
    private final void init() {
        tree = new JTree(treeModel);
        AccessibleContext context = tree.getAccessibleContext();
        context.setAccessibleName(bundle.getString("TEMPLATES"));
        context.setAccessibleDescription(bundle.getString("TEMPLATES_DESCRIPTION"));
        DefaultTreeSelectionModel dts = new DefaultTreeSelectionModel();
        // Discontiguous mode is needed because a node, its ancestors and unrelated branches are
        // selected together.
        dts.setSelectionMode(DefaultTreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.setSelectionModel(dts);
        tree.setCellRenderer(new CheckBoxTreeCellRenderer());
        VScrollPane sp = new VScrollPane(tree);
        this.setLayout(new BorderLayout());
        this.add(sp, BorderLayout.CENTER);
        tree.addMouseListener(new TreeMouseListener());
        tree.addTreeSelectionListener(this);
    }

    /**
     * It selects the parent paths which are ended with root directory from
     * a given path.
     *
     * @param treePath Selected the node
     * @param paths List of paths
     */
    private final void selectParentPaths(TreePath treePath, ArrayList paths) {
        // The path must start at the model root, since the walk stops only on reaching it, and the
        // root itself is never added. For R > A > B this collects the paths ending at B and A.
        if (treePath.getLastPathComponent().equals(treeModel.getRoot()))
            return;
        // Add it to list
        paths.add(treePath);
        // Scan for all parents upto root
        selectParentPaths(treePath.getParentPath(), paths);
    }

    /**
     * Retrieves all the list of the paths from a selected path for
     * de-selection
     *
     * @param treePath Tree path which is to be de-selected along with child
     * paths.
     * @param paths List of paths
     */
    private final void unSelectChildPaths(TreePath treePath, ArrayList paths) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
        // Add it to the list
        paths.add(treePath);
        // This is the leaf node
        if (node.isLeaf())
            return;
        int childCount = node.getChildCount();
        for(int i=0; i< childCount; i++) {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)node.getChildAt(i);
            // Child paths built here hold only the child node, not its ancestors, so the click
            // handler matches them against earlier selections by last component.
            unSelectChildPaths(new TreePath(childNode), paths);
        }
    }

    /**
     * It returns the names of the selected nodes, excluding the root
     *
     * @return the selected values
     */
    public ArrayList getSelectedValues() {
        TreePath []paths = tree.getSelectionPaths();
        if (paths == null)
            return new ArrayList();
        int pathCount = paths.length;
        DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
        ArrayList selList = new ArrayList();
        for(int i=0; i< pathCount; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
            // Nodes are compared by equals and the root never appears in the result; every other
            // selected node needs a non-null user object.
            if (!model.getRoot().equals(node))
                selList.add(node.getUserObject().toString());
        }
        return selList;
    }

    /**
     * It returns a copy of the tree containing only the selected nodes
     *
     * @return the selected values as a tree
     */
    public DefaultMutableTreeNode getSelectedValuesTree() {
        DefaultMutableTreeNode origRoot = (DefaultMutableTreeNode)treeModel.getRoot();
        // The copy shares user objects with the original tree, which lets removeUnWantedNodes
        // match copied nodes against selected paths.
        DefaultMutableTreeNode newRoot = constructNewRoot(origRoot);
        try {
            TreePath []paths = tree.getSelectionPaths();
            if (paths == null)
                return new DefaultMutableTreeNode();
            int pathCount = paths.length;
            ArrayList selList = new ArrayList();
            for(int i=0; i< pathCount; i++) {
               selList.add(paths[i]);
            }
            int selIndex = 0;
            // Seggregate all the unselected child paths to remove
            for(int i =0 ; i< newRoot.getChildCount(); i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)newRoot.getChildAt(i);
                // A removal shifts later children left, so the index steps back to visit the next
                // one.
                if (removeUnWantedNodes(newRoot, node, selList)) {
                    --i;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return newRoot;
    }

    /**
     * It removes unwanted nodes recursively if they are not selected
     * @param root containing the child nodes
     * @param childNode root child node
     * @param selList Set of selected list
     * @return true if the child node was removed from the root
     */
    private final boolean removeUnWantedNodes(DefaultMutableTreeNode root,
                                    DefaultMutableTreeNode childNode,
                                    ArrayList selList) {
        int selIndex = 0;
        int treePathLen = 0;
        boolean match = false;
        // A node is kept when some selected path has the same length and equal user objects at
        // every level. The selected side's objects are called with equals, so they must be
        // non-null. A node that fails is removed with its whole subtree, so a selected node
        // survives only if all its ancestors are selected; the click handler keeps them selected.
        TreeNode []treePath = childNode.getPath();
        treePathLen = treePath.length;
        Iterator itr = selList.iterator();
        while(itr.hasNext()) {
            TreePath tp = (TreePath)itr.next();
            TreeNode []selPaths = ((DefaultMutableTreeNode)tp.getLastPathComponent()).getPath();
            match = false;
            if (selPaths.length != treePathLen) {
                match = false;
                continue;
            }
            for (int k =0; k< treePathLen; k++) {
                Object userObj = ((DefaultMutableTreeNode)treePath[k]).getUserObject();
                if (!((DefaultMutableTreeNode)selPaths[k]).getUserObject().equals(userObj)) {
                    match = false;
                    break;
                }else{
                    match = true;
                }
            }
            if (match) {
                selIndex++;
                break;
            }

        }
        if (selIndex == 0) {
            // remove the child nodes from the root
            root.remove(childNode);
            return true;
        }
        int childCount = 0;
        for(int i =0 ;i< childNode.getChildCount(); i++) {
            DefaultMutableTreeNode  grandchild = (DefaultMutableTreeNode)childNode.getChildAt(i);
            // Same index step-back as in getSelectedValuesTree.
            if (removeUnWantedNodes(childNode, grandchild, selList))
                i--;
        }
        return false;
    }

    /**
     * Construct new root node from the existing root node
     * @param rootNode to be copied
     * @return new root node object
     */
    private final DefaultMutableTreeNode constructNewRoot(DefaultMutableTreeNode rootNode) {
        Object treeNode = rootNode.getUserObject();
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(treeNode);
        int childCount = rootNode.getChildCount();
        for(int i =0; i< childCount; i++ ) {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)rootNode.getChildAt(i);

            newNode.add(constructNewRoot(childNode));
        }
        return newNode;
    }

    /**
     * It sets for the specifed paths in the tree
     *
     * @param paths paths to be selected on a tree
     */
    public void setSelectedPaths(ArrayList paths) {
        // Obtain the wrapper root to start scanning
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeModel.getRoot();
        ArrayList selPaths  = new ArrayList();
        // A null list leaves the selection and prevSelPaths as they are; an empty list clears the
        // selection.
        if (paths == null)
            return;
        // Matching is by toString of the user object at every depth, the root included. Same-named
        // nodes under different parents are therefore all selected.
        setSelectedPath(node, paths, selPaths);
        int pathsLen = selPaths.size();
        TreePath []treePath = new TreePath[pathsLen];
        for(int i=0; i<pathsLen; i++) {
            treePath[i] = (TreePath)selPaths.get(i);
        }
        // select the paths
        isProgram = true;
        tree.setSelectionPaths(treePath);
        isProgram = false;
        prevSelPaths = treePath;
    }

    /**
     * It retrieves tree path for the specified node and it compares to see
     * if anything is selected. If the object belong to any of the items in
     * the list then its path is added to the list of paths to select
     * @param node Starting node
     * @param selList List of objects to be selected
     * @param paths List receiving the matching tree paths
     */
    private final void setSelectedPath(DefaultMutableTreeNode node, ArrayList selList, ArrayList paths) {
        // Read the node information and check match in a selection list
        String nodeName = node.getUserObject().toString();
        Iterator itr = selList.iterator();
        while(itr.hasNext()) {
            Object obj = itr.next();
            // Match has been found therefore specify this object node to list
            if (nodeName.equals(obj.toString())) {
                paths.add(new TreePath(node.getPath()));
                break;
            }
        }
        // Obtain all the child nodes
        // If there are no child nodes then it is a leaf node so do no processing
        int childCount = node.getChildCount();
        if (childCount == 0)
            return;
        // Scan the child paths
        for(int i =0; i< childCount; i++) {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)node.getChildAt(i);
            setSelectedPath(childNode, selList,paths);
        }
    }

    /**
     * It returns tree model as a TreeModel
     *
     * @return the tree model which is originally passed
     */
    public TreeModel getTreeModel(){
        return treeModel;
    }

    /**
     * Reset the tree model with a new tree. It also calls
     * a tree model reload method.
     *
     * @param tModel to be reset
     */
    public void setTreeModel(TreeModel tModel){
        // The model must be a DefaultTreeModel, since it is cast and reload is called on it.
        treeModel = (DefaultTreeModel)tModel;
        tree.setModel(tModel);
        treeModel.reload();
    }

    /**
     * @see TreeSelectionListener for more information.
     *
     * @param e Event containing tree selection changed.
     */
    public void valueChanged(TreeSelectionEvent e) {
        // if this event is the result of program call
        // then do nothing
        if (!isProgram) {
            // Selections the JTree makes by itself, from mouse presses or keys, are reverted here:
            // the new lead path is dropped and the last accepted selection restored. isProgram is
            // raised first so the event fired by that restore is not reverted again, and it is
            // lowered after every event.
            TreePath path = e.getNewLeadSelectionPath();
            tree.removeSelectionPath(path);
            isProgram = true;
            tree.setSelectionPaths(prevSelPaths);
        }
        isProgram = false;
    }

    private final void initFields() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        isProgram = false;
    }

    public TemplateSelectionPanel(){
        this(new DefaultTreeModel(new DefaultMutableTreeNode()));
    }

    /**
     * Constructs tree panel
     */
    public TemplateSelectionPanel(TreeModel tModel){
        initFields();
        treeModel = (DefaultTreeModel)tModel;
        // Do initialize the JTree
        init();
    }
    /**
     * <p>
     * <b>CheckBoxTreeCellRenderer class</b> renderers tree node as a check
     * box component.
     * </p>
     */
     class CheckBoxTreeCellRenderer extends DefaultTreeCellRenderer{
        public CheckBoxTreeCellRenderer(){
        }

        public Component getTreeCellRendererComponent(JTree treem, Object value,
                        boolean selected, boolean expanded, boolean leaf, int row,
                        boolean hasFocus){
            // return root component
            if (row == 0)
                return super.getTreeCellRendererComponent(treem, value,
                        selected, expanded, leaf, row, hasFocus);
            // Row 0 keeps the default look; every other row is drawn as a new check box, ticked
            // when its node is selected.
            VCheckBox rootCheckBox = new VCheckBox(value.toString());
            // set selection flag
            if (selected)
                rootCheckBox.setSelected(true);
            else
                rootCheckBox.setSelected(false);
            rootCheckBox.setBackground(Color.white);
            AccessibleContext context = rootCheckBox.getAccessibleContext();
            context.setAccessibleName(value.toString());
            return rootCheckBox;
        }
    };
    /**
     * It does mouse clicked actions
     */
    class TreeMouseListener extends MouseAdapter {
        public void mouseClicked(MouseEvent event) {
            int row = tree.getRowForLocation(event.getX(), event.getY());
            TreePath path = tree.getPathForRow(row);
            // Clicks outside any row give -1 and are ignored.
            if (row == -1 || path == null)
                return;
            boolean duplicatePath = false;
            // Scan thru previous selection paths to check if any objects
            // need to be refreshed.
            if (prevSelPaths != null) {
                int prevPathLen = prevSelPaths.length;
                for(int i =0; i< prevPathLen; i++) {
                    TreePath prevPath = prevSelPaths[i];
                    // A clicked node counts as selected when it ends one of the previously
                    // accepted paths.
                    if (path.getLastPathComponent().equals(prevPath.getLastPathComponent())) {
                        duplicatePath = true;
                        break;
                    }
                }
            }
            if (!duplicatePath) {
                // retrieve all the parent paths from tree
                ArrayList reqParentPaths = new ArrayList();
                // Clicking C under R > A > B gathers the paths ending at C, B and A. Every
                // previous path not already present is then added, compared as whole paths.
                selectParentPaths(path,reqParentPaths);
                // cross check the paths
                if (prevSelPaths != null) {
                    for(int i =0; i< prevSelPaths.length; i++) {
                        if (!reqParentPaths.contains(prevSelPaths[i]))
                            reqParentPaths.add(prevSelPaths[i]);
                    }
                }
                int pathsLen = reqParentPaths.size();
                // Construct tree path
                TreePath []treePath = new TreePath[pathsLen];
                for(int i=0; i<pathsLen; i++) {
                    treePath[i] = (TreePath)reqParentPaths.get(i);
                }
                // select the paths
                isProgram = true;
                // isProgram is raised so valueChanged accepts the new selection.
                tree.setSelectionPaths(treePath);
            }else{
                // unselect the tree component
                ArrayList unSelPaths = new ArrayList();
                unSelectChildPaths(path, unSelPaths);
                int unSelLen = unSelPaths.size();
                TreePath []unSelPathArray = new TreePath[unSelLen];
                Iterator itr = unSelPaths.iterator();
                for(int i=0; i<unSelLen; i++)
                    unSelPathArray[i] = (TreePath)itr.next();
                // Obtain previous selected paths and de-select the specified
                // paths
                int prevPathLen = prevSelPaths.length;
                ArrayList prevSelPathsList = new ArrayList();
                for(int i=0; i< prevPathLen; i++)
                    prevSelPathsList.add(prevSelPaths[i]);
                // Set up a hash set for unique paths
                HashSet prevSelPathsSet = new HashSet(prevSelPathsList);
                // Retrive list of objects for unique searching
                itr = (new HashSet(unSelPaths)).iterator();

                // For each node being cleared, one previously selected path ending at that node is
                // removed; the set drops duplicate paths first.
                while(itr.hasNext()) {
                    TreePath reqPath = (TreePath)itr.next();
                    Object treeNodeObj = reqPath.getLastPathComponent();
                    Iterator prevItr = prevSelPathsSet.iterator();
                    while(prevItr.hasNext()) {
                        TreePath prevPath = (TreePath)prevItr.next();
                        Object prevObj = prevPath.getLastPathComponent();
                        // Compare object and remove from specified list
                        if (prevObj.equals(treeNodeObj)) {
                            prevSelPathsSet.remove(prevPath);
                            break;
                        }
                    }
                }
                // De-select the other paths
                tree.removeSelectionPaths(unSelPathArray);
                // The remaining paths become the new selection: the clicked node and its
                // descendants are gone and everything else stays.
                TreePath []treePaths = new TreePath[prevSelPathsSet.size()];
                int i =0;
                itr = prevSelPathsSet.iterator();
                while(itr.hasNext())
                    treePaths[i++]= (TreePath)itr.next();
                isProgram = true;
                tree.setSelectionPaths(treePaths);
            }
            // Records what the tree actually holds, which the next click and valueChanged rely on.
            prevSelPaths = tree.getSelectionPaths();
        }
    };
}
