package vrts.salloc.common.ui.qap;

import java.util.EventListener;

/**
 * The listener interface for receiving the SelectionEvents of a QAButton.
 * QAItem implements it, so that the selection of its button reaches the item.
 */
public interface SelectionListener extends EventListener
{
	/*
	 * Called when the button gains or loses the focus.
	 */
	public void selectionChanged(SelectionEvent e);
}
