package vrts.salloc.common.ui.qap;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * This class works as a parent class to both types of DetailPanel viz.
 * JPanel and JScrollPane. It has implementation of basic functionality common to both 
 * the DetailPanel types.
 * -contains the list of items to be displayed.
 * -takes care of sort order of its items.
 * 
 * @see QAAbstractDetailPanel, QAPanel, QAScrollPane
 */
public abstract class QAAbstractDetailPanel extends JPanel 
	implements SelectionStateListener
	{	
	/**
	 * <code>ResourceBundle</code> instance to obtain localized strings
	 */
	public static ResourceBundle bundle = ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
	
	//Error Messages used internally
	
	/**
	 * Error message displayed if a null <code>ArrayList</code> is passed for display.
	 */
	public static final String NULL_ITEMLIST = bundle.getString("ITEMLIST_NULL");
			
	/**
	 * Error message displayed if the sort order passed is not one of the valid sort orders. 
	 */
	public static final String INVALID_SORT_ORDER = bundle.getString("INVALID_SORT_ORDER");
		
	/**
	 * Integer value indicating the sort order - ascending.
	 */
	public final static int SORT_ASCENDING = 1;
		
	/**
	 * Integer value indicating the sort order - descending.
	 */
	public final static int SORT_DESCENDING = 2;
		
	/**
	 * Integer value indicating the sort order - default.
	 */
	public final static int SORT_DEFAULT = 3;
			
	/**
	 * Reference to the list of <code>QAItem</code> instances to be displayed.
	 * @see QAItem
	 */
	protected java.util.ArrayList  m_itemList;
	
	/**	 
	 * Reference to the sorted <code>ArrayList</code> instance.  
	 */
	protected java.util.ArrayList  m_sortedItemList;
	
	/**
	 * Whether a tooltip is to be displayed on the QAItem instance.
	 */
	protected boolean m_showTooltip;
	
	/**
	 * Type of sort order to be used by the DetailPanel. 
	 */	
	protected int m_order;

	/**
	 * The list of <code>EventListener</code> instances.
	 */	
	protected EventListenerList m_listenerList;

	/**
	 * Internal field to store the Default ImageIcon to be used by each QAItem
	 * within the DetailPanel 	 
	 * 	 
	 */	
	protected ImageIcon m_defaultImageIcon;
	
	/**
	 * Initializes internal fields of the <code>QAAbstractDetailPanel</code> to their default values.
	 */
	private final void initFields()
		{
		// Created before any listener is added, because the add, remove and fire methods use it
		// without a null check.
		m_listenerList = new EventListenerList();
		m_defaultImageIcon = null;
		}
	
	/**
	 * Default constructor for the <code>QAAbstractDetailPanel</code>.
	 * Called when no parameters are to be passed during instantiation.
	 */
	public QAAbstractDetailPanel() 
		{
		this(new java.util.ArrayList ());
		}
		
	/**
	 * Constructor for the <code>QAAbstractDetailPanel</code>.
	 * 
	 * @param  list - <code>ArrayList</code> of <code>QAItem</code> instances to be displayed.
	 *
	 * @see QAItem, QAAbstractDetailPanel, QAButton, QAPanel, QAScrollPane 
	 */
	public QAAbstractDetailPanel(java.util.ArrayList  list)
		{
		this(list,SORT_DEFAULT);
		}

	/**
	 * Constructor for the <code>QAAbstractDetailPanel</code>.
	 * 
	 * @param  list - <code>ArrayList</code> of <code>QAItem</code> instances to be displayed.
	 * @param  order - Integer value indicating the sort order to be used for displaying the items.
	 * 
	 * @see QAItem, QAAbstractDetailPanel, QAButton, QAPanel, QAScrollPane 
	 */
	public QAAbstractDetailPanel(java.util.ArrayList  list,int order)
		{
		initFields();
		// Must exist before setListOfItems runs, because the ascending and descending sorts read
		// its size to clear it.
		m_sortedItemList = new java.util.ArrayList ();
		// Set before setListOfItems, which sorts with m_order. An order other than the three
		// constants makes the constructor throw IllegalArgumentException.
		m_order = order;
		setLayout(new BorderLayout());
		
		// A null list is replaced here, whereas setListOfItems rejects null.
		if(list != null)
		{			 
			// This reaches the subclass init() from inside this constructor, before the subclass's
			// field initializers have run, so init() sees their default values.
			setListOfItems(list);
		}
		else
		{			 
			setListOfItems(new java.util.ArrayList ());
		}
	}
	
	/**
	 * Returns the <code>ArrayList</code> of <code>QAItem</code> instances to be displayed
	 * within the <code>QAAbstractDetailPanel</code>.
	 */
	public java.util.ArrayList  getListOfItems() 
		{
		return m_itemList;
		}

	/**
	 * Sets the <code>ArrayList</code> of <code>QAItem</code> instances to be displayed
	 * within the <code>QAAbstractDetailPanel</code>.
	 */
	public void setListOfItems(java.util.ArrayList  list)  throws IllegalArgumentException 
		{
		if(list == null)
			throw new IllegalArgumentException(NULL_ITEMLIST);
				
		// Kept by reference. m_sortedItemList is rebuilt only when setSortOrder runs again.
		m_itemList = list;
		setSortOrder(m_order);
		}

	/**
	 * Sets the sort order to be used for displaying the <code>m_itemList</code>.
	 * 
 	 * @see QAAbstractDetailPanel
 	 * 	 
	 * @param  order - Integer value indicating the sort order to be used.
	 * 		  Must be of the values specified as constants within the class. 
	 */
	void setSortOrder(int order) throws IllegalArgumentException
		{
		//If the order specified is of any other value than the constants in this class.
		if( (order != SORT_ASCENDING) && (order != SORT_DESCENDING) && (order != SORT_DEFAULT) )
			throw new IllegalArgumentException(INVALID_SORT_ORDER);
		
		switch(order)
			{
			case SORT_ASCENDING :
			 	m_order = SORT_ASCENDING;
			 	sortInAscendingOrder();
			 	break;
				
			case SORT_DESCENDING :
			 	m_order = SORT_DESCENDING;
			 	sortInDescendingOrder();
			 	break;
				
			case SORT_DEFAULT :
			 	m_order = SORT_DEFAULT;
			 	sortInDefaultOrder();
			 	break;

			default :
			 	break;
		}
		// Runs after every sort, so init() always sees the freshly ordered m_sortedItemList.
		init();
		}

	protected abstract void init();
	
	/**
	 * Copies the items within the m_itemList into the sorted list
	 * in their original order.
	 *  
 	 * @see QAAbstractDetailPanel
	 * @.sideEffect Replaces any list already stored in the sortedList
	 */
	private final void sortInDefaultOrder()
		{
		// A new list, so reordering m_sortedItemList never reorders the caller's m_itemList.
		m_sortedItemList = new java.util.ArrayList (m_itemList);
		}
	
	/**
	 * Sorts the items within the m_itemList in the Ascending Order of their names.
	 *  
 	 * @see QAAbstractDetailPanel
	 * @.sideEffect Deletes any array already stored in the sortedList
	 */	 
	private final void sortInAscendingOrder() 
		{
		int size = m_itemList.size();
		try
			{
			int listSize = m_sortedItemList.size();
			for(int i=0;i<listSize;i++)
				{
				m_sortedItemList.remove(0);
				}
			
			for(int i=0;i<size;i++)
				{
				m_sortedItemList.add(m_itemList.get(i));
				}	
			}
		catch(UnsupportedOperationException ex)
			{
			}
		
		int i=0,j=0;
		Object temp = null;
		
		// Exchange sort on names: each pair (i, j) with j > i is swapped when the name at i
		// compares greater. String.compareTo is case-sensitive, so "Zeta" sorts before "alpha",
		// and a null name throws NullPointerException.
		for(i=0;i<size;i++)
			{
			for(j=i+1;j<size;j++)
				{
				if((((IQAItem )m_sortedItemList.get(i)).getName()).compareTo(((IQAItem )m_sortedItemList.get(j)).getName())>0)
					{
					// Swap by index. Removing i shifts the item at j to j-1, and re-adding it at i
					// shifts it back to j. There the duplicate is removed and temp is inserted.
					// For [c, a] with i=0 and j=1: [a], then [a, a], then [a], then [a, c].
					temp = m_sortedItemList.get(i);
					m_sortedItemList.remove(i);
					m_sortedItemList.add(i,m_sortedItemList.get(j-1));
					m_sortedItemList.remove(j);
					m_sortedItemList.add(j,temp);
					}
				}
			}
		}
	
	/**
	 * Sorts the items within the m_itemList in the Descending Order of their names.
	 *  
 	 * @see QAAbstractDetailPanel
	 * @.sideEffect Deletes any array already stored in sortedList
	 */	
	private final void sortInDescendingOrder() 
		{
		int size = m_itemList.size();
		try
			{
			int listSize = m_sortedItemList.size();
			
			for(int i=0;i<listSize;i++)
				{
				m_sortedItemList.remove(0);
				}
			
			for(int i=0;i<size;i++)
				{
				m_sortedItemList.add(m_itemList.get(i));
				}	
			}
		catch(UnsupportedOperationException ex)
			{
			}
		
		int i=0,j=0;
		Object temp = null;

		for(i=0;i<size;i++)
			{
			for(j=i+1;j<size;j++)
				{
				// Same exchange sort and swap as the ascending case, with the comparison reversed.
				if((((IQAItem )m_sortedItemList.get(i)).getName()).compareTo(((IQAItem )m_sortedItemList.get(j)).getName())<0)
					{
					temp = m_sortedItemList.get(i);
					m_sortedItemList.remove(i);
					m_sortedItemList.add(i,m_sortedItemList.get(j-1));
					m_sortedItemList.remove(j);
					m_sortedItemList.add(j,temp);
					}
				}
			}
		}
	
	/**
	 * Returns the QAItem whose name is as specified.
	 * 
	 * @param itemName
	 * @return IQAItem
	 */	
	protected IQAItem getQAItemByName(String itemName)
		{
		IQAItem item = null;
		Iterator itereator = m_itemList.iterator();
		
		while(itereator.hasNext()) 
			{
			item = (IQAItem)itereator.next();
		
			// Searches m_itemList, not the sorted list, and returns the first match. A null
			// itemName throws NullPointerException, and an item with a null name never matches.
			if(itemName.equals(item.getName()))
				{
				return item;
				}
			}
		
		return null;				
		}


	/**
	* Convenience method for ActionListeners to be added to this panel.
	* @param l
	*/
	void addActionListener(ActionListener l) 
		{
		m_listenerList.add(ActionListener.class, l);
		}

	void removeActionListener(ActionListener l)
		{
		m_listenerList.remove(ActionListener.class, l);
		}

	protected void fireActionPerformed(ActionEvent e)
		{
		// Guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for(int i = listeners.length-2; i>=0; i-=2)
			{
			// EventListenerList stores pairs of listener class and listener, hence the step of
			// two. Walking from the end notifies listeners in reverse order of registration.
			if(listeners[i] == ActionListener.class)
				{
				((ActionListener)listeners[i+1]).actionPerformed(e);
				}
			}
		}

	public void addMouseListener(MouseListener l) 
		{
		super.addMouseListener(l);
		}
		
	public void removeMouseListener(MouseListener l) 
		{
		super.removeMouseListener(l);
		}

	protected void fireMouseEvent(MouseEvent e) 
		{
		// Passes the event to Component.processMouseEvent, which delivers it to the MouseListeners
		// registered on this panel.
		super.processMouseEvent(e);
		}

	public void addMouseMotionListener(MouseMotionListener l) 
		{
		super.addMouseMotionListener(l);
		}
		
	public void removeMouseMotionListener(MouseMotionListener l) 
		{
		super.removeMouseMotionListener(l);
		}

	protected void fireMouseMotionEvent(MouseEvent e) 
		{
		super.processMouseMotionEvent(e);
		}

	public void selectionStateChanged(ItemSelectionEvent e)
		{
		// Relays an item's selection event unchanged to the ItemSelectionListeners registered on
		// this panel.
		fireItemSelectionChanged(e);
		}

	/**
	* Convenience method for ItemSelectionListeners to be added to this panel.
	* @param l
	*/
	void addItemSelectionListener(ItemSelectionListener l) 
		{
		m_listenerList.add(ItemSelectionListener.class, l);
		}

	void removeItemSelectionListener(ItemSelectionListener l)
		{
		m_listenerList.remove(ItemSelectionListener.class, l);
		}

	protected void fireItemSelectionChanged(ItemSelectionEvent  e)
		{
		// Guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for(int i = listeners.length-2; i>=0; i-=2) 
			{
			// Same pair layout and reverse order as fireActionPerformed.
			if(listeners[i] == ItemSelectionListener.class)
				{
				((ItemSelectionListener)listeners[i+1]).itemSelectionChanged(e);
				}
			}
		}
	
	}
