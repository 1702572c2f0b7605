/*
 * Runs the finish step of the multi-volume wizard, working entirely from the shared commonData map
 * keyed by constants of CreateMultiVolumeWizardHandler. createMultipleVolumes first runs each
 * queued disk-group create operation synchronously, then, if an allocator volume list is present,
 * creates those volumes through the stored capability model. actOnFinish then runs each
 * file-system handler in list order and returns the first error any of them reports, or otherwise
 * the creation result. init must run before actOnFinish, because every message lookup reads the
 * locale from the stored environment.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.salloc.volume.CapabilityModel;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.objects2.VmDiskGroupMultiVolCreate;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard Handler which will be invoked when user clicks Finish button on Wizard.
 * This Handler will Create Multiple Volumes.
 */ 
public class CreateMultiVolumeOperationHandler extends OperationHandlerAdapter {

    public static final String OPID = "CreateMultiVolumeOperation";
    /**
     * Set by init and read for the locale of every success and error message.
     */
    private CommonEnvironment environment;

    public void init(List attributeList, CommonEnvironment env) {
        this.environment = env;
    }
    
    /**
     * The file-system handlers run even when volume creation produced an error result, and a
     * handler error replaces the creation result entirely.
     */
    public IOperationResult actOnFinish(HashMap commonData, List fsHandlers) {
        IOperationResult opResult = createMultipleVolumes(commonData);
        IOperationResult fsResult = null;
        IWizardHandler fsh = null;
        for (int i = 0; i < fsHandlers.size(); i++) {
            fsh = (IWizardHandler) fsHandlers.get(i);
            fsResult = fsh.doOperation(commonData);
            if (fsResult != null && fsResult.getError() != null) {
                return fsResult;
            }
        }
        return opResult;
    }
    
    public String getOperationID() {
        return OPID;
    }
    
    /**
     * Returns null when neither volume list is in the map; when both are present, the allocator
     * branch's result replaces the one from the create operations.
     */
    private final IOperationResult createMultipleVolumes(HashMap param) {
        VISISOperationResult opResult = null;
        String successMsg = null;
        VmDiskGroupMultiVolCreate op = null;
        Iterator iter = null;
        try {
            List volumesList = (List) param.get(CreateMultiVolumeWizardHandler.LIST_OF_VOLUMES);
            if (volumesList != null) {
                int size = volumesList.size();
                
                // This operations list is read only when LIST_OF_VOLUMES is present and is
                // expected to be non-null in that case.
                List mvops = (List) param.get(CreateMultiVolumeWizardHandler.CREATE_MULTIVOL_OPERATION);
                
                iter = mvops.iterator();
                while (iter.hasNext()) {
                    op = (VmDiskGroupMultiVolCreate) iter.next();
                    // Running synchronously makes doOperation return only after the work is done,
                    // so getTask and getOperationResult below see the finished state.
                    op.setAsynchronous(false);
                    op.doOperation();
                    
                    // Finished successfully; check if there is any task
                    // to track
                    VmProgress loVmProgressTask = op.getTask();
                    // Each operation that has a task overwrites this key, so after the loop it
                    // holds the last operation's task.
                    if (loVmProgressTask != null) {
                        param.put(CreateMultiVolumeWizardHandler.CREATE_MULTIVOL_TASK, 
                                loVmProgressTask);
                    }
                    
                    // opResult is reassigned on every pass, so only the last operation's result,
                    // carrying the success text, is returned from this branch.
                    opResult = op.getOperationResult(this.environment.getCurrentLocaleID());
                    successMsg = VxVmSchemaHandler.resource.getText(
                            "CreateMultiVolumesWizardHandler_SUCCESS",
                            this.environment.getCurrentLocaleID());
                    opResult.setResult(successMsg);
                }
            }
            
            List allocList = (List) param.get(CreateMultiVolumeWizardHandler.LIST_OF_ALLOC_VOLUMES);
   
            if (allocList != null) {
                CapabilityModel cm = 
			(CapabilityModel) param.get(CreateMultiVolumeWizardHandler.CAPABILITY_MODEL);
                cm.createStorageVolumes(allocList);
                successMsg = VxVmSchemaHandler.resource.getText(
                        "CreateMultiVolumesWizardHandler_SUCCESS",
                        this.environment.getCurrentLocaleID());
                opResult = new VISISOperationResult(successMsg);
            }
        } catch (XError xe) {
            String errMsg = VxVmSchemaHandler.resource.getText("CreateMultiVolumesWizardHandler_ERROR",
                    this.environment.getCurrentLocaleID());
            // XError output is appended to the localized error text with no separator and is kept
            // with the exception in the result.
            String outputMsg = VISISCommon.getOutput(xe);
            errMsg += outputMsg;
            opResult = new VISISOperationResult(errMsg, xe, null);
        } catch (Exception eX) {
            // Any other exception yields only the generic localized error, with no detail.
            String errMsg = VxVmSchemaHandler.resource.getText("CreateMultiVolumesWizardHandler_ERROR",
                    this.environment.getCurrentLocaleID());
            opResult = new VISISOperationResult(errMsg);
        }
        return opResult;
    }
    
    
}
