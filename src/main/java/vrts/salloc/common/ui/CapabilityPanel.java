package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import vrts.common.ui.VButton;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.common.ui.event.CapabilitySelectionEvent;
import vrts.salloc.common.ui.event.CapabilitySelectionListener;
import vrts.salloc.common.ui.event.TemplateSelectionEvent;
import vrts.salloc.common.ui.event.TemplateSelectionListener;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.common.ui.wizard.AllocatorAction;
import vrts.salloc.common.ui.wizard.AllocatorWizardPage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
* This class represents a GUI that displays all capabilities in a layered
* manner. It has been so designed, that we can get the selected capabilities
* from it, at any point of time.
*
*
* @see vrts.salloc.common.ui.event.CapabilitySelectionListener
* @see vrts.salloc.capability.Capability
*/

public class CapabilityPanel extends VPanel
{
/**
* The resource bundle used by this class
*/
    private AllocatorResource bundle;
/**
* The treemodel which will have our capabilities
*/
    private DefaultTreeModel treeModel;
/**
* A helper panel class for handling the custom layout
*/
    private TablePanel tablePanel;
/**
* A map which will have buttons keyed on the capabilities
*/
    private HashMap btnMap;
/**
* The currently selected capability
*/
    private Capability selCap;
/**
* The color of an "on" button
*/
    private Color selColor;
/**
* The color of an "off" button
*/
    private Color nonSelColor;
    private VScrollPane scrollPane ;
/**
* EventListener list for housekeeping
*/
    private EventListenerList eventListenerList;
/**
* Capability to layout name mapping
*/
    private HashMap capNameMap;
    private Icon capIcon, selCapIcon;
    private AllocatorWizardPage capPage;
/**
*The pointer to the Advanced button
*/
    private VButton advButton;
/**
*ArrayList of VButton
*/
    private ArrayList buttons;

 /**
 * Builds the table markup string used by AllocatorLayout to generate
 * the constraints, starting at the root of the tree model.
 * Returns a non-null value
 */
    private final StringBuffer buildHtmlString()
    {
        //tables on tables
        StringBuffer url = new StringBuffer();
        CapabilityTreeNode root = (CapabilityTreeNode) treeModel.getRoot();
        Capability rcap = (Capability) root.getUserData();
        String capName = rcap.getCapabilityName();
        // The root is registered before any child so that a child sharing the root's name also
        // gets the suffix.
        capNameMap.put(rcap, capName);
        // The outer table has one row of two cells. The root button sits right-aligned in the
        // first cell and the nested children table goes in the second.
        url.append("<table hgap=20 vgap=10 rows=1 cols=2 horz=MAX vert=MAX");
        url.append(" hpad=10 vpad=10>");
        url.append("<tr>").append("<td horz=RIGHT component=\"");
        url.append(capName).append("\"><td>");
        buildHtmlTable(url, root);
        url.append("</table>");
        return url;
    }


    /**
     * Builds the HTML table for the children of the given node, recursively
     */
    private final void buildHtmlTable(StringBuffer url, CapabilityTreeNode node)
    {
        ArrayList childs = node.getChildNodeList();
        int cmax = childs.size();
        if(cmax == 0)
        {
            return ;
        }
        // Each child takes one row: its button cell, then a cell holding its own subtree. A leaf
        // child leaves that second cell empty because the recursion returns early.
        url.append("<table cols=2 rows=").append(cmax).append(">");
        for(int i = 0; i < cmax; i++)
        {
            url.append("<tr>");
            CapabilityTreeNode cn = (CapabilityTreeNode) childs.get(i);
            Capability child = (Capability) cn.getUserData();
            String capName = child.getCapabilityName();
            //if capName already present then add extended capability list name also
            if(capNameMap.containsValue(capName))
            {
                // A capability name must be unique as a layout constraint, so a repeat gets '#'
                // and its extended capability list appended: a second "Mirror" becomes "Mirror#"
                // followed by that list. The suffixed name is not checked again.
                capName = new StringBuffer().append(capName).append('#').append(child.getExtendedCapabilityList()).toString();
            }
            capNameMap.put(child, capName);
            url.append("<td component=\"").append(capName).append("\"> <td >");
            buildHtmlTable(url, cn);
        }

        url.append("</table>");
    }

