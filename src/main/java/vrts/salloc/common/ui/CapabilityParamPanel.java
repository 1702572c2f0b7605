/*
 * Shows a capability tree beside a parameter panel and tracks which capabilities the user has
 * checked. The constructor flattens the supplied tree so that each top-level capability holds its
 * relevant descendants as direct children. It then builds a split pane holding the tree, a name
 * and description area, and a ParamPanel. Mouse clicks and the space key both reach
 * handleCapabilitySelection, which edits selCapNames; the renderer draws check boxes and radio
 * buttons from those names. Selecting a tree node loads that capability's parameters into the
 * ParamPanel, editable only when the capability is checked. Callers seed the state with
 * setSelectedCapabilities and read it back with getSelectedCapabilities.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class CapabilityParamPanel extends VPanel
{
    private AllocatorResource bundle;    
    /**
     * The flattened model built by convertTreeModel, not the caller's model; its nodes wrap the
     * same Capability objects as the caller's tree.
     */
    private DefaultTreeModel treeModel;
    private JTree tree;
    /**
     * Cache of SelectedCapability objects, found by name; an entry can stay here after its name
     * leaves selCapNames, so membership here does not mean the capability is checked.
     */
    private ArrayList selectedCapabilities;
    /**
     * Names of the capabilities drawn as checked, including their root capabilities; this list,
     * not selectedCapabilities, decides what the renderer and isCapabilitySelected report, and a
     * name can appear more than once.
     */
    private ArrayList selCapNames;
    /**
     * Running row counter for expandTree; it must be 0 before each full expansion.
     */
    private int row;
    private CapabilityInterface capModel;
    private VTextArea capDescr;
    private VLabel capDisplayName;
    
    //param panel display panel
    private ParamPanel paramPanel;
    
    
    /**
     * Builds a new tree model from the given one. Each top level node
     * is copied, and all its implemented descendants (or descendants
     * having such nodes below them) are placed directly under it.
     */
    private final DefaultTreeModel 
    convertTreeModel(TreeModel model) {
        // The given model's root and every node below it must be CapabilityTreeNodes whose user
        // data is a Capability, or the casts below throw ClassCastException.
        CapabilityTreeNode root = (CapabilityTreeNode)model.getRoot();
        CapabilityTreeNode newRoot = new CapabilityTreeNode(root.getUserData());
        ArrayList rootChList = root.getChildNodeList();
        
        for(Iterator it = rootChList.iterator(); it.hasNext();) {
            CapabilityTreeNode childNode = (CapabilityTreeNode)it.next();
            Capability cap = (Capability)childNode.getUserData();
            CapabilityTreeNode newChildNode = new CapabilityTreeNode(cap);
            // Example: top-level A has an unimplemented child B, which has an implemented child C.
            // The recursion adds C under A's copy and returns 1, so B is added too, and A is kept
            // even if A itself is unimplemented.
            if(accumulateAllNodesAtSameLevel(newChildNode, childNode) > 0 ||
                    cap.isIsImplemented()) { 
                newRoot.addChildNode(newChildNode);
            }
        }
        return new DefaultTreeModel(newRoot);
    }
    
    /**
     * Adds to newParentNode every kept descendant of oldParent, at any depth, as a direct child.
     * Children are added after their own descendants, so a subtree comes out in post-order.
     * Returns only how many direct children of oldParent were kept, which is enough to say whether
     * the subtree holds anything implemented.
     */
    private final int
    accumulateAllNodesAtSameLevel(CapabilityTreeNode newParentNode, 
            CapabilityTreeNode oldParent) {
        ArrayList childList = oldParent.getChildNodeList();
        int nodeCount = 0;
        //base condition, works for leaf nodes
        if(childList == null || childList.size() <= 0) {
            return nodeCount;
        }
        for(Iterator it = childList.iterator(); it.hasNext();) {
            CapabilityTreeNode currChildNode = (CapabilityTreeNode)it.next();
            Capability cap = (Capability)currChildNode.getUserData();
            // The recursive call runs first and has already appended any kept grandchildren before
            // the current child is tested and appended.
            if(accumulateAllNodesAtSameLevel(newParentNode, currChildNode) > 0 ||
                    cap.isIsImplemented()) {
                newParentNode.addChildNode(new CapabilityTreeNode(cap));
                nodeCount++;
            }
        }
        return nodeCount;        
    }
    
    private final void
    init() {
        
        // The lists are created before the tree panel because the renderer and listeners read
        // selCapNames and selectedCapabilities as soon as the tree paints or fires events.
        selectedCapabilities = new ArrayList();
        selCapNames = new ArrayList();
        
        VPanel treePanel = getTreePanel();
        createParamPanel();
        
        // The tree side, with its name and description area, goes left and the parameter editor
        // goes right.
        JSplitPane splitPane = new JSplitPane(
                JSplitPane.HORIZONTAL_SPLIT, 
                treePanel, 
                paramPanel);
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);      
    }
    
    private final VPanel
    getTreePanel() {
        
        VPanel treePanel = new VPanel(new BorderLayout());
        tree = new JTree(treeModel);       
        // CapabilityTreeUI suppresses the connecting lines and expand handles, so the check boxes
        // and radio buttons show without tree decoration.
        tree.setUI(new CapabilityTreeUI());
        // The hidden root is the copied top node, so the top-level capabilities show as the first
        // rows.
        tree.setRootVisible(false);
        
        DefaultTreeSelectionModel dsm = new DefaultTreeSelectionModel();
        // Single selection keeps one node driving the ParamPanel and the description area at a
        // time.
        dsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);        
        tree.setSelectionModel(dsm);        
        
        tree.setCellRenderer(new CheckBoxTreeCellRenderer());
        
        VScrollPane scrollPane = new VScrollPane(tree);
        // row was set to 0 in initFields, so this expands every top-level node of the two-level
        // tree.
        expandTree((DefaultMutableTreeNode)treeModel.getRoot());
        tree.scrollRowToVisible(0);
        
        // The selection path is remembered on key press and re-applied on key typed, so the toggle
        // acts on the node that was selected when space went down; path starts null, so a stray
        // keyTyped does nothing.
        final KeyAdapter kadapter = new KeyAdapter() {
            private TreePath   path;
            
            {
                clearPath();
            }
            
            public final void keyPressed(KeyEvent ke) {
                if(ke.getKeyChar() == KeyEvent.VK_SPACE) {
                    path = tree.getSelectionPath();
                }                    
            }
            
            public final void keyTyped(KeyEvent ke) {
                if(ke.getKeyChar() == KeyEvent.VK_SPACE) {                
                    if(path == null) 
                        return;
                    tree.setSelectionPath(path);
                    DefaultMutableTreeNode comp = (DefaultMutableTreeNode)path.getLastPathComponent();
                    
                    // Asks the shared renderer for the node's component as selected and focused;
                    // for a capability node this returns the renderer's check box or radio button.
                    Component c = tree.getCellRenderer().getTreeCellRendererComponent(
                            tree,
                            comp,
                            true,
                            true,
                            comp.isLeaf(),
                            tree.getRowForPath(path),
                            true
                            );
                    // This flips only the reused renderer component. The next paint resets it from
                    // selCapNames, so the lasting change comes from handleCheckBoxEvent in the
                    // second key listener.
                    if(c instanceof JToggleButton) {
                        JToggleButton toggleBtn = (JToggleButton)c;
                        toggleBtn.setSelected(!toggleBtn.isSelected());
                    } 
                }
            }
            
            private final void clearPath() {
                path = null;
            }
        };
        tree.addKeyListener(kadapter);                                
                
        capDisplayName = new VLabel();
        capDisplayName.setFont(AllocatorHelper.getLabelFont());        
        // A read-only, word-wrapped area showing three rows by thirty columns. Its background
        // matches the panel so it reads as a label, and setCapabilityDescription fills it.
        capDescr = new VTextArea(3,30);
        capDescr.setBackground(treePanel.getBackground());        
        capDescr.setEditable(false);
        capDescr.setWrapStyleWord(true);
        capDescr.setCaretPosition(0);
        capDescr.setLineWrap(true);
        VScrollPane txtAreaScrollPane = new VScrollPane(capDescr);        
        txtAreaScrollPane.setBorder(VBorderFactory.createEmptyBorder());
        
        VPanel descrPanel = new VPanel(new BorderLayout());
        descrPanel.add(capDisplayName, BorderLayout.NORTH);
        descrPanel.add(new VPanel(), BorderLayout.WEST);
        descrPanel.add(txtAreaScrollPane, BorderLayout.CENTER);
        descrPanel.setBorder(VBorderFactory.createEmptyBorder(2, 3, 2, 3));
        
        tree.addMouseListener(new TreeMouseListener());
        
        //when a node is selected by keyboard or mouse, its params
        //are shown; editing is enabled only for checked capabilities.
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public final void
            valueChanged(TreeSelectionEvent tse) {
                // A null path occurs when the selection is cleared, for example when a new model
                // is loaded.
                TreePath tpath = tree.getSelectionPath();
                if(tpath == null) {
                    return;
                }
                CapabilityTreeNode ctn = 
                    (CapabilityTreeNode)tpath.getLastPathComponent();
                Capability cap = (Capability)ctn.getUserData();
                String capName = cap.getCapabilityName();
                SelectedCapability selCap = getSelectedCapability(capName);
                
                if(selCap == null) {
                    //not selected yet, build a temporary one
                    //together with its root capabilities
                    ArrayList rootNodes = capModel.getRootCapability(capName);
                    // The temporary object is not added to selectedCapabilities, so its fetched
                    // parameters are shown read-only and dropped when another node is selected.
                    selCap = new SelectedCapability(cap, rootNodes);
                }
                setParamPanelForCapability(selCap);
                setCapabilityDescription(cap);
            }
        });
        // Space toggles the selected node through handleCapabilitySelection, the same path a mouse
        // click takes.
        tree.addKeyListener(new KeyAdapter() {
            public final void
            keyTyped(KeyEvent ke) {
                if(ke.getKeyChar() == KeyEvent.VK_SPACE) {
                    handleCheckBoxEvent();
                }
            }
        });
        
        treePanel.add(new VLabel(
                bundle.getString("CAPABILITIES_LABEL")), 
                BorderLayout.NORTH);        
        treePanel.add(scrollPane, BorderLayout.CENTER);
        treePanel.add(descrPanel, BorderLayout.SOUTH);
        
        return treePanel;
    }
    
    private final void
    createParamPanel() {
        paramPanel = new ParamPanel(null, null);
    }
    
    private final void
    setParamPanelForCapability(SelectedCapability selCap) {
        //this capability would be used to 
        //set param panel.
        HashMap selCapParams = selCap.getAllParameters();
        // Parameters are fetched from capModel only when the SelectedCapability has none yet, and
        // are stored back into it. Later selections then reuse the same Parameter objects and keep
        // any values saved into them.
        if(selCapParams == null || 
                selCapParams.size() == 0) {
            selCapParams = capModel.getAllCapabilityParameters(selCap);
            selCap.setAllParameters(selCapParams);
        }
        if(selCapParams == null) 
            selCapParams = new HashMap();
        
        HashMap paramVals = new HashMap();
        for(Iterator it = selCapParams.keySet().iterator(); it.hasNext();) {
            String key = it.next().toString();
            Parameter param = (Parameter)selCapParams.get(key);
            paramVals.put(key, param.getValueObject());
        }
        // Only the SelectedCapability and its parameter map are handed to the panel.
        paramPanel.setSelectedCapability(selCap, selCapParams);
        
        // SelectedCapability is passed where a Capability is expected, so the check is by name
        // against selCapNames; unchecked capabilities are shown but cannot be edited.
        boolean enabled = isCapabilitySelected(selCap);
        paramPanel.enableAll(enabled);
    }
    
    /**
     * Returns a TreeModel, which is being displayed in
     * the Tree.
     *
     */
    public TreeModel 
    getTreeModel() {
        return treeModel;
    }
    
    /**
     * Replaces the displayed tree with a flattened copy of model; selectedCapabilities and
     * selCapNames are left unchanged.
     */
    public void
    setTreeModel(TreeModel model) {
        //copy the model first
        treeModel = convertTreeModel(model);               
        tree.setModel(treeModel);
        treeModel.reload();
        // Resetting row is required because expandTree keeps counting from where the last
        // expansion stopped.
        row = 0;
        expandTree((DefaultMutableTreeNode)treeModel.getRoot());       
    }
    
    public void
    setSelectedCapabilities(ArrayList capabilities) {
        
        // The caller's list is kept as is, not copied, so later selections add to it and
        // deSelectCapabilities empties it.
        this.selectedCapabilities = capabilities;
        // Names are rebuilt from scratch from the new list.
        selCapNames.removeAll(selCapNames);
        
        if(selectedCapabilities != null) {
            SelectedCapability selCap = null;
            for(Iterator capIter = selectedCapabilities.iterator(); 
            capIter.hasNext();) {
                selCap = (SelectedCapability)capIter.next();
                String capName = selCap.getCapabilityName();

                //first fix the parameters:
                //copy default values, descriptions and display names from the defined parameters
                Capability definedCap = capModel.getCapability(capName);
                // Defaults, descriptions and display names are copied from the model's defined
                // parameters onto the caller's parameters with the same name, so the caller's
                // values are kept while the display text comes from the model.
                HashMap defParamsMap = capModel.getAllCapabilityParameters (definedCap);
                if (defParamsMap == null)
                defParamsMap = new HashMap();
                for(Iterator usedParamIter = defParamsMap.keySet().iterator(); usedParamIter.hasNext();) {
                Parameter defParam = (Parameter )defParamsMap.get (usedParamIter.next());
                
                // Defined parameters the selected capability does not carry are skipped.
                Parameter usedParam = selCap.getParam (defParam.getParameterName());
                if (usedParam == null)
                continue;
                usedParam.setDefaultValueObject (defParam.getDefaultValueObject());
                usedParam.setDescription (defParam.getDescription());
                usedParam.setDisplayName (defParam.getDisplayName());
                }    
                
                selCapNames.add(capName);
                ArrayList rootNodes = capModel.getRootCapability(capName);
                
                if(rootNodes != null) {
                    Capability parentCap = null;
                    for(Iterator rootIter = rootNodes.iterator(); rootIter.hasNext();) {
                        parentCap = (Capability)rootIter.next();
                        String parentName = parentCap.getCapabilityName();
                        
                        // The root list can include the capability itself, which was already added
                        // above.
                        if(parentName.equals(capName)) 
                            continue;
                        
                        // Only implemented roots are marked, matching the renderer, which draws
                        // unimplemented top-level nodes as plain labels.
                        if(parentCap.isIsImplemented()) {
                            selCapNames.add(parentName);
                        }                       
                    }
                }
            }
            // After the loop selCap holds the last entry, so the ParamPanel shows the last
            // capability in the list.
            if(selCap != null) {
                setParamPanelForCapability(selCap);
            }            
        }               
    }
    
    public ArrayList
    getSelectedCapabilities() {
        // Returns the checked capabilities that have a cached SelectedCapability and are not a
        // root of another checked one. Root names added by selectParentCapabilities usually have
        // no cached object and are skipped, so mostly the selected leaves come back.
        ArrayList allCapsList = new ArrayList();
        SelectedCapability selCap = null;
        for(Iterator it = selCapNames.iterator(); it.hasNext();) {
            String capName = it.next().toString();
            selCap = getSelectedCapability(capName);
            // Example: if names are [R, C] and C's root capabilities include R, then R is dropped
            // and only C's object is returned.
            if(selCap != null && !isParentCapability(selCap)) {                
                allCapsList.add(selCap);
            }
        }
        return allCapsList;
    }
    
    private final boolean
    isParentCapability(SelectedCapability selCap) {
        // True when some other checked name has a cached SelectedCapability whose root
        // capabilities include this capability's name.
        boolean isParent = false;
        String capName = selCap.getCapabilityName();
        for(Iterator it = selCapNames.iterator(); it.hasNext();) {
            String currName = it.next().toString();
            if(capName.equals(currName)) 
                continue;
            SelectedCapability currSelCap = getSelectedCapability(currName);
            if(currSelCap == null) continue;
            ArrayList rootCaps = currSelCap.getRootCapabilities();
            if(rootCaps != null) {
                for(Iterator capIt = rootCaps.iterator(); 
                        capIt.hasNext();) {
                    String parentCapName = ((Capability)capIt.next()).getCapabilityName();
                    if(parentCapName.equals(capName)) {
                        isParent = true;
                        break;
                    }
                }
            }
            if(isParent) break;
        }
        return isParent;
    }
    
    private final SelectedCapability
    getSelectedCapability(String capName) {
        // Linear search by name; it returns null when no entry matches.
        SelectedCapability selCap = null;
        for(Iterator it = selectedCapabilities.iterator(); it.hasNext();) {
            selCap = (SelectedCapability)it.next();
            if(capName.equals(selCap.getCapabilityName())) {
                break;
            }
            // Clearing selCap after each mismatch is what makes an exhausted loop return null
            // instead of the last entry.
            selCap = null;
        }
        return selCap;
    }
    
    public void
    deSelectCapabilities() {
        // Both lists are emptied in place, so a list passed to setSelectedCapabilities is emptied
        // as well.
        selCapNames.removeAll(selCapNames);
        selectedCapabilities.removeAll(selectedCapabilities);
    }
    
    private final void
    expandTree(DefaultMutableTreeNode treeNode) {
        // Expands the row at the running counter for this node, then recurses into its children in
        // preorder. With the root hidden, the root's call expands row 0, and each top-level node's
        // call lands on its own row once the earlier rows have opened. Example: rows A, then a1
        // and a2 under it, then B; the call for a2 uses counter 3, which is B's row.
        tree.scrollRowToVisible(row);
        tree.expandRow(row);
        ++row;
        int n = treeNode.getChildCount();
        if(n == 0)
            return;
        for(int i = 0; i < n; ++i) {
            expandTree((DefaultMutableTreeNode)treeNode.getChildAt(i));
        }
    }
    
    private final SelectedCapability
    selectCapability(Capability cap) {
        
        // Gives radio-button behaviour: every checked name sharing a root with cap is unchecked
        // along with its roots. cap itself is then checked, and a SelectedCapability is created
        // and cached if none exists.
        ArrayList removedCapNames = 
            removeSelCapUnderSameRoot(cap);
        
        for(Iterator it = removedCapNames.iterator(); 
                            it.hasNext();) {
            deSelectParentCapabilities(it.next().toString());
        }
        
        String capName = cap.getCapabilityName();
        SelectedCapability selCap = 
            getSelectedCapability(capName);
        
        // An existing cached object is reused, so previously edited parameter values survive
        // deselecting and reselecting.
        if(selCap == null) {
            ArrayList rootNodes = capModel.getRootCapability(capName);
            selCap = new SelectedCapability(cap, rootNodes);
            selectedCapabilities.add(selCap);
        }
        selCapNames.add(capName);
        return selCap;
    }
    
    private final void
    selectParentCapabilities(Capability cap) {
        // Marks every root capability as checked without duplicating names; unlike
        // setSelectedCapabilities, this does not skip unimplemented roots.
        ArrayList rootNodes = capModel.getRootCapability(cap.getCapabilityName());
        if(rootNodes == null) return;
        for(Iterator it = rootNodes.iterator(); it.hasNext();) {
            Capability parentCap = (Capability)it.next();
            String capName = parentCap.getCapabilityName();
            if(!selCapNames.contains(capName)) {
                selCapNames.add(capName);
            }
        }
    }
    
    private final void
    deSelectParentCapabilities(String capName) {
        // Unchecks each root capability of capName by removing its name from selCapNames.
        ArrayList rootNodes = capModel.getRootCapability(capName);
        if(rootNodes == null) return;
        for(Iterator it = rootNodes.iterator(); it.hasNext();) {
            Capability parentCap = (Capability)it.next();
            String currCapName = parentCap.getCapabilityName();
            getSelectedCapability(currCapName);
            unSelectCapability(parentCap);
        }
    }
        
    /**
     * Removes from the selected names every capability sharing a
     * root with the given one and returns the removed names.
     */
    
    private final ArrayList
    removeSelCapUnderSameRoot(Capability cap) {
        // Compares root capability lists by name; any checked name whose roots overlap cap's roots
        // is removed, which includes cap itself when it is already checked.
        ArrayList removedNodes = new ArrayList();
        ArrayList rootCaps = 
            capModel.getRootCapability(cap.getCapabilityName());
        for(Iterator it = selCapNames.iterator(); it.hasNext();) {
            String selCapName = it.next().toString();
            ArrayList currRootNodes = 
                capModel.getRootCapability(selCapName);
            if(doesAnyRootMatch(rootCaps, currRootNodes)) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list inside the loop would cause.
                it.remove();
                removedNodes.add(selCapName);
            }
        }
        return removedNodes;
    }
    
    private final boolean
    doesAnyRootMatch(ArrayList rootCaps1, ArrayList rootCaps2) {
        // Returns true if any name in the first list equals any name in the second. Both lists
        // must be non-null, and the loops run to the end even after a match.
        boolean matched = false;
        Capability cap = null;
        for(Iterator it = rootCaps1.iterator(); 
                it.hasNext();) {
            cap = (Capability)it.next();
            String capName = cap.getCapabilityName();
            for(Iterator it2 = rootCaps2.iterator(); 
                    it2.hasNext();) {
                cap = (Capability)it2.next();
                String rootCapName = cap.getCapabilityName();
                if(rootCapName.equals(capName)) {
                    matched = true;
                }
            }
        }
        return matched;
    }
    
    private final SelectedCapability
    unSelectCapability(Capability cap) {
        // Removes only the first matching name, then returns the cached SelectedCapability, or
        // null if none is cached.
        String capName = cap.getCapabilityName();
        SelectedCapability selCap = getSelectedCapability(capName);
        for(Iterator it = selCapNames.iterator(); it.hasNext();) {
            String currName = it.next().toString();
            if(currName.equals(capName)) {
                it.remove();
                break;
            }
        }
        return selCap;
    }
    
    private final boolean
    isCapabilitySelected(Capability cap) {
        String capName = cap.getCapabilityName();
        boolean found = false;
        // Checked state is decided only by name membership in selCapNames.
        for(Iterator it = selCapNames.iterator(); it.hasNext();) {
            String currName = it.next().toString();
            if(currName.equals(capName)) {
                found = true;
                break;
            }
        }
        return found;        
    }
    
    private final void
    handleCapabilitySelection(CapabilityTreeNode comp) {
        // Unimplemented capabilities cannot be toggled; the renderer shows them as plain labels.
        Capability cap = (Capability)comp.getUserData();
        if(!cap.isIsImplemented()) {
            return;
        }
        CapabilityTreeNode parentNode = 
            (CapabilityTreeNode)comp.getParent();
        
        boolean isSelected = isCapabilitySelected(cap);
        SelectedCapability selCap = null;
        
        // Only a checked top-level node can be unchecked. Clicking a checked radio-button node
        // leaves it checked, and selCap stays null so the ParamPanel is not refreshed.
        if(isSelected) {
            if(parentNode.isRoot()) {
                //all children should be unselected
                selCap = unSelectCapability(cap);
                ArrayList childList = comp.getChildNodeList();
                if(childList != null) {
                    for(Iterator it = childList.iterator(); it.hasNext();) {
                        CapabilityTreeNode childNode = (CapabilityTreeNode)it.next();
                        unSelectCapability((Capability)childNode.getUserData());
                    }
                }
            }            
        } else {
            //select the capability
            //parent will also automatically
            //get selected
            selCap = selectCapability(cap);
            // A deeper node also marks its roots, so the top-level check box above it shows as
            // checked.
            if(!parentNode.isRoot()) {
                selectParentCapabilities(cap);
            }
            setCapabilityDescription(cap);
        }
        
        // The ParamPanel is refreshed after both select and unselect, so its editing state follows
        // the new checked state.
        if(selCap != null) {
            setParamPanelForCapability(selCap);
        }
        
        // The repaint makes the renderer redraw every check box and radio button from the updated
        // selCapNames.
        tree.validate();
        tree.repaint();
    }
    
    private final void
    setCapabilityDescription(Capability cap) {
        //description can be null or blank
        String capDesc = cap.getCapabilityDescription();
        // A null or blank description leaves the previous text in the area, while the display name
        // below is always replaced.
        if(capDesc != null && !capDesc.trim().equals("")) {
            AccessibleContext ac = capDescr.getAccessibleContext();
            ac.setAccessibleDescription(capDesc);
            ac.setAccessibleName(capDesc);
            capDescr.setText(capDesc);
        }
        String capDispName = cap.getDisplayName();
        AccessibleContext ac = capDisplayName.getAccessibleContext();
        ac.setAccessibleDescription(capDispName);
        ac.setAccessibleName(capDispName);
        capDisplayName.setText(capDispName);
    }
    
    
    private final void
    handleCheckBoxEvent() {
        // Nothing happens when no node is selected.
        TreePath selPath = tree.getSelectionPath();
        if(selPath != null) {
            handleCapabilitySelection((CapabilityTreeNode)selPath.getLastPathComponent());
        }
    }
    
    /**
     * Saves the values being edited in the ParamPanel.
     */
    
    public void
    saveParameterValues() {
        // Values are written to the parameters of the SelectedCapability last handed to the
        // ParamPanel.
        paramPanel.saveParameterValues();
    }
    
    private final void
    initFields () {
        // The bundle is loaded first because convertTreeModel, the header label and the renderer's
        // icon lookup all run during construction.
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        row = 0;
    }
    
    /**
     * Constructor. Takes TreeModel and CapabilityInterface class as arguments.
     * TreeModel should comprise of CapabilityTreeNodes, each holding
     * a Capability as user data.
     */
    public
    CapabilityParamPanel(TreeModel treeModel, CapabilityInterface capModel) {
        // The order matters: initFields provides the bundle and row, and the converted model must
        // exist before init builds the JTree on it.
        initFields();
        this.treeModel = convertTreeModel(treeModel);
        this.capModel = capModel;
        init();
        
        // Tab from the tree jumps straight to the ParamPanel instead of following the default
        // layout order.
        this.setFocusTraversalPolicy(new TraversalPolicy());
    }                
    
    /**
     * Reuses one check box and one radio button for every cell, setting their text, state, colours
     * and accessible text on each call, as Swing renderers normally do.
     */
    class CheckBoxTreeCellRenderer extends DefaultTreeCellRenderer {
        private ImageIcon capIcon;
        private VCheckBox checkBox;
        private VRadioButton radioBtn;
        
        public
        CheckBoxTreeCellRenderer() {
            Font labelFont = AllocatorHelper.getLabelFont();
            checkBox = new VCheckBox();        
            checkBox.setFont(labelFont);
            radioBtn = new VRadioButton();
            radioBtn.setFont(labelFont);
            // The icon's resource path is read from the bundle and resolved against this class.
            capIcon = new ImageIcon(getClass().getResource(bundle.getString("CAPABILITY_GIF")));
        }
        
        public Component
        getTreeCellRendererComponent(JTree tree, 
        Object value, boolean selected, 
        boolean expanded, boolean leaf, 
        int row,
        boolean hasFocus) {
            
            CapabilityTreeNode node =
                (CapabilityTreeNode)value;
            // The root is hidden by getTreePanel, so this branch matters only if root visibility
            // changes.
            if(node.isRoot()) {
                setOpenIcon(capIcon);
                setClosedIcon(capIcon);
                setLeafIcon(capIcon);
                return super.getTreeCellRendererComponent(tree, value, selected, 
                    expanded, leaf, row, hasFocus);
            }
            
            Capability cap = (Capability)node.getUserData();
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
            
            //top level nodes are shown as check boxes, others as radio buttons
            if(parent.isRoot()) {
                // Unimplemented top-level capabilities are drawn as an iconless label indented by
                // 5 pixels, so they cannot look checkable.
                if(!cap.isIsImplemented()) {
                    setOpenIcon(null);
                    setClosedIcon(null);
                    setLeafIcon(null);
                    JComponent comp = (JComponent)super.getTreeCellRendererComponent(tree, value, 
                                                    selected, expanded, leaf, row, hasFocus);
                    comp.setBorder(VBorderFactory.createEmptyBorder(1,5,1,1));
                    return comp;
                }
                // The check mark comes from selCapNames, not from any state kept on the component.
                checkBox.setText(value.toString());
                if(isCapabilitySelected(cap)) {
                    checkBox.setSelected(true);
                } else {
                    checkBox.setSelected(false);
                }
                AccessibleContext ac = checkBox.getAccessibleContext();
                ac.setAccessibleDescription(cap.getCapabilityDescription());
                ac.setAccessibleName(cap.getDisplayName());
                
                // Painting the selected row also updates the name and description area, so it
                // tracks selection even without the selection listener.
                if(selected) {
                    setCapabilityDescription(cap);
                    checkBox.setForeground(UIManager.getColor("Tree.selectionForeground"));
                    checkBox.setBackground(UIManager.getColor("Tree.selectionBackground"));
                } else {
                    checkBox.setForeground(UIManager.getColor("Tree.textForeground"));
                    checkBox.setBackground(UIManager.getColor("Tree.textBackground"));
                }
                return checkBox;
            }
            // Any node below the top level is drawn as a radio button, since only one per root can
            // be checked at a time.
            radioBtn.setText(value.toString());                 
            if(isCapabilitySelected(cap)) {
                radioBtn.setSelected(true);                
            } else {
                radioBtn.setSelected(false);
            }
            AccessibleContext ac = radioBtn.getAccessibleContext();
            ac.setAccessibleDescription(cap.getCapabilityDescription());
            ac.setAccessibleName(cap.getDisplayName());
            
            if(selected) {
                setCapabilityDescription(cap);
                radioBtn.setForeground(UIManager.getColor("Tree.selectionForeground"));
                radioBtn.setBackground(UIManager.getColor("Tree.selectionBackground"));
            } else {
                radioBtn.setForeground(UIManager.getColor("Tree.textForeground"));
                radioBtn.setBackground(UIManager.getColor("Tree.textBackground"));
            }
            return radioBtn;
        }
    }
    
    class TreeMouseListener extends MouseAdapter {        
        public void
        mouseClicked(MouseEvent me) {
            // getRowForLocation returns -1 when the click misses every row; a click anywhere on a
            // row toggles it, not only on the box.
            int row = tree.getRowForLocation(me.getX(), me.getY());
            TreePath nodePath = tree.getPathForRow(row);
            
            if(row == -1 || nodePath == null)
                return;
            
            CapabilityTreeNode comp = (CapabilityTreeNode)nodePath.getLastPathComponent();
            // The hidden root cannot normally be clicked; the check keeps it out of
            // handleCapabilitySelection, whose parent lookup would fail for it.
            if(comp.isRoot()) {
                return;
            }
            
            handleCapabilitySelection(comp);               
        }
    }//class TreeMouseListener
    
    /**
     * Overrides the line and expand-control painting with empty methods, so the tree draws only
     * its cells.
     */
    class CapabilityTreeUI extends BasicTreeUI {
        //Do not draw lines
        protected void 
        paintExpandControl(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf){}
        protected void 
        paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom){}
        protected void 
        paintVerticalPartOfLeg(Graphics g, Rectangle clipBounds, Insets insets, TreePath path){}
        protected void 
        paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right){}
        protected void 
        paintHorizontalPartOfLeg(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf){}
    }
    
    /**
     * Focus traversal between the Tree and the param panel.
     */
    
    class TraversalPolicy extends LayoutFocusTraversalPolicy {
        /**
         * Only the tree-to-panel step is overridden; every other component uses the layout order.
         */
        public Component
        getComponentAfter(Container container, Component aComponent) {
            if(aComponent.equals(tree)) 
                return paramPanel;
            else
                return super.getComponentAfter(container, aComponent);
        }
        
        public Component
        getComponentBefore(Container container, Component aComponent) {
            // The reverse step sends Shift-Tab from the ParamPanel back to the tree.
            if(aComponent.equals(paramPanel))
                return tree;
            else
                return super.getComponentBefore(container, aComponent);
        }
    }
}
