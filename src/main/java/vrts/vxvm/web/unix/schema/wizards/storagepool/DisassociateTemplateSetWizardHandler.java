/*
 * Drives a wizard that removes template sets from one storage pool. init finds the first selected
 * context object that is a storage pool, and initData loads the installed template sets, resolves
 * the pool and keeps only the sets that share a template with it; each failure leaves a message in
 * err_msg. updateWizardData then shows either a single info page with that message, or the select
 * and summary pages with the pool, its data object and the matching sets in the config data.
 * doOperation reads the user's choice back from the session map and uninstalls those sets through
 * the AllocatorRequestHandler built in initData. The static getters give the pages typed access to
 * the shared map.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DisassociateTemplateSetWizardHandler extends WizardHandlerAdapter {

	public static final String WIZID = "DisassociateTemplateSetWizard";	
	public static final String TEMPLATESETS = "TEMPLATE_SETS";
	public static final String SELTEMPLATESETS = "SEL_TEMPLATE_SETS";
	public static final String SELSP = "SEL_SP";
	public static final String SPOBJ = "SP_OBJ";
        /**
         * Transition code that moves the wizard from the select page to the summary page.
         */
        public static final int SUMMARY = 0; 
	
	private CommonEnvironment environment = null;
	private IContainer container = null;	
	/**
	 * Empty means no error; initDefaults sets it to "" so the length test in updateWizardData can
	 * tell success from failure.
	 */
	private String err_msg = null;
	private StoragePoolObject selSP;
	/**
	 * Created only in initData, which runs only when init found a storage pool; doOperation calls
	 * through it.
	 */
	private AllocatorRequestHandler allocHandler;
	/**
	 * Holds every installed template set while initData runs, then is replaced by only the sets
	 * that match the pool.
	 */
	private ArrayList templateSets;
	private IData spObj;
	
	/**
	 * Key for finding the parent container; the Map constructor replaces the default "" with the
	 * HostContext argument, and when that is null no container is resolved.
	 */
	private String hostContextName = null;

	public DisassociateTemplateSetWizardHandler(){
		initDefaults();
	}
	
	public DisassociateTemplateSetWizardHandler(Map args) {
		initDefaults();
		hostContextName = (String)args.get("HostContext");
	}	
	
	public void init(List contextList, List contextInfo, CommonEnvironment env) {
		Debug.write(this, "init - DisassociateTemplateSetWizardHandler");
		Debug.write(this, " init contextInfo = " + contextInfo.toString());
		Debug.write(this, contextList.toString());
		environment = env;
		if (env != null)
		VxVmLibCommon.setWebLocale(env.getCurrentLocaleID());

		// The container is looked up only when a context list exists and a host context name is
		// set; otherwise it stays null.
		if((contextList != null) && (contextList.size()>0) && (hostContextName != null))
			container = VxVmWebCommon.getParentContainer(contextList, hostContextName);
		
		if ((contextInfo == null) || (contextInfo.size() == 0)) 
			Debug.write(this, "No user selection");
		else
		{
			// Stops at the first object that is a storage pool; any later pool in the selection is
			// ignored.
			for (int ii=0;ii<contextInfo.size();++ii) {
				IData idata = ContextUtility.getIData((String)contextInfo.get(ii),contextList);
				if (idata.isA (Codes.vrts_vxvm_sp)) {
					spObj = idata;
					break;
				}
			}
		}
		// With no pool selected, initData is skipped and the wizard opens on the error page.
		if (spObj != null) initData(spObj);
		else err_msg = VxVmSchemaHandler.resource.getText("SP_NOT_VALID",environment.getCurrentLocaleID());
		return;
	}
	
	public void updateWizardData(WizardController controller) {
		Debug.write(this, "in: -  updateWizardData");
		try {
			HashMap wdata = new HashMap();
			// A non-empty err_msg replaces the whole flow with the info page; neither the select
			// page nor the summary page is added.
			if ((err_msg != null) && (err_msg.length() > 0)) {
				controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				controller.setFirstPage(WizardInfoPage.PAGE_ID);
				wdata.put("TITLE", VxVmSchemaHandler.resource.getText("DisassociateTemplateSetWizard_TITLE",environment.getCurrentLocaleID()));
				wdata.put("MESSAGE", err_msg);
				controller.addConfigData(wdata);
				return;
			}
			else {
				// Add the page data to the controller
				wdata.put(SELSP, selSP);
				wdata.put(SPOBJ, spObj);
				wdata.put(TEMPLATESETS, templateSets);
				controller.addConfigData(wdata);
				// Create pages
				controller.addPage(DisassociateTemplateSetSelectPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.storagepool.DisassociateTemplateSetSelectPage");
				controller.setFirstPage(DisassociateTemplateSetSelectPage.PAGE_ID);
				controller.addPage(DisassociateTemplateSetSummaryPage.PAGE_ID, 
									   "vrts.vxvm.web.unix.schema.wizards.storagepool.DisassociateTemplateSetSummaryPage");

				// Create page transitions
				controller.addPageTransition(DisassociateTemplateSetSelectPage.PAGE_ID, SUMMARY, DisassociateTemplateSetSummaryPage.PAGE_ID);																
				
			}
			
		} catch (Exception ev) {
			Debug.write(this, "Exception in updateWizardData");
		}
		Debug.write(this, "Done updateWizardData.");
	}

	public IOperationResult doOperation(HashMap sessionData) {
		String returnMsg = "";
		// The pool is reread from the session data, so the one acted on is the one the summary
		// page showed.
		selSP = getSelSP(sessionData);
		Vector tmpTemplateSets = getSelTemplateSets(sessionData);
		ArrayList selTemplateSets = new ArrayList();
		// The Vector selection is copied into an ArrayList, the type handed to
		// unInstallTemplateSets.
		selTemplateSets.addAll(tmpTemplateSets);
		try {
			allocHandler.unInstallTemplateSets(selSP.getDgName(), selSP.getSpName(), selTemplateSets);
		} catch (XError err) {
	        
                   // The error text from the failed call's output becomes the result; an empty
                   // string means success to createOperationResult.
                   returnMsg = AllocatorRequestHandler.getErrorFromTempalteSetOutputPropSet(err);
			
		return createOperationResult(returnMsg);
		}
		return createOperationResult(returnMsg);
	}
	/** Creates an operation result basing on given message. */
	public VISISOperationResult createOperationResult(String result) {
		VISISOperationResult operResult = null;
		// Failure gives the message, a newline and the FAIL text; on success the empty result
		// still leaves a leading newline before the SUCCESS text.
		if (result.length()>0)
			operResult = new VISISOperationResult(result+'\n'+VxVmSchemaHandler.resource.getText(
		       "DisassociateTemplateSetWizardHandler_FAIL",environment.getCurrentLocaleID()));
		else
			operResult = new VISISOperationResult(result+'\n'+VxVmSchemaHandler.resource.getText(
		       "DisassociateTemplateSetWizardHandler_SUCCESS",environment.getCurrentLocaleID()));
		return operResult;
	}
		

	/**
	 *	Returns a unique name for this wizard
	 */
	public String getHandlerId() {
		return WIZID;
	}

	public static ArrayList getTemplateSets(HashMap configData) {
		ArrayList templateSets = null;
		// Returns the stored list, or a new empty list when the key is absent or holds another
		// type, so callers never get null.
		Object value = configData.get(TEMPLATESETS);
		templateSets = new ArrayList();
		try {
			if (value != null)
				templateSets =(ArrayList) value;
		} catch (ClassCastException ce) {}
		return templateSets;
	}
	
	public static Vector getSelTemplateSets(HashMap configData) {
		Object value = configData.get(SELTEMPLATESETS);
		// As with getTemplateSets, a missing or mistyped entry yields an empty Vector.
		Vector selTemplateSets = new Vector();
		try {
			if (value != null)
				selTemplateSets =(Vector) value;
		} catch (ClassCastException e) {}
		return selTemplateSets;
	}		

	public static StoragePoolObject getSelSP(HashMap configData) {
		Object value = configData.get(SELSP);
		// Unlike the list getters, this returns null when the entry is missing or of another type.
		StoragePoolObject selSP = null;
		try {
			if (value != null)
				selSP =(StoragePoolObject) value;
		} catch (ClassCastException e) {}
		return selSP;
	}				
	
    /**
     * Runs its checks in a fixed order (template sets exist, pool name, disk group, pool has
     * templates, some set matches) and returns at the first failure with err_msg set.
     */
    public void initData(IData data) {
        
		try {
			// Built against the container that owns the pool data and kept for doOperation.
			allocHandler = new AllocatorRequestHandler(data.getParentContainer());
			// Get template sets
			ArrayList list = allocHandler.getTemplateSetNames();
			TemplateSetObject tm = null;
			if (list != null) {
				for (Iterator it = list.iterator(); it.hasNext(); ){
					String templateSetName = it.next().toString();
					tm = allocHandler.getTemplateSetDetails(templateSetName);
					// Names whose details come back null are skipped, so the list can be shorter
					// than the name list.
					if (tm != null) templateSets.add(tm);
				}
			}
			if (templateSets.size() == 0) {
				err_msg = VxVmSchemaHandler.resource.getText("NO_TEMPLATE_SET_EXIST",environment.getCurrentLocaleID());
				return;
			}
				
			String spName = null;
			Property prop = data.getProperty("Name");
			if(prop != null){
				Object name = prop.getValue();
				if(name != null)
					spName = name.toString();
			}
			
			if (spName == null) {
				err_msg = VxVmSchemaHandler.resource.getText("SP_NOT_VALID",environment.getCurrentLocaleID());
				return;
			}				
	
			String dgName = AllocatorHelper.getDiskGroupName(data);
			if (dgName == null) {
				err_msg = VxVmSchemaHandler.resource.getText("SP_NOT_VALID",environment.getCurrentLocaleID());
				return;				
			}
			

			// The model is built for just this disk group, then asked for the named pool.
			StoragePoolModel model = new StoragePoolModel(container, dgName, false, false, true, false);
			selSP = model.getDiskGroupObject(dgName).getStoragePool(spName);
			// Names of the templates on the pool; these are compared with each set's templates
			// below.
			ArrayList spNames = selSP.getTemplates();
			if (spNames == null || spNames.size() == 0) {
				Object[] args = { spName };
				err_msg = MessageFormat.format(VxVmSchemaHandler.resource.getText("NO_TEMPLATE_SET_ASSOCIATED_WITH_SP",environment.getCurrentLocaleID()), args);
				return;
			}


			// Must run after templateSets is filled above, since the filter reads that field
			// before it is overwritten.
			templateSets = getMatchingTemplateSets(spNames);
			if (templateSets == null || templateSets.size() == 0) {
				Object[] args = { spName };
				err_msg = MessageFormat.format(VxVmSchemaHandler.resource.getText("NO_MATCHING_TEMPLATE_SET_IN_SP",environment.getCurrentLocaleID()), args);
				return;
			}
		
		}
		catch (XError ex) {
			err_msg = ex.getErrorDescription();
                        // When no localized description is available, the default-locale text is
                        // used instead.
                        if(err_msg == null || err_msg.trim().equals(""))
                             err_msg = ex.getErrorDescription(AllocatorConstants.defaultLocale);
		}
		catch (Exception e) {
			// Other exceptions are logged and their text becomes err_msg.
			Debug.write(this, "initData Exception = " + e.toString());
			err_msg = e.toString();
		}		
	}

	/**
	 * Keeps sets from the field templateSets in their original order: with pool templates [A, B],
	 * a set holding [B, C] is kept and one holding [D] is dropped.
	 */
	ArrayList getMatchingTemplateSets(ArrayList spTemplateSets) {
		ArrayList matchingSets = new ArrayList();
		if (spTemplateSets != null) {
			Iterator it = templateSets.iterator();
			while (it.hasNext()) {
				TemplateSetObject tso = (TemplateSetObject) it.next();
				if (doesTemplateSetMatch(tso, spTemplateSets)) 
					matchingSets.add(tso);
			}
		}
		return matchingSets;
	}

	/**
	 * One shared template is enough; each pool entry is matched by its string form through
	 * contains.
	 */
	boolean doesTemplateSetMatch(TemplateSetObject tso, ArrayList spTemplateSets) {
		boolean match = false;
		ArrayList tempList = tso.getTemplates();
		Iterator it = spTemplateSets.iterator();
		while (it.hasNext()) {
			String spTemplate = it.next().toString();
			if (tempList.contains(spTemplate)) {
				match = true;
				break;
			}
		}
		return match;
	}
	

        /**
         * Shared by both constructors.
         */
        private final void initDefaults() {	
			err_msg = "";
			selSP = null;
			templateSets = new ArrayList();
			spObj = null;
			hostContextName = "";
		}

}
