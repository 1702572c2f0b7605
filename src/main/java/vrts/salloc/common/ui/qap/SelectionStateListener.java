package vrts.salloc.common.ui.qap;

import java.util.EventListener;

/**
 * The listener interface for receiving the ItemSelectionEvents a QAItem fires when its selection
 * state changes; the detail panels implement it.
 */
public interface SelectionStateListener extends EventListener
{
	/*
	 * Called when the QAItem is either selected or deselected.
	 */
	public void selectionStateChanged(ItemSelectionEvent e);
}
