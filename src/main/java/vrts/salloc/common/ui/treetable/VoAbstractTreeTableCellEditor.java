/*
 * Minimal CellEditor with a listener registry. Editing is always allowed and always stops
 * successfully. It never selects the cell and yields a null value. The fire methods notify
 * registered listeners, walking the listener array from last to first over its (class, listener)
 * pairs, so the listener added last is notified first. Each listener receives a new ChangeEvent.
 */
package vrts.salloc.common.ui.treetable;

import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public class VoAbstractTreeTableCellEditor implements CellEditor {

	protected EventListenerList listenerList;

	public Object getCellEditorValue() {
		return null;
	}

	public boolean isCellEditable(EventObject object) {
		return true;
	}

	public boolean shouldSelectCell(EventObject object) {
		return false;
	}

	public boolean stopCellEditing() {
		return true;
	}

	public void cancelCellEditing() {
		return;
	}
	
	public void addCellEditorListener(CellEditorListener c) {
		listenerList.add(CellEditorListener.class, c);
	}

	public void removeCellEditorListener(CellEditorListener c) {
		listenerList.remove(CellEditorListener.class, c);
	}

	protected void fireEditingStopped() {
		Object[] listeners = listenerList.getListenerList();
		// The listener array alternates class and listener entries, so the scan steps by two and
		// checks the class slot before calling the listener slot.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==CellEditorListener.class) {
			 ((CellEditorListener)listeners[i+1]).editingStopped(new ChangeEvent(this));
			}          
		}
	}

	protected void fireEditingCanceled() {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==CellEditorListener.class) {
				((CellEditorListener)listeners[i+1]).editingCanceled(new ChangeEvent(this));
			}
		}
	}

	private final void initFields() {
		// The registry must exist before any add or remove. The constructor creates it here.
		listenerList = new EventListenerList();
	}

	public VoAbstractTreeTableCellEditor() {
		initFields();
	} 
}