    /**
     * Adds the buttons to the JPanel. It is a Generator routine
     */
    private final void addComponents()
    {
        CapabilityTreeNode root = (CapabilityTreeNode) treeModel.getRoot();
        btnMap = new HashMap();
        //tabindex
        buttons = new ArrayList();
        // The traversal is pre-order: a node's button is added before the buttons of its children,
        // so the buttons list runs down the tree.
        addComponentsOfEachNode(root);
        //tabindex
        setKeyboardNavigationPath();
    }
 /*
 *Walks the buttons in tab order; no focus traversal is set yet
 */

    private final void setKeyboardNavigationPath(){

            int Size = buttons.size();
            VButton currentButton= null;
            VButton nextButton = null;

            for(int i = 0; i < Size; i++)
            {
                currentButton = (VButton) buttons.get(i);
                int nextIndex = i+1;
                if(i < (Size-1) )
                    nextButton = (VButton) buttons.get(nextIndex);
            }

    }
    /*
    *This function is called recursivly for each node
    *Description:: Adds the button which represents the capaibility by using AllocatorLayout.add() method
    */

    private final void addComponentsOfEachNode(CapabilityTreeNode node){
            Capability cap = (Capability)node.getUserData();
            //Get the Capability name from hashMap
            String capName = capNameMap.get(cap).toString();
            VButton btn = new VButton(cap.getDisplayName());
	    AccessibleContext accessContext = btn.getAccessibleContext();
	    accessContext.setAccessibleName(cap.getDisplayName());
	    if (cap.getCapabilityDescription() != null) {
		    accessContext.setAccessibleDescription(cap.getCapabilityDescription());
	    }

            // Buttons for unimplemented capabilities are disabled, so they never fire the action
            // below.
            if( cap.isIsImplemented()){
                    btn.setToolTipText(bundle.getString("SELECT_CAPABILTIY_TOOLTIP"));
            }
            else{
                    btn.setToolTipText(bundle.getString("NON_SELECT_CAPABILTIY_TOOLTIP"));
                    btn.setEnabled(false);
            }

            btn.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
            //For buttons not in focus
            btn.setBackground(nonSelColor);

            // The constraint must equal the component name written into the markup for this
            // capability.
            tablePanel.add(btn,capName);
            btn.addActionListener(new ActionListener()
            {
                public final void actionPerformed(ActionEvent ae)
                {
                    // The previous selection is kept before the loop changes selCap, so each event
                    // carries both the old and the new value.
                    Capability oldSel = selCap;
                    VButton b = (VButton) ae.getSource();
                    Set caps = btnMap.keySet();
                    boolean deSel = false;
                    for(Iterator i = caps.iterator(); i.hasNext();)
                    {
                        Capability cap = (Capability) i.next();
                        VButton btn = (VButton) btnMap.get(cap);
                        // Every button, including the clicked one, is first reset to the
                        // unselected look.
                        btn.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
                        btn.setBackground(nonSelColor);
                        if(btn.equals(b))
                        {
                            // Clicking the button that is already selected toggles it off. The
                            // event then carries null as the new selection, and the root page
                            // action gets the unselected icon.
                            if(cap.equals(selCap))
                            {
                                deSel = true;
                                selCap = null;
				AllocatorAction aa =(AllocatorAction) capPage.getAction(((DefaultMutableTreeNode)treeModel.getRoot()).getUserObject().toString()    );
                            	aa.setIcon(capIcon);

                                fireSelectionChanged(new CapabilitySelectionEvent(CapabilityPanel.this,
                                    oldSel, selCap));

                                // The loop goes on so that the remaining buttons are still reset.
                                continue;
                            }
                            else
                                selCap = cap;
                        }
                    }
                    // When deSel is false, selCap was set in the loop to the clicked button's
                    // capability. The highlight, description, icon and event follow only for an
                    // implemented capability.
                    if(!deSel && selCap.isIsImplemented())
                    {
                        //if the deselect has been asked for, then that has been done above
                        //(tho the display may be incorrect a bit, but the events are correct)
                        b.setBorder(new VThinBevelBorder(VThinBevelBorder.LOWERED));
                        b.setBackground(selColor);
                        capPage.setDescriptionText(selCap.getCapabilityDescription());
                        AllocatorAction aa =
                            (AllocatorAction)
                            capPage.getAction(((DefaultMutableTreeNode)
                            treeModel.getRoot()).getUserObject().toString()    );
                        aa.setIcon(selCapIcon);

                        fireSelectionChanged(new CapabilitySelectionEvent(CapabilityPanel.this,
                            oldSel, selCap));
                    }

                }

            });
            // Buttons are keyed by the node's user data; the action listener, the selection
            // methods and drawLines all look buttons up with this key.
            btnMap.put(node.getUserData(),btn);
             //tabindex
            buttons.add(btn);

            ArrayList childList = node.getChildNodeList();
            int listSize = childList.size();
            for(int i = 0; i < listSize; i++)
            {
                addComponentsOfEachNode((CapabilityTreeNode)childList.get(i));
            }

    }

