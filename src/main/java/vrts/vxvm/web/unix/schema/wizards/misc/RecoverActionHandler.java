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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupRecover;
import vrts.vxvm.util.objects2.VmDiskRecover;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeStart;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * ActionHandler for "Recover" operation. This handler is used to
 *respond to a user choice to "Recover" action. It recovers the selected 
 * objects after displaying the modal dialbox to get the user confirmation.
 */
public class RecoverActionHandler extends WebActionAdapter {
	
	public static final String OPID = "RecoverActionHandler";
	
	/**
	 * A handle to the current WUI environment for NLS.
	 */
	private Environment environment;
	
	/**
	 * the webdialog to modal the recover operation.
	 */
	private WebDialog dialog;
	
	/**
	 * Gives the objects, that are going to be recovered.
	 */
	private Vector val_objs;
	
	/**
	 * Warning message
	 */
	private String warnMsg ;
	
	/**
	 * To check whether the selected IData is null
	 */
	private boolean isIDataNull;
	
	/** Method which will be called before both performActionEvent and
	 * getDialog methods are called.
	 *
	 *    @param objList The list of contexts. Can be null if no context has 
	 *                   been selected.
	 *    @param parameters additional parameters that are passed to this handler. 
	 *    @param env bean that contains all the environment variables
	 */
	public void init(List objList,Map parameters,Environment env) {
		Debug.write(this,"init: - RecoverActionHandler");
		this.environment = env;
		if(objList != null && objList.size() > 0) {
			VxVmWebCommon.getParentContainer(objList);
		}
		VmDisk disk = null;
		VmVolume vol = null;
		VmVolumeSet voset = null;
		try {
			List list = null;
			// A null parameters map is treated the same as an empty selection.
			if (parameters!=null)
				list = (List)(parameters.get("ContextInfoList"));
			if (list == null || list.size () == 0) {
				// no user selection, show dialog saying nothing was selected
				Debug.write (this,"No user selection");
			} else {
				// get the object selected
				for (int i=0; i < list.size(); i++) {
					String ctx = (String)(list.get(i));
					IData data = ContextUtility.getIData (ctx,objList);
					// An unresolved context stops the scan. Objects collected before it stay, but
					// getDialog reports the null selection first.
					if(data == null) {
						// the selected context could not be resolved; stop and report it in the dialog
						isIDataNull = true;
						break;
					} 
					if (data.isA (Codes.vrts_vxvm_diskgroup)) {
						VmDiskGroup impDiskGrps = VmObjectFactory.createDiskGroup (data);
						// Only imported disk groups are kept; a deported group is dropped
						// silently.
						if (impDiskGrps.getImported()) {
							val_objs.add (impDiskGrps);
						}
					}
					// The type checks are separate ifs, so data matching more than one type adds
					// one object for each match.
					if(data.isA(Codes.vrts_vxvm_disk)) {
						disk = VmObjectFactory.createDisk(data);
						val_objs.add(disk);
					}
					if(data.isA(Codes.vrts_vxvm_base_volume)) {
						vol = VmObjectFactory.createVolume(data);
						val_objs.add(vol);
					}
					if (data.isA(Codes.vrts_vxvm_volume_set)) {
						voset = VmObjectFactory.createVolumeSet (data);
						val_objs.add(voset);
					}
				}
			}
		} catch (InvalidTypeException e) {
			Debug.write(this, e);
		}
		if (val_objs.size() > 0) {
			String str = "";
			Object [] objs;
			// Joins every selected name, e.g. dg1, vol1 -> "dg1, vol1", for the confirmation
			// question.
			for (int i=0; i < val_objs.size(); i++){
				VISISObject obj = (VISISObject)(val_objs.elementAt(i));
				str = str+obj.getName();
				if(i < (val_objs.size()-1)) {
					str = str+", ";
				}
			}
            objs = new Object [] {str};
			warnMsg = MessageFormat.format(VxVmSchemaHandler.resource.
				getText("RecoverAction_QUESTION"), objs);
		}
		Debug.write(this,"Done - RecoverActionHandler");
	}
	//	Called when a button is pressed.
	/**
	 * @param resultSelection which button is pressed
	 */
	public IOperationResult actionPerformed(int resultSelection) {  
		VISISOperationResult vOperationResult = null;
		String curDomName = null;
		// Recovers an object.
		if (resultSelection == 0) { 
			Vector vxvmVolumes = new Vector();
			// Volume sets are replaced by their member volumes and other objects are kept as they
			// are; e.g. a set {v1, v2} plus volume v3 gives [v1, v2, v3].
			for (int i=0; i < val_objs.size(); i++) {
				VISISObject curObj = (VISISObject)(val_objs.elementAt(i));
				if(curObj instanceof VmVolumeSet) {
					vxvmVolumes.addAll(((VmVolumeSet) curObj).getVolumes());
				} else {
					vxvmVolumes.add(curObj);
				}
			}
			// assign vxvmVolumes vector to that of val_objs
			val_objs = vxvmVolumes;
			VISISObject obj = val_objs.isEmpty() ? null : (VISISObject)(val_objs.elementAt(0));
			if(obj instanceof VmDiskGroup) {
				VmDiskGroupRecover diskGroupRecover = null;
				try {
					diskGroupRecover = new VmDiskGroupRecover((VmDiskGroup)obj);
					diskGroupRecover.doOperation();
				} catch(XError err) {
					// An XError is only logged; the result is still read from the operation so its
					// error reaches the caller.
					Debug.write(this, err);
				}
				vOperationResult = diskGroupRecover.getOperationResult(environment.getCurrentLocaleID());
			} else if(obj instanceof VmDisk) {
				VmDiskRecover diskRecover = null;
				try {
					diskRecover = new VmDiskRecover((VmDisk)obj);
					diskRecover.doOperation();
				} catch(XError err) {
					Debug.write(this, err);
				}
				vOperationResult = diskRecover.getOperationResult(environment.getCurrentLocaleID());
			} else if(obj instanceof VmVolume) {
				VmVolumeStart vmStart = null;
				try {
					vmStart = new VmVolumeStart((VmVolume)obj);
					// Only the volume branch passes the whole list; the disk group and disk
					// branches act on the first object alone.
					vmStart.setObjects(val_objs);
					vmStart.doOperation();
				} catch(XError err) {
					Debug.write(this, err);
				}
				vOperationResult = vmStart.getOperationResult(environment.getCurrentLocaleID());
			}
		}
		if (vOperationResult != null){
			// An error result is returned as is; otherwise the localized success text replaces the
			// result.
			if (vOperationResult.getError() != null) {
				return vOperationResult;
			} else {
				vOperationResult.setResult(VxVmSchemaHandler.resource.getText(
					"RecoverAction_SUCCESS", environment.getCurrentLocaleID()));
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
		
		if(val_objs != null && val_objs.size() > 0) {
			VISISObject obj = (VISISObject)(val_objs.elementAt(0));
			// The first object is cast to VmObject to reach its IData for the license check.
			licenseErrMsg  = VxVmLibCommon.checkVolLiteLicense(((VmObject)obj).getIData());
			licenseErrMsg = licenseErrMsg.replaceAll("\n", " ");
		}		
		String title = VxVmSchemaHandler.resource.getText("RecoverAction_TITLE", environment.getCurrentLocaleID()); 
		// A null selection takes priority over both the empty-selection dialog and the
		// confirmation question.
		if(isIDataNull) {
			warnMsg = VxVmSchemaHandler.resource.getUMIMessage("WEB_SELECTED_OBJECT_IS_NULL_ERROR",0,environment.getCurrentLocaleID());
			dialog = new WebDialog(warnMsg,
				JOptionPane.INFORMATION_MESSAGE,
				title,
					0);
		} else if (val_objs.size() == 0) {
			// Nothing recoverable was selected (e.g. only deported disk groups), so an error
			// dialog is shown instead of a question.
			String infoMsg = VxVmSchemaHandler.resource.getText("RecoverAction_NOTVALID", environment.getCurrentLocaleID());            
			dialog = new WebDialog(infoMsg,
				JOptionPane.ERROR_MESSAGE,
				title,
					0);
		} else {
			if(licenseErrMsg.length() > 0) {
				warnMsg = licenseErrMsg+ "\n\n"+warnMsg ;
			}
			dialog = new WebDialog(warnMsg,
				JOptionPane.QUESTION_MESSAGE, 
				title, 
					2);
		}
		return dialog;
	}
	
	/**
	 * To initiate the fields. 
	 */
	private final void initFields() {
		val_objs = new Vector();
		warnMsg = "";
		// isIDataNull starts false and is only set to true by init.
		isIDataNull = false;
	}
	/**
	 * Empty constructor
	 */
	public RecoverActionHandler() {
		initFields();
	}
}
