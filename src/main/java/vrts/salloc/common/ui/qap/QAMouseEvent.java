package vrts.salloc.common.ui.qap;

import java.awt.event.MouseEvent;

/**
 * A MouseEvent on the button of a QAItem: it is the raw event, with the item whose button was its
 * source.
 */
public class QAMouseEvent extends MouseEvent
{
	/**
	 * The QAItem whose button the event came from.
	 */
	private IQAItem m_item;

	/**
	 * Returns the QAItem whose button the event came from.
	 * @return IQAItem
	 */
	public IQAItem getEventSource()
		{
		return m_item;
		}

	/**
	 * @param e    the mouse event on the item's button
	 * @param item the item of that button
	 */
	public QAMouseEvent(MouseEvent e, IQAItem item)
	{
		super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e.getY(),
			e.getClickCount(), e.isPopupTrigger(), e.getButton());
		m_item=item;
	}
}