    /**
    * you can pass me a CapabilityTreeNode and find out if this node
    * has a different capability from the one that is getting selected
    * <p/>
    * Description: get the capability of the userobject and search for this cap as a key in the btnMap. If
    * this key is present in the btnMap,then the button which is mapped as a value to this key, is retrieved
    * and the capability of the selected capability(selCap) is compared with capability of the userobject. If
    * they are same then the funtion returns 'false' else it returns 'true'
    * <p/>
    * Parameters: ene CapabilityTreeNode
    * Returns: true if the node has a different capability
    * false if the same capability is selected
    *
    * @param A node object, CapabilityTreeNode
    * @return true if the node has a different capability,else false
    */
    public boolean differentCapabilitySelected(CapabilityTreeNode node){
            Capability cap = (Capability)node.getUserData();
            // A node with no button is never reported as different.
            VButton btn = (VButton)btnMap.get(cap);
            //this will be a problem only when a location has not been passed
            //by "setselectedcapability()"
            //eg. if the cap is not implemented, deal with it
            if (btn == null)return false;
            // With nothing selected, any node with a button counts as different. Otherwise
            // capabilities are compared by name, not by equals.
            if(selCap == null)return true;
            // else the are both non-null and are fines to be compared
            if(selCap.getCapabilityName().equals(cap.getCapabilityName()))
                return false;
            else
                return true;
    }

    /**
    *sets the capability identified by the element associated with
    *the node passed as argument.
    *
    *<p>
    *description: get the capability of the userobject and search for this cap as a key in the btnMap.
    *If this key is present in the btnMap,then the button which is mapped as a value to this key, is
    *retrieved and selcap is given the value of this userobject capability. This introduces the capability
    *into the system
    *
    *
    *<p>
    *Parameters: ene CapabilityTreeNode
    *Returns: nil
    *
    *@param A node object, CapabilityTreeNode
    *@return nil
    */
    public void setSelectedCapability(CapabilityTreeNode node)
    {
        //get the capability of the userobject and search for this cap as a key
        //in the btnMap. if this key is present in the btnMap
        //then the button which is mapped as a value to this key, is retrieved
        //and selcap is given the value of this userobject capability
       	Capability cap = (Capability)node.getUserData();
        VButton btn = (VButton)btnMap.get(cap);
        // Nodes without a button are ignored and the selection is left unchanged.
        if (btn == null)return;
        //now btn is a valid button, make it raised
        selCap = cap;
        Collection col = btnMap.values();
        for (Iterator i = col.iterator(); i.hasNext();)
        {
            VButton b = (VButton)i.next();
            b.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
            b.setBackground(nonSelColor);
        }
            // An unimplemented capability still becomes selCap but is not highlighted. No
            // selection event is fired from this method.
            if(selCap.isIsImplemented())
            {
            btn.setBorder(new VThinBevelBorder(VThinBevelBorder.LOWERED));
            btn.setBackground(selColor);
            capPage.setDescriptionText(cap.getCapabilityDescription());
			AllocatorAction aa = (AllocatorAction) capPage.getAction(((DefaultMutableTreeNode) treeModel.getRoot()).getUserObject().toString());
			aa.setIcon(selCapIcon);
            }
    }


     /**
      * Clears the highlight only when the node's capability is the current selection, and fires no
      * event.
      */
     public void deselectCapability(CapabilityTreeNode node)
    {
      	Capability cap = (Capability)node.getUserData();
        VButton btn = (VButton)btnMap.get(cap);
        if (btn == null)return;
	if (selCap == null)return;
        if ( selCap.equals(cap))
		{
           btn.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
            btn.setBackground(nonSelColor);
	    	selCap = null;
			AllocatorAction aa = (AllocatorAction) capPage.getAction(((DefaultMutableTreeNode) treeModel.getRoot()).getUserObject().toString());
			aa.setIcon(capIcon);
		}
    }


