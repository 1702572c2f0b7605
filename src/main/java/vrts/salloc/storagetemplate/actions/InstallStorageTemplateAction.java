/*
 * Swing action that opens the storage template install wizard for the container holding the given
 * data object. It shows a wait cursor, then builds a request handler from the parent container. On
 * XError it reports a localized message and stops. Otherwise it builds a non-resizable
 * InstallSTWizard and displays it only if the wizard reports that it can be shown.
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
import vrts.salloc.storagetemplate.ui.InstallSTWizard;

public class InstallStorageTemplateAction extends AbstractAction {

	private Frame parentFrame;
	private IData data;
	private AllocatorRequestHandler stReqHandler;
	private AllocatorResource bundle;
	private final void initBundle(){
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	public InstallStorageTemplateAction(IData d, Frame parentFrame){
		initBundle();
		this.data = d;
		this.parentFrame = parentFrame;
		this.putValue(Action.NAME, bundle.getString("ST_INSTALL_WIZARD"));
	}

	public void actionPerformed(ActionEvent event) {
		WaitCursorUtility.showWaitCursor(parentFrame);
		try{
			stReqHandler = new AllocatorRequestHandler(data.getParentContainer());
		}catch(XError e){
			JOptionPane.showMessageDialog(parentFrame, bundle.getString("ST_CANNOT_LAUNCH_WIZARD")+
					e.getErrorDescription(), bundle.getString("ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			// The early return would otherwise leave the wait cursor showing.
			WaitCursorUtility.hideWaitCursor(parentFrame);
			return;
		}
		InstallSTWizard istWizard = new InstallSTWizard(stReqHandler);
		istWizard.setResizable(false);
		WaitCursorUtility.hideWaitCursor(parentFrame);
		// When the wizard declines to be shown, nothing more happens; the cursor is already reset
		// by this point.
		if(istWizard.isCanBeShown())
			istWizard.show();
		
	}

}
