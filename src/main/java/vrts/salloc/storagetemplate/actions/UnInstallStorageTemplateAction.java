/*
 * Swing action that opens the storage template uninstall wizard for the container holding the
 * given data object. It builds a request handler from the parent container under a wait cursor. On
 * XError it shows a localized message and falls back to the default-locale description when the
 * normal one is blank. On success it builds a non-resizable UnInstallSTWizard and displays it only
 * when the wizard says it can be shown.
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
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagetemplate.ui.UnInstallSTWizard;

public class UnInstallStorageTemplateAction extends AbstractAction {
	private IData data;
	private AllocatorRequestHandler stReqHandler;
	private AllocatorResource bundle;
	private Frame parentFrame;
	
	private final void initBundle(){
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	public UnInstallStorageTemplateAction(IData d, Frame parentFrame){
		initBundle();
		this.data = d;
		this.parentFrame = parentFrame;
		this.putValue(Action.NAME, bundle.getString("ST_UNINSTALL_WIZARD"));
	}

	public void actionPerformed(ActionEvent event) {
		
		WaitCursorUtility.showWaitCursor(parentFrame);
		try{
			stReqHandler = new AllocatorRequestHandler(data.getParentContainer());	
		}catch(XError e){
			//fall back to the default-locale description if it is blank
			String errorDescription = e.getErrorDescription();
			// Null and whitespace-only text both count as blank; for example "  " trims to "" and
			// triggers the default-locale lookup.
			if(errorDescription==null || errorDescription.trim().equals("")){
				errorDescription = e.getErrorDescription(AllocatorConstants.defaultLocale);
			}
			
			JOptionPane.showMessageDialog(parentFrame,
			bundle.getString("ST_CANNOT_LAUNCH_WIZARD")+errorDescription,
				bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			// The cursor must be restored before this early return, because the reset below is
			// never reached.
			WaitCursorUtility.hideWaitCursor(parentFrame);
			return;		
		}
		UnInstallSTWizard unistWizard = new UnInstallSTWizard(stReqHandler);
		unistWizard.setResizable(false);
		WaitCursorUtility.hideWaitCursor(parentFrame);
		if(unistWizard.isCanBeShown())
			unistWizard.show();
	}

}
