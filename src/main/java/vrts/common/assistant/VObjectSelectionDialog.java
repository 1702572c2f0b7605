/*
 * Base for selection dialogs that report their outcome to a single IObjectSelectionListener.
 * Subclasses store the user's choice through setSelectedObject or setSelectedObjects. okAction and
 * cancelAction then call fireObjectSelectionCompleted with a ProceedInfo whose flag is true for OK
 * and false for Cancel, both with an empty message, which is exactly what the task executors test
 * for.
 */
package vrts.common.assistant;

import java.awt.event.ActionEvent;
import java.util.List;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.objects.VISISObject;

public abstract class VObjectSelectionDialog extends VDialog 
						                     implements IObjectSelectionDialog {

	// notified when OK/Cancel is pressed
	private IObjectSelectionListener	m_objSelListener;
	private VISISObject					m_selectedObject;
	private List						m_selectedObjects;

	/**
	 * Holds only one listener, so a second call replaces the first.
	 */
	public void addObjectSelectionListener(IObjectSelectionListener listener) {
		m_objSelListener = listener;
	}

	public void removeObjectSelectionListener() {
		m_objSelListener = null;
	}

	public void okAction(ActionEvent evt) {
		// The superclass handler runs before the listener is notified. The listener reads the
		// selection back through the getters, so the selection must be set before OK completes.
		super.okAction(evt);
		if(m_objSelListener != null)
			m_objSelListener.fireObjectSelectionCompleted(
				new ProceedInfo(this, true, ""));
	}

	public void cancelAction(ActionEvent evt) {
		super.cancelAction(evt);
		if(m_objSelListener != null)
			m_objSelListener.fireObjectSelectionCompleted(
				new ProceedInfo(this, false, ""));
	}

	public void setSelectedObject(VISISObject obj) {
		m_selectedObject = obj;
	}
	
	public VISISObject getSelectedObject() {
		return m_selectedObject;
	}

	public void setSelectedObjects(List objs) {
		m_selectedObjects = objs;
	}

	public List getSelectedObjects() {
		return m_selectedObjects;
	}

	private final void this_() {
		m_objSelListener	= null;
		m_selectedObject    = null;
		m_selectedObjects	= null;
	}

	public VObjectSelectionDialog(VBaseFrame frame, String title, 
							   String infoString) {
		// Passes no listener, so one must be added later or OK and Cancel notify nobody.
		this(frame, title, infoString, null);
	}

	public VObjectSelectionDialog(VBaseFrame frame, String title,
                           String infoString, 
                           IObjectSelectionListener listener) {
		this(frame, title, infoString, true, listener);
	}

	public VObjectSelectionDialog(VBaseFrame frame, String title, 
                           String infoString, boolean oneway,
                           IObjectSelectionListener listener) {
		super(frame, title, oneway, true);
		// Must run before addObjectSelectionListener, because it nulls the listener field and
		// would otherwise discard the listener.
		this_();
		addObjectSelectionListener(listener);
		showGeneralInformation(true);
		String info = 
			VoConstants.guiLocalizedResource.getString("TA_GENERAL_OBJ_SEL_INFO");
		setGeneralInformationText(info);
		setInfoMessage(infoString);
	}

}
