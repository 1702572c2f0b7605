package vrts.salloc.common.ui.qap;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import vrts.common.util.Helper;

/** QAGroupPanel class provides a panel allowing users to easily switch between sets of QuickAccessPanel's content. A 
 * set of content displayed on QAPanel is represented as a group and it can have it's unique name.
 * 
 * Users of the class would always be presented with names of the groups. Upon picking a name from the panel, 
 * a QAGroupSelectionEvent is fired to the registered listeners. It is also possible 
 * programmatically set the active group.
 * 
 * Names of the group can be listed with options of sorting in ascending and descending order. By default, names are 
 * listed in the order in which they are given to the panel.
 *
 * @see	javax.swing.event.EventListenerList
 * @see	javax.swing.JPanel
 */

public class QAGroupPanel extends JPanel implements ActionListener {

    /* international resource bundle */
    public static ResourceBundle bundle=ResourceBundle.getBundle(
	"vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");

    /** Error string for illegal value of sort order. */
    public static final String INVALID_SORT_ORDER = bundle.getString("INVALID_SORT_ORDER");
    
    /** Error string for invalid initialisation of active item */
    public static final String INVALID_ACTIVE_GROUP_NAME = bundle.getString("INVALID_ACTIVE_GROUP_NAME");
    
    /** Error String to indicate the specified active group does not exist in the CombolistBox */
    public static final String NO_SUCH_GROUP_EXISTS = bundle.getString("NO_SUCH_GROUP_EXISTS");
    
    /** Indicates that list of group names is to be sorted in acsending order */
    public static int SORT_ASCENDING = 1;

    /** Indicates that list of group names is to be sorted in decsending order */
    public static int SORT_DESCENDING = 2;
    
    /** Indicates that list of group names is to be sorted in it's default order */
    public static int SORT_DEFAULT = 3;
   
    /* variable(s) to keep track of list of group names. */
    /** Contains names of all the group items displayed on combolistbox for QA panel.  */
    private ArrayList m_groupNameList;

    /** Group names in the order in which they are displayed on the combolistbox */
    private ArrayList m_currentGroupOrder;

    /** Stores the name of currently active group item for combolistbox */
    private String m_activeGroupName;

    /** Tooltip flag for QAGroupPanel */
    private boolean m_showToolTip;

    /** List object to hold listeners to the QAGroupSelectionEvent, which is generated upon click on item at combolistbox. */
    private EventListenerList m_qaGroupSelectionListenerList;
    
    /** JComboBox to hold the items for QA Group Panel and to display the active group at UI */
    private JComboBox m_groupListDisplay;

    /** Sort order of group name list on combolistbox  */
    private int m_sortOrder;

    /** Public functionality to display the list of group items to be displayed at QA Panel in combolistbox */
    public void setGroupNameList(ArrayList groupNameList) {
	// A null list is ignored, so the previous names and display stay unchanged.
	if(groupNameList == null) {
	    return;
	}
	// The caller's list itself is kept. Later changes to it show up in getGroupNameList and in the
	// next rebuild.
	m_groupNameList=groupNameList;
	changeSortOrder(m_sortOrder);
    }
    
    /** Explicitly removes the items in the list and adds them again in the current order to the combolist box. */
    private final void refreshJComboBox() {
	// Emptying the box makes actionPerformed skip its work, because it only acts while the box
	// holds items.
	m_groupListDisplay.removeAllItems();
	// The loop runs over the size of m_groupNameList but reads m_currentGroupOrder, so both lists
	// must hold the same number of names.
	for(int i=0; i<m_groupNameList.size(); i++) {
	    m_groupListDisplay.addItem(m_currentGroupOrder.get(i).toString());
	}
    }
    
