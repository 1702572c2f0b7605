/*
 * Drives the diskgroup join wizard. init picks the source diskgroup from the selected objects,
 * then works out which other groups it may join and whether any of its volumes are open.
 * updateWizardData turns those results into either an information page or the selection and
 * summary page sequence, and doOperation runs the join using the source and target stored in the
 * wizard data. Results pass between these steps in instance fields and in configData, which is
 * published to the controller under the VALIDDGS and SRCDG keys. The static getters let the pages
 * read that same map back.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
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
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupJoin;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class provides the controller logic for the Join Diskgroups Wizard.
 * It determines which pages to display.
 */
public class JoinDGWizardHandler extends WizardHandlerAdapter {


    /**
     * Locale source for every resource lookup; it is set in init, so any method that looks up text
     * needs init to have run first.
     */
    private CommonEnvironment environment;

    /** This stores the ID for the wizard */
    public static final String WIZID = "JoinDGWizard";


    /** This static variable is the valid joinable diskgroups */
    public static final String VALIDDGS = "JOINDG_VALIDDGS";

    /** This static variable is the source dg */
    public static final String SRCDG = "JOINDG_SRCDG";

    /** This static variable is the destination dg*/
    public static final String TARGETDG = "JOINDG_TARGETDG";

    /**
     * Joinable targets for the source group, computed in init; stays empty when no source
     * qualifies.
     */
    private Vector  validDGs;
    private Vector  allDGs;
    /**
     * Source diskgroup chosen in init; null when no selected diskgroup passes canJoin.
     */
    private VmDiskGroup aVmDiskgroup;
    private VmDiskGroup targetDG;
    /**
     * Host-level object whose split/join flag canJoin reads; stays null when no host container is
     * found, and then no source is chosen.
     */
    private VmMisc val_misc;
    /**
     * Set by checkOpenVolumes when any source volume is open; inuseMsg then holds the text shown
     * on the info page.
     */
    private boolean inuse;
    private String inuseMsg;
    private HashMap configData;
    /**
     * Name used to find the host container in the context; taken from the HostContext property,
     * otherwise empty.
     */
    private String hostContextName;
    /**
     * Set when a selected entry has no data; updateWizardData passes it to
     * VxVmLibCommon.isIDataNull.
     */
    private boolean isObjNull;

    /**
     * Transition index that leads from the selection page to the summary page.
     */
    public static final int SUMMARY = 0;
    public void init(List context, List contextSelection, CommonEnvironment environment)
    {
        this.environment = environment;
        IContainer hostnode = null;

        try {
        // The host container is looked up only when there is a context and a host name.
        if ( (context != null) && (context.size() > 0) && (hostContextName != null )){
            hostnode = VxVmWebCommon.getParentContainer(context, hostContextName);
        }

        if (hostnode != null) {
            val_misc = VxVmWebCommon.getVmMiscObject(hostnode);
        }

        // With no selection no source is set, so updateWizardData later shows the
        // no-valid-diskgroup message.
        if (contextSelection == null || contextSelection.size() == 0) {
            return;
        }

            Object contextObj = null;
            IData selObj = null;
            // Each qualifying diskgroup overwrites aVmDiskgroup, so when several are selected the
            // last one that passes canJoin becomes the source; the first entry without data stops
            // the scan.
            for (int i = 0; i < contextSelection.size(); i++) {
                selObj = ContextUtility.getIData((String)contextSelection.get(i), context);
                if (selObj == null) {
                    isObjNull = true;
                    break;
                }
                if (selObj.isA(Codes.vrts_vxvm_diskgroup)) {
                    contextObj = VmObjectFactory.createDiskGroup( selObj);
                    if (val_misc != null && canJoin( (VmDiskGroup) contextObj)) {
                        aVmDiskgroup = (VmDiskGroup) contextObj;
                    }
                }
            }
        }
        catch (InvalidTypeException ite) {
            Debug.write(this, ite);
        }

        // Targets and open volumes are computed only once a source exists, because
        // getValidDiskgroups reads aVmDiskgroup.
        if (aVmDiskgroup != null) {
            allDGs = VmObjectFactory.getDiskGroups(aVmDiskgroup.getIData());
            validDGs = getValidDiskgroups(allDGs);
            inuse = checkOpenVolumes(aVmDiskgroup);
        }
    }

