/*
 * Drives the wizard that moves a volume's data off its current disks, either letting the volume
 * manager pick the targets or onto disks the user chose. init records the selected volume or
 * volume set and its disk group in configData. updateWizardData hands that map to the controller
 * and registers the pages and their transitions. doOperation then runs the move from the session
 * data the pages collected. The calls must come in that order, because doOperation relies on the
 * volume or isVset set by init and on the AUTO_MANUAL and NEW_DISKS entries written by
 * MoveVolumeWizardPage1 and MoveVolumeWizardPage2.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeMove;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class MoveVolumeWizardHandler extends WizardHandlerAdapter {
	public static final String WIZID = "MoveVolumeWizard";
	public static final String VOLUME = "VOLUME";
	public static final String VOLUME_SET = "VOLUME_SET";
	public static final String SEL_DISK = "SEL_DISK";
	public static final String DISKGROUP = "DISKGROUP";
	public static final String NEW_DISKS = "NEW_DISKS";
	public static final String AUTO_MANUAL = "AUTO_MANUAL";
	
	// page order
	public static final int DISKS_PAGE = 0;
	public static final int SUMMARY_PAGE = 1;
	
	private CommonEnvironment environment;
	private VmDiskGroup diskgroup;
	private IContainer container;
	/**
	 * Configuration passed to the controller; DISKGROUP is set for either kind of selection,
	 * VOLUME_SET only for a volume set, and MoveVolumeWizardPage2 and MoveVolumeWizardPage3 look
	 * up DISKGROUP by the same key.
	 */
	private HashMap configData;
	private VmVolume volume;
	private VmVolumeSet volumeSet;
	private String hostContextName;
	/**
	 * True when the selection was a volume set, which adds a selection page before page 1 and
	 * makes doOperation take the volume from the session data instead of from init.
	 */
	private boolean isVset;	
    /**
     * Set when a selection name resolves to no data object; updateWizardData passes it on so the
     * wizard can stop before any pages are added.
     */
    private boolean isObjNull;

	public MoveVolumeWizardHandler() {
		initFields();
	}
	
	/**
	 * The host context name read here is what init uses to find the parent container; the
	 * no-argument constructor leaves it empty.
	 */
	public MoveVolumeWizardHandler(final Map p_args) {
		initFields();
                hostContextName = (String) p_args.get("HostContext");
	}
	
       private final void initFields() {
            diskgroup = null;
            container   = null;
            configData  = new HashMap();
            volume = null;
            volumeSet  = null;
            hostContextName = "";
            isVset = false;
            isObjNull = false;
        }
	
	public void init(List dataList, List selectionNames, CommonEnvironment e) {
	    environment = e;
		// The parent container is looked up only when there is at least one data object.
		if (dataList != null && dataList.size() > 0)
            container = VxVmWebCommon.getParentContainer(dataList, hostContextName);    
		try {
        	if (selectionNames == null || selectionNames.size() == 0) {
        		Debug.write(this, "No user selection");
        		return;
        	}
        	// Each recognised selection overwrites the volume, volume set and disk group fields,
        	// so with several selections the last one wins; objects of neither type are skipped.
        	for (int i=0; i < selectionNames.size(); i++) {
        		IData d = ContextUtility.getIData((String)selectionNames.get(i), dataList);
                    // An unresolved name ends the loop at once, keeping any earlier selection but
                    // flagging the whole wizard.
                    if (d == null) {
                        isObjNull = true;
                        return;
                    }
        		if (d.isA(Codes.vrts_vxvm_base_volume)) {
        			volume = VmObjectFactory.createVolume(d);        		
        			diskgroup = volume.getDiskGroup();
        			configData.put(DISKGROUP, diskgroup);        			
        		}
        		else if (d.isA(Codes.vrts_vxvm_volume_set)) {
        			isVset = true;
        			volumeSet = VmObjectFactory.createVolumeSet(d);
        			diskgroup = volumeSet.getDiskGroup();
        			configData.put(DISKGROUP, diskgroup);
        			configData.put(VOLUME_SET, volumeSet);        			
        		}
        	}
		}
            catch (InvalidTypeException e1) {
                        Debug.write(this,e1);
            }
	}

	public void updateWizardData(WizardController controller) {
            try {
                // When this check returns true, the controller gets neither the config data nor
                // any pages.
                if ( VxVmLibCommon.isIDataNull( isObjNull,
                    controller,configData,environment.getCurrentLocaleID() ))
                    return;
	        controller.addConfigData(configData);
		// Only a volume set gets the extra first page; its outcome 0 leads to page 1, so both
		// paths meet there.
		if (isVset) {
			controller.addPage(MoveVolumeSelectionPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.MoveVolumeSelectionPage");
        		controller.addPageTransition(MoveVolumeSelectionPage.PAGE_ID, 0, MoveVolumeWizardPage1.PAGE_ID);
		        controller.setFirstPage(MoveVolumeSelectionPage.PAGE_ID);
		}
		else
			controller.setFirstPage(MoveVolumeWizardPage1.PAGE_ID);		
        	controller.addPage(MoveVolumeWizardPage1.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.MoveVolumeWizardPage1");
        	controller.addPage(MoveVolumeWizardPage2.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.MoveVolumeWizardPage2");
        	controller.addPage(MoveVolumeWizardPage3.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.MoveVolumeWizardPage3");
        	// Page 1 returns 0 for manual choice, which goes to the disk list, or 1 for automatic,
        	// which goes straight to the summary; page 2 returns 1, so both routes end on page 3.
        	controller.addPageTransition(MoveVolumeWizardPage1.PAGE_ID, 0, MoveVolumeWizardPage2.PAGE_ID);
        	controller.addPageTransition(MoveVolumeWizardPage1.PAGE_ID, 1, MoveVolumeWizardPage3.PAGE_ID);
        	controller.addPageTransition(MoveVolumeWizardPage2.PAGE_ID, 1, MoveVolumeWizardPage3.PAGE_ID);
            } catch(Exception e1) {
                Debug.write(this,"Exception in updateWizardData");
            }
	}

	public IOperationResult doOperation(HashMap data) {
        OperationResponse entity = null;
        IOperationResult iresult = null;
		if (isVset)
			volume = getVolume(data);
		VmVolumeMove move = new VmVolumeMove(volume);
	    try {
            move.setSource_diskid(volume.getDisksForVolume());
            // Destination disks are set only in manual mode and only with a non-empty list; in
            // automatic mode the move gets only its source disks. AUTO_MANUAL must be present,
            // because it is unboxed directly.
            if (((Boolean)data.get(AUTO_MANUAL)).booleanValue() == false) {
                Vector diskVec = (Vector)data.get(NEW_DISKS);
                if (diskVec != null && diskVec.size() != 0) {
                    move.setDest_diskid(diskVec);
                }
            }
	        entity = move.doOperation();
        } catch (XError e) {
            Debug.write(this, "Exception in doOperation"+e);
        }
	    VISISOperationResult visisResult = 
                move.getOperationResult(environment.getCurrentLocaleID());
	    // A missing response counts as failure just like an unsuccessful one; either way, the
	    // localized outcome text is set on the result from the move object.
	    if (entity == null || !entity.isOperationSuccess()) {
		visisResult.setResult(VxVmSchemaHandler.resource.getText(
			"MoveVolWizardHandler_FAILURE",environment.getCurrentLocaleID()));
	    }
	    else {
		visisResult.setResult(VxVmSchemaHandler.resource.getText(
			"MoveVolWizardHandler_SUCCESS",environment.getCurrentLocaleID()));
	    }
	    iresult = visisResult;
	    return iresult;
	}
	
	public String getHandlerId() {
		return WIZID;
	}
	
    /**
     * Returns null when VOLUME is absent or holds something other than a VmVolume, because the
     * cast failure is swallowed.
     */
    public static VmVolume getVolume(HashMap data) {
        Object vol = data.get(MoveVolumeWizardHandler.VOLUME);
        VmVolume obj = null;
        try {
            if ( vol != null ) 
                obj = (VmVolume) vol;
        }
        catch(java.lang.ClassCastException e) {
        }
        return obj;
    }
}