    /** 
     * Sets the sort order of content inside the combolistbox. 
     * The method uses the bubble sort logic to perform the sort for
     * QAGroupPanel.SORT_ASCENDING and QAGroupPanel.SORT_DESCENDING and rebuilds the displayed
     * order of the list returned by getGroupNameList() method, accordingly. 
     */
    private final void changeSortOrder(int sortOrder) {
	// These case literals must stay equal to SORT_ASCENDING, SORT_DESCENDING and SORT_DEFAULT. Any
	// other value keeps the given order.
	switch(sortOrder) {
	    case 0x01:
		// Perform sort in Ascending Order
		sortInAscendingOrder();
		break;
	    case 0x02:
		// Perform sort in Descending Order
		sortInDescendingOrder();
		break;
	    case 0x03:
	    default:
		// Keep the order of the given list
		m_currentGroupOrder=new ArrayList(m_groupNameList);
		break;
	}
	String previousGroupName = m_activeGroupName;
	m_groupListDisplay.removeActionListener(this);
	refreshJComboBox();
	if(previousGroupName != null && m_currentGroupOrder.contains(previousGroupName)) {
	    m_groupListDisplay.setSelectedItem(previousGroupName);
	}
	m_groupListDisplay.addActionListener(this);
	// After the rebuild, the combo box selection decides the active group. The first given name is
	// used only when nothing is selected.
	String returnVal = (String)m_groupListDisplay.getSelectedItem();
	
	    if(returnVal != null) {
                m_activeGroupName = returnVal;
	    } else if(m_groupNameList.size() > 0) {
		//Just in case if active item has not been selected explicitly select the first one..
		m_activeGroupName = (String)m_groupNameList.get(0);
	    }

	changeActiveGroup();
    }
    
    /** Performs ascending order sorting using the bubble sort logic */
    private final void sortInAscendingOrder() {
	int nGroups = m_groupNameList.size();
	if(m_currentGroupOrder == null) {
	    m_currentGroupOrder=new ArrayList();
	}
	try {
	    int groupNameListSize=m_currentGroupOrder.size();
	    for(int i=0; i<groupNameListSize; i++) {
		m_currentGroupOrder.remove(0);
	    }
	    m_currentGroupOrder.addAll(m_groupNameList);
	} catch (UnsupportedOperationException iae) {
	}
	// Positions i and j are swapped whenever they are out of order, so position i holds the
	// smallest remaining name after each pass. Example: b, c, a becomes a, c, b after i = 0, and
	// a, b, c after i = 1.
	for(int i=0; i<nGroups; i++) {
			for(int j=i+1; j<nGroups; j++) {
			    // Names are compared with String.compareTo, so the order is case sensitive and
			    // every entry must be a non-null String.
			    if(((String)m_currentGroupOrder.get(i)).compareTo((String)m_currentGroupOrder.get(j)) > 0) {
				String temp=(String)m_currentGroupOrder.get(i);
				
				// Removing i shifts the element at j to j - 1. It is copied into i, which pushes
				// it back to j, where it is replaced by temp. The net effect is a swap of i and j.
				m_currentGroupOrder.remove(i);
				m_currentGroupOrder.add(i, m_currentGroupOrder.get(j-1));
				
				m_currentGroupOrder.remove(j);
				m_currentGroupOrder.add(j, temp);
			    }
			}
		    }
    }
    
    /** Performs descending order sorting using the bubble sort logic */
    private final void sortInDescendingOrder() {
	int nGroups = m_groupNameList.size();
	if(m_currentGroupOrder == null) {
	    m_currentGroupOrder=new ArrayList();
	}
	try {
	    int groupNameListSize=m_currentGroupOrder.size();
	    for(int i=0; i<groupNameListSize; i++) {
		m_currentGroupOrder.remove(0);
	    }
	    m_currentGroupOrder.addAll(m_groupNameList);
	} catch (UnsupportedOperationException iae) {
	}
	// This is the same pass as the ascending sort with the comparison reversed, so position i
	// holds the largest remaining name.
	for(int i=0; i<nGroups; i++) {
	    for(int j=i+1; j<nGroups; j++) {
		if(((String)m_currentGroupOrder.get(i)).compareTo((String)m_currentGroupOrder.get(j)) < 0) {
		    String temp = (String)m_currentGroupOrder.get(i);
		    
		    m_currentGroupOrder.remove(i);
		    m_currentGroupOrder.add(i, m_currentGroupOrder.get(j-1));
		    
		    m_currentGroupOrder.remove(j);
		    m_currentGroupOrder.add(j, temp);
		}
	    }
	}
    }
    