    /*
     * Read from session and from user input. Update any data as required before
     * you call the next page transition method.
     */
	public void updateWizardData(WizardController wizard)
	{
	    Debug.write(this, "JoinDGWizardHandler -  updateWizardData");

        try {
            // When the helper reports the null-data case, no pages are added here.
            if (VxVmLibCommon.isIDataNull(isObjNull, wizard, configData,
                                          environment.getCurrentLocaleID())) {
                return;
            }

	        // Published before the branches so every outcome, including the info pages, carries
	        // the same keys.
	        configData.put(VALIDDGS, validDGs);
	        configData.put(SRCDG, aVmDiskgroup);

	        // Checks run in a fixed order (no source, then no targets, then open volumes), and the
	        // first that applies picks the info page message; only when none applies are the
	        // selection and summary pages registered.
	        if(aVmDiskgroup == null) {
	            wizard.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
	            wizard.setFirstPage(WizardInfoPage.PAGE_ID);
	            configData.put("TITLE", VxVmSchemaHandler.resource.getText("JoinDGWizardHandler_TITLE", environment.getCurrentLocaleID()));
	            configData.put("MESSAGE", VxVmSchemaHandler.resource.getText("JoinDGWizardHandler_NO_VALID_DG", environment.getCurrentLocaleID()));
	            wizard.addConfigData(configData);
	            return;
	        }
	        if(validDGs.size() == 0) {
	            wizard.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
	            wizard.setFirstPage(WizardInfoPage.PAGE_ID);
	            configData.put("TITLE", VxVmSchemaHandler.resource.getText("JoinDGWizardHandler_TITLE", environment.getCurrentLocaleID()));
	            configData.put("MESSAGE", VxVmSchemaHandler.resource.getText("JoinDGWizardHandler_NO_DG_TO_JOIN", environment.getCurrentLocaleID()));
	            wizard.addConfigData(configData);
	            return;
	        }

	        if (inuse == true) {
	            wizard.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
	            wizard.setFirstPage(WizardInfoPage.PAGE_ID);
	            configData.put("TITLE", VxVmSchemaHandler.resource.getText("JoinDGWizardHandler_TITLE", environment.getCurrentLocaleID()));
	            configData.put("MESSAGE", inuseMsg);
	            wizard.addConfigData(configData);
	            return;
	        }
	        else {
		        // The selection page's init reads VALIDDGS and SRCDG from this data.
		        wizard.addConfigData(configData);

		        wizard.setFirstPage(JoinDGWizardPage.PAGE_ID);
		        wizard.addPage(JoinDGWizardPage.PAGE_ID,"vrts.vxvm.web.unix.schema.wizards.diskgroup.JoinDGWizardPage");
		        wizard.addPage(JoinDGSummaryPage.PAGE_ID,"vrts.vxvm.web.unix.schema.wizards.diskgroup.JoinDGSummaryPage");
		        // Leaving the selection page with SUMMARY (0) leads to the summary page.
		        wizard.addPageTransition(JoinDGWizardPage.PAGE_ID, SUMMARY, JoinDGSummaryPage.PAGE_ID);
	        }
	    }
	    catch (java.lang.Exception e) {
        	// Any exception is only logged, so the wizard keeps whatever pages were added before
        	// it.
        	Debug.write(this, "Exception in updateWizardData");
	    }
	    Debug.write(this, "Done updateWizardData.");
    }

