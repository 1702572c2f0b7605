/*
 * Runs the finish step of the create-volume wizard. actOnFinish creates the volume first, then
 * calls doOperation on each chained wizard handler in order, stopping at the first result that
 * carries an error. doCreateVolume reads every choice through static accessors of
 * CreateVolumeWizardHandler and takes one of two paths: allocator disk groups hand the volume data
 * to the capability model, and other groups get a VmDiskGroupVolcreate operation built from
 * layout, mirroring, striping, disk and cache settings. On both paths, file system parameters
 * stored under mkfs_parameters are attached when isPal holds for the disk group.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class CreateVolumeOperationHandler extends OperationHandlerAdapter {
    
    final static public String OPID = "CreateVolumeOperation";
    /**
     * State key under which a PropertySet of file system parameters is stored.
     */
    final static public String FS_OPERATION_ID = "mkfs_parameters";

    /**
     * Set by init; init must run before actOnFinish, because every result text is looked up with
     * its current locale.
     */
    private CommonEnvironment environment;

    /**
     * Stores the environment.
     */
    public void init(List wizardChain, CommonEnvironment environment) {
    	this.environment = environment;
    }


    /**
     * Executes the storage allocation operation.
     * @param stateData The state for this operation.
     * @return IOperationResult.
     * @see vrts.ob.common.wizard.OperationHandlerAdapter.
     */
    public IOperationResult actOnFinish(HashMap stateData, List wizardChain) {
        Debug.write(this, "In actOnFinish");
    	
    	
        // When creation reports an error, the chained handlers are not run at all.
        IOperationResult result = doCreateVolume(stateData);
        if ((result != null) && (result.getError() != null))
            return result;
    	//Call the actOn finish of all the wizardHandlers of the panels which have been chained
    	IOperationResult panelResult = null;
    	IWizardHandler wizardHandler;
    	for (int count = 0; count < wizardChain.size(); count++) {
	    wizardHandler = (IWizardHandler) wizardChain.get(count);
	    // Every handler receives the same state map, so it can read keys that doCreateVolume
	    // added, such as the task id.
	    panelResult = wizardHandler.doOperation(stateData);
            if ((panelResult != null) && (panelResult.getError() != null))
                return panelResult;
	}
	return result;
    }

    /**
     * @return String - The operation's id
     */
    public String getOperationID () {
        Debug.write(this, "In getOperationId");
	return OPID;
    }
    
    public IOperationResult doCreateVolume(HashMap stateData) {
	
	VISISOperationResult opres = null;
        
	VmDiskGroupVolcreate op = null;	
	
	VmDiskGroup dg = CreateVolumeWizardHandler.getDiskgroup(stateData);
	
	// Allocator disk groups skip the explicit volcreate settings below; the capability model takes
	// the whole volume data object.
	if(dg.isAllocatorDiskGroup() ) {
	    try {
        if (VxVmLibCommon.isPal(dg)) {
            Debug.write(this, "&&&&&&&&&&&& 5.0"  );
            
            if( stateData.containsKey( FS_OPERATION_ID ) ) {
                PropertySet ps = (PropertySet) stateData.get(FS_OPERATION_ID);
                CreateVolumeWizardHandler.getVolumeData(stateData).setFSOperation( ps );
            }

        }
		CreateVolumeWizardHandler.getCapabilityModel(stateData)
		    .createStorageVolume( CreateVolumeWizardHandler.getVolumeData(stateData) );
		// On success this path reports only the "submitted" text. If createStorageVolume throws
		// XError, the result carries the error and its formatted text.
		opres = new VISISOperationResult(
	            VxVmSchemaHandler.resource.getText("CreateVolumeWizardHandler_SUBMIT", environment.getCurrentLocaleID()));
	       
        } catch (XError e) {
     	    Debug.write(this, e);
     	    opres = new VISISOperationResult(AllocatorRequestHandler.getFormattedString(e), e, null);
        }
	}
	else {
        
	    // All choices are read up front, before the operation object is built.
	    boolean enable_logging = CreateVolumeWizardHandler.getLogging(stateData);
	    boolean fastresync =  CreateVolumeWizardHandler.getFastResync(stateData);
	    int layout =  CreateVolumeWizardHandler.getLayout(stateData);
	    boolean mirrored = CreateVolumeWizardHandler.getMirrored(stateData);
	    String volsize = CreateVolumeWizardHandler.getVolSizeSectorStr(stateData);
	    boolean isCacheVolume  = CreateVolumeWizardHandler.isCacheVolume(stateData);
	    int regionsize = CreateVolumeWizardHandler.getCacheVolumeSize(stateData);
	    String cacheObjName =  CreateVolumeWizardHandler.getCacheVolumeName(stateData);
	    boolean autogrow = CreateVolumeWizardHandler.isAutogrowEnable(stateData);
	    long autogrowby = CreateVolumeWizardHandler.getCacheVolumeAutogrowby(stateData);
	    int high =  CreateVolumeWizardHandler.getCacheVolumeHigh(stateData);
	    long max =  CreateVolumeWizardHandler.getCacheVolumeMax(stateData);

	    try {
		op = new VmDiskGroupVolcreate(dg);
		// With fast resync and any layout other than 1, logging is passed as a DCO log spec with
		// DRL on or off; otherwise only the enable_logging flag is set. Example: fastresync true,
		// layout 2, logging false gives "logtype=dco dcoversion=20 drl=no".
		if( fastresync && layout != 1 ){
		    if (enable_logging) 
			op.setExtra_specs("logtype=dco dcoversion=20 drl=yes");					
		    else
			op.setExtra_specs( "logtype=dco dcoversion=20 drl=no");
		}
		else
		{
		    op.setEnable_logging(enable_logging);
		}
		op.setInitzero(CreateVolumeWizardHandler.getInitZero(stateData));
		op.setNotlayered(CreateVolumeWizardHandler.getNoLayered(stateData));
		op.setMirrored(mirrored);
		// The mirror count is set only for mirrored volumes.
		if (mirrored)   
		    op.setNmirrors(CreateVolumeWizardHandler.getSelMirrors(stateData));
		op.setSize(volsize); 
		op.setOverride(false);	
		op.setVerify(false); 
		op.setLayout(layout); 
		// Column count and stripe unit are left unset for layouts 3 and 5.
		if(layout != 3 && layout != 5) {
		    op.setNcolumns(CreateVolumeWizardHandler.getSelColumns(stateData)); 
		    op.setStripeunit(CreateVolumeWizardHandler.getStripeUnitSize(stateData)); 
		}
		op.setVolname(CreateVolumeWizardHandler.getVolName(stateData));
		op.setComment(CreateVolumeWizardHandler.getComment(stateData));
		
		boolean selectDisks = CreateVolumeWizardHandler.getIsSelDisk(stateData);
		Vector selectedDisks = CreateVolumeWizardHandler.getSelDisks(stateData);
		Vector availableDisks = null;		
		
		// Explicitly selected disks are used only when the flag is set and the list is not empty;
		// a set flag with an empty vector still falls back to the disk group's available disks.
		if(selectDisks && selectedDisks.size() > 0) {
		    availableDisks = selectedDisks;
		} else {
		    availableDisks = CreateVolumeWizardHandler.getAvailableDisks(dg);		
		}
		
		int stripeAcross = CreateVolumeWizardHandler.getStripeAcross(stateData);
		int mirrorAcross = CreateVolumeWizardHandler.getMirrorAcross(stateData);

		if( availableDisks != null && availableDisks.size() > 0) {
		    Vector extraDisks = new Vector();
		    // No extra disks are ever assigned; the second vector is always empty.
		    op.setAssignedStorage(availableDisks, extraDisks);

		}
		// 100 and 200 are the default stripe/mirror-across values
		if( stripeAcross != 100) {
		    op.setStripeAcross(stripeAcross);
		}		

		if( mirrorAcross != 200) {
		    op.setMirrorAcross(mirrorAcross);
		}

		if( isCacheVolume ) {
		    // A region size of 0 leaves the operation's own region size in place.
		    if(regionsize != 0 )
			op.setRegionSize( regionsize );
		    op.setCacheObjectName( cacheObjName );
		    op.setAutogrow( autogrow );
		    if( autogrow ) {
			// Autogrow amount and max limit are passed as decimal strings, for example 1024
			// becomes "1024".
			op.setAutogrowBy( ""+autogrowby );
			op.setHighWatermark( high );
			op.setMaxLimit( ""+max );
		    }
		}
		op.setAsynchronous(false);

        // The dash_b flag is set only for isPal disk groups; all other groups keep the operation's
        // default.
        if (VxVmLibCommon.isPal(dg)) {
            op.setDash_b(true);
        }
        
        
        if (VxVmLibCommon.isPal(dg)) {
            if( stateData.containsKey( FS_OPERATION_ID ) ) {
                Debug.write(this, "Create FS -" + FS_OPERATION_ID + " " );
                PropertySet ps = (PropertySet) stateData.get(FS_OPERATION_ID);
                op.setFSOperation( ps );
            }
        }

		// When a response comes back, the task id is stored in the state, and so is the task
		// object's data if a task exists, for use by later handlers.
		OperationResponse response = op.doOperation();
                if(response != null) {
                   VxObjID objID = response.getTaskId();
                   VmProgress task = op.getTask(); 
                   if (task != null)
                       stateData.put( "CreateVol_TASKOBJ_IDATA", task.getIData());
                   stateData.put("CreateVol_TASKOBJ", objID );
                }
	    }
	    catch (XError e) {
		// The XError is only logged here; the result is read from op afterwards either way.
		Debug.write(this, e);
	    }
            opres = op.getOperationResult(environment.getCurrentLocaleID());
	    // An error result is returned as is; a result without an error has its text replaced by
	    // the success message; a null result becomes a new "submitted" result.
	    if( opres != null ) {
		if( opres.getError() != null ) {
		    return opres;
		}
		opres.setResult(VxVmSchemaHandler.resource.getText("CreateVolumeWizardHandler_SUCCESS", environment.getCurrentLocaleID()));        	    
		
	    }
	    else {
            opres = new VISISOperationResult(
                VxVmSchemaHandler.resource.getText("CreateVolumeWizardHandler_SUBMIT", environment.getCurrentLocaleID()));
	    }
	}
	
	return opres;
	
    }
}
