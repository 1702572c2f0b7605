/*
 * Drives the enable-path wizard. init sorts the selected DDL path objects into disabled paths,
 * which can be enabled, and already enabled ones. updateWizardData puts both lists in the wizard
 * configuration and starts the wizard on either an info page or EnablePathSummaryPage. doOperation
 * then enables each collected path. init clears the lists, and the other two methods read what it
 * collected, so all three must run on the same handler in that order; getValidPaths is the static
 * reader the summary page uses to fetch the list back out of the wizard data.
 */
package vrts.vxvm.web.unix.schema.wizards.path;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPathEnable;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
*	Wizard handler that enables the selected disabled paths.
*/

public class EnablePathWizardHandler extends WizardHandlerAdapter {
    public static final String WIZID = "EnablePathWizard";
    public static final String VALIDPATHS = "ENAPATH_VALIDPATHS";
    public static final String INVALIDPATHS = "ENAPATH_INVALIDPATHS";

    private CommonEnvironment environment;
    private Vector valid_paths;
    private Vector invalid_paths;
    private String hostContextName;
    private boolean isObjNull;
    
    // init
    public EnablePathWizardHandler() {
	initFields();
    }

    /**
     * The host context read from the wizard parameters is later passed to
     * VxVmWebCommon.getParentContainer in init; the no-argument constructor leaves it empty.
     */
    public EnablePathWizardHandler(Map wizardParameters) {
	initFields();
	// get host context name.
	this.hostContextName = (String)wizardParameters.get("HostContext");
    }

    public void init(List contexts, List selection, CommonEnvironment cenv) {
	this.environment = cenv;
	this.valid_paths.clear();
	this.invalid_paths.clear();
	this.isObjNull = false;

	if (contexts != null && contexts.size() > 0 ) {
	   VxVmWebCommon.getParentContainer(contexts,hostContextName);
	}

	try {
	    if (selection != null && selection.size() != 0) {
		for (int i = 0; i < selection.size(); i++) {
			IData data = ContextUtility.getIData(
					 (String )selection.get(i),contexts);
			// A selection entry that cannot be resolved sets isObjNull and ends init at once,
			// leaving any paths gathered so far in the lists; updateWizardData hands this flag to
			// VxVmLibCommon.isIDataNull before anything else.
			if(data ==null) {
				isObjNull=true;
				return;
			}

		    // Entries of any other type are skipped, and a path counts as valid only while it is
		    // disabled; for example, one disabled and one enabled path give one valid and one
		    // invalid entry.
		    if (data.isA("vrts_ddl_path")) {
			Path path = VmObjectFactory.createDdlPath(data);
			if (!path.getEnabled()) {
			    this.valid_paths.add(path);  
			} else {
			    this.invalid_paths.add(path);
			}
		    }
		}
	    }
	} catch (InvalidTypeException ite) {
	    Debug.write(this, ite);
	}
    }

    public void updateWizardData(WizardController wiz_data) {
	Debug.write( this, "in: - updateWizardData");
	
	HashMap param_map = new HashMap();
	try {
           // When VxVmLibCommon.isIDataNull returns true, given the flag from init and the
           // parameter map, this method adds no pages or config data of its own.
           if (VxVmLibCommon.isIDataNull(isObjNull, wiz_data, param_map, environment.getCurrentLocaleID())) {
		return;
	   }
	   // data to Store in Wizard
	   param_map.put( EnablePathWizardHandler.VALIDPATHS ,
		   this.valid_paths);
	   param_map.put( EnablePathWizardHandler.INVALIDPATHS ,
		   this.invalid_paths);

	   // If there are no valid_paths, then end wizard.
	   if (this.valid_paths.size() == 0) {
		// With nothing to enable, the wizard shows only the info page with a title and message
		// instead of the summary page.
		wiz_data.addPage(
		    WizardInfoPage.PAGE_ID,
		    "vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wiz_data.setFirstPage( WizardInfoPage.PAGE_ID );
	    	param_map.put( "TITLE",
	        	VxVmSchemaHandler.resource.getText(
		    	 "EnablePathWizard_TITLE",
		    	  environment.getCurrentLocaleID()) );
	    	param_map.put(
		    "MESSAGE",
		     VxVmSchemaHandler.resource.getText(
		     "EnablePathWizard_INFO",
		      environment.getCurrentLocaleID()) );
		 wiz_data.addConfigData( param_map );
		 return;

	    }

    	    // CONFIGURATION DATA
	    wiz_data.addConfigData( param_map );
	    wiz_data.setFirstPage(EnablePathSummaryPage.PAGE_ID);
            wiz_data.addPage(EnablePathSummaryPage.PAGE_ID,
		    "vrts.vxvm.web.unix.schema.wizards.path."+
		    EnablePathSummaryPage.PAGE_ID);

	} catch (Exception e) {
	    Debug.write(this,"Exception in updateWizardData");
	}
	Debug.write(this, "Done updateWizardData.");
    }
    
    // Do Operation of IOperationHandler
    public IOperationResult doOperation(HashMap wiz_data) {
	Path			path = null;
 	VmPathEnable		enbl = null;
	VISISOperationResult	vop = null;

       /* 
	* Enable each valid path
	*/
	try {
	    // Paths are enabled one at a time in selection order. An XError ends the loop and returns
	    // the result of the operation that threw it.
	    for (int i = 0; i < this.valid_paths.size(); i++) {
	        path = (Path)this.valid_paths.elementAt(i);
	        enbl = new VmPathEnable(path);
		enbl.doOperation();
	    }
	} catch (XError e) {
	    Debug.write(this, e);
	    return(enbl.getOperationResult(environment.getCurrentLocaleID()));
	}
	// The returned object is the last path's operation result, with its result text replaced by
	// the success message.
	vop = enbl.getOperationResult(environment.getCurrentLocaleID());
	vop.setResult(VxVmSchemaHandler.resource.getText(
		 "EnablePathWizardHandler_SUCCESS",
		  environment.getCurrentLocaleID()));

	return(vop);
    }

    public String getHandlerId() {
	return(EnablePathWizardHandler.WIZID);
    }

    public static Vector getValidPaths(HashMap wizdata) {
	Object obj = wizdata.get(EnablePathWizardHandler.VALIDPATHS);
	Vector result = new Vector();
	try {
	    if (obj != null) {
		// A value of another type makes this cast throw ClassCastException, which is caught so the
		// empty Vector is returned instead.
		result = (Vector)obj;
	    }
	} catch (ClassCastException cce) {
	    // not a vector; return the empty result
	}
	return(result);
    }

    // field initialization
    private final void initFields() {
	this.valid_paths = new Vector();
	this.invalid_paths = new Vector();
	this.hostContextName="";
	this.isObjNull=false;
    }
}
