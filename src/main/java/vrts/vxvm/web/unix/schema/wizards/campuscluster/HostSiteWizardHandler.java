/*
 * Carries out a two-step site wizard that either adds the selected host to a site or removes it
 * from one. The constructor reads the "HostContext" name. init uses that name to find the host
 * container in the selection and keeps its first misc object. updateWizardData then decides, from
 * that object's campus-cluster license flag, between a single warning page and the operations page
 * with its two branch pages. doOperation runs last: it reads the chosen operation and its inputs
 * from the session map and runs the matching add or remove object against the kept misc object.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VMRemoveHostFromSite;
import vrts.vxvm.util.objects2.VmAddHostToSite;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.schema.wizards.WizardUtility;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class HostSiteWizardHandler extends WizardHandlerAdapter {
    public static final String WIZID = "HostSiteWizardHandler";
	/**
	 * These are keys into the wizard session map: SELECTED_OP_ID holds an integer choice,
	 * ADD_SITE_NAME holds the site name, and REMOVE_SITE holds a Boolean that
	 * RemoveHostFromSitePage sets from its chkSite checkbox.
	 */
	public static final String SELECTED_OP_ID = "SELECTED_OP_ID";
	public static final String ADD_SITE_NAME = "ADD_SITE_NAME";
	public static final String REMOVE_SITE = "REMOVE_SITE";
	
	/**
	 * Each value serves both as a transition ID in updateWizardData and as a case in the
	 * doOperation switch, so they must stay in step.
	 */
	public static final int ADD_HOST_TO_SITE = 1;
	public static final int REMOVE_HOST_FROM_SITE = 2;
	
	private CommonEnvironment environment = null;
	private VmObject object = null;
	/**
	 * Filled from the "HostContext" entry of the constructor map; if that entry is absent it is
	 * null and init skips the container lookup.
	 */
	private String hostContextName;
	/**
	 * Becomes true only when a container was found but held no misc objects; when no container is
	 * found it stays false and object stays null instead.
	 */
	private boolean isObjNull;

    public void init(List selectedOI, List importedData, CommonEnvironment environment) {
       Debug.write(this, "In init of HostSiteWizardHandler");
	   this.environment = environment;
	   IContainer hostContainer = null;
	   // A container is looked up only for a non-empty selection with a context name; otherwise
	   // object stays null.
	   if((selectedOI != null) && (selectedOI.size() > 0)) {
		   if(hostContextName != null) {
			   hostContainer = VxVmWebCommon.getParentContainer(selectedOI,hostContextName);
		   }
	   }
   	   if(hostContainer != null) { 
		   try {
                        Vector pVector = hostContainer.getObjects(Codes.vrts_vxvm_misc);
			if(pVector != null && pVector.size() > 0) {
				IData imisc = (IData)pVector.elementAt(0);
				object = new VmObject(imisc);
			}
			else {
				isObjNull = true;
			}
			Debug.write(this, "iobject " + object);
                } catch (XError xe) {
                    Debug.write(this, xe);
                }
        }
    }

	public void updateWizardData(WizardController controller) {
		Debug.write(this, "In updateWizardData");
		try {
		
			HashMap sessionData = new HashMap();
			// The first argument is true when init found no misc object; if isIDataNull returns
			// true, no pages are added.
			if (VxVmLibCommon.isIDataNull(isObjNull || object == null,controller,sessionData,environment.getCurrentLocaleID()))
				return ;
			controller.addConfigData(sessionData);
			// This license flag, read from the misc object, picks the page set below.
			boolean licEnabled = VmObjectFactory.getMiscObject(object.getIData()).getLic_CampCluster();
		
			if(!licEnabled)
			{
				controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				controller.setFirstPage(WizardInfoPage.PAGE_ID);
				sessionData.put("TITLE",VxVmSchemaHandler.resource.getText("Site_Operations",environment.getCurrentLocaleID()));
				sessionData.put("MESSAGE",VxVmSchemaHandler.resource.getText("Site_License_Warning",environment.getCurrentLocaleID()));
				controller.addConfigData(sessionData);	
				
			}
			else
			{	
				controller.addPage(HostSiteOperationsPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.campuscluster.HostSiteOperationsPage");
				controller.setFirstPage(HostSiteOperationsPage.PAGE_ID);
			
				controller.addPage(AddHostToSitePage.PAGE_ID, 	"vrts.vxvm.web.unix.schema.wizards.campuscluster.AddHostToSitePage");
				controller.addPage(RemoveHostFromSitePage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.campuscluster.RemoveHostFromSitePage");
			
				// The first page's commit result picks the branch: 1 goes to the add page and 2 to
				// the remove page.
				controller.addPageTransition(HostSiteOperationsPage.PAGE_ID, ADD_HOST_TO_SITE, AddHostToSitePage.PAGE_ID);
				controller.addPageTransition(HostSiteOperationsPage.PAGE_ID, REMOVE_HOST_FROM_SITE, RemoveHostFromSitePage.PAGE_ID);
			}	
		}
		catch (Exception e) { Debug.write(this, "error in  updateWizardData " + e.getMessage()); } 

	}

	public IOperationResult doOperation(HashMap data) {
		Debug.write(this, "In doOperation");
		String opID = null;
		VISISOperationResult opRes = null;
		// Values other than 1 or 2 match no case, so opRes stays null.
		int selectedOp = getSelectedOperation(data);

		try {
			switch(selectedOp) {
					case ADD_HOST_TO_SITE: Debug.write(this, "Adding host to site");
					try {
						VmAddHostToSite iaddHost =  new VmAddHostToSite(object);
							
						iaddHost.setSiteName( getSiteName(data));
						iaddHost.doOperation();
						opRes = iaddHost.getOperationResult(environment.getCurrentLocaleID());
						// The success text replaces the result text that came back from
						// getOperationResult.
						opRes.setResult(VxVmSchemaHandler.resource.getText("DGAddSiteDialog_Success",environment.getCurrentLocaleID()));			
					} catch(XError e) {
						Debug.write(this, "Error while adding site " + e);
						opRes = new VISISOperationResult(e.getErrorDescription(environment.getCurrentLocaleID()));
					}
					break;
				case REMOVE_HOST_FROM_SITE: Debug.write(this, "removing host from site");
					try {
						boolean ok = removeHost(data);
						// Removal runs only when REMOVE_SITE is true; otherwise opRes stays null
						// and null is returned.
						if(  removeHost(data))
						{
							VMRemoveHostFromSite irem = new VMRemoveHostFromSite(object);
					
							
							irem.doOperation();
							opRes = irem.getOperationResult(environment.getCurrentLocaleID());
							opRes.setResult(VxVmSchemaHandler.resource.getText("DGRemoveSiteDialog_Success",environment.getCurrentLocaleID()));
						}
					} catch(XError e) {
						Debug.write(this, " Error while removing site " + e);
						opRes = new VISISOperationResult(e.getErrorDescription(environment.getCurrentLocaleID()));
					}
					break;
				}
			} catch(Exception ex) {
				Debug.write(this, ex);
			}
		Debug.write(this, "done with doOperation");
		return opRes;
	}

	public String getHandlerId() {
		Debug.write(this, "In getHandlerId");
		return WIZID;
	}  

	/**
	 * These static readers are shared with the pages; for example, RemoveHostFromSitePage calls
	 * removeHost to pre-check its checkbox.
	 */
	public static int getSelectedOperation(HashMap aData) {
		return WizardUtility.getInteger(aData, SELECTED_OP_ID);
	}

	public static String getSiteName(HashMap aData) {
		return WizardUtility.getString(aData, ADD_SITE_NAME);

	}

	public static boolean removeHost(HashMap aData) {
		return WizardUtility.getBoolean(aData, REMOVE_SITE);

	}


	private final void initFields()
	{
		hostContextName = "";
		isObjNull = false;
	}

	public HostSiteWizardHandler()
	{
		initFields();
	}

	public HostSiteWizardHandler( Map params )
  	{
		initFields();

		hostContextName = (String)params.get( "HostContext" );
	}

}
