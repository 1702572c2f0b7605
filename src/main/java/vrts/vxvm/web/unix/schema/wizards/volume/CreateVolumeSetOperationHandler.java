/*
 * Finishes the create-volume-set wizard: it builds a VmVolumeSetMake from the set name, volumes
 * and disk group in the state map, runs it, then calls doOperation on each chained wizard handler.
 * Unlike the volume handler, the chained handlers run whatever the creation result was, and their
 * results are ignored. For isPal disk groups the operation runs asynchronously and can carry
 * device mapping and file system parameters; other groups run it synchronously.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolumeSetMake;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class CreateVolumeSetOperationHandler extends OperationHandlerAdapter {

    final static public String OPID = "VM_CreateVolumeSetOperation";
    final static public String FS_OPERATION_ID = "mkfs_parameters";
    /**
     * Set by init and used for the locale of every result text.
     */
    private CommonEnvironment environment;

    public void init(List wizardChain, CommonEnvironment cntrlr)
    {
        environment = cntrlr;
    }

    public IOperationResult actOnFinish(HashMap stateData, List wizardChain) {
        // Only this creation result is returned; the chained handlers' results are discarded.
        IOperationResult result = createVSet(stateData);

        IWizardHandler thisPage;
        for (int i = 0; i < wizardChain.size(); i++) {
            thisPage = (IWizardHandler) wizardChain.get(i);
            thisPage.doOperation(stateData);
        }
        return result;
    }

    /**
     * @return String - The operation's id
     * @see vrts.ob.common.wizard.IOperationHandler
     */
    public String getOperationID() {
        return OPID;
    }

    private final IOperationResult createVSet(HashMap stateData) {
        VmVolumeSetMake vsMake = null;

        Vector volumes = CreateVolumeSetWizardHandler.getVolumes(stateData);
        String setName = CreateVolumeSetWizardHandler.getName(stateData);
        VmDiskGroup dg = CreateVolumeSetWizardHandler.getDiskGroup(stateData);

        vsMake = new VmVolumeSetMake(dg);

        try {
            // set values.
            vsMake.setName(setName);
	    vsMake.setVolume(volumes);

	    if(VxVmLibCommon.isPal(dg)) {
		// For isPal groups DeviceVisibility must be present as a Boolean; AccessMode is read only
		// when it is true.
		boolean map_devname = ((Boolean) stateData.get("DeviceVisibility")).booleanValue();
		if (map_devname) {
		    vsMake.setMakeDev(map_devname);
		    vsMake.setAccessMode((String) stateData.get("AccessMode"));
		}
                
                Debug.write(this, "***THIS is 5.x case");
		vsMake.setAsynchronous(true);
                if( stateData.containsKey( FS_OPERATION_ID ) ) {
			PropertySet ps = (PropertySet) stateData.get(FS_OPERATION_ID);
			vsMake.setFSOperation( ps );
		    }		

	    } else {
                Debug.write(this, "***THIS is 4.x case");
		vsMake.setAsynchronous(false);
		}

	    vsMake.doOperation();

        } catch (XError e) {
            // errors are reported through the operation result below
        }

 
        VISISOperationResult opres = vsMake.getOperationResult(environment.getCurrentLocaleID());
        // An error result is returned as is; a result without an error gets the success text; a
        // null result becomes a new "submit" result.
        if(opres != null) {
	    if(opres.getError() != null) {
		return opres;
	    }
	    opres.setResult(VxVmSchemaHandler.resource.getText("CreateVolumeSetWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
	    
        }
        else {
	    opres = new VISISOperationResult(VxVmSchemaHandler.resource.getText("CreateVolumeSetWizardHandler_Submit", environment.getCurrentLocaleID()));
        }

        return opres;
    }
}
