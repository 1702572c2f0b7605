package vrts.salloc.common.ui.qap;

/**
 * This class defines the event message passed by the QAItem to DetailPanel
 * when a QAItem is selected or deselected. 
 * This class is IMMUTABLE.
 *
 * @see QAItem
 */
public class ItemSelectionEvent
{
	/**
	 * The state which indicates whether the QAItem has acquired focus.
	 */
	public static final int FOCUS_GAINED=0;		

	/**
	 * The state which indicates whether the QAItem has lost focus.
	 */
	public static final int FOCUS_LOST=1;		//state of the QAItem

	/**
	 * Internal field to remember the state of the QAItem.
	 */
	private int m_state;

	/**
	 * Internal field to remember the QAItem which fires the event.
	 */
	private IQAItem m_item;

	/**
	 * Returns the QAItem which fires the event.
	 * @return IQAItem
	 */
	public IQAItem getItem()
		{
		// Returns the reference given to the constructor, which accepts null.
		return m_item;
		}

	/**
	 * Returns the updated state of the QAItem.
	 * @return int
	 */
	public int getState()
		{
		return m_state;
		}

	/**
	 * Initializes internal fields of a ItemSelectionEvent to default values
	 * Called from constructor
	 */
	private final void initFields()
	{
		m_state=0;
		m_item=null;
	}

	/**
	 * Instantiate a new ItemSelectionEvent with the specified QAItem
	 * along with the updated state of the QAItem.
	 * @param item
	 * @param state
	 */
	public ItemSelectionEvent(QAItem item, int state)
	{
		// The defaults from initFields are overwritten at once. The state is stored as given and
		// is not checked against the constants.
		initFields();
		m_state=state;
		m_item=item;
	}

}
