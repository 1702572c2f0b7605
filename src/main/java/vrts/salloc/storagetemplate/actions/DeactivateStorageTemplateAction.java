/*
 * Swing action that opens the storage template deactivation wizard for the container holding the
 * given data object. It shows a wait cursor and builds a request handler from the parent
 * container. On XError it shows a localized message with the error description, restores the
 * cursor and stops. Otherwise it shows a non-resizable DeactivateSTWizard.
 */
package vrts.salloc.storagetemplate.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagetemplate.ui.DeactivateSTWizard;

public class DeactivateStorageTemplateAction extends AbstractAction {
	private Frame parentFrame;
	private IData data;
	private AllocatorRequestHandler stReqHandler;	

	private AllocatorResource bundle;
	private final void initBundle(){
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

		public DeactivateStorageTemplateAction(IData d, Frame parentFrame){
		initBundle();
		this.data = d;
		this.parentFrame = parentFrame;
		this.putValue(Action.NAME, bundle.getString("ST_DEACTIVATE_WIZARD"));
	}

	public void actionPerformed(ActionEvent event){
		WaitCursorUtility.showWaitCursor(parentFrame);
		try{
			// The handler is rebuilt on each invocation, so the wizard always works against the
			// current parent container of data.
			stReqHandler = new AllocatorRequestHandler(data.getParentContainer());	
		}catch(XError e){
			JOptionPane.showMessageDialog(parentFrame, bundle.getString("ST_CANNOT_LAUNCH_WIZARD") + 
					e.getErrorDescription(), 
					bundle.getString("ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
			WaitCursorUtility.hideWaitCursor(parentFrame);
			return;
		}
		DeactivateSTWizard deact = new DeactivateSTWizard(stReqHandler);
		deact.setResizable(false);
		// The cursor is reset only after the wizard has been built, so it covers the wizard's
		// construction.
		WaitCursorUtility.hideWaitCursor(parentFrame);
		deact.show();
	}
}