    /**
    * Get the selected capability. The user objects of the
    * tree nodes of the model wrapped in the class
    * represent the capabilities. This API is used to get the
    * Capability object set into this object.
    *
    * @returns the selected Capability, nil if none selected
    *
    */
    public Capability getSelectedCapability(){
            return selCap;
    }

    /**
    * De-Select capabilities. This API ensures that no
    * capability is shown as selected. This method is so
    * designed, that once all selected capabilities are
    * de-selected, no new events go out.
    *
    */
    public void deSelectCapabilities()
    {
        // No selection event is fired here, even when a capability was selected.
        Collection col = btnMap.values();
        for (Iterator i = col.iterator(); i.hasNext();)
        {
            VButton b = (VButton)i.next();
            b.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
            b.setBackground(nonSelColor);
        }
        selCap = null;
        //now selCap is null
        Capability cap = (Capability) (((DefaultMutableTreeNode)treeModel.getRoot()).getUserObject());
        // Here the root page action is looked up by the root capability's display name.
        String capName = cap.getDisplayName();
        AllocatorAction aa =
            (AllocatorAction)
            capPage.getAction(capName);
        aa.setIcon(capIcon);
    }

    /**
    * Retrieve the model for this panel. The model represents all
    * capabilities in this view.
    *
    * @returns the DefaultTreeModel
    * DefaultTreeModel
    */
    public TreeModel getModel()
    {
        return treeModel;
    }

    /**
    * Add a CapbilitySelectionListener to the list of listeners
    * who are interested in finding what the user selects in the
    * panel
    *
    * @param Listener
    * @return nil
    * @see CapabilitySelectionListener
    */
    public void addCapabilitySelectionListener(CapabilitySelectionListener listener){
            eventListenerList.add(CapabilitySelectionListener.class,listener);
    }

    /**
    * Remove he specified listener from the list
    *
    * @param Listener
    * @see CapabilitySelectionListener
    */
    public void removeCapabilitySelectionListener(CapabilitySelectionListener listener){
            eventListenerList.remove(CapabilitySelectionListener.class,listener);
    }

    /**
    * Add a TemplateSelectionListener to the list of listeners
    * who are interested in finding what the user selects in the
    * panel
    *
    * @param Listener
    * @return nil
    * @see TemplateSelectionListener
    */
    public void addTemplateSelectionListener(TemplateSelectionListener listener){
            eventListenerList.add(TemplateSelectionListener.class,listener);
    }


    /**
    * Remove he specified listener from the list
    *
    * @param Listener
    * @see TemplateSelectionListener
    */
    public void removeTemplateSelectionListener(TemplateSelectionListener listener){
            eventListenerList.remove(TemplateSelectionListener.class,listener);
    }

    /**
    * Fire an event. An internal method that fires a new
    * Selection event
    * @param event
    */
    private final void fireSelectionChanged(CapabilitySelectionEvent event){
            Object allListeners[] = eventListenerList.getListenerList();
                // EventListenerList stores pairs of listener class and listener. Walking the pairs
                // backward notifies the most recently added listener first.
                for(int i = (allListeners.length - 2); i >= 0; i -= 2){
                if(allListeners[i] == CapabilitySelectionListener.class)
                        ((CapabilitySelectionListener)allListeners[i + 1]).selectionChanged(event);
            }
    }

    /**
    * Fire an event. An internal method that fires a new
    * Template Selection event
    * @param event
    */
    private final void fireTemplateSelectionChanged(TemplateSelectionEvent event){
            Object allListeners[] = eventListenerList.getListenerList();
                for(int i = (allListeners.length - 2); i >= 0; i -= 2){
                if(allListeners[i] == TemplateSelectionListener.class)
                        ((TemplateSelectionListener)allListeners[i + 1]).templateSelectionChanged(event);
            }
    }

    private final void initBundle()
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
    * public Constructor
    */