    /** Invoked by different constructors to perform necessary initializations */
    protected void init() {
	m_groupListDisplay=new JComboBox();
	
	this.setLayout(new BorderLayout());
	this.add(m_groupListDisplay, BorderLayout.CENTER);
	m_groupListDisplay.addActionListener(this);
	
        /* Platform dependent panel font; the combo box inherits it */
        Font font;
        if ( Helper.isWindows() ) {
            font = new Font( "Verdana", Font.PLAIN, 11 );
        }
        else {
            font = new Font( "Helvetica", Font.PLAIN, 11 );
        }
	this.setFont( font );
	// A null font makes the combo box take the panel's font.
	m_groupListDisplay.setFont( (Font) null );
    }
    
    /** Property to get the list of group names for their respective items as declared at QAModel */
    public ArrayList getGroupNameList() {
	return m_groupNameList;
    }

    /** Public functionality to get the name of currently active group item at QAPanel */
    public String getActiveGroupName() {
	return m_activeGroupName;
    }

    /** Public functionality to set the specified group as active group and also set it as selected item at combolistbox */
    public void setActiveGroupName(String m_activeGroupName) throws QAGroupNotFoundException {
	// Only names already in the list can become active; they are matched with equals.
	if(m_groupNameList.indexOf(m_activeGroupName) == -1) {
	    throw new QAGroupNotFoundException(NO_SUCH_GROUP_EXISTS);
	}
	m_groupListDisplay.setSelectedItem(m_activeGroupName);
	// The parameter hides the field, so the field is set through this.
	this.m_activeGroupName = m_activeGroupName;
    }

    /** Selects the active group on the combolistbox, if an active group name is set. */
    private final void changeActiveGroup() {
	if(m_activeGroupName != null) {
		// Selecting in the combo box follows the same path as a user pick and reaches
		// actionPerformed.
		m_groupListDisplay.setSelectedItem(m_activeGroupName);
	}
    }
    
    /** 
     * Gets the tooltip flag (true/false). 
     */
    public boolean getToolTipFlag() {
	return m_showToolTip;
    }
    
    /** 
     * Sets the tooltip flag (true/false).
     */
    public void setToolTipFlag(boolean show) {
	m_showToolTip=show;
    }

    /** Returns the current sort order for the group items */
    public int getsortOrder() {
	return m_sortOrder;
    }

    /** Sets the current sort order for the groups listed in the combolistbox */
    public void setSortOrder(int sortOrder) throws IllegalArgumentException { 
	// Only the three SORT_ values are accepted, and the display is rebuilt at once.
	if((sortOrder != QAGroupPanel.SORT_ASCENDING) && (sortOrder != QAGroupPanel.SORT_DESCENDING) && (sortOrder != QAGroupPanel.SORT_DEFAULT)) {
	    throw new IllegalArgumentException(INVALID_SORT_ORDER);
	}
	m_sortOrder = sortOrder;
	changeSortOrder(m_sortOrder);
    }
    
    /** Adds QAGroupSelectionListener to the listener list */
    void addQAGroupSelectionListener(QAGroupSelectionListener l) {
	m_qaGroupSelectionListenerList.add(QAGroupSelectionListener.class, l);
    }
    
    /** Removes QAGroupSelectionListener from the listener list */
    void removeQAGroupSelectionListener(QAGroupSelectionListener l) {
	m_qaGroupSelectionListenerList.remove(QAGroupSelectionListener.class, l);
    }
    
