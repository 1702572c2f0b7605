/*
 * Runs the wizard that associates template sets with a storage pool. init finds the parent
 * container and the first selected storage pool, and initData loads every template set through an
 * AllocatorRequestHandler and resolves the pool's StoragePoolObject, recording any problem in
 * err_msg. updateWizardData then either sets up only an info page showing err_msg, or publishes
 * the pool, its IData and the template-set list as config data and links the select page to the
 * summary page. On Finish, doOperation reads the chosen sets from the session map and installs
 * them through the same allocHandler. The static getters read the shared session keys and tolerate
 * missing or mistyped values.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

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

public class AssociateTemplateSetWizardHandler extends WizardHandlerAdapter 
{
	public static final String WIZID = "AssociateTemplateSetWizard";

	/**
	 * Session keys shared with the pages: the summary page reads SELSP, SPOBJ and SELTEMPLATESETS,
	 * and doOperation reads SELSP and SELTEMPLATESETS.
	 */
	public static final String TEMPLATESETS = "TEMPLATE_SETS";
	public static final String SELTEMPLATESETS="SEL_TEMPLATE_SETS";
	public static final String SELSP = "SEL_SP";
	public static final String SPOBJ = "SP_OBJ";

	/**
	 * Transition code passed to addPageTransition to move from the select page to the summary
	 * page.
	 */
	public static final int SUMMARY = 0;

	private CommonEnvironment environment;
	private IContainer container;
	/**
	 * Any non-empty value makes updateWizardData show only the info page with this text.
	 */
	private String err_msg;
	private StoragePoolObject selSP ;
	/**
	 * Created in initData; doOperation uses it, so it stays null when initData never ran.
	 */
	private AllocatorRequestHandler allocHandler;
	private ArrayList templateSets;
	private IData spObj;
	/**
	 * The default constructor leaves this empty; only the Map constructor sets a real host context
	 * name.
	 */
	private String hostContextName;
    
	public AssociateTemplateSetWizardHandler() {
		super();
		initFields();
	}

	private final void initFields() {	
		err_msg = "";
		selSP= null;
		templateSets = new ArrayList();    		
		spObj = null;
		hostContextName = "";
    }
					
	public AssociateTemplateSetWizardHandler( Map map ) {
	    super();
	    initFields();
	    // A map without "HostContext" leaves the name null, and init then skips the
	    // parent-container lookup.
	    hostContextName = (String)( map.get("HostContext"));
	}

	public void init(List context, List contextInfo, CommonEnvironment environment) 
	{
		Debug.write( this, "init - AssociateTemplateSetWizardHandler" );
		Debug.write( this, " init contextInfo = " + contextInfo.toString() );
		Debug.write( this, context.toString() );

		this.environment = environment;
		
		if( environment != null )
			VxVmLibCommon.setWebLocale(environment.getCurrentLocaleID());
		
		IData AParentData = null;
		// container is needed later by the StoragePoolModel in initData, so it has to be set
		// before initData runs.
		if ( context != null && context.size() > 0 && hostContextName != null ) 
			container = VxVmWebCommon.getParentContainer( context, hostContextName );

		if (contextInfo == null || contextInfo.size() == 0) 
		{
			Debug.write(this, "No user selection");			
		}
		else 
		{			
			// Only the first selected object that is a storage pool is used; any later selections
			// are ignored.
			for( int i=0; i < contextInfo.size(); i++ )
			{
				IData data = ContextUtility.getIData( (String)contextInfo.get(i), context);
				if( data.isA( Codes.vrts_vxvm_sp ))
				{
					spObj = data;					
					break;
				}
			}
		}
		// Without a pool, initData never runs and err_msg makes the wizard show the info page.
		if ( spObj != null )
			initData( spObj );
		else
			err_msg = VxVmSchemaHandler.resource.getText("SP_NOT_VALID",  environment.getCurrentLocaleID());
	}

	public void updateWizardData(WizardController wizController) {
	    Debug.write(this, "in: -  updateWizardData");

		try 
		{			
			HashMap hm = new HashMap();

			// The early return keeps the select and summary pages from being registered when the
			// pool or its template sets could not be loaded.
			if( err_msg != null && err_msg.length() > 0 )
			{
			    wizController.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
			    wizController.setFirstPage(WizardInfoPage.PAGE_ID);
			    hm.put("TITLE",
			            VxVmSchemaHandler.resource.getText("AssociateTemplateSetWizard_TITLE",
			            environment.getCurrentLocaleID()));

			    hm.put("MESSAGE", err_msg);
			    wizController.addConfigData(hm);
			    return;
			}		
			
			// The summary page's init reads SELSP and SPOBJ back from this config data, and
			// getTemplateSets reads TEMPLATESETS.
			hm.put(SELSP, selSP);			
			hm.put(SPOBJ, spObj );
			hm.put( TEMPLATESETS, templateSets );
			wizController.addConfigData(hm);
			
		    wizController.addPage(AssociateTemplateSetSelectPage.PAGE_ID,
		            "vrts.vxvm.web.unix.schema.wizards.storagepool.AssociateTemplateSetSelectPage");
			wizController.setFirstPage(AssociateTemplateSetSelectPage.PAGE_ID);
		    
		    wizController.addPage(AssociateTemplateSetSummaryPage.PAGE_ID,
		            "vrts.vxvm.web.unix.schema.wizards.storagepool.AssociateTemplateSetSummaryPage");
			wizController.addPageTransition(AssociateTemplateSetSelectPage.PAGE_ID,
					SUMMARY, AssociateTemplateSetSummaryPage.PAGE_ID );
			
		}
		catch( Exception e ) {
			// Failures here are only logged, so the wizard may end up with only part of its pages
			// registered.
			Debug.write( this, "Exception in updateWizardData" );			
		}
		
		Debug.write( this, "Done updateWizardData." );
	}

	/**
	 * Reads the pool and the chosen sets from the session map, installs them in one call and turns
	 * any XError into message text; an empty error text means success.
	 */
	public IOperationResult doOperation( HashMap hm) 
	{
		VISISOperationResult opRes;        
		
        String templateSetErr = "";
		selSP= getSelSP( hm );

		Vector templateSets = getSelTemplateSets(hm);
        ArrayList list= new ArrayList();
        list.addAll(templateSets);
        try{
        	allocHandler.installTemplateSets(selSP.getDgName(), 
                    selSP.getSpName(), list);  	
        }
        catch(XError e){
        	// The XError is turned into readable text that createOperationResult uses to choose
        	// the failure branch.
        	templateSetErr= AllocatorRequestHandler.getErrorFromTempalteSetOutputPropSet(e);
        }

		opRes= createOperationResult(templateSetErr);
		return opRes;
	}
	
    /**
     * A failure yields the error text, a newline and the FAIL text; a success yields a newline and
     * the SUCCESS text, because templateSetErr is empty there.
     */
    public VISISOperationResult createOperationResult(String templateSetErr) {
        VISISOperationResult opRes=null;

        if (templateSetErr.length() > 0){
			String err= templateSetErr+'\n';   
            err= err+VxVmSchemaHandler.resource.getText("AssociateTemplateSetWizardHandler_FAIL", environment.getCurrentLocaleID());
            opRes = new VISISOperationResult(err);
        }
        else{
			String templateSetCancelOrSuccessMsg;
			//no error for templateSet Installation
			templateSetCancelOrSuccessMsg = templateSetErr+'\n';
			templateSetCancelOrSuccessMsg += VxVmSchemaHandler.resource.getText("AssociateTemplateSetWizardHandler_SUCCESS", environment.getCurrentLocaleID());
			
        	opRes = new VISISOperationResult(templateSetCancelOrSuccessMsg );        	
        }
        return opRes;

    }

	public String getHandlerId() {
		return WIZID;
	}

	/**
	 * Never returns null: a missing key or a value that is not an ArrayList gives a new empty
	 * list.
	 */
	public static ArrayList getTemplateSets( HashMap hm )
	{
		Object ob = hm.get( TEMPLATESETS );
		ArrayList templatesets = new ArrayList();

		try
		{
			if( ob != null )
				templatesets = (ArrayList)ob;
		}
		catch ( ClassCastException ce )
		{ ;}
		return templatesets;
	}
	
    /**
     * Like getTemplateSets, it returns an empty Vector when the key is missing or holds another
     * type.
     */
    public static Vector getSelTemplateSets(HashMap hm) {
        Object ob = hm.get(SELTEMPLATESETS);
        Vector selTemplateSets = new Vector();

        try {
            if (ob != null)
            	selTemplateSets = (Vector) ob;
        } catch (ClassCastException ce) {
        	;
        }
        return selTemplateSets;
    }

	/**
	 * Returns null when the key is missing or the value is not a StoragePoolObject.
	 */
	public static StoragePoolObject getSelSP( HashMap hm )
	{
		Object ob = hm.get( SELSP );
		StoragePoolObject sp = null;

		try
		{
			if( ob != null ) 
				sp= (StoragePoolObject)ob;
		}
		catch ( ClassCastException ce )
		{ ;}
		
		return sp;
	}		
					
	/**
	 * Steps run in order: load template sets, read the pool name, read the disk group, then
	 * resolve the pool. Each early return sets err_msg and leaves selSP null.
	 */
	public void initData( IData obj )
	{
		try 
		{
            allocHandler = new AllocatorRequestHandler(obj.getParentContainer());         
            ArrayList templateSetNames = allocHandler.getTemplateSetNames();
            if (templateSetNames != null) {
                for (Iterator iterator = templateSetNames.iterator(); iterator.hasNext();) {
                    String templateSetName = iterator.next().toString();
                    // Names whose details come back null are skipped, so templateSets may hold
                    // fewer entries than there are names.
                    TemplateSetObject templateSetObject = allocHandler.getTemplateSetDetails(templateSetName);
                    if (templateSetObject != null) {
                    	templateSets.add(templateSetObject);
                    }
                }
            }
            
            // With no usable template set there is nothing to associate, so the wizard reports
            // NO_TEMPLATE_SET_EXIST instead.
            if(templateSets.size()==0){
                err_msg = VxVmSchemaHandler.resource.getText("NO_TEMPLATE_SET_EXIST",  environment.getCurrentLocaleID());				
				return;
            }

			String spName = null;
			// The pool name comes from the IData "Name" property; a missing property or a null
			// value both count as an invalid pool.
			Property objProp = obj.getProperty("Name");
			if ( objProp != null)
			{
				Object ob = objProp.getValue();
				if ( ob != null )
					spName = ob.toString();
			}			
			if ( spName == null)
			{
				err_msg = VxVmSchemaHandler.resource.getText("SP_NOT_VALID",  environment.getCurrentLocaleID());				
				return;
			}

			String dgName = AllocatorHelper.getDiskGroupName(obj);
			if ( dgName == null)
			{
				err_msg = VxVmSchemaHandler.resource.getText("SP_NOT_VALID",  environment.getCurrentLocaleID());				
				return;
			}
			
			// Built over the container found in init, then used to look up the pool by its disk
			// group name and pool name.
			StoragePoolModel spModel = new StoragePoolModel(container, dgName, false, false, true, false);
			selSP = spModel.getDiskGroupObject(dgName).getStoragePool(spName);						

		}
		
		catch (XError e) {

			// Don't have a error message so give a generic one
			err_msg = e.getErrorDescription();
			// When the current-locale description is null or blank, the description in
			// AllocatorConstants.defaultLocale is used instead.
			if (err_msg == null || err_msg.trim().equals("")) {
				err_msg = (e
						.getErrorDescription(AllocatorConstants.defaultLocale));
			}
		}
		
		catch ( Exception e )
		{
			// Other exceptions are logged and reported as an invalid pool, so the wizard shows
			// the info page instead of the select and summary pages.
			Debug.write(this, "initData Exception = " +  e.toString() );
			err_msg = VxVmSchemaHandler.resource.getText("SP_NOT_VALID",  environment.getCurrentLocaleID());
		}
			
		
	}			
}
