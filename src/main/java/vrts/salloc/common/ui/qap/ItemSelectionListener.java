package vrts.salloc.common.ui.qap;

import java.util.EventListener;

/**
 * The listener interface for receiving ItemSelectionEvents.
 * Classes that are interested in processing the ItemSelectionEvents should
 * implement this interface, and register with the desired component using
 * its addItemSelectionListener() method.
 *
 * itemSelectionChanged gets called when the
 * user selects or unselects the component. 
 */
public interface ItemSelectionListener extends EventListener
{
	/*
	 * Called when the QAItem is either selected or deselected.
	 *
	 * @param ItemSelectionEvent the event which indicates the state of the item
	 */
	public void itemSelectionChanged(ItemSelectionEvent e);
}