    // Constructor
    public CapabilityPanel(DefaultTreeModel civtm, AllocatorWizardPage acp, Icon ci, Icon sci)
    {
        // The bundle must be loaded before addComponents, which reads the tooltip text from it.
        initBundle(); //load bundle

        treeModel = civtm;
        capPage = acp;
        capIcon = ci;
        selCapIcon = sci;
        // build new EventListenerList
        eventListenerList = new EventListenerList();

         //initialize the selection button color
        selColor = new Color(255,255,190);
        nonSelColor = new Color(222,222,222);
        capNameMap = new HashMap();
        // The markup must be built before addComponents, because every button's constraint name is
        // read from capNameMap. A capability missing from that map throws a NullPointerException
        // at toString().
        StringBuffer url = buildHtmlString();
        AllocatorLayout vhl  = new AllocatorLayout(url.toString());
        tablePanel = new TablePanel();
        // The layout is installed before the buttons are added so that AllocatorLayout receives
        // each button together with its constraint name.
        tablePanel.setLayout(vhl);
        addComponents();
        setLayout(new BorderLayout());

        scrollPane = new VScrollPane(tablePanel);
        add(scrollPane,BorderLayout.CENTER);


        // This is only the preferred size; a larger tree is reached through the scroll pane.
        setPreferredSize(new Dimension(150,200));

    }

    class TablePanel extends VPanel
    {
        public void paint(Graphics g){
                        // Connector lines are drawn after super.paint, so they appear on top of
                        // the child buttons.
                        super.paint(g);
            CapabilityTreeNode root = (CapabilityTreeNode) treeModel.getRoot();
            g.setColor(Color.black);
            drawLines(root, g);
            }
             //DrawLines

        private final void drawLines(CapabilityTreeNode node, Graphics g)
        {
            // Every node needs a button in btnMap, or this throws a NullPointerException. Button
            // positions come from the layout, so the lines follow whatever layout was last
            // applied.
            VButton b = (VButton) btnMap.get(node.getUserData());
            Point l = b.getLocation();
            Dimension d = b.getSize();
            // Lines start at the middle of the button's right edge. For example, a button at x 40,
            // y 20, width 80, height 20 gives a start of (120, 30).
            int myx1 = l.x+d.width;
            int myy1 = l.y + d.height/2;

            ArrayList childs = node.getChildNodeList();
            int cmax = childs.size();
            if(cmax > 0)
            {

                CapabilityTreeNode firstChild = (CapabilityTreeNode) childs.get(0);
                CapabilityTreeNode lastChild = (CapabilityTreeNode) childs.get(cmax-1);
                VButton firstBtn = (VButton) btnMap.get(firstChild.getUserData());
                Point firstLoc = firstBtn.getLocation();
                Dimension firstSize = firstBtn.getSize();
                VButton lastBtn = (VButton) btnMap.get(lastChild.getUserData());
                Point lastLoc = lastBtn.getLocation();
                Dimension lastSize = lastBtn.getSize();

                int x12;
                int x22;
                // The vertical trunk runs 10 pixels right of the parent. In the example it sits at
                // x 130, from the middle of the first child to the middle of the last child, and a
                // stub joins (120, 30) to (130, 30).
                int setX = 10;
                x12 = myx1 + setX;
                x22 =x12;

                int y12 = firstLoc.y+(firstSize.height)/2;
                int y22 = lastLoc.y+(lastSize.height)/2;
                g.drawLine(x12,y12, x22,y22);
                g.drawLine(myx1,myy1, x22,myy1);

                for(int i=0; i<cmax; i++)
                {
                    CapabilityTreeNode cn = (CapabilityTreeNode) childs.get(i);
                    VButton childBtn = (VButton) btnMap.get(cn.getUserData());
                    Point childLoc = childBtn.getLocation();
                    Dimension childSize = childBtn.getSize();
                    int y13 = childLoc.y + (childSize.height)/2;
                    // Each child gets a horizontal line from the trunk to its button's left edge
                    // at the child's middle height.
                    g.drawLine(x22, y13 , childLoc.x , y13);
                }
                // Subtrees are drawn only after all of this node's lines; a leaf draws nothing.
                for(int i = 0; i < cmax; i++)
                {
                    drawLines((CapabilityTreeNode) childs.get(i) , g);
                }
                return  ;
            }
        }
            public void update (Graphics g)
            {
                paint (g);
            }

    }
}
