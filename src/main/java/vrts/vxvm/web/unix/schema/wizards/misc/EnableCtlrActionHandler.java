package vrts.vxvm.web.unix.schema.wizards.misc;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.web.core.Environment;
import vrts.ob.web.operation.WebActionAdapter;
import vrts.ob.web.operation.WebDialog;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_enable;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * ActionHandler for Enable Controller  operation.
 */
public class EnableCtlrActionHandler extends WebActionAdapter {
	
	public static final String OPID = "EnableCtlrOperation";
	
	/**
	 * A handle to the current WUI environment for NLS.
	 */
	private Environment environment;
	
	/**
	 * the webdialog to modal the controller - enable operation.
	 */
	private WebDialog dialog;
	
	/**
	 * Gives true or false whether the controller is a DMP controller.
	 */
	private boolean isDMP;
	
	/**
	 * Gives the controllers, that are going to be enabled.
	 */
	private Vector val_ctlrs;
	
	/**
	 * contains the controller for enabling.
	 */
	private Controller controller;
	
	/**
	 * the warning message
	 */
	private String warnMsg;
	
	/** Method which will be called before both performActionEvent and
	 * getDialog methods are called.
	 *
	 *    @param objList The list of contexts. Can be null if no context has 
	 *                   been selected.
	 *    @param parameters additional parameters that are passed to this handler. 
	 *    @param env bean that contains all the environment variables
	 */
	public void init(List objList,Map parameters,Environment env) {
		Debug.write(this,"in: - EnableCtlrActionHandler");
		this.environment = env;
		IContainer fm = null;
		if(objList != null && objList.size() > 0) {
			fm = VxVmWebCommon.getParentContainer(objList);
		}        
		try {
			VmMisc misc = null;
			if(fm != null) {
				misc = VxVmWebCommon.getVmMiscObject(fm);
				// isDMP only ever changes from true to false here; a missing misc object leaves it
				// true.
				if(misc != null && !misc.getDmp_enabled()) {
					isDMP = false;
				}
			}
			List list = null;
			list = (List)(parameters.get("ContextInfoList"));  	                
			if (list == null || list.size() == 0) {
				// no user selection, show dialog saying nothing was selected
				Debug.write(this,"No user selection");
			} else {
				// get the ctlr selected, and show only those which are disabled.
				for (int i=0; i < list.size(); i++) {
					String ctx = (String)(list.get(i));
					IData data = ContextUtility.getIData(ctx,objList);
					if (data != null && data.isA("vrts_ddl_controller")) {
						Controller curr_ctlr = VmObjectFactory.createController(data);
						// Only disabled controllers are kept, the reverse of the disable handler.
						// Selecting only enabled controllers leaves val_ctlrs empty.
						if(!curr_ctlr.getEnabled()){
							val_ctlrs.add(curr_ctlr);
						}
					} 
				}
			}
		} catch (InvalidTypeException e) {
			// On a type error the remaining contexts are skipped; controllers already collected
			// stay.
			Debug.write(this, e);
		}
		if (val_ctlrs.size() > 0) {
			// Only the first collected controller is named and enabled. The warning is built here
			// in init, so it is ready before getDialog runs.
			controller = (Controller) val_ctlrs.elementAt(0);
			Object[] objsWirnMsg =  { controller.getName()};
			//Add a warning message prior to enable the controller
			warnMsg = MessageFormat.format(VxVmSchemaHandler.resource.
				getText("EnableCtlrAction_WARNING"), objsWirnMsg);
		}
		Debug.write(this,"Done - EnableCtlrActionHandler");
	}
	/**
	 * Called when a button is pressed.
	 *    @param resultSelection which button is pressed
	 */
	public IOperationResult actionPerformed(int resultSelection) {
		VISISOperationResult vOperationResult = null;
		String curDomName = null;        
		// Any button other than 0 returns null without running an operation.
		if (resultSelection == 0 && controller != null) { 
			Vector encl = controller.getEnclosures();
			ControllerCtlrop_enable ctlrop_enable = null;
			try {
				ctlrop_enable = new ControllerCtlrop_enable(controller);
				// Enclosures are passed only when the controller reports some.
				if(encl.size() > 0) {
					ctlrop_enable.setEnclosures(encl);
				}
				ctlrop_enable.doOperation();
			} catch (XError err) {
				// An XError is only logged; the result is still read from the operation so its
				// error reaches the caller.
				Debug.write(this, err);
			}
			vOperationResult = ctlrop_enable.getOperationResult(environment.getCurrentLocaleID());
			if (vOperationResult != null){
				// An error result is returned unchanged; otherwise the localized success text is
				// set as the result.
				if (vOperationResult.getError() != null) {
					return vOperationResult;
				} else {
					vOperationResult.setResult(VxVmSchemaHandler.resource.getText(
						"EnableCtlrAction_SUCCESS", environment.getCurrentLocaleID()));
				}
			}
		}
		return vOperationResult;
	}
	
	public String getOperationID() {
		Debug.write(this,"In getOperationId");
		return OPID;
	}
	
	/**
	 * Called to know which dialog to be displayed.
	 * @return WebDialog to display
	 */
	public WebDialog getDialog() {
		String licenseErrMsg = "";
		if (controller != null) {
			licenseErrMsg = VxVmLibCommon.checkVolLiteLicense(controller.getIData());
			// Newlines in the license text become spaces, so it stays on one line above the
			// blank-line separator.
			licenseErrMsg = licenseErrMsg.replaceAll("\n", " ");
		}
		String title = VxVmSchemaHandler.resource.getText("EnableCtlrAction_TITLE", environment.getCurrentLocaleID()); 
		// With no disabled controller selected, an information dialog replaces the confirmation
		// warning.
		if (val_ctlrs.size() == 0) {
			//display a modal dialog saying no controllers are available to enable
			String infoMsg = VxVmSchemaHandler.resource.getText("EnableCtlrAction_NOCTLR", environment.getCurrentLocaleID()); 
			dialog = new WebDialog(infoMsg,
			JOptionPane.INFORMATION_MESSAGE,
			title,
				0);    
		} else {
			// prepend the licence message if it is non empty.
			if(licenseErrMsg.length() > 0) {
				warnMsg = licenseErrMsg+"\n\n"+warnMsg;
			}
			dialog = new WebDialog(warnMsg,
				JOptionPane.WARNING_MESSAGE,
				title,
				2);
		}
		return dialog;
	}
	
	/**
	 * To initiate the fields. 
	 */
	private final void initFields() {        
		// warnMsg starts as "" so the license prefix in getDialog has a string to join to.
		isDMP = true;
		val_ctlrs = new Vector();
		controller = null;
		warnMsg = "";
	}
	/**
	 * Empty constructor
	 */
	public EnableCtlrActionHandler() {
		initFields();
	}
}
