/*
 * A Swing panel that shows two scrolling panes side by side, with add, add all, remove and remove
 * all buttons between them, for moving items from the left pane to the right pane and back.
 * Subclasses supply the pane components and the hooks that read, add, remove, enable and disable
 * items. Button clicks and double clicks go through the same hook sequence: add on the right and
 * then disable on the left, or re-enable on the left and then remove on the right. The panel can
 * also listen to a DefaultListModel and tells registered Tree2ListListeners when that model turns
 * empty or non-empty, tracked by the listEmpty flag.
 */
package vrts.salloc.common.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.event.Tree2ListEvent;
import vrts.salloc.common.ui.event.Tree2ListListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/** 
	Abstract class to implement Two scrollPane with addition, Deletion
	Capabilies 
	subclass must implement 
	1) leftPaneGetSelectedObjects , leftPaneGetAllObjects
	2) rightPaneGetSelectedObjects , rightPaneGetAllObjects
	3) rightPaneAddObjects
	please overide the following methods.

	1)leftPaneSetSingleSelectionMode
	2)leftPaneClearSelection
	3)leftPaneEnableObjects
	4)leftPaneDisableObjects
	5)rightPaneRemoveObjects
	6)rightPaneClearSelection
	7)addImpossible

*/
public abstract class VAbstractScrollPanePanel extends VPanel 
							      implements ActionListener,
							      MouseListener,
							      ListDataListener {

	
    /**
     * Subclass hooks; the non-abstract ones default to empty bodies, so a subclass that leaves
     * them out still gets items added on the right, but nothing is greyed out or removed.
     */
    protected abstract Vector leftPaneGetSelectedObjects();
    protected void leftPaneSetSingleSelectionMode(){};
    protected void leftPaneClearSelection(){};
    protected void leftPaneEnableObjects(Vector objects){};
    protected void leftPaneDisableObjects(){};
    protected void leftPaneDisableObjects(Vector objects){};

    protected abstract Vector rightPaneGetSelectedObjects();
    protected abstract Vector rightPaneGetAllObjects();
   
    protected abstract Vector leftPaneGetAllObjects();
    protected abstract void rightPaneAddObjects(Vector v);
    protected void rightPaneRemoveObjects(Vector v){};
    protected  void rightPaneClearSelection(){};

    /**
     * When this returns true, the add button and a left double click do nothing, and single
     * selection mode enables remove instead of add; the default never blocks adding.
     */
    protected boolean addImpossible(){return false;};

   /**
    * Supplies the accessible descriptions and mnemonic keys used for the four buttons in create.
    */
   private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    /**
     * Only add and remove stay usable in this mode; remove starts disabled until
     * resetButtonsForSingleSelectionMode runs after a move, and enableAll leaves the two bulk
     * buttons off while singleSel is set.
     */
    public void setSingleSelectionMode() {

	singleSel = true;

	addAllButton.setEnabled(false);
	removeAllButton.setEnabled(false);
	removeButton.setEnabled(false);

	leftPaneSetSingleSelectionMode();

    }
    
    /**
     * Must run after the subclass has assigned leftPane and rightPane; otherwise the viewports get
     * null views and addDoubleClickSupport throws a NullPointerException. The labels and buttons
     * exist only after this call, so title setters and setEnabled depend on it.
     */
    protected void create(String addText, String addAllText, 
			  String removeText, String removeAllText) {

	lblRightPaneTitle =  new VLabel();
	lblLeftPaneTitle =  new VLabel();
	
        sp1.setViewportView(leftPane);
        sp1.getViewport().setBackground(UIManager.getColor(
                "Table.background"));
        sp1.setBorder(UIManager.getDefaults().getBorder("List.border"));
        // Replaces the look-and-feel list border set just above, so sp1 ends up with an etched
        // border like sp2.
        sp1.setBorder(new EtchedBorder());

        sp2.setViewportView(rightPane);
        sp2.setBorder(new EtchedBorder());

        addDoubleClickSupport();
           
        setLayout(new GridBagLayout());

        VPanel buttonPanel  = new VPanel(new GridBagLayout());

        addButton = new VButton(addText);
        addAllButton = new VButton(addAllText);
        removeButton = new VButton(removeText);
        removeAllButton = new VButton(removeAllText);

        addButton.getAccessibleContext().
            setAccessibleDescription(bundle.getString("ADD"));
	addButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("ADD_MNEMONIC")));

        removeButton.getAccessibleContext().
            setAccessibleDescription(bundle.getString("REMOVE"));
	removeButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("REMOVE_MNEMONIC")));
        addAllButton.getAccessibleContext().
            setAccessibleDescription(bundle.getString("ADDALL"));
	addAllButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("ADDALL_MNEMONIC")));
        removeAllButton.getAccessibleContext().
            setAccessibleDescription(bundle.getString("REMOVEALL"));
	removeAllButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("REMOVEALL_MNEMONIC")));

        // The other three buttons copy remove-all's preferred size, so the button column has one
        // common width.
        addButton.setPreferredSize(removeAllButton.
                                    getPreferredSize()); 
        removeButton.setPreferredSize(removeAllButton.
                                    getPreferredSize()); 
        addAllButton.setPreferredSize(removeAllButton.
                                    getPreferredSize()); 

        buttonPanel.add(addButton, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(1,1,5,5), 0, 0));

        buttonPanel.add(addAllButton, 
                        new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(1,1,5,5), 0, 0));


        buttonPanel.add(removeButton, 
                        new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(1,1,5,5), 0, 0));
        
        buttonPanel.add(removeAllButton, 
                        new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(1,1,5,5), 0, 0));


        // add action listeners.
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        addAllButton.addActionListener(this);
        removeAllButton.addActionListener(this);
        // SIZE is 200 by 300 from initFields unless a subclass changes it before calling create.
        setScrollPanesPreferredSize(SIZE);

	VPanel leftPaneWithTitle = new VPanel(new GridBagLayout());
	leftPaneWithTitle.add(lblLeftPaneTitle, 
			      new GridBagConstraints(0,0,1,1,1.0,1.0,
						     GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,
						     new Insets(2,2,0,2),0,0));
	// A vertical weight of 10.0 against the title's 1.0 gives the scroll pane most of the extra
	// height.
	leftPaneWithTitle.add(sp1, 
                        new GridBagConstraints(0,1,1,1,1.0,10.0,GridBagConstraints.CENTER,
					       GridBagConstraints.BOTH,new Insets(0,2,2,2),0,0));

	
	VPanel rightPaneWithTitle = new VPanel(new GridBagLayout());
        rightPaneWithTitle.add(lblRightPaneTitle, 
                        new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,
                                               new Insets(2,2,0,2),0,0));
	rightPaneWithTitle.add(sp2,  
                        new GridBagConstraints(0,1,1,1,1.0,10.0,GridBagConstraints.CENTER,
					       GridBagConstraints.BOTH,new Insets(0,2,2,2),0,0));



        // The two titled panes in columns 0 and 2 both have weight 1.0, so they share extra width
        // equally; the button column has weight 0.0 and keeps its preferred size.
        add(leftPaneWithTitle,  
                        new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0));
        add(buttonPanel,  
                        new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,
                                               new Insets(0,4,0,0),0,0));
        add(rightPaneWithTitle,  
                        new GridBagConstraints(2,0,1,1,1.0,1.0,GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0));



    }

    /** 
	Sets the same preferred size on both scroll panes.
    */
    public void setScrollPanesPreferredSize(Dimension dim) {
        sp1.setPreferredSize(dim);
        sp2.setPreferredSize(dim);
    }

    /**
	* Listens for mouse clicks on both left and right pane
     */
    protected void addDoubleClickSupport() {
        // Both panes report clicks to mouseClicked, which moves items on a double click and clears
        // selections on disabled panes.
        rightPane.addMouseListener(this);
        leftPane.addMouseListener(this);
    }   



    /* ignore thsese */
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}


    /** 
	Moves all objects back to the left pane and
	enables or disables all components.
    */
    public void enableAll(boolean flag) {
	// The right pane's items are re-enabled on the left before they are removed, because reading
	// them after removal would return nothing.
	leftPaneEnableObjects(rightPaneGetAllObjects());
	rightPaneRemoveObjects(rightPaneGetAllObjects());
	sp1.setEnabled(flag);
	rightPane.setEnabled(flag);
	leftPane.setEnabled(flag);

	addButton.setEnabled(flag);
	removeButton.setEnabled(flag);

	// In single selection mode the bulk buttons stay disabled whatever the flag is.
	if(!singleSel) {
	    addAllButton.setEnabled(flag);
	    removeAllButton.setEnabled(flag);
	}

	//setBackground
	if(!flag) {
	    // A disabled pane takes the panel's own background so it looks greyed; enabled panes get
	    // Table.background from the look and feel.
	    rightPane.setBackground(getBackground());
	    leftPane.setBackground(getBackground());
	    sp1.getViewport().setBackground(getBackground());
	}
	else {
	    rightPane.setBackground(UIManager.getColor(
					      "Table.background"));

	    leftPane.setBackground(UIManager.getColor(
					      "Table.background"));

	    sp1.getViewport().setBackground(UIManager.getColor(
							 "Table.background"));
	}
	// LIST_EMPTY is fired here on every call, without checking or updating listEmpty.
	fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_EMPTY));
    }
    
    

    /**
	* routines to manipulate the listener.
     */
    public synchronized void addTree2ListListener(Tree2ListListener l) {
	// Listeners are stored under the Tree2ListListener class key, and fireTree2ListEvent reads
	// them from that same list.
	listenerList.add(Tree2ListListener.class, l);
    }

    public synchronized void removeTree2ListListener( Tree2ListListener l) { 
	listenerList.remove(Tree2ListListener.class, l);
    }
    
    public void fireTree2ListEvent(Tree2ListEvent e){
	
	
	// The array alternates class keys and listeners; with one listener it is
	// [Tree2ListListener.class, l], so index 0 (a Class object) fails the check and only index 1
	// is notified. Listeners are called in the order they were added.
	Object[] listeners = listenerList.getListenerList();
      
	for( int i=0; i<listeners.length; i++ ) {
	    if ( Tree2ListListener.class.isAssignableFrom (listeners[i].getClass()) ){

		Tree2ListListener l = (Tree2ListListener)listeners[i];
		l.listChanged(e);
	    }
	}
    }

    /**
     * Fires only on a transition. For example, with listEmpty true and the model growing to 3
     * items, LIST_NOT_EMPTY fires once and later changes fire nothing until the size returns to 0.
     * The source must be a DefaultListModel, or the cast throws ClassCastException.
     */
    public void contentsChanged(ListDataEvent e) {
	DefaultListModel m = (DefaultListModel)e.getSource();
	if(m.size()==0 && !listEmpty) {
	    listEmpty=true;
	    fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_EMPTY));
	}	
	else if ( m.size()!=0 && listEmpty) {
	    listEmpty = false;
	    fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_NOT_EMPTY));
	}
    }

    /**
     * A removal can only make the list empty, so only the LIST_EMPTY transition is checked.
     */
    public void intervalRemoved(ListDataEvent e){
	DefaultListModel m = (DefaultListModel)e.getSource();
	if(m.size()==0 && !listEmpty) {
	    listEmpty=true;
	    fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_EMPTY));
	}

    }

    public void intervalAdded(ListDataEvent e) {
	    
	DefaultListModel m = (DefaultListModel)e.getSource();
	// Any added interval makes the list non-empty, so the flag alone decides and the size is not
	// needed.
	if(listEmpty) {
	    listEmpty = false;
	    fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_NOT_EMPTY));
	}	

    }


   
    
 /**
      * Handles the add and remove buttons.
      */
    public void actionPerformed(ActionEvent event) {
        
	// The source of the event is compared with each button to choose the action.
	if(event.getSource().equals(addButton)) {
	    if(addImpossible())
		return;

	    // The no-argument disable hook runs after the add, so the subclass's left pane must still
	    // hold the selection it just handed over.
	    rightPaneAddObjects(leftPaneGetSelectedObjects());
	    leftPaneDisableObjects();

	    /* even if it is single selection mode goback
	       to the normal node
	    */
	    resetButtonsForSingleSelectionMode();

	}
	else if(event.getSource().equals(removeButton)) {

	    
	    // The right selection is read twice, so the enable hook must not change it, or the remove
	    // hook would receive a different set of items.
	    leftPaneEnableObjects(rightPaneGetSelectedObjects());
	    rightPaneRemoveObjects(rightPaneGetSelectedObjects());
	    /* even if it is single selection mode goback
	       to the normal mode.
	    */

	    resetButtonsForSingleSelectionMode();
	   
	}
	   
	else if(event.getSource().equals(addAllButton)) {

	    // The single selection reset is not needed here, because the bulk buttons are disabled in
	    // that mode.
	    rightPaneAddObjects(leftPaneGetAllObjects());
	    leftPaneDisableObjects(leftPaneGetAllObjects());
	   

	}
	else if(event.getSource().equals(removeAllButton)) {

	    leftPaneEnableObjects(rightPaneGetAllObjects());
	    rightPaneRemoveObjects(rightPaneGetAllObjects());
	   
	}

	    
    }
    
    
    
    
    /**
      * This is the double click routine
      */

    public void mouseClicked(MouseEvent e) {
	/*
	*  if clicked twice move the selection to the other pane.
	  */
	if(e.getClickCount()==2 ) {
	    if(e.getSource().equals(leftPane)) {

		// Returns before the enabled check, so a blocked double click leaves the left selection as
		// it is.
		if(addImpossible())
		    return;

		if(! leftPane.isEnabled() ) {
		    leftPaneClearSelection();
		}
		else {

		    rightPaneAddObjects(leftPaneGetSelectedObjects());
		    leftPaneDisableObjects();

		}
	    }
	    else {
		if(e.getSource().equals(rightPane) && rightPane.isEnabled()) {
		
		    // The move happens only when the right pane is enabled; a disabled pane just has its
		    // selection cleared below.
		    leftPaneEnableObjects(rightPaneGetSelectedObjects());
		    rightPaneRemoveObjects(rightPaneGetSelectedObjects());

		}

		// Checked separately, so a double click on a disabled right pane only clears its selection
		// and moves nothing.
		if(!rightPane.isEnabled()) {
		    rightPaneClearSelection();
		}
	    }

	}
	else if(e.getSource().equals(leftPane)) {
	    /* if single clicked and not enabled..  clear tet
	       selection.
	    */

	    if(! leftPane.isEnabled() ) {
		// A single click on a disabled left pane clears its selection, so no item looks chosen
		// while the pane is greyed.
		leftPaneClearSelection();
	    }

		
	}
	else if(e.getSource().equals(rightPane) ){
	    if(!rightPane.isEnabled())
		rightPaneClearSelection();
	}

    }
    
    /** Sets the left pane title. */
    public void setLeftPaneTitle(String title) {
	leftPaneTitle = title;
	lblLeftPaneTitle.setText(leftPaneTitle);
	// setLabelFor links the title to the pane for accessibility; the label must already have been
	// created by create.
	lblLeftPaneTitle.setLabelFor(leftPane);
    }

    /** Sets the right pane title. */
    public void setRightPaneTitle(String title) {
	rightPaneTitle = title;
	lblRightPaneTitle.setText(rightPaneTitle);
	lblRightPaneTitle.setLabelFor(rightPane);
    }

    /** Gets the left pane title. */
    public String getLeftPaneTitle() {
	return leftPaneTitle;
    }

	 /** Gets the right pane title. */
    public String getRightPaneTitle() {
	return rightPaneTitle;
    }

    /**
     * Enables/Disabled the ScrollPanePanels and its components
     */
    public void setEnabled(boolean enabled) {

         // Unlike enableAll, this also enables the bulk buttons in single selection mode and
         // leaves pane contents and backgrounds alone. The buttons and labels are not
         // null-checked, so calling this before create throws.
         addButton.setEnabled(enabled);
         addAllButton.setEnabled(enabled);
         removeButton.setEnabled(enabled);
         removeAllButton.setEnabled(enabled);

	 if( sp1 != null )
	     sp1.setEnabled(enabled);

	 if( sp2 != null )
	     sp2.setEnabled(enabled);

	 if( leftPane != null )
	     leftPane.setEnabled(enabled);

	 if( rightPane != null )
	     rightPane.setEnabled(enabled);

	 lblRightPaneTitle.setEnabled(enabled);
	 lblLeftPaneTitle.setEnabled(enabled);
    }

	 public void resetButtonsForSingleSelectionMode() {
		 
		 // Traced: when addImpossible is true, add turns off and remove on; otherwise add turns on
		 // and remove off. Outside single selection mode nothing changes.
		 if(singleSel) {

		   if(addImpossible()) {
			 addButton.setEnabled(false);
			 removeButton.setEnabled(true);
		   }
		   else {
			 addButton.setEnabled(true);
			 removeButton.setEnabled(false);
		   }
		 }

	}


	 protected String     leftPaneTitle;
	 protected String     rightPaneTitle;

	 protected VLabel     lblRightPaneTitle;
	 protected VLabel     lblLeftPaneTitle;
	 
	 /*
	  * Four Buttons 
	  */
	 
	 protected VButton addButton;
	 protected VButton addAllButton;
	 protected VButton removeButton;
	 protected VButton removeAllButton;
	 /**
	  * Two scroll panes
	  */
	 protected  VScrollPane sp1;
	 protected  VScrollPane sp2;
	 
	 protected boolean singleSel ;
	 /**
	  * Starts true, so the first addition to a watched model fires LIST_NOT_EMPTY.
	  */
	 protected boolean listEmpty;
	 

	 protected Dimension SIZE ;

	 // Components shown in the left and right panes
	 protected JComponent leftPane;
	 protected JComponent rightPane;

	 /**
	  * Created in initFields and shared by the add, remove and fire methods.
	  */
	 protected EventListenerList listenerList;

	 /**
	  * Runs from the constructor; leftPane and rightPane are still null afterwards and must be set
	  * by the subclass before create is called.
	  */
	 private void initFields() {
	     listenerList = new EventListenerList();
	     sp1 =  new  VScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
				     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	     sp2 =  new  VScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
				     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	     singleSel  = false;
	     listEmpty  = true;
	     SIZE  = new Dimension(200, 300);
	 }

	 public VAbstractScrollPanePanel() {
	     super();
	     initFields();
	 }

}