    /**
     * Joins the source diskgroup into the target diskgroup and creates an operation result.
     * @param wizardData wizard data holding the source and target diskgroups
     * @return the operation result
     */
    public IOperationResult doOperation(HashMap wizardData)
    {
        IOperationResult _status = null;
        VmVolume vol = null;
        VmDiskGroup dg = null;

        VmDiskGroup TargetDiskgroup = getTargetDiskgroup(wizardData);
        VmDiskGroup SourceDiskgroup = getSourceDiskgroup(wizardData);

        // The join object is built on the target group and is given the source through setDgid, so
        // the source is joined into the target named by dgname.
        VmDiskGroupJoin aVmDGJoin = new VmDiskGroupJoin(TargetDiskgroup);
        XError joinError = null;

        try{
            aVmDGJoin.setDgid(SourceDiskgroup);
            aVmDGJoin.setParameter("dgname", TargetDiskgroup.getName());
            aVmDGJoin.doOperation();

        } catch(XError e) {
            Debug.write(this,e);
            joinError = e;
        }
        // This is reached even after an XError; the success message is then not set.
        _status = (IOperationResult) aVmDGJoin.getOperationResult(environment.getCurrentLocaleID());
        // After an error, an existing result is returned unchanged and a missing one is replaced
        // by one carrying the error text; on success, a missing result is created with the success
        // text and an existing one has its result set to that text.
        if (joinError != null) {
            if (_status == null) {
                _status = new VISISOperationResult(joinError.getMessage());
            }
        } else if (_status == null) {
            _status = new VISISOperationResult(VxVmSchemaHandler.resource.getText("JoinDGWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
        } else {
            ((VISISOperationResult) _status).setResult(VxVmSchemaHandler.resource.getText("JoinDGWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
        }
        return _status;
    }
    public String getHandlerId()
    {
        return WIZID;
    }


    /**
     * Returns an empty Vector when the key is absent or holds another type, so callers can iterate
     * without a null check.
     */
    public static Vector getValidDiskgroups(HashMap wizardData) {
        Object o = wizardData.get(VALIDDGS);
        Vector ret = new Vector();
        try {
            if (o != null) {
                ret = (Vector) o;
            }
        }
        catch (ClassCastException cce) {
        }
        return ret;
    }

    /**
     * Null when the key is missing or holds something other than a VmDiskGroup; the target getter
     * below follows the same pattern.
     */
    public static VmDiskGroup getSourceDiskgroup(HashMap wizardData) {
        Object o = wizardData.get(SRCDG);
        VmDiskGroup ret = null;
        try {
            if (o != null) {
                ret = (VmDiskGroup) o;
            }
        }
        catch (ClassCastException cce) {
        }
        return ret;
    }
    public static VmDiskGroup getTargetDiskgroup(HashMap wizardData)
    {
        Object o = wizardData.get(TARGETDG);
        VmDiskGroup ret = null;
        try {
                if (o != null) {
                    ret = (VmDiskGroup) o;
                }
            }
            catch(ClassCastException cce) {
        }
        return ret;
    }

    /**
     * Keeps each group that passes canJoin except the source, compared by name. For example, with
     * groups src, a and a disabled b, only a is returned. aVmDiskgroup must be set first.
     */
    public Vector getValidDiskgroups(Vector allDGs) {
        Vector retVal = new Vector();
        VmDiskGroup dg = null;
        String srcdgname = aVmDiskgroup.getName();
        for (int i = 0; i < allDGs.size() ; i++) {
            dg = (VmDiskGroup) allDGs.elementAt(i);
            if (canJoin(dg) && ! srcdgname.equals(dg.getName())) {
                retVal.add(dg);
            }
        }
        return retVal;
    }


    /*
     * Check enabled/disabled, imported/deported, split/join support, license
     */
    public boolean canJoin(VmDiskGroup dg) {
        // Needs val_misc to be set; a group qualifies only when the split/join licence flag is on
        // and the group is enabled, imported and supports split/join.
        if (val_misc.getLic_dg_sj()) {
            if (!dg.getDisabled() && dg.getImported()
                && dg.isDGSJSupported()) {
                return true;
            } else {
                return false;
            }
        }
        else
            return false;
    }

    /*
     * Check open state of all volumes in this diskgroup
     */
    public boolean checkOpenVolumes(VmDiskGroup dg) {
        StringBuffer openvolnames = new StringBuffer();
        // Sets the inuse field as a side effect and never clears it here, so the result depends on
        // the field's earlier value too.
        Vector volumes = dg.getVolumes();
        VmVolume vol;
        String comma = VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID());
        for (int i = 0; i < volumes.size(); i++) {
            vol = (VmVolume) volumes.elementAt(i);
             if (vol.isVolumeOpened()) {
                inuse = true;
                openvolnames.append(vol.getName()).append(comma);
             }
        }
        if (inuse == true) {
            String volnames = "";
            // Strips the trailing separator: with volumes v1 and v2 open and a comma of ",",
            // "v1,v2," becomes "v1,v2".
            int last = openvolnames.toString().lastIndexOf(comma);
            if (last >= 0 ) {
                volnames = openvolnames.toString().substring(0,last);
            }
            else {
                volnames = openvolnames.toString();
            }

            // The resource pattern receives the volume list as {0} and the diskgroup name as {1}.
            Object[] args = new Object[2];
            args[0] = volnames;
            args[1] = dg.getName();
            MessageFormat fmt = new MessageFormat(VxVmSchemaHandler.resource.getText("JoinDGWizardHandler_VOLUME_INUSE", environment.getCurrentLocaleID()));
            inuseMsg = fmt.format(args);
        }
        return inuse;
    }


    /**
     * Used by both constructors so that collections and the config map start empty rather than
     * null; updateWizardData writes into configData without a null check.
     */
    private final void initFields() {
        validDGs = new Vector();
        allDGs = new Vector();
        inuse = false;
        inuseMsg = "";
        configData = new HashMap();
        hostContextName = "";
        isObjNull = false;
    }

    public JoinDGWizardHandler() {
        super();
        initFields();
    }

    public JoinDGWizardHandler(Map wprops) {
        super();
        initFields();
        // If the map has no HostContext entry, the name becomes null and init skips the host
        // lookup, so no source group is chosen.
        hostContextName = (String) (wprops.get("HostContext"));
    }
}
