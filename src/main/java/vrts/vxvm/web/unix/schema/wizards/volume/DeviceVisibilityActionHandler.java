/*
 * Toggles device-node visibility for VxVM volume sets from a web action. init resolves the
 * selected context objects. A selected volume set is toggled directly; a selected base volume
 * yields the volume sets that contain it, and the user picks one of them. init builds the HTML
 * message that getDialog wraps in a VSetActionWebDialog, and actionPerformed reads the chosen set
 * and force flag back from that dialog, so getDialog must run before actionPerformed. Each
 * targeted set gets a VmVolumeSetDeviceVisibility operation that asks for the opposite of its
 * current visibility.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;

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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetDeviceVisibility;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DeviceVisibilityActionHandler extends
  vrts.ob.web.operation.WebActionAdapter {
  
public static final String OPID = "DeviceVisibilityActionHandler";      
  private Environment environment;  
  private WebDialog dialog;
  /**
   * Volume sets to act on: created empty by initFields, appended to for each selected volume set,
   * and replaced wholesale by getVolumeSets when a base volume is selected.
   */
  private Vector volset_objs;
  private String warnMsg;  
  private String deviceVisibility;  
  /**
   * True when the last examined volume set already has a device node; actionPerformed requests the
   * inverse of this value.
   */
  private boolean bDeviceVisibility;  
  private boolean isVolumeSet;  
  private boolean showVolumeSets;
  private String selectedObject;
  /**
   * Passed to every dialog constructor; 0 until init has finished, then 1.
   */
  private int m_flag;
  private boolean isObjNull;
  
  /**
   * Resolves each ContextInfoList entry to an IData and stops at the first entry that cannot be
   * resolved. It fills volset_objs and sets the flags that later decide the message text and the
   * dialog shape.
   */
  public void init(List selection, java.util.Map params, Environment environment) {
    
    this.environment = environment;    
    if(selection != null && selection.size() > 0) {
      VxVmWebCommon.getParentContainer(selection);
    }    
    try {
    	List contextInfoList = (List)params.get("ContextInfoList");
    	if (contextInfoList == null || contextInfoList.size() == 0) {
    		Debug.write(this,"No user selection");
    	} else {
	    	for (int i=0; i<contextInfoList.size(); i++) {
	        	IData iData = ContextUtility.getIData((String)contextInfoList.get(i), selection);
	        	if (iData == null) {
	        		// Ends the scan; if no volume sets were collected, this flag selects the
	        		// null-object error message below.
	        		isObjNull = true;	 
	        		break;       		
	        	}
	            if (iData.isA(Codes.vrts_vxvm_volume_set)) {
	                isVolumeSet = true;
	                VmVolumeSet vmvs = VmObjectFactory.createVolumeSet(iData);
	                volset_objs.add(vmvs);
	                // With several volume sets selected, this reflects only the last one, and the
	                // same toggle direction is then applied to all of them.
	                bDeviceVisibility = vmvs.isDeviceNode();	                
	                deviceVisibility = vmvs.isDeviceNode() ? "on" : "off" ;
	            }
	            if (iData.isA(Codes.vrts_vxvm_base_volume)) {
	            	// Replaces the collected list with the volume sets containing this volume
	            	// rather than adding to it.
	            	volset_objs = VmObjectFactory.getVolumeSets(iData);	  
	            }
	    	}
    	}
	} catch (InvalidTypeException ite) {
		Debug.write(this, ite);
	}	 
	// Force checkbox HTML appended to both confirmation forms so the user can ask for a forced
	// operation.
	String forceCheck = "<br><br><br><input type='checkbox' name =\'forceCheck\'>"+VxVmSchemaHandler.resource.getText("VolumeSetRemoveVolume_Force")+"</input>";
	if (isVolumeSet) {		
		if (volset_objs.size() > 0) {
			String objName = "";
			// Joins set names with comma separators, for example sets a, b, c give "a, b, c",
			// which is passed as argument 0 to the localized question.
			for(int i = 0; i < volset_objs.size(); i++) {
        		VISISObject obj = (VISISObject)volset_objs.elementAt(i);
        		objName += obj.getName();
        		if(i < (volset_objs.size() - 1)) {
                  objName += ", ";
                }
        	}
			Object[] args = {objName};
			// Asks about turning visibility off when it is currently on, and about turning it on
			// otherwise.
			if (bDeviceVisibility) {				
				warnMsg = MessageFormat.format(VxVmSchemaHandler.resource
	            .getText("DeviceVisibilityOff_QUESTION"), args);
			}else {
				warnMsg = MessageFormat.format(VxVmSchemaHandler.resource
		        .getText("DeviceVisibilityOn_QUESTION"), args);				
			}
			warnMsg += forceCheck;
		}
	} else {
		if (volset_objs.size() > 0) {
			showVolumeSets = true;
			String selVset = VxVmSchemaHandler.resource.getText("DeviceVisibility_VolSetSelect");
			// Builds a drop-down with one option per containing volume set, using the set name as
			// both value and label.
			selVset += "<select name='vsetselect'>";			
			for(int i = 0; i < volset_objs.size(); i++) {
        		VmVolumeSet vmvs = (VmVolumeSet)volset_objs.elementAt(i);
        		selVset += "<option value ="+vmvs.getName()+'>'+vmvs.getName()+"</option>";
			}
			selVset += "</select>";
			warnMsg = MessageFormat.format(selVset, null);
			warnMsg += forceCheck;		
		} else { //user didn't select volumeset node.
		// No volume set was found, either because a selection could not be resolved or because the
		// volume belongs to no set; these cases get a message only, with no force checkbox.
		if (isObjNull)
			warnMsg = MessageFormat.format(VxVmSchemaHandler.resource.getText("WEB_SELECTED_OBJECT_IS_NULL_ERROR"), null);
		else
			warnMsg = MessageFormat.format(VxVmSchemaHandler.resource.getText("DeviceVisibility_VolSetCheckError"), null);
		}
	}
	m_flag = 1;
  }

  /**
   * Acts only for button 0 with at least one collected set; otherwise it returns null. For a
   * volume selection, the target becomes the set whose name equals the dialog's trimmed selection.
   * It then runs one operation per selected set, or exactly one for a volume selection, and stops
   * at the first result carrying an error.
   */
  public IOperationResult actionPerformed(int buttonPressed) {
	VISISOperationResult result = null;
	VISISObject vo = null;
	String names = "";
	if (buttonPressed == 0 && volset_objs.size() > 0) {//OK Selected.
		vo = (VISISObject)volset_objs.elementAt(0);
		if (vo instanceof VmVolumeSet) {
		  if (!isVolumeSet && showVolumeSets) { 
			Enumeration enumeration = volset_objs.elements();
			VmVolumeSet vmvs= null;
			while (enumeration.hasMoreElements()) {
				vmvs = (VmVolumeSet) enumeration.nextElement();
				if (vmvs.getName().equals(((VSetActionWebDialog) dialog).selectedVset.trim())) {
					vo = vmvs;
					break;
				}
			}
			// Visibility is re-read from the set the loop examined last, which is the matched set
			// when a match was found.
			bDeviceVisibility = vmvs.isDeviceNode();	                
            deviceVisibility = vmvs.isDeviceNode() ? "on" : "off" ;
		  }
		  // Example: three selected sets give count 3, while a volume selection always gives 1 and
		  // uses the vo chosen above.
		  int count = isVolumeSet ? volset_objs.size() : 1;
		  for (int i = 0; i < count; i++) {
			  if (isVolumeSet)
				  vo = (VISISObject)volset_objs.elementAt(i);
			  names += (i > 0 ? ", " : "") + vo.getName();
			  VmVolumeSetDeviceVisibility vmsetDevVis = new VmVolumeSetDeviceVisibility((VmVolumeSet)vo);		  
			  try {
				  // Requests the inverse of the current state, so a set that has a device node
				  // gets setMakeDev(false).
				  vmsetDevVis.setMakeDev(!(bDeviceVisibility));
				  vmsetDevVis.setForce(((VSetActionWebDialog) dialog).FORCE);
				  vmsetDevVis.doOperation();;
			  } catch (XError xe) {}  
			  result = vmsetDevVis.getOperationResult(environment.getCurrentLocaleID());
			  if (result != null && result.getError() != null)
				  break;
		  }
		}	 
	}
	// Only a run with no error gets the success text, followed by the comma-joined names and a
	// full stop.
	if (result != null) {
		if (result.getError() != null)
			return result;
	  result.setResult(VxVmSchemaHandler.resource.getText("DeviceVisibility_SUCCESS", environment.getCurrentLocaleID())+names+'.');
	}
	return (result);
  }

  public String getOperationID() { return OPID; }

  /**
   * Builds one of three dialog shapes: message-only for the error cases, a selection form prefixed
   * with the prompt for a volume selection, or a confirmation for selected sets. The dialog is
   * kept in a field because actionPerformed casts it back to VSetActionWebDialog.
   */
  public WebDialog getDialog() {
	String title = VxVmSchemaHandler.resource.getText("DeviceVisibility_TITLE", environment.getCurrentLocaleID());
	String prompt = VxVmSchemaHandler.resource.getText("DeviceVisibility_VolSetSelect_Title", environment.getCurrentLocaleID());
	prompt += "\n\n";	
	if (!isVolumeSet) {
		if (!showVolumeSets)
			dialog = new VSetActionWebDialog(warnMsg, 2, title, 0, m_flag);
		else
			dialog = new VSetActionWebDialog(prompt+"<br><br>"+warnMsg, -1, title, 2, true, m_flag);
	} else {
		dialog = new VSetActionWebDialog(warnMsg, -1, title, 2, true, m_flag);
	}
	return dialog;
  }
  
/**
 * Resets all state to empty defaults; the constructor calls it so volset_objs is non-null when
 * init adds to it.
 */
private final void initFields() {
   	volset_objs = new Vector();
  	warnMsg = "";  
	deviceVisibility = "";  
	bDeviceVisibility = false;  
	isVolumeSet = false;  
	showVolumeSets = false;
	selectedObject = "";
	m_flag = 0; 
	isObjNull = false;
 }

 public DeviceVisibilityActionHandler() {
       	 	initFields();
    }


}
