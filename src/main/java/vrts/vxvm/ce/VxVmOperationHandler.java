/*
 * Finishes a volume-creation wizard. actOnFinish reads the wizard's values from a shared map and
 * creates the volume either through a VxVM volcreate operation or through the storage allocator's
 * capability model. It then passes the same map to each follow-up handler in order. On the
 * volcreate path the created task is put back into the map under "Task" so the later handlers can
 * see it.
 */
package vrts.vxvm.ce;

import java.util.HashMap;
import java.util.List;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.wizards.VolumeSpecificationsInfo;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmProgress;

public class VxVmOperationHandler extends OperationHandlerAdapter
{
    /**
     * Returned by getOperationID to identify this handler.
     */
    public static final String OPERATION_ID = "CreateVolumeID";

    /**
     * Map key whose PropertySet, when present, asks for a file system to be made on the new volume
     * on either creation path.
     */
    public static final String FS_OPERATION_ID = "mkfs_parameters";

    /**
     * Owner frame for the EMC override confirmation dialog.
     */
    protected VBaseFrame frame;

    /**
     * Nothing to prepare; all input arrives through the map given to actOnFinish.
     */
    public void init(List wizardModels, CommonEnvironment context)
    {
    }

    public String getOperationID()
    {
        return OPERATION_ID;
    }

    /**
     * Expects "DiskGroup" in dataMap on both paths. The non-allocator path needs
     * "CreateVolumeOperation"; the allocator path needs "NewVolumeDetails" and "VolumeInfo". A
     * missing "DiskGroup" fails with a NullPointerException before any try-catch handling applies.
     * Returns null when the user declines the EMC override or when volume creation fails.
     */
    public IOperationResult actOnFinish(HashMap dataMap, List doOperationList)
    {
        VmProgress task;
        OperationResponse result = null;
        XError excep = null;
        try
        {
            // The disk group picks the path: a non-allocator group runs the prepared volcreate
            // operation, while an allocator group goes through the capability model.
            if (((VmDiskGroup)dataMap.get("DiskGroup")).isAllocatorDiskGroup() != true)            
            {
                int selectedIdx = 0;

                VmDiskGroupVolcreate op = (VmDiskGroupVolcreate)dataMap.get("CreateVolumeOperation");
                String volName = (String)dataMap.get("VolumeName");
                if (VxVmCommon
                        .isEMCRunning(((VmDiskGroup)dataMap.get("DiskGroup")).getIData()))
                {
                    Bug.log("isEMC true - SYNC OP - there are 2 calls - if emc should be sync i think because it is a verify query the first fire is a check to see if certain emc rules are obeyed - it uses the vxassist -o verify option - it does not actually create the volume, vmprov checks for file /usr/sbin/vxsymcli");
                    // first run only verifies the EMC rules; the user may override a failure
                    op.setVerify(true); // do the verify
                    op.setAsynchronous(false); // the verify run must be synchronous
                    try
                    {
                        result = op.doOperation();
                    }
                    catch (XError x)
                    {
                        excep = x;
                    }

                    // A thrown XError leaves result null, so both a thrown and an unsuccessful
                    // verify arrive here; the message shows whichever output exists, followed by
                    // the override prompt text.
                    if (result == null || !result.isOperationSuccess())
                    {
                        String ideer = null, mess = null;
                        if (excep != null)
                            ideer = VxVmLibCommon.getOutput(excep);
                        else
                            ideer = VxVmLibCommon.getOutput(result);
                        mess = ideer + VxVmCommon.resource.getText("OVERRIDE_ID");

                        int answer = VOptionPane.showScrollConfirmationDialog(frame,
                                                                              VxVmCommon.resource
                                .getText("ERROR_ID"), mess, false, false);
                        // Only a YES answer lets creation proceed, with override on and verify
                        // off; any other answer returns null and no handlers run.
                        if (answer == VOptionPane.YES_ANSWER)
                        {
                            op.setVerify(false);
                            op.setOverride(true);
                        }
                        else
                            return null;
                    }
                    else
                    // succeeded
                    {
                        op.setVerify(false); // not doing verify
                        op.setOverride(false); // not doing override
                    }
                } // end isEMC section

                // EMC and non-EMC runs both execute synchronously, so the result and task are
                // available as soon as doOperation returns.
                op.setAsynchronous(false);
                op.setDash_b(true);

                if (dataMap.containsKey(FS_OPERATION_ID))
                {
                    // add a mkfs operation so that mkfs is done on the newly
                    // created volume after the volume is created
                    op.setFSOperation((PropertySet)dataMap.get(FS_OPERATION_ID));
                }

                result = op.doOperation();
                // A null result is not treated as failure; only a non-null, unsuccessful result
                // stops here.
                if (result != null && !result.isOperationSuccess())
                {
                    Bug.log(VxVmLibCommon.getOutput(result));
                    return null;
                }
                // The task's IData goes into the map for the handlers below; with no task the
                // "Task" key is left unset.
                task = op.getTask();
                if (task != null)
                    dataMap.put("Task", task.getIData());
            }
            else
            {
            	// NewVolumeDetails is read twice, once for its capability model and once as the
            	// creation data to fill.
            	CapabilityModel dgcap = ((VolumeCreationData) dataMap.get("NewVolumeDetails")).getCapabilityModel();
            	VolumeSpecificationsInfo volumeSpecInfo = (VolumeSpecificationsInfo) dataMap.get("VolumeInfo");
            	VolumeCreationData volCreateData = (VolumeCreationData) dataMap.get("NewVolumeDetails");
            	// Cache and autogrow settings from the wizard's volume info are copied onto the
            	// creation data before it is submitted.
            	volCreateData.setCacheVolume(volumeSpecInfo.isCacheVolume());
            	volCreateData.setCacheObjectName(volumeSpecInfo.getCacheObjectName());
            	volCreateData.setRegionSize(volumeSpecInfo.getRegionSize());
            	
            	volCreateData.setAutogrowEnable(volumeSpecInfo.isAutogrowEnable());
            	volCreateData.setAutogrowBy(volumeSpecInfo.getAutogrowBy());
            	volCreateData.setHighWatermark(volumeSpecInfo.getHighWatermark());
            	volCreateData.setMaxLimit(volumeSpecInfo.getMaxLimit());
            	
                if (dataMap.containsKey(FS_OPERATION_ID))
                {
                	volCreateData.setFSOperation((PropertySet)dataMap.get(FS_OPERATION_ID));
                }
            	dgcap.createStorageVolume(volCreateData);
            }
        }
        catch (XError e)
        {
            // A creation failure is logged and the handlers below do not run.
            Bug.log(e);
            return null;
        }

        IWizardHandler handler;
        // Handlers run in list order against the same map, and any exception they throw is not
        // caught here.
        for (int i = 0; i < doOperationList.size(); i++)
        {
            handler = (IWizardHandler)doOperationList.get(i);
            handler.doOperation(dataMap);
        }
        // A new adapter signals success; every failure path returns null instead.
        return new OperationResultAdapter();
    }
}
