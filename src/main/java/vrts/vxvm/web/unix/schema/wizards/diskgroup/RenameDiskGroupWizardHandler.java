package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupRename;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.wizards.misc.SetStringWizardHandler;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * RenameDiskGroupWizardHandler :- A handler class given to VISIS framework that
 * handles the opening of a 'simple' wizard for renaming a disk group.
 */

public class RenameDiskGroupWizardHandler extends SetStringWizardHandler
{

    public static final String WIZID = "VM_RenameDiskGroupWizard";

    /**
     * Method updateWizardData
     *
     * @param wiz -
     *                Wizard Controller
     *
     */
    public void updateWizardData(WizardController wiz)
    {
	Debug.write(this, "In updateWizardData");
	Debug.write(this, wiz.toString());

	// The superclass data goes in first. The keys below are added to the wizard afterwards.
	super.updateWizardData(wiz);

	try
	{
	    HashMap hash = new HashMap();
	    hash.put("VM_SetString_OLD_VALUE",
		     val_object.getName());
	    hash.put("VM_SetString_DETAILS_TITLE",
	      VxVmSchemaHandler.resource.getText("RenameDiskGroupWizardHandler_DETAILS_TITLE"));
	    hash.put("VM_SetString_DETAILS_DESC",
	       VxVmSchemaHandler.resource.getText("RenameDiskGroupWizardHandler_DETAILS_DESCR"));
	    hash.put("VM_SetString_DETAILS_LABEL",
	      VxVmSchemaHandler.resource.getText("RenameDiskGroupWizardHandler_DETAILS_LABEL"));
	    hash.put("VM_SetString_SUMMARY_TITLE",
	      VxVmSchemaHandler.resource.getText("RenameDiskGroupWizardHandler_SUMMARY_TITLE"));
	    hash.put("VM_SetString_SUMMARY_DESC",
	       VxVmSchemaHandler.resource.getText("RenameDiskGroupWizardHandler_SUMMARY_DESCR"));
	    hash.put("VM_SetString_SUMMARY_DESC2",
	      VxVmSchemaHandler.resource.getText("RenameDiskGroupWizardHandler_SUMMARY_DESCR2"));
	    hash.put("VM_SetString_SUMMARY_LABEL",
	      VxVmSchemaHandler.resource.getText("RenameDiskGroupWizardHandler_SUMMARY_LABEL"));

	    // Names of the disk groups reachable from the selected object's IData. They are passed as
	    // VM_SetString_VALUES together with the EXISTS flag.
	    Vector existingNames = VmObjectFactory.getDiskGroups(val_object.getIData());

	    // Lets prepare the List of existing names for 'this' host
	    Vector nameVector = new Vector();

	    for (int i = 0; i < existingNames.size(); i++)
		nameVector.add(((VmDiskGroup) (existingNames.elementAt(i))).getName());

	    // Validation flags for the new name
	    hash.put("VM_SetString_ASCII",
			     Boolean.TRUE);
	    hash.put("VM_SetString_EXISTS",
			     Boolean.TRUE);

	    hash.put("VM_SetString_VALUES",
						   nameVector);

	    wiz.addConfigData(hash);
	}
	catch (Exception e)
	{
	    // On any failure only the log records it. The wizard keeps the data set by the superclass,
	    // without these labels and names.
	    Debug.write(this, "Exception in updateWizardData");
	}

	Debug.write(this, "Done updateWizardData.");
    }

    /**
     * The doOperation method is invoked when Finish button on the wizard is
     * pressed. It renames the disk group.
     *
     * @param wizardConfigData
     *                Wizard config data, contains the input given by the user
     *                in the Wizard
     *
     */

    public IOperationResult doOperation(HashMap wizardConfigData)
    {
	Debug.write(this, "In doOperation");
	HashMap outputData = null;
	Object noOp = null;

	// The new name is read from the key the SetString pages fill in.
	String newname = getString(wizardConfigData, "VM_SetString_NEW_VALUE");
	VmDiskGroupRename vmg_obj = null;
	VISISOperationResult vOP_r = null;
	boolean renamed = false;

	try
	{
	    VmDiskGroup vmg = new VmDiskGroup(val_object.getIData());
	    vmg_obj = new VmDiskGroupRename(vmg);
	    vmg_obj.setNewname(newname);
	    vmg_obj.doOperation();
	    renamed = true;
	}
	catch (XError xev)
	{
	    Debug.write(this, xev);
	}
	catch (InvalidTypeException itx)
	{
	    Debug.write(this, itx);
	}

	// The result comes from the rename object, so a failed rename still returns whatever that
	// object recorded. Without a rename object there is no result to return.
	if (vmg_obj == null)
	    return null;
	vOP_r = vmg_obj.getOperationResult(
					   environment.getCurrentLocaleID());

	// for the present, set the result
	if (renamed)
	    vOP_r.setResult(VxVmSchemaHandler.resource.getText("RenameDiskGroupWizardHandler_SUCCESS",
		     environment.getCurrentLocaleID()));

	return vOP_r;
    }

    /**
     *
     * @return A string denoting the ID of the wizard handled by this class.
     */
    public String getHandlerId()
    {
	Debug.write(this, "In getHandlerId");
	return WIZID;
    }

    /**
     * Constructor to create a RenameDiskGroupWizardHandler for handling the
     * wizard for renaming a disk group.
     */
    public RenameDiskGroupWizardHandler()
    {
    }

    /**
     * Constructor
     *
     * @param argMap of arguments
     */
    public RenameDiskGroupWizardHandler(Map argMap)
    {
	// Null when the map has no "HostContext" entry.
	hostContextName = (String) argMap.get("HostContext");
    }

}
