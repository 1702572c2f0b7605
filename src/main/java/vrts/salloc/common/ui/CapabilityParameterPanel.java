/*
 * Shows a capability tree as a grid of buttons placed by an AllocatorLayout, and paints connector
 * lines between each parent and its children. The layout is described by an HTML-like table string
 * that is generated from the tree model. Each node is keyed by its '#'-joined path name.
 * capNameMap maps that key to the Capability, and btnMap maps it to the component added under the
 * same key, so the layout string must be built before addComponents runs. Clicking an implemented
 * capability toggles it in selectedCapabilities, first dropping any selection that shares a root
 * capability according to the CapabilityInterface. Right-clicking a selected button offers a popup
 * that opens a ParameterDialog, and the layout type read from AllocatorHelper picks the vertical,
 * horizontal or tree arrangement for both the table string and the painted lines.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VPopupMenu;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

public class CapabilityParameterPanel extends VPanel
{
    /**
     * Popup menu action that carries the button and selection found at the last right-click into
     * showParameterDialog on the outer panel.
     */
    class ParameterAction extends AbstractAction
    {

        public void actionPerformed(ActionEvent e)
        {
            // Both fields stay null until a right-click on a selected button sets them, so
            // invoking the action before that does nothing.
            if(btn != null && selCap != null)
                owner.showParameterDialog(btn, selCap);
        }

        public void setTargetButton(VButton button)
        {
            btn = button;
        }

        public void setSelectedCapability(SelectedCapability selection)
        {
            selCap = selection;
        }

        private VButton btn;
        private SelectedCapability selCap;
        final CapabilityParameterPanel owner;

        ParameterAction()
        {
            super();
            owner = CapabilityParameterPanel.this;
        }
    }

    /**
     * Holds the capability buttons under the AllocatorLayout and draws black connector lines over
     * them in the style matching the owner's orientation.
     */
    class TablePanel extends VPanel
    {

        public void paint(Graphics g)
        {
            // The children are painted first so that the lines drawn afterwards lie on top of the
            // laid-out buttons.
            super.paint(g);
            CapabilityTreeNode root = (CapabilityTreeNode)owner.treeModel.getRoot();
            g.setColor(Color.black);
            // 2 is HORIZONTAL_LAYOUT and 3 is TREE_LAYOUT; every other value, including 1, uses
            // the vertical lines, which matches the fallback in the constructor.
            switch(owner.orientation)
            {
            case 2:
                drawHorizontalLines(root, g);
                break;

            case 3:
                drawTreeLines(root, g);
                break;

            default:
                drawVerticalLines(root, g);
                break;
            }
        }

        /**
         * Draws elbow connectors for the left-to-right layout. A vertical spine sits halfway
         * between the parent's right edge and the first child's left edge and runs from the first
         * child's vertical centre to the last child's. A stub joins the parent's right-edge
         * midpoint to the spine, and a tick joins the spine to each child's left edge. The method
         * then recurses into every child.
         */
        private void drawVerticalLines(CapabilityTreeNode node, Graphics g)
        {
            Capability capability = (Capability)node.getUserData();
            String name = capability.getCapabilityName();
            String pname = owner.getPathName(node);
            JComponent btn = (JComponent)owner.btnMap.get(pname);
            // A path with no registered component ends the drawing for that whole subtree.
            if(btn == null)
                return;
            Point p = btn.getLocation();
            Dimension d = btn.getSize();
            // (x, y) is the midpoint of the parent's right edge, where the stub starts.
            int x = p.x + d.width;
            int y = p.y + d.height / 2;
            ArrayList childNodeList = node.getChildNodeList();
            int cnt = childNodeList.size();
            if(cnt > 0)
            {
                CapabilityTreeNode firstChild = (CapabilityTreeNode)childNodeList.get(0);
                CapabilityTreeNode lastChild = (CapabilityTreeNode)childNodeList.get(cnt - 1);
                String firstPath = owner.getPathName(firstChild);
                String lastPath = owner.getPathName(lastChild);
                JComponent firstBtn = (JComponent)owner.btnMap.get(firstPath);
                // Assumes each child path has a component in btnMap; addComponentsOfEachNode
                // registers one for every non-root node.
                Point firstLoc = firstBtn.getLocation();
                Dimension firstSize = firstBtn.getSize();
                JComponent lastBtn = (JComponent)owner.btnMap.get(lastPath);
                Point lastLoc = lastBtn.getLocation();
                Dimension lastSize = lastBtn.getSize();
                // Example: a parent whose right edge is at x=100 and a first child at x=120 put
                // the spine at x=110.
                int midx = x + ((firstLoc.x - x) / 2) + 0;
                int y1 = firstLoc.y + firstSize.height / 2;
                int y2 = lastLoc.y + lastSize.height / 2;
                g.drawLine(midx, y1, midx, y2);
                // When the root is hidden, its cell holds an empty label, so the stub from it is
                // skipped while the spine and the child ticks are still drawn.
                if(node.isRoot())
                {
                    if(owner.rootVisible)
                        g.drawLine(x, y, midx, y);
                } else
                {
                    g.drawLine(x, y, midx, y);
                }
                for(int i = 0; i < cnt; i++)
                {
                    CapabilityTreeNode child = (CapabilityTreeNode)childNodeList.get(i);
                    String childPath = owner.getPathName(child);
                    JComponent childBtn = (JComponent)owner.btnMap.get(childPath);
                    Point childLoc = childBtn.getLocation();
                    Dimension childSize = childBtn.getSize();
                    int y3 = childLoc.y + childSize.height / 2;
                    g.drawLine(midx, y3, childLoc.x, y3);
                }

                // Children are recursed only after this level's lines are drawn; a leaf has an
                // empty child list and draws nothing.
                for(int i = 0; i < cnt; i++)
                    drawVerticalLines((CapabilityTreeNode)childNodeList.get(i), g);

            }
        }

        /**
         * Draws bus connectors for the top-down layout. A horizontal bus sits halfway between the
         * parent's bottom edge and the first child's top edge and spans from the first child's
         * centre x to the last child's. A drop runs from the parent's bottom-centre to the bus,
         * and another runs from the bus to each child's top.
         */
        private void drawHorizontalLines(CapabilityTreeNode node, Graphics g)
        {
            Capability capability = (Capability)node.getUserData();
            String name = capability.getCapabilityName();
            String pname = owner.getPathName(node);
            JComponent btn = (JComponent)owner.btnMap.get(pname);
            if(btn == null)
                return;
            Point p = btn.getLocation();
            Dimension d = btn.getSize();
            int x = p.x + d.width / 2;
            int y = p.y + d.height;
            ArrayList childNodeList = node.getChildNodeList();
            int cnt = childNodeList.size();
            if(cnt > 0)
            {
                CapabilityTreeNode firstChild = (CapabilityTreeNode)childNodeList.get(0);
                CapabilityTreeNode lastChild = (CapabilityTreeNode)childNodeList.get(cnt - 1);
                String firstPath = owner.getPathName(firstChild);
                String lastPath = owner.getPathName(lastChild);
                JComponent firstBtn = (JComponent)owner.btnMap.get(firstPath);
                Point firstLoc = firstBtn.getLocation();
                Dimension firstSize = firstBtn.getSize();
                JComponent lastBtn = (JComponent)owner.btnMap.get(lastPath);
                Point lastLoc = lastBtn.getLocation();
                Dimension lastSize = lastBtn.getSize();
                int midx1 = firstLoc.x + firstSize.width / 2;
                int midx2 = lastLoc.x + lastSize.width / 2;
                // Example: a parent bottom at y=40 and children tops at y=60 put the bus at y=50.
                int midy = y + (firstLoc.y - y) / 2 + 0;
                g.drawLine(midx1, midy, midx2, midy);
                if(node.isRoot())
                {
                    if(owner.rootVisible)
                        g.drawLine(x, y, x, midy);
                } else
                {
                    g.drawLine(x, y, x, midy);
                }
                for(int i = 0; i < cnt; i++)
                {
                    CapabilityTreeNode child = (CapabilityTreeNode)childNodeList.get(i);
                    String childPath = owner.getPathName(child);
                    JComponent childBtn = (JComponent)owner.btnMap.get(childPath);
                    Point childLoc = childBtn.getLocation();
                    Dimension childSize = childBtn.getSize();
                    int x3 = childLoc.x + childSize.width / 2;
                    g.drawLine(x3, midy, x3, childLoc.y);
                }

                for(int i = 0; i < cnt; i++)
                    drawHorizontalLines((CapabilityTreeNode)childNodeList.get(i), g);

            }
        }

        /**
         * Draws indented-tree connectors. A trunk runs down from the parent's bottom-centre to the
         * last child's mid-height, and a horizontal tick runs from the trunk to each child's left
         * edge at that child's mid-height.
         */
        private void drawTreeLines(CapabilityTreeNode node, Graphics g)
        {
            Capability capability = (Capability)node.getUserData();
            String name = capability.getCapabilityName();
            String pname = owner.getPathName(node);
            JComponent btn = (JComponent)owner.btnMap.get(pname);
            if(btn == null)
                return;
            Point p = btn.getLocation();
            Dimension d = btn.getSize();
            int x = p.x + d.width / 2;
            int y = p.y + d.height;
            ArrayList childNodeList = node.getChildNodeList();
            int cnt = childNodeList.size();
            if(cnt > 0)
            {
                CapabilityTreeNode firstChild = (CapabilityTreeNode)childNodeList.get(0);
                CapabilityTreeNode lastChild = (CapabilityTreeNode)childNodeList.get(cnt - 1);
                String firstPath = owner.getPathName(firstChild);
                String lastPath = owner.getPathName(lastChild);
                JComponent firstBtn = (JComponent)owner.btnMap.get(firstPath);
                Point firstLoc = firstBtn.getLocation();
                Dimension firstSize = firstBtn.getSize();
                JComponent lastBtn = (JComponent)owner.btnMap.get(lastPath);
                Point lastLoc = lastBtn.getLocation();
                Dimension lastSize = lastBtn.getSize();
                int y2 = lastLoc.y + lastSize.height / 2;
                // With the root hidden, the trunk starts at the first child's mid-height instead
                // of at the empty label's bottom edge.
                if(node.isRoot())
                {
                    if(owner.rootVisible)
                        g.drawLine(x, y, x, y2);
                    else
                        g.drawLine(x, firstLoc.y + firstSize.height / 2, x, y2);
                } else
                {
                    g.drawLine(x, y, x, y2);
                }
                for(int i = 0; i < cnt; i++)
                {
                    CapabilityTreeNode child = (CapabilityTreeNode)childNodeList.get(i);
                    String childPath = owner.getPathName(child);
                    JComponent childBtn = (JComponent)owner.btnMap.get(childPath);
                    Point childLoc = childBtn.getLocation();
                    Dimension childSize = childBtn.getSize();
                    int y3 = childLoc.y + childSize.height / 2;
                    g.drawLine(x, y3, childLoc.x, y3);
                }

                for(int i = 0; i < cnt; i++)
                    drawTreeLines((CapabilityTreeNode)childNodeList.get(i), g);

            }
        }

        public void update(Graphics g)
        {
            paint(g);
        }

        final CapabilityParameterPanel owner;

        TablePanel()
        {
            super();
            owner = CapabilityParameterPanel.this;
        }
    }


    /**
     * Order matters here. initResources loads the bundle before the menu text is read, and
     * capNameMap must exist before the build methods fill it. The layout string must also be
     * complete and tablePanel must exist before addComponents adds components under the same
     * names.
     */
    public CapabilityParameterPanel(DefaultTreeModel model, CapabilityInterface capInterface, JDialog parentDialog)
    {
        btnMap = null;
        selectedCapabilities = null;
        selColor = null;
        nonSelColor = null;
        scrollPane = null;
        capNameMap = null;
        buttons = null;
        descr = null;
        dialog = null;
        capModel = null;
        paramPopup = null;
        paramMenu = null;
        paramAction = null;
        // These defaults are set again by initResources, and orientation is then replaced by the
        // configured layout type.
        orientation = 1;
        rootVisible = false;
        initResources();
        treeModel = model;
        capModel = capInterface;
        dialog = parentDialog;
        // Light yellow marks a selected button and light grey an unselected one; every restyling
        // in this class switches between these two values.
        selColor = new Color(255, 255, 190);
        nonSelColor = new Color(222, 222, 222);
        capNameMap = new HashMap();
        selectedCapabilities = new ArrayList();
        paramPopup = new VPopupMenu();
        paramAction = new ParameterAction();
        // add returns the JMenuItem backing the action, so its text, mnemonic and enabled state
        // can be controlled here and in the mouse listener.
        paramMenu = paramPopup.add(paramAction);
        paramMenu.setText(bundle.getString("SET_PARAMETERS"));
        paramMenu.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("SET_PARAMETERS_MNEMONIC")));
        StringBuffer htmlBuf = null;
        // Values other than 2 and 3 fall back to the vertical string, matching the fallback in
        // TablePanel.paint.
        orientation = AllocatorHelper.getCapabilityLayoutType();
        switch(orientation)
        {
        case 2:
            htmlBuf = buildHorizontalHtmlString();
            break;

        case 3:
            htmlBuf = buildTreeHtmlString();
            break;

        default:
            htmlBuf = buildVerticalHtmlString();
            break;
        }
        AllocatorLayout layout = new AllocatorLayout(htmlBuf.toString());
        tablePanel = new TablePanel();
        tablePanel.setLayout(layout);
        addComponents();
        setLayout(new BorderLayout());
        scrollPane = new VScrollPane(tablePanel);
        // A read-only, word-wrapped area below the tree that shows the description of the
        // capability most recently selected.
        descr = new VTextArea(3, 30);
        descr.setBackground(Color.white);
        descr.setEditable(false);
        descr.setWrapStyleWord(true);
        descr.setCaretPosition(0);
        descr.setLineWrap(true);
        VScrollPane descrPane = new VScrollPane(descr);
        add(descrPane, "South");
        add(scrollPane, "Center");
        setPreferredSize(new Dimension(300, 300));
    }

    /**
     * Loads the localized bundle and resets the layout fields to vertical with the root hidden.
     */
    private final void initResources()
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        orientation = 1;
        rootVisible = false;
    }

    /**
     * Builds a two-row outer table for the top-down layout, with the root cell centred in the
     * first row and the nested children table in the second. The root is keyed by its user data's
     * toString rather than by getPathName, and addComponents uses the same toString key, so the
     * two match.
     */
    private StringBuffer buildHorizontalHtmlString()
    {
        StringBuffer htmlStr = new StringBuffer();
        CapabilityTreeNode root = (CapabilityTreeNode)treeModel.getRoot();
        Object rootObj = root.getUserData();
        String rootCapName = rootObj.toString();
        htmlStr.append("<table hgap=10 vgap=20 rows=2 cols=1 horz=MAX vert=MAX");
        htmlStr.append(" hpad=10 vpad=10>");
        htmlStr.append("<tr>").append("<td horz=CENTER component=\"").append(rootCapName).append("\"><tr><td horz=CENTER>");
        buildHorizontalHtmlTable(htmlStr, root);
        htmlStr.append("</table>");
        // Registers the root under the same key that its component will be given.
        capNameMap.put(rootCapName, root.getUserData());
        return htmlStr;
    }

    /**
     * Emits one level of the top-down layout: a table with two rows and one column per child,
     * where the first row holds the child components and the second holds each child's subtable.
     * The subtables go into separate buffers because the whole first row must be written before
     * any second-row cell. Example: children A and B, where only A has children, give the A and B
     * cells, then a second row with A's table and an empty cell for B.
     */
    private void buildHorizontalHtmlTable(StringBuffer buf, CapabilityTreeNode node)
    {
        ArrayList childList = node.getChildNodeList();
        int childCount = childList.size();
        // A leaf emits nothing, so the cell its parent opened for it stays empty.
        if(childCount == 0)
            return;
        buf.append("<table rows=2 cols=").append(childCount).append(">");
        buf.append("<tr>");
        ArrayList childTables = new ArrayList();
        for(int i = 0; i < childCount; i++)
        {
            StringBuffer childStr = new StringBuffer();
            CapabilityTreeNode child = (CapabilityTreeNode)childList.get(i);
            Capability cap = (Capability)child.getUserData();
            String name = getPathName(child);
            capNameMap.put(name, cap);
            buf.append("<td horz=CENTER component=\"").append(name).append("\">");
            buildHorizontalHtmlTable(childStr, child);
            childTables.add(childStr);
        }

        buf.append("<tr>");
        for(int i = 0; i < childTables.size(); i++)
        {
            buf.append("<td horz=CENTER>");
            buf.append(childTables.get(i));
        }

        buf.append("</table>");
    }

    /**
     * Builds a one-row, two-column outer table for the left-to-right layout, with the root
     * right-aligned on the left and the children table on the right.
     */
    private StringBuffer buildVerticalHtmlString()
    {
        StringBuffer htmlStr = new StringBuffer();
        CapabilityTreeNode root = (CapabilityTreeNode)treeModel.getRoot();
        Object rootObj = root.getUserData();
        String rootCapName = rootObj.toString();
        htmlStr.append("<table hgap=20 vgap=10 rows=1 cols=2 horz=MAX vert=MAX");
        htmlStr.append(" hpad=10 vpad=10>");
        htmlStr.append("<tr>").append("<td horz=RIGHT component=\"").append(rootCapName).append("\"><td>");
        buildVerticalHtmlTable(htmlStr, root);
        htmlStr.append("</table>");
        capNameMap.put(rootCapName, root.getUserData());
        return htmlStr;
    }

    /**
     * Emits one row per child: the child's component cell, then a cell into which the child's own
     * subtable is appended directly by the recursion. Example: two leaf children give a table with
     * cols=2 and rows=2, each row holding a component cell followed by an empty cell.
     */
    private void buildVerticalHtmlTable(StringBuffer buf, CapabilityTreeNode node)
    {
        ArrayList childList = node.getChildNodeList();
        int childCount = childList.size();
        if(childCount == 0)
            return;
        buf.append("<table cols=2 rows=").append(childCount).append(">");
        for(int i = 0; i < childCount; i++)
        {
            buf.append("<tr>");
            CapabilityTreeNode child = (CapabilityTreeNode)childList.get(i);
            Capability cap = (Capability)child.getUserData();
            String name = getPathName(child);
            capNameMap.put(name, cap);
            buf.append("<td component=\"").append(name).append("\"> <td >");
            buildVerticalHtmlTable(buf, child);
        }

        buf.append("</table>");
    }

    /**
     * Builds a two-by-two outer table for the indented-tree layout. The root sits in the first
     * row, and in the second row the first column is left empty as an indent while the second
     * holds the children table.
     */
    private StringBuffer buildTreeHtmlString()
    {
        StringBuffer htmlStr = new StringBuffer();
        CapabilityTreeNode root = (CapabilityTreeNode)treeModel.getRoot();
        Object rootObj = root.getUserData();
        String rootCapName = rootObj.toString();
        htmlStr.append("<table hgap=10 vgap=10 cols=2 horz=MAX vert=MAX rows=2");
        htmlStr.append(" hpad=10 vpad=10>");
        htmlStr.append("<tr>").append("<td horz=RIGHT component=\"").append(rootCapName).append("\"><tr><td><td>");
        buildTreeHtmlTable(htmlStr, root);
        htmlStr.append("</table>");
        capNameMap.put(rootCapName, root.getUserData());
        return htmlStr;
    }

    /**
     * Uses two rows per child: the child's component, then a row with an empty indent cell
     * followed by a cell holding the child's subtable. This is why rows is childCount * 2; for
     * example, three children declare rows=6.
     */
    private void buildTreeHtmlTable(StringBuffer buf, CapabilityTreeNode node)
    {
        ArrayList childList = node.getChildNodeList();
        int childCount = childList.size();
        if(childCount == 0)
            return;
        buf.append("<table cols=2 rows=").append(childCount * 2).append(">");
        for(int i = 0; i < childCount; i++)
        {
            buf.append("<tr>");
            CapabilityTreeNode child = (CapabilityTreeNode)childList.get(i);
            Capability cap = (Capability)child.getUserData();
            String name = getPathName(child);
            capNameMap.put(name, cap);
            buf.append("<td component=\"").append(name).append("\"> <tr><td><td >");
            buildTreeHtmlTable(buf, child);
        }

        buf.append("</table>");
    }

    /**
     * Rebuilds btnMap and buttons from the tree and adds each component to tablePanel under its
     * path key. It runs from the constructor and again from setRootVisible after the panel has
     * been emptied.
     */
    private final void addComponents()
    {
        CapabilityTreeNode root = (CapabilityTreeNode)treeModel.getRoot();
        btnMap = new HashMap();
        buttons = new ArrayList();
        String rootName = root.getUserData().toString();
        VButton btn = new VButton(rootName);
        // The root button is disabled and has no listeners, so clicking it never selects anything.
        btn.setEnabled(false);
        btn.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
        btn.setBackground(nonSelColor);
        if(rootVisible)
        {
            tablePanel.add(btn, rootName);
            btnMap.put(rootName, btn);
            buttons.add(btn);
        } else
        {
            VLabel lbl = new VLabel();
            if(rootName.length() > 0)
            {
                rootName.length();
            }
            tablePanel.add(lbl, rootName);
            // The hidden root's label still takes the root cell and its btnMap entry, so the line
            // drawing can find it, but it is not added to buttons.
            btnMap.put(rootName, lbl);
        }
        ArrayList childList = root.getChildNodeList();
        int childCount = 0;
        if(childList != null)
            childCount = childList.size();
        for(int i = 0; i < childCount; i++)
            addComponentsOfEachNode((CapabilityTreeNode)childList.get(i));

        setKeyboardNavigationPath();
    }

    /**
     * getPath lists nodes from the root down, so the second-to-last entry is the parent; the root
     * has none.
     */
    private CapabilityTreeNode getImmediateParentInPath(CapabilityTreeNode node)
    {
        if(node.isRoot())
            return null;
        TreeNode path[] = node.getPath();
        return (CapabilityTreeNode)path[path.length - 2];
    }

    // Joins the capability names from this node up to the root with '#'.
    private String getPathName(CapabilityTreeNode node)
    {
        // Example: node C under B under root R yields "C#B#R", so a capability that appears under
        // two parents still gets two distinct keys.
        TreeNode paths[] = node.getPath();
        int nodeCount = paths.length;
        StringBuffer pathBuf = new StringBuffer();
        for(int i = nodeCount - 1; i >= 0; i--)
        {
            CapabilityTreeNode path = (CapabilityTreeNode)paths[i];
            Capability cap = (Capability)path.getUserData();
            pathBuf.append(cap.getCapabilityName());
            if(i > 0)
                pathBuf.append("#");
        }

        return pathBuf.toString();
    }

    /**
     * Creates the button for one node and its listeners, registers it under its path key, then
     * recurses. Because the recursion is depth-first, buttons ends up in pre-order.
     */
    private void addComponentsOfEachNode(final CapabilityTreeNode node)
    {
        Capability c = (Capability)node.getUserData();
        String pathName = getPathName(node);
        final VButton btn = new VButton(c.getDisplayName());
        AccessibleContext context = btn.getAccessibleContext();
        context.setAccessibleName(c.getDisplayName());
        if(c.getCapabilityDescription() != null)
            context.setAccessibleDescription(c.getCapabilityDescription());
        // An unimplemented capability gets a disabled button, so its action listener never fires
        // and it cannot be selected by clicking.
        if(!c.isIsImplemented())
            btn.setEnabled(false);
        btn.setToolTipText(c.getCapabilityDescription());
        btn.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
        btn.setBackground(nonSelColor);
        tablePanel.add(btn, pathName);
        btn.addMouseListener(new MouseAdapter() {

            public final void mouseClicked(MouseEvent e)
            {
                int modMask = e.getModifiers();
                // only a plain right-button click opens the parameter popup
                if(modMask != MouseEvent.BUTTON3_MASK)
                    return;
                Object source = e.getSource();
                if(!(source instanceof VButton))
                    return;
                VButton clickBtn = (VButton)source;
                // Finds the clicked button's key by scanning btnMap, then enables the menu item
                // only if that capability's name matches a current selection.
                Set btnNames = btnMap.keySet();
                // The item is disabled before the scan, so a right-click on an unselected button
                // shows the popup with the item greyed out.
                paramMenu.setEnabled(false);
                Iterator i = btnNames.iterator();
                do
                {
                    if(!i.hasNext())
                        break;
                    String name = i.next().toString();
                    Capability cap = (Capability)capNameMap.get(name);
                    JComponent comp = (JComponent)btnMap.get(name);
                    if(comp.equals(clickBtn))
                    {
                        String capName = cap.getCapabilityName();
                        Iterator selIter = selectedCapabilities.iterator();
                        while(selIter.hasNext())
                        {
                            SelectedCapability selection = (SelectedCapability)selIter.next();
                            if(selection.getCapabilityName().equals(capName))
                            {
                                paramAction.setTargetButton(clickBtn);
                                paramAction.setSelectedCapability(selection);
                                paramMenu.setEnabled(true);
                            }
                        }
                    }
                } while(true);
                // The popup is shown whether or not a matching selection was found.
                paramPopup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
);
        // Toggles selection on a click. If the capability is already selected, it is removed and
        // the button is raised. Otherwise, if it is implemented, conflicting selections are
        // cleared, a SelectedCapability carrying its root capabilities is added, and the button is
        // lowered, recoloured and its description shown.
        btn.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e)
            {
                VButton view = (VButton)e.getSource();
                Set set = btnMap.keySet();
                Iterator i = set.iterator();
                Capability cap = null;
                String name = null;
                JComponent comp = null;
                while(i.hasNext()) 
                {
                    name = i.next().toString();
                    cap = (Capability)capNameMap.get(name);
                    comp = (JComponent)btnMap.get(name);
                    if(comp.equals(view))
                    {
                        // Selection is matched by capability name, so the same capability shown at
                        // several tree positions counts as selected at every one of them.
                        if(isCapabilitySelected(cap))
                        {
                            removeUnselectedCapability(cap);
                            comp.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
                            comp.setBackground(nonSelColor);
                        } else
                        if(cap.isIsImplemented())
                        {
                            // This must run before the new selection is added; otherwise the new
                            // entry would share its own roots and be removed again.
                            removeSelCapUnderSameRoot(cap);
                            String selName = cap.getCapabilityName();
                            ArrayList selectedRoots = capModel.getRootCapability(selName);
                            SelectedCapability selCap = new SelectedCapability(cap, selectedRoots);
                            selectedCapabilities.add(selCap);
                            comp.setBorder(new VThinBevelBorder(VThinBevelBorder.LOWERED));
                            comp.setBackground(selColor);
                            descr.setText(cap.getCapabilityDescription());
                            AccessibleContext ac = descr.getAccessibleContext();
                            ac.setAccessibleName(cap.getCapabilityDescription());
                            ac.setAccessibleDescription(cap.getCapabilityDescription());
                        }
                    }
                }
            }
        }
);
        // The button is registered after its listeners are attached, which works because the
        // listeners look up btnMap only when a click happens.
        btnMap.put(pathName, btn);
        buttons.add(btn);
        ArrayList childList = node.getChildNodeList();
        int childCount = childList.size();
        for(int i = 0; i < childCount; i++)
            addComponentsOfEachNode((CapabilityTreeNode)childList.get(i));

    }

    /**
     * Uses the parameters cached on the selection, fetching them from capModel and storing them on
     * the selection when they are missing or empty. It then passes the dialog a map of each
     * parameter name to its current value object as the initial values and places the dialog
     * relative to the button. If there are still no parameters, a warning naming the capability is
     * shown instead.
     */
    private void showParameterDialog(VButton btn, SelectedCapability selection)
    {
        HashMap paramMap = selection.getAllParameters();
        if(paramMap == null || paramMap.size() == 0)
        {
            paramMap = capModel.getAllCapabilityParameters(selection);
            selection.setAllParameters(paramMap);
        }
        if(paramMap != null && paramMap.size() != 0)
        {
            HashMap newMap = new HashMap();
            Set keys = paramMap.keySet();
            Iterator i = keys.iterator();
            while(i.hasNext()) 
            {
                String key = i.next().toString();
                Parameter param = (Parameter)paramMap.get(key);
                newMap.put(key, param.getValueObject());
            }
            ParameterDialog paramDialog = new ParameterDialog(selection, paramMap, dialog);
            paramDialog.setParameterValue(newMap);
            paramDialog.setLocationRelativeTo(btn);
            paramDialog.show();
        } else
        {
            Object args[] = {
                selection.getDisplayName()
            };
            String warningMsg = MessageFormat.format(AllocatorUMIResource.getUMIMessage("WARNING.NO_PARAMETERS"), args);
            VOptionPane.showMessageDialog(this, warningMsg, AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Does a linear comparison by capability name and stops at the first match.
     */
    private boolean isCapabilitySelected(Capability c)
    {
        boolean foundCap = false;
        String capName = c.getCapabilityName();
        Iterator i = selectedCapabilities.iterator();
        while(i.hasNext() && !foundCap) 
        {
            Capability selCap = (Capability)i.next();
            if(selCap.getCapabilityName().equals(capName))
                foundCap = true;
        }
        return foundCap;
    }

    /**
     * Removes only the first entry whose name matches.
     */
    private void removeUnselectedCapability(Capability c)
    {
        String capName = c.getCapabilityName();
        Iterator i = selectedCapabilities.iterator();
        while(i.hasNext()) 
        {
            Capability selCap = (Capability)i.next();
            if(selCap.getCapabilityName().equals(capName))
            {
                i.remove();
                break;
            }
        }
    }

    /**
     * Clears every current selection that shares at least one root capability with the given one,
     * according to capModel. Each such selection's buttons are raised and recoloured before the
     * entry is dropped through the iterator, which avoids a ConcurrentModificationException.
     * Example: if A and B both have root R, selecting B after A deselects A.
     */
    private void removeSelCapUnderSameRoot(Capability selCap)
    {
        String selCapName = selCap.getCapabilityName();
        ArrayList selectedRoots = capModel.getRootCapability(selCapName);
        Iterator i = selectedCapabilities.iterator();
        while(i.hasNext()) 
        {
            SelectedCapability selection = (SelectedCapability)i.next();
            String capName = selection.getCapabilityName();
            ArrayList otherRoots = capModel.getRootCapability(capName);
            if(doesAnyRootMatch(selectedRoots, otherRoots))
            {
                Capability temp = getCapability(selection);
                ArrayList buttons = getButtons(temp);
                for(int j = 0; j < buttons.size(); j++)
                {
                    JComponent comp = (JComponent)buttons.get(j);
                    comp.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
                    comp.setBackground(nonSelColor);
                }

                i.remove();
            }
        }
    }

    /**
     * Collects the component of every path key whose Capability equals c, so a capability placed
     * at several positions yields several components.
     */
    private ArrayList getButtons(Capability c)
    {
        ArrayList buttons = new ArrayList();
        Set keys = capNameMap.keySet();
        Iterator i = keys.iterator();
        while(i.hasNext()) 
        {
            String name = i.next().toString();
            Capability temp = (Capability)capNameMap.get(name);
            if(c.equals(temp))
                buttons.add(btnMap.get(name));
        }
        return buttons;
    }

    /**
     * Compares roots by capability name and returns true if any pair matches; it scans all pairs
     * without stopping early, and an empty list on either side gives false.
     */
    private boolean doesAnyRootMatch(ArrayList oneRoots, ArrayList otherRoots)
    {
        boolean foundRoot = false;
        Iterator i = oneRoots.iterator();
        while(i.hasNext()) 
        {
            Capability root = (Capability)i.next();
            String rootName = root.getCapabilityName();
            Iterator j = otherRoots.iterator();
            while(j.hasNext()) 
            {
                Capability otherRoot = (Capability)j.next();
                if(otherRoot.getCapabilityName().equals(rootName))
                    foundRoot = true;
            }
        }
        return foundRoot;
    }

    private void setKeyboardNavigationPath()
    {
        int buttonCount = buttons.size();
        for(int i = 0; i < buttonCount; i++)
        {
            VButton start = (VButton)buttons.get(i);
            if(i < buttonCount - 1)
            {
                VButton end = (VButton)buttons.get(i + 1);
            }
        }

    }

    /**
     * A null list leaves the current selection untouched. Otherwise every current selection is
     * cleared and restyled, and the given entries are added as they are, without the shared-root
     * filtering that clicks apply, before their buttons are styled.
     */
    public void setSelectedCapabilities(ArrayList capList)
    {
        if(capList == null)
        {
            return;
        } else
        {
            deSelectCapabilities();
            selectedCapabilities.addAll(capList);
            setSelectedCapabilities();
            return;
        }
    }

    /**
     * Resolves the capability by name through capModel; getButtons then matches the result against
     * the tree's capabilities with equals.
     */
    private Capability getCapability(SelectedCapability sel)
    {
        String name = sel.getCapabilityName();
        Capability selCap = capModel.getCapability(name);
        return selCap;
    }

    /**
     * Lowers and colours the buttons of every selection. The description area ends up showing the
     * last selection that has at least one button.
     */
    private void setSelectedCapabilities()
    {
        Capability c = null;
        ArrayList comps = null;
        for(Iterator i = selectedCapabilities.iterator(); i.hasNext();)
        {
            SelectedCapability selCap = (SelectedCapability)i.next();
            c = getCapability(selCap);
            comps = getButtons(c);
            for(int j = 0; j < comps.size(); j++)
            {
                JComponent comp = (JComponent)comps.get(j);
                comp.setBorder(new VThinBevelBorder(VThinBevelBorder.LOWERED));
                comp.setBackground(selColor);
                // This sits inside the button loop, so a selection with no matching button leaves
                // the description unchanged.
                descr.setText(c.getCapabilityDescription());
                AccessibleContext ac = descr.getAccessibleContext();
                ac.setAccessibleName(c.getCapabilityDescription());
                ac.setAccessibleDescription(c.getCapabilityDescription());
            }

        }

    }

    /**
     * Selects a node from outside, as a click would. It does nothing if no component is registered
     * at the node's path or if the capability is not implemented.
     */
    public void setSelectedCapability(CapabilityTreeNode node)
    {
        Capability c = (Capability)node.getUserData();
        String name = getPathName(node);
        JComponent comp = (JComponent)btnMap.get(name);
        if(comp == null)
            return;
        if(c.isIsImplemented())
        {
            removeSelCapUnderSameRoot(c);
            SelectedCapability selection = new SelectedCapability(c, capModel.getRootCapability(c.getCapabilityName()));
            selectedCapabilities.add(selection);
            comp.setBorder(new VThinBevelBorder(VThinBevelBorder.LOWERED));
            comp.setBackground(selColor);
            descr.setText(c.getCapabilityDescription());
            AccessibleContext ac = descr.getAccessibleContext();
            ac.setAccessibleName(c.getCapabilityDescription());
            ac.setAccessibleDescription(c.getCapabilityDescription());
        }
    }

    /**
     * Restyles only the component at this node's path, although the removal from
     * selectedCapabilities is by name.
     */
    public void deselectCapability(CapabilityTreeNode node)
    {
        Capability c = (Capability)node.getUserData();
        String name = getPathName(node);
        JComponent comp = (JComponent)btnMap.get(name);
        if(comp == null)
            return;
        if(isCapabilitySelected(c))
        {
            comp.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
            comp.setBackground(nonSelColor);
            removeUnselectedCapability(c);
        }
    }

    /**
     * Returns the panel's own list, so changes made through it affect the selection state
     * directly.
     */
    public ArrayList getSelectedCapabilities()
    {
        return selectedCapabilities;
    }

    /**
     * Raises and recolours every selected capability's buttons and removes each entry through the
     * iterator, leaving the list empty.
     */
    public void deSelectCapabilities()
    {
        for(Iterator i = selectedCapabilities.iterator(); i.hasNext();)
        {
            SelectedCapability selCap = (SelectedCapability)i.next();
            Capability c = getCapability(selCap);
            ArrayList comps = getButtons(c);
            for(int j = 0; j < comps.size(); j++)
            {
                JComponent comp = (JComponent)comps.get(j);
                comp.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
                comp.setBackground(nonSelColor);
            }

            i.remove();
        }

        selectedCapabilities.removeAll(selectedCapabilities);
    }

    public TreeModel getModel()
    {
        return treeModel;
    }

    public boolean isRootVisible()
    {
        return rootVisible;
    }

    /**
     * Rebuilds the components but not the layout string; the root cell keeps its name, so either
     * the label or the root button fills it.
     */
    public void setRootVisible(boolean visible)
    {
        rootVisible = visible;
        // The old components are removed first, because addComponents creates fresh maps and would
        // otherwise leave the previous components in the panel.
        tablePanel.removeAll();
        addComponents();
        // validate re-runs the layout for the new components, and repaint redraws the connector
        // lines, including the root stub that depends on rootVisible.
        validate();
        repaint();
    }

    /**
     * These values match the orientation switches in the constructor and in TablePanel.paint.
     */
    public static final int VERTICAL_LAYOUT = 1;
    public static final int HORIZONTAL_LAYOUT = 2;
    public static final int TREE_LAYOUT = 3;
    private AllocatorResource bundle;
    private DefaultTreeModel treeModel;
    private TablePanel tablePanel;
    /**
     * Maps each path key to its component: a VButton for every node, or a VLabel for a hidden
     * root.
     */
    private HashMap btnMap;
    /**
     * Holds SelectedCapability entries; lookups compare them by capability name.
     */
    private ArrayList selectedCapabilities;
    private Color selColor;
    private Color nonSelColor;
    private VScrollPane scrollPane;
    /**
     * Maps each path key to its Capability; it is filled while the layout string is built.
     */
    private HashMap capNameMap;
    /**
     * Holds the VButtons in creation order; a hidden root's label is excluded.
     */
    private ArrayList buttons;
    private VTextArea descr;
    private JDialog dialog;
    private CapabilityInterface capModel;
    private VPopupMenu paramPopup;
    private JMenuItem paramMenu;
    private ParameterAction paramAction;
    /**
     * One of the layout constants; any other value is treated as vertical.
     */
    private int orientation;
    /**
     * Decides whether the root is shown as a disabled button or as an empty label, and whether the
     * root's connector stub is drawn.
     */
    private boolean rootVisible;
}
