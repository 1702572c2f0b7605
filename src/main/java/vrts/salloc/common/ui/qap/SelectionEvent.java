package vrts.salloc.common.ui.qap;

/**
 * Sent by a QAButton to its SelectionListeners when it gains (state 1) or loses (state 0) the
 * focus. This class is IMMUTABLE.
 */
public class SelectionEvent
{
	/**
	 * Internal field to remember the state of the button.
	 */
	private int m_state;

	/**
	 * Returns the state: 1 when the button gained the focus, 0 when it lost it.
	 * @return int
	 */
	public int getState()
		{
		return m_state;
		}

	/**
	 * @param state 1 for focus gained, 0 for focus lost
	 */
	public SelectionEvent(int state)
	{
		m_state=state;
	}
}
