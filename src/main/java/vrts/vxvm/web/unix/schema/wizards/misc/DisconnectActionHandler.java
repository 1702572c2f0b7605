package vrts.vxvm.web.unix.schema.wizards.misc;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.web.core.Environment;
import vrts.ob.web.operation.WebActionAdapter;
import vrts.ob.web.operation.WebDialog;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskDisconnect;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * ActionHandler for Disk - Disconnect operation.
 */
public class DisconnectActionHandler extends WebActionAdapter {
	
	public static final String OPID = "DisconnectActionHandler";
	
	/**
	 * A handle to the current WUI environment for NLS.
	 */
	private Environment environment;
	
	/**
	 * the webdialog to modal the Disk - Disconnect operation.
	 */
	private WebDialog dialog;
	
	/**
	 * Gives the disks, that are going to be  disconnected.
	 */
	private Vector val_objs;
	
	/**
	 * Warning message
	 */
	private String warnMsg ;
	
	/** Method which will be called before both performActionEvent and
	 * getDialog methods are called.
	 *
	 *    @param objList The list of contexts. Can be null if no context has 
	 *                   been selected.
	 *    @param parameters additional parameters that are passed to this handler. 
	 *    @param env bean that contains all the environment variables
	 */
	public void init(List objList,Map parameters,Environment env) {
		this.environment = env;
		if(objList != null && objList.size() > 0) {
			VxVmWebCommon.getParentContainer(objList);
		}
		try {
			List list = null;
			list = (List)(parameters.get("ContextInfoList"));
			if (list == null || list.size() == 0) {
				// no user selection, show dialog saying nothing was selected
				Debug.write(this,"No user selection");
			} else {
				// get the disks selected
				for (int i=0; i < list.size(); i++) {
					String ctx = (String)(list.get(i));
					IData data = ContextUtility.getIData(ctx,objList);
					// Only disk contexts are kept; any other selected type is ignored.
					if(data != null && data.isA(Codes.vrts_vxvm_disk)) {
						VmDisk disk = VmObjectFactory.createDisk(data);
						val_objs.add(disk);
					}						
				}
			}
		} catch (InvalidTypeException e) {
			// On a type error the remaining contexts are skipped; disks already collected stay.
			Debug.write(this, e);
		}
		if (val_objs.size() > 0) {
			String str = "";
			// Joins every selected disk name, e.g. d1, d2 -> "d1, d2", for the confirmation
			// question.
			for (int i=0; i < val_objs.size(); i++){
				VISISObject obj = (VISISObject)(val_objs.elementAt(i));
				str = str+obj.getName();
				if(i<(val_objs.size()-1)) {
					str = str+", ";
				}
			}
			Object [] objs = { str };
			warnMsg = MessageFormat.format(VxVmSchemaHandler.resource.
					getText("DisconnectDiskAction_QUESTION"), objs);
		}
	}
	//	Called when a button is pressed.
	/**
	 * @param resultSelection which button is pressed
	 */
	public IOperationResult actionPerformed(int resultSelection) {
		VISISOperationResult vOperationResult = null;
		String curDomName = null;
		if (resultSelection == 0) { 
			// Every selected disk named in the question is disconnected; the first error stops
			// the run.
			for (int i = 0; i < val_objs.size(); i++) {
			VISISObject obj = (VISISObject)(val_objs.elementAt(i));
			if(obj instanceof VmDisk) {
				VmDiskDisconnect diskDisconnect = null;
				try {
					diskDisconnect = new VmDiskDisconnect((VmDisk)obj);
					diskDisconnect.doOperation();
				} catch(XError err) {
					Debug.write(this, err);
				}
				// An XError is only logged; the result is still read from the operation so its
				// error reaches the caller.
				vOperationResult = diskDisconnect.getOperationResult(environment.getCurrentLocaleID());
				if (vOperationResult != null && vOperationResult.getError() != null) {
					break;
				}
			}  
			}
		} 
		if(vOperationResult !=null) {
			// An error result is returned as is; otherwise the localized success text replaces the
			// result.
			if (vOperationResult.getError() != null) {
				return vOperationResult;
			} else {
				vOperationResult.setResult(VxVmSchemaHandler.resource.getText(
					"DisconnectDiskAction_SUCCESS", environment.getCurrentLocaleID()));
			}
		}
		return vOperationResult;
	}
	
	public String getOperationID() {
		return OPID;
	}
	
	/**
	 * Called to know which dialog to be displayed.
	 * @return WebDialog to display
	 */
	public WebDialog getDialog() {
		String licenseErrMsg = "";
		
		if(val_objs != null && val_objs.size() > 0) {
			VISISObject obj = null;
			obj = (VISISObject)(val_objs.elementAt(0));
			if(obj instanceof VmDisk) {
				licenseErrMsg = VxVmLibCommon.checkVolLiteLicense(((VmDisk)obj).getIData());
				// Newlines in the license text become spaces, so it stays on one line above the
				// blank-line separator.
				licenseErrMsg = licenseErrMsg.replaceAll("\n", " ");
			}
		}
		if(licenseErrMsg.length() > 0) {
			warnMsg = licenseErrMsg+ "\n\n"+warnMsg;
		}
		String title = VxVmSchemaHandler.resource.getText("DisconnectDiskAction_TITLE", environment.getCurrentLocaleID()); 
			// A question dialog is shown whether or not any disk was collected; with none, warnMsg
			// holds only the license text or "".
			dialog = new WebDialog(warnMsg,
			JOptionPane.QUESTION_MESSAGE,
			title,
			2);
		return dialog;
	}
	
	
	/**
	 * To initiate the fields. 
	 */
	private final void initFields() {     
		val_objs = new Vector();
		warnMsg = "";
	}
	/**
	 * Empty constructor
	 */
	public DisconnectActionHandler() {
		initFields(); 
	}
}
