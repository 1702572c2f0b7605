package vrts.salloc.common.ui;

import java.awt.Color;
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
import javax.swing.ImageIcon;
import javax.swing.border.EtchedBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.salloc.common.ui.dnd.IDNDMain;
import vrts.salloc.common.ui.event.Tree2ListEvent;
import vrts.salloc.common.ui.event.Tree2ListListener;
import vrts.salloc.common.ui.treetable.TreeTableFilter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * <b>TreeTable2ListsPanel</b> displays a component made of 1 treetable and 2
 * lists and functions to move objects between them.  A TreeTableFilter has to   
 * be constructed to specify which classes will be displayed in the treetable 
 * window.  To  achieve the transfer between windows there are functions associated  
 * to add to list1, add to list2, remove from list1 and remove from list2 and also
 * drag and drop between the panes.  Titles for the lists can be set and the
 * objects in each pane can be obtained.
 */
   
public class TreeTable2ListsPanel extends VPanel implements ActionListener,
    MouseListener, ListDataListener {

    /**
     * The bundle is static and shared by every instance of the panel.
     */
    private static AllocatorResource bundle =
        AllocatorLocalizedResource.getBundle
        ("vrts/salloc/i18n/AllocatorResourceBundle");


    /**
     * <code>listenerList stores Tree2ListListeners</code>
     */
    protected EventListenerList listenerList;


    //list 1 objects
    private VButton cmbAddList1;
    private VButton cmbRemoveList1;
    private DNDList list1;
    private String list1Title;
    private VLabel lblList1;

    //list 2 objects
    private VButton cmbAddList2;
    private VButton cmbRemoveList2;
    private DNDList list2;
    private String list2Title;
    private VLabel lblList2;

    //tree objects
    private DNDJTreeTable dndTree;
    private VScrollPane sp1;

    /**
     * Tracks emptiness across every model that reports to this panel, so events fire only on a
     * change. A size going 0 to 1 sends LIST_NOT_EMPTY once; 1 to 2 sends nothing; 1 to 0 sends
     * LIST_EMPTY. It starts true, so the first empty report sends nothing.
     */
    private boolean listEmpty;

    private void initFields() {
        list1 = new DNDList();
	// These default titles are overwritten by the three-argument constructor before create builds
	// the labels.
	list1Title = bundle.getString("TreeTable2ListsPanel_INCLUDE");
	list2 = new DNDList();
	list2Title = bundle.getString("TreeTable2ListsPanel_EXCLUDE");
	listEmpty = true;
    }

    /**
     * Constructs the panel with the default titles; the tree and the
     * components are not created.
     */
    public TreeTable2ListsPanel() {
	this.initFields();
    }

    /**
     * Creates 1 tree and 2 lists with predifined titles
     * @param f Filter argument to determine which entities to display 
     */

    public TreeTable2ListsPanel(TreeTableFilter f) {
	this(f,
	     bundle.getString("TreeTable2ListsPanel_INCLUDE"),
	     bundle.getString("TreeTable2ListsPanel_EXCLUDE"));
    }

    /**
     * Construct TreeTable2ListsPanel. <p>
     * Creates 1 tree and 2 lists with desired titles
     *
     * @param f Filter argument to determine which entities to display 
     * @param list1Title Title for list1
     * @param list2Title Title for list2
     */
    public TreeTable2ListsPanel(TreeTableFilter f, String list1Title, 
				String list2Title) {
	this.initFields();
	this.list1Title = list1Title;
	this.list2Title = list2Title;
        create(f);
    }

    /**
     * Builds every component of the panel. The no-argument constructor skips this, leaving the
     * tree, scroll pane, labels, buttons and listener list null. Most public methods need create
     * to have run first.
     */
    protected void create(TreeTableFilter f) {



        // Clears earlier children so calling create again does not stack a second set of
        // components.
        this.removeAll();

	// Construct the listener list.
	listenerList = new EventListenerList();

        // Construct the components.

        sp1 = new VScrollPane ();
        dndTree = new DNDJTreeTable(f);
        sp1.getViewport().add(dndTree);

        //set initial data
	list1.addMouseListener(this);
	list2.addMouseListener(this);
	list1.getModel().addListDataListener(this);
	list2.getModel().addListDataListener(this);
	dndTree.addMouseListener(this);
	list1.setSortEnabled(false);
	list2.setSortEnabled(false);

    // set the cell renderers for the lists
    ImageListCellRenderer cellRenderer = new ImageListCellRenderer(new ImageIcon(this.getClass().getResource(bundle.getString("ALLOCATOR_LUN_GIF")))); 

    // One renderer instance with a single icon draws the cells of both lists.
    list1.setCellRenderer(cellRenderer);
    list2.setCellRenderer(cellRenderer);

        
        //layout
	this.setLayout(new GridBagLayout());

        VScrollPane sp2 = new VScrollPane ();
        sp2.getViewport().add(list1);
        VScrollPane sp3 = new VScrollPane ();
	sp3.getViewport().add(list2);
        sp2.setBorder(new EtchedBorder());
        sp3.setBorder(new EtchedBorder());

	//make labels
	lblList1 = new VLabel(list1Title);
	lblList2 = new VLabel(list2Title);


	//dnd
	new IDNDMain(dndTree,list1);
	new IDNDMain(dndTree,list2);
	new IDNDMain(list1,dndTree);
        new IDNDMain(list2,dndTree);
        new IDNDMain(list1,list2);
        new IDNDMain(list2,list1);


        //buttons
	VPanel add = new VPanel();
	add.setLayout(new GridBagLayout());
        VPanel remove = new VPanel();
        remove.setLayout(new GridBagLayout());
	//add buttons
	cmbAddList1 = new VButton(bundle.getString
				 ("TreeTable2ListsPanel_ADD_LIST1"));
	cmbAddList1.getAccessibleContext().setAccessibleName
	    (bundle.getString("TreeTable2ListsPanel_ADD_LIST1"));
        cmbAddList2 = new VButton(bundle.getString
				  ("TreeTable2ListsPanel_ADD_LIST2"));
	cmbAddList2.getAccessibleContext().setAccessibleName
	    (bundle.getString("TreeTable2ListsPanel_ADD_LIST2"));

	cmbRemoveList1 = new VButton(bundle.getString
				     ("TreeTable2ListsPanel_REMOVE_LIST1"));
	cmbRemoveList1.getAccessibleContext().setAccessibleName
	    (bundle.getString("TreeTable2ListsPanel_REMOVE_LIST1"));
        cmbRemoveList2 = new VButton(bundle.getString
				    ("TreeTable2ListsPanel_REMOVE_LIST2"));
	cmbRemoveList2.getAccessibleContext().setAccessibleName
	    (bundle.getString("TreeTable2ListsPanel_REMOVE_LIST2"));

	add.add(cmbAddList1,new GridBagConstraints
		(1,1,1,1,1.0,1.0,
		 GridBagConstraints.CENTER ,
		 GridBagConstraints.NONE ,
		 new Insets (1,1,5,5),0,0));
	
        add.add(cmbRemoveList1,new GridBagConstraints
		(1,2,1,1,1.0,1.0,
		 GridBagConstraints.CENTER,
		 GridBagConstraints.NONE,
		 new Insets (1,1,5,5),0,0));

	remove.add(cmbAddList2,new GridBagConstraints
		   (1,1,1,1,1.0,1.0,
		    GridBagConstraints.CENTER ,
		    GridBagConstraints.NONE,
		    new Insets (1,1,5,5),0,0));
	
        remove.add(cmbRemoveList2,new GridBagConstraints
		   (1,2,1,1,1.0,1.0,
		    GridBagConstraints.CENTER,
		    GridBagConstraints.NONE,
		    new Insets (1,1,5,5),0,0));


	//add listeners to buttons
	cmbAddList1.addActionListener(this);
	cmbAddList2.addActionListener(this);
	cmbRemoveList1.addActionListener(this);
        cmbRemoveList2.addActionListener(this);

	//set dimensions
	sp1.setPreferredSize(new Dimension(200,250));
	sp2.setPreferredSize(new Dimension(200,100));
	sp3.setPreferredSize(new Dimension(200,100));
	
	VPanel list1Panel = new VPanel(new GridBagLayout());
	VPanel list2Panel = new VPanel(new GridBagLayout());
	
	list1Panel.add(lblList1,new GridBagConstraints
		   (0,0,1,1,1.0,1.0,
		    GridBagConstraints.SOUTHWEST ,
		    GridBagConstraints.NONE,
		    new Insets (0,0,0,0),0,0));
        // With weighty 10 against the label's 1, the scroll pane takes 10 of every 11 pixels of
        // extra height.
        list1Panel.add(sp2,new GridBagConstraints
		   (0,1,1,1,10.0,10.0,
		    GridBagConstraints.NORTHWEST ,
		    GridBagConstraints.BOTH,
		    new Insets (0,0,0,0),0,0));

        list2Panel.add(lblList2,new GridBagConstraints
		   (0,0,1,1,1.0,1.0,
		    GridBagConstraints.SOUTHWEST ,
		    GridBagConstraints.NONE,
		    new Insets (0,0,0,0),0,0));
        list2Panel.add(sp3,new GridBagConstraints
		   (0,1,1,1,10.0,10.0,
		    GridBagConstraints.NORTHWEST ,
		    GridBagConstraints.BOTH,
		    new Insets (0,0,0,0),0,0));

	// Column 0 holds the tree across both rows, column 1 the button panels and column 2 the list
	// panels. The weightx values of 4 and 2 split extra width 4:2 between tree and lists. The
	// button column has weight 0 and stays at its preferred width.
	this.add(sp1,new GridBagConstraints
		   (0,0,1,2,4,1.0,
		    GridBagConstraints.CENTER ,
		    GridBagConstraints.BOTH,
		    new Insets (2,2,2,2),0,0));

	// The panel with the list1 buttons sits in row 0 beside list1Panel. The panel with the list2
	// buttons sits in row 1 beside list2Panel.
	this.add(add,new GridBagConstraints
		   (1,0,1,1,0.0,0.0,
		    GridBagConstraints.CENTER,
		    GridBagConstraints.NONE,
		    new Insets (0,4,0,0),0,0));

	this.add(remove,new GridBagConstraints
		   (1,1,1,1,0.0,0.0,
		    GridBagConstraints.CENTER ,
		    GridBagConstraints.NONE,
		    new Insets (0,4,0,0),0,0));

	this.add(list1Panel,new GridBagConstraints
		   (2,0,1,1,2,1.0,
		    GridBagConstraints.CENTER ,
		    GridBagConstraints.BOTH,
		    new Insets (2,2,2,10),0,0));


	this.add(list2Panel,new GridBagConstraints
		   (2,1,1,1,2,1.0,
		    GridBagConstraints.CENTER ,
		    GridBagConstraints.BOTH,
		    new Insets (2,2,2,10),0,0));

	// Runs last, after the tree has been placed in its scroll pane.
	dndTree.expandAll();
    }

    /**
     * Function designed to take care of buttons click events. <p>
     * 
     */
    public void actionPerformed(ActionEvent e) {
	// Buttons are matched by identity of the event source; only these four buttons are registered
	// with this listener.
	if (e.getSource().equals(cmbAddList1) && list1.isEnabled()) {
	    list1.addObjects(dndTree.getSelectedObjects());
	    dndTree.disableObjects();
	} else if (e.getSource().equals(cmbAddList2) && list2.isEnabled()) {
	    list2.addObjects(dndTree.getSelectedObjects());
	    dndTree.disableObjects();
	} else if (e.getSource().equals(cmbRemoveList1)) {
	    // The selection is passed to the tree before removal, because removing the objects from
	    // the list also removes them from its selection.
	    dndTree.enableObjects(list1.getSelectedObjects());
	    list1.removeObjects(list1.getSelectedObjects());
	} else if (e.getSource().equals(cmbRemoveList2)) {
	    dndTree.enableObjects(list2.getSelectedObjects());
	    list2.removeObjects(list2.getSelectedObjects());
	}
    }

     /**
      * Replaces the TreeTable with another one, shows a tree with nodes given
      * by the filter provided. <p>
      * 
      * @param f New tree filter to use
      */
    public void changeTreeTable (TreeTableFilter f) {
	// The new tree is added to the existing viewport. Both lists are emptied because their objects
	// came from the previous tree. Drag and drop is then rewired for the new tree.
	dndTree = new DNDJTreeTable(f);
	dndTree.addMouseListener(this);
        sp1.getViewport().add(dndTree);
	list1.removeObjects(list1.getAllObjects());
        list2.removeObjects(list2.getAllObjects());
	new IDNDMain(dndTree,list1);
        new IDNDMain(dndTree,list2);
        new IDNDMain(list1,dndTree);
        new IDNDMain(list2,dndTree);
        new IDNDMain(list1,list2);
        new IDNDMain(list2,list1);
    }

    /**
     * A double click moves the selected objects from the tree to list1 or
     * from a list back to the tree. Clicks on a disabled component clear its
     * selection.
     */
    public void mouseClicked(MouseEvent e) {
	// Only a double click moves objects. A double click on a disabled tree clears its selection
	// instead.
	if (e.getClickCount()==2) {
	    if (e.getSource().equals(dndTree)) {
		if (dndTree.isEnabled()) {
		    if (!list1.isEnabled())
			return;
		    list1.addObjects(dndTree.getSelectedObjects());
		    dndTree.disableObjects();
		} else {
		    dndTree.clearSelection();
		    return;
		}
	    } else if  (e.getSource().equals(list1)) { 
		if (!list1.isEnabled()) {
		    list1.clearSelection();
		    return;
		}
		if  (e.getSource().equals(list1)) {
		    dndTree.enableObjects(list1.getSelectedObjects());
		    list1.removeObjects(list1.getSelectedObjects());
		}
	    } else if (e.getSource().equals(list2)) {
		if (!list2.isEnabled()) {
		    list2.clearSelection();
		    return;
		}
		if  (e.getSource().equals(list2)) {
		    dndTree.enableObjects(list2.getSelectedObjects());
		    list2.removeObjects(list2.getSelectedObjects());
		}
	    }
	} 

	//check if component is disabled
	else {
	    if  (e.getSource().equals(dndTree)) {
		if (!dndTree.isEnabled()) {
		    dndTree.clearSelection();
		    return;
		}
	    } else if  (e.getSource().equals(list1)) {
		if (!list1.isEnabled()) {
		    list1.clearSelection();
		    return;
		}
	    } else if (e.getSource().equals(list2)) {
		if (!list2.isEnabled()) {
		    list2.clearSelection();
		    return;
		}
	    }
	}
    }

    /**
     * Will do nothing
     */
   public void mousePressed(MouseEvent e) {}
    
    /**
     * Will do nothing
     */
    public void mouseReleased(MouseEvent e) {}
    
    /**
     * Will do nothing
     */
    public void mouseEntered(MouseEvent e) {}
    
    /**
     * Will do nothing
     */
    public void mouseExited(MouseEvent e) {}

    /**
     * Obtains the objects selected in the list1. <p>
     *
     * @return Vector containing selected objects
     */
    public Vector getSelectedList1Objects() {
	return (list1.getSelectedObjects());
    }

    /**
     * Obtains all the objects in the list1
     *
     * @return Vector containing all objects 
     */
    public Vector getAllList1Objects() {
	return (list1.getAllObjects());
    }

    /**
     * Obtains the objects selected in the list2
     *
     * @return Vector containing selected objects 
     */
    public Vector getSelectedList2Objects() {
	return (list2.getSelectedObjects());
     }

    /**
     * Obtains all the objects in the list2
     *
     * @return Vector containing all objects 
     */
    public Vector getAllList2Objects() {
	return (list2.getAllObjects());
    }

    /**
     * Obtains the objects selected in the tree
     *
     * @return Vector containing selected objects 
     */
    public Vector getSelectedTreeObjects() {
	return (dndTree.getSelectedObjects());
    }

    /**
     * Obtains all the objects in the tree
     *
     * @return Vector containing all objects 
     */
    public Vector getAllTreeObjects() {
	return (dndTree.getAllObjects());
    }

    /**
     * Set a Vector of objects to list1. <p>
     *
     * @param listObjects Vector containing objects to add to list1
     */
    public void setList1Objects(Vector listObjects) {
	// The same objects are disabled in the tree so they cannot be moved in a second time from
	// there.
	list1.addObjects(listObjects);
	//disable the same objects in the tree
	dndTree.disableObjects(listObjects);
    }
  
    /**
     * Set a Vector of objects to list2. <p>
     *
     * @param listObjects Vector containing objects to add to list2
     */
    public void setList2Objects(Vector listObjects) {
	// The same objects are disabled in the tree so they cannot be moved in a second time from
	// there.
	list2.addObjects(listObjects);
	//disable the same objects in the tree
	dndTree.disableObjects(listObjects);
    }

    /**
     * Enables, disables control of list1. Control over a list is defined by
     * being able to transfer objects in and out of it. <p>
     *
     * @param e true = enable, false = disable
     */
    public void enableList1(boolean e) {
	// Objects are handed back to the tree before the list is toggled. The list is therefore empty
	// after this call, whether it is enabled or disabled.
	dndTree.enableObjects(list1.getAllObjects());
	list1.removeObjects(list1.getAllObjects());
	list1.setEnabled(e);
	if (!e) {
	    // A disabled list takes the panel background so it looks inactive; an enabled list is
	    // white.
	    list1.setBackground(this.getBackground());
	} else { 
	    list1.setBackground(Color.white);
	} 
    }
    
    /**
     * Enables, disables control of list2. Control over a list is defined by
     * being able to transfer objects in and out of it. <p>
     *
     * @param e true = enable, false = disable
     */
    public void enableList2(boolean e) {
	dndTree.enableObjects(list2.getAllObjects());
	list2.removeObjects(list2.getAllObjects());
	
	list2.setEnabled(e);
	if (!e) {
	    list2.setBackground(this.getBackground());
	} else { 
	    list2.setBackground(Color.white);
	}
    }

    /**
     * Enables, disables control of all objects. <p>
     *
     * @param e true = enable, false = disable
     */
    public void enableAll(boolean e) {

	// Both lists give their objects back to the tree first, so after the call the lists are always
	// empty.
	dndTree.enableObjects(list1.getAllObjects());
        list1.removeObjects(list1.getAllObjects());
	dndTree.enableObjects(list2.getAllObjects());
        list2.removeObjects(list2.getAllObjects());

	sp1.setEnabled(e);
	list1.setEnabled(e);
	list2.setEnabled(e);
        dndTree.setEnabled(e);
	// Hack to gray out the header renderers.
	try {
	// Each header renderer is cast to DefaultTableCellRenderer. Any exception, such as a null
	// renderer or another renderer type, ends the loop silently, leaving the remaining headers
	// unchanged.
	for(int i=0; i<dndTree.getModel().getColumnCount(); i++) {
	    DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)
	    dndTree.getColumnModel().getColumn(i).getHeaderRenderer();
	    renderer.setEnabled(e);
	}
	}catch(Exception ex) {}
	// End of hack.
	

	cmbAddList1.setEnabled(e);
	cmbAddList2.setEnabled(e);
	cmbRemoveList1.setEnabled(e);
	cmbRemoveList2.setEnabled(e);

	if (!e) {
	    list1.setBackground(this.getBackground());
	    list2.setBackground(this.getBackground());
	    dndTree.setBackground(this.getBackground());
	    
	} else { 
	    list1.setBackground(Color.white);
	    list2.setBackground(Color.white);
	    dndTree.setBackground(Color.white);
	}
    }

    /**
     * Will be triggered if the list is empty or not. <p>
     * 
     * @param e UI event containing the change data. 
     */
    public void contentsChanged(ListDataEvent e) {
	// The event source must be a DefaultListModel; any other model type throws ClassCastException
	// here. The same transition rule is repeated in intervalRemoved and intervalAdded.
	DefaultListModel list = ((DefaultListModel) e.getSource());
	if (list.size()==0) {
	    if (!listEmpty) {
		listEmpty=true;
		fireTree2ListEvent(new Tree2ListEvent(this,
						      Tree2ListEvent.LIST_EMPTY));
	    }
	}
	if (list.size()!=0) {
	    if (listEmpty) {
		listEmpty=false;
		fireTree2ListEvent(new Tree2ListEvent
				   (this,Tree2ListEvent.LIST_NOT_EMPTY));
	    }
	}
    }

    /**
     * Will be triggered if the list is empty or not. <p>
     * 
     * @param e UI event containing the change data. 
     */
    public void intervalRemoved(ListDataEvent e) {
	DefaultListModel list = ((DefaultListModel) e.getSource());
	if (list.size()==0) {
	    if (!listEmpty) {
		listEmpty=true;
		fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_EMPTY));
	    }
	}
	if (list.size()!=0) {
	    if (listEmpty) {
		listEmpty=false;
		fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_NOT_EMPTY));
	    }
	}
    }


   /**
     * Will be triggered if the list is empty or not. <p>
     * 
     * @param e UI event containing the change data. 
     */
    public void intervalAdded(ListDataEvent e) {
	DefaultListModel list = ((DefaultListModel) e.getSource());
	if (list.size()==0) {
	    if (!listEmpty) {
		listEmpty=true;
		fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_EMPTY));
	    }
	}
	if (list.size()!=0) {
	    if (listEmpty) {
		listEmpty=false;
		fireTree2ListEvent(new Tree2ListEvent(this,Tree2ListEvent.LIST_NOT_EMPTY));
	    }
	}
    }
    
    /**
     * Add listener to event list for list events. <p>
     *
     * @param listener Listener to add
     */
    public synchronized void addTree2ListListener (Tree2ListListener listener) {
	// Requires create to have run; before that listenerList is null.
	listenerList.add(Tree2ListListener.class,listener);
    }

    /**
     * Removes listener to event list for list events. <p>
     *
     * @param listener Listener to remove
     */
    public synchronized void removeTree2ListListener(Tree2ListListener listener) {
	listenerList.remove(Tree2ListListener.class,listener);
    }

    /**
     * Set accessible name for left pane object. <p>
     */
    public void setLeftPaneName(String name) {
	dndTree.getAccessibleContext().setAccessibleName(name);
    }
    /**
     * Set accessible description for left pane object. <p>
     */
    public void setLeftPaneDescription(String name) {
	dndTree.getAccessibleContext().setAccessibleDescription(name);
    }
    /**
     * Set accessible name for include pane object. <p>
     */
    
    public void setIncludePaneName(String name) {
	list1.getAccessibleContext().setAccessibleName(name);
    }
    /**
     * Set accessible description for include pane object. <p>
     */
    public void setIncludePaneDescription(String name) {
	list1.getAccessibleContext().setAccessibleDescription(name);
    }
 
    /**
     * Set accessible name for exclude pane object. <p>
     */

    public void setExcludePaneName(String name) {
	list2.getAccessibleContext().setAccessibleName(name);
    }
    /**
     * Set accessible description for exclude pane object. <p>
     */
    
    public void setExcludePaneDescription(String name) {
	list2.getAccessibleContext().setAccessibleDescription(name);
    }
    
    /**
     * Sends Tree2ListEvent to all Tree2ListListenerss. <p>
     *
     * @param evt Tree2ListEvent to send 
     */
    public void fireTree2ListEvent(Tree2ListEvent evt) {
          // getListenerList returns class and listener entries in alternating slots. Only the
          // listener entries pass the isAssignableFrom check, so each registered listener is
          // called once, in registration order.
          Object[] listeners = listenerList.getListenerList();
     
	  for (int i=0; i<listeners.length; i++) {
	      if (Tree2ListListener.class.isAssignableFrom(listeners[i].getClass())) {
		  ((Tree2ListListener)listeners[i]).listChanged (evt);
	      }
	  }
    }
    
    /**
     * Set the title for list1. <p>
     *
     * @param name New name for title
     */
    public void setList1Title(String name) {
	// Changes only the label text; the list1Title field keeps its original value.
	lblList1.setText(name);
    }
    
    /**
     * Set the title for list2. <p>
     *
     * @param name New name for title
     */
    public void setList2Title(String name) {
	// Changes only the label text; the list2Title field keeps its original value.
	lblList2.setText(name);
    }

    public Vector getSelDisksObjects (Vector allObjects) {
        return ((dndTree.getInitObjects (allObjects)));
    }
}
