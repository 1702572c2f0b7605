/*
 * Swing action that opens the storage template activation wizard for the container holding the
 * given data object. On each invocation it shows a wait cursor and builds a request handler from
 * that parent container. If that fails, it shows a localized error and stops; otherwise it shows a
 * non-resizable ActivateSTWizard built around the handler.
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
import vrts.salloc.storagetemplate.ui.ActivateSTWizard;

public class ActivateStorageTemplateAction extends AbstractAction {

	private Frame parentFrame;
	private IData data;
	private AllocatorRequestHandler stReqHandler;
	private AllocatorResource bundle;
	private final void initBundle(){
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}
	public ActivateStorageTemplateAction(IData d, Frame parentFrame){
		initBundle();
		this.data = d;
		this.parentFrame = parentFrame;
		this.putValue(Action.NAME, bundle.getString("ST_ACTIVATE_WIZARD"));
	}

	public void actionPerformed(ActionEvent event) {
		WaitCursorUtility.showWaitCursor(parentFrame);
		try{
			// A new handler is built on every invocation and replaces the one kept from any
			// earlier run.
			stReqHandler = new AllocatorRequestHandler(data.getParentContainer());
		}catch(XError e){
			String desc = bundle.getString("ST_CANNOT_LAUNCH_WIZARD")+e.getErrorDescription();
			JOptionPane.showMessageDialog(parentFrame, desc, 
					bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			// The cursor has to be restored here because the early return skips the reset on the
			// normal path.
			WaitCursorUtility.hideWaitCursor(parentFrame);
			return;
		}
		ActivateSTWizard act = new ActivateSTWizard(stReqHandler);
		act.setResizable(false);
		WaitCursorUtility.hideWaitCursor(parentFrame);
		act.show();
	}

}