    /** Fires QAGroupSelectionEvent to all the registered QAGroupSelectionListeners. */
    protected void fireGroupSelection(QAGroupSelectionEvent event) {
        Object[] listeners = m_qaGroupSelectionListenerList.getListenerList();
        // Each listener occupies two elements - the first is the listener class
        // and the second is the listener instance.
        // Invoke only the "QAGroupSelection" specific message.
        for (int i = listeners.length-2; i>=0; i-=2) 
            {
                if (listeners[i] == QAGroupSelectionListener.class) 
                    {
                        ((QAGroupSelectionListener)listeners[i+1]).groupSelectionPerformed(event);
                    }
            }
    }

    public void actionPerformed(ActionEvent e) {
	if(m_groupListDisplay.getItemCount() > 0) { //Just in that case if list is cleared or all free'ed..
		    Object newSelectedGroupName = m_groupListDisplay.getSelectedItem();
		    String newGroupName=null;
		    if  (newSelectedGroupName != null) {
			newGroupName =  newSelectedGroupName.toString();
		    }
		    // The event is built before m_activeGroupName changes, so it carries the previous name
		    // as its old value.
		    QAGroupSelectionEvent groupSelectionEvent =  new QAGroupSelectionEvent(this, m_activeGroupName, newGroupName);
		    
		    /* Update the active group and fire an appropriate event to the listeners */
		    m_activeGroupName = newGroupName;
		    fireGroupSelection(groupSelectionEvent);
	}
    }
    
    /** 
     * Resets the sort order to its default.
     */
    private final void resetFields() {
	// The constructor replaces this value with its validated sort order.
	m_sortOrder=SORT_DEFAULT;
    }
    
   public QAGroupPanel() throws QAGroupNotFoundException {
	this(null);
    }

    public QAGroupPanel(ArrayList groupItemNameList) throws QAGroupNotFoundException {
	this(groupItemNameList, SORT_DEFAULT);
    }

    public QAGroupPanel(ArrayList groupItemNameList, int sortOrder) throws QAGroupNotFoundException {
	this(groupItemNameList, sortOrder, null);
    }

    public QAGroupPanel(ArrayList groupItemNameList, String activeGroupName) throws QAGroupNotFoundException {
    	this(groupItemNameList, SORT_DEFAULT, activeGroupName);
    }

    /** Public constructor taking the group names, their sort order and the initially active group */
    public QAGroupPanel(ArrayList arrGroupItemNames, int nSortOrder, String sActiveGroup) throws QAGroupNotFoundException {
	
	/* Setting up the default values for the properies of QAGroupPanel */
	resetFields();
	
	// An invalid sort order raises IllegalArgumentException, not QAGroupNotFoundException.
	if((nSortOrder != QAGroupPanel.SORT_ASCENDING) && (nSortOrder != QAGroupPanel.SORT_DESCENDING) && (nSortOrder != QAGroupPanel.SORT_DEFAULT)) {
	    throw new IllegalArgumentException(INVALID_SORT_ORDER);
	}
	
	/* Update the sort order of the sub items */
	m_sortOrder = nSortOrder;		
	
	// Initializing/defining the layout for the QAGroupPanel's presentation format
	init();
		
	// A null list is treated as empty, so the panel starts with no names and no active group.
	if(arrGroupItemNames == null) {
	    arrGroupItemNames=new ArrayList();
	}

	// A given active name must be one of the names, or construction fails.
	if(sActiveGroup != null) {
	    if(arrGroupItemNames.contains(sActiveGroup)) {

	    } else {
		throw new QAGroupNotFoundException(INVALID_ACTIVE_GROUP_NAME);
	    }
	} else {
	    if(arrGroupItemNames.size() > 0) {
		// If active group string is given as null, then make the first member as pre-selected member
		sActiveGroup = (String)arrGroupItemNames.get(0);
         	
	    }
	}
	
	// The listener list must exist before setGroupNameList, because its rebuild can reach
	// actionPerformed and fireGroupSelection.
	m_qaGroupSelectionListenerList = new EventListenerList();
	setGroupNameList(arrGroupItemNames);
	// The rebuild may have taken the active group from the combo box, so the requested name is put
	// back and selected.
	this.m_activeGroupName = sActiveGroup;
	changeActiveGroup();    		
	
    } //... End of public constructor
}
