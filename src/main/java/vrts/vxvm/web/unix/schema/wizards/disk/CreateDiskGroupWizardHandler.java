/*
 * Runs a web wizard that creates a disk group, or adds disks to one, by initializing or
 * encapsulating the disks the user picks. init finds the host's container and checks whether this
 * host is the active cluster master. It also reads the default CDS setting and turns the user's
 * selection into either a disk list or a disk group. updateWizardData puts those values into a
 * configData map and registers the pages and the transition codes between them, or shows only an
 * info page when it must stop early. The pages exchange values through that map under the *_ID
 * keys, and doOperation reads them back with the static getters, runs the disk operation and then
 * optionally applies a storage pool set through the allocator.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmClusterNode;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Fields set in init are read later by updateWizardData and doOperation, so one instance serves a
 * single wizard run, with init called first.
 */
public class CreateDiskGroupWizardHandler
    extends WizardHandlerAdapter
{
    /**
     * Returned by getHandlerId and used as the wizard's handler id.
     */
    public static final String WIZID = "VM_CreateDiskGroupWizard";

    /**
     * Keys into the configData map shared by the pages and this handler; the pages write most of
     * them and the static getters below read them back, falling back to a default when a key is
     * missing or holds the wrong type.
     */
    public static final String WIZARD_TITLE = "WizardTitle";
    public static final String CREATE_ID = "VM_CreateDiskGroup_CREATE";

    public static final String DGNAME_ID = "VM_CreateDiskGroup_DGNAME";

    public static final String DISKS_ID = "VM_CreateDiskGroup_DISKS";

    public static final String NAMEDISKS_ID = "VM_CreateDiskGroup_NAMEDISKS";

    public static final String NAMEOPT_ID = "VM_CreateDiskGroup_NAMEOPT";

    public static final String SEED_ID = "VM_CreateDiskGroup_SEED";

    public static final String NAMES_ID = "VM_CreateDiskGroup_NAMES";

    public static final String CANNOT_ID = "VM_CreateDiskGroup_CANNOT";

    public static final String INIT_ID = "VM_CreateDiskGroup_INIT";

    public static final String ENCAP_ID = "VM_CreateDiskGroup_ENCAP";

    public static final String REBOOT_ID = "VM_CreateDiskGroup_REBOOT";

    public static final String BEEN_TO_ENCAP_ID =
        "VM_CreateDiskGroup_BEEN_TO_ENCAP";

    public static final String SYSTEM_ID = "VM_CreateDiskGroup_SYSTEM";

    public static final String MESSAGE_ID = "VM_CreateDiskGroup_MESSAGE";

    public static final String COMMENT_ID = "VM_CreateDiskGroup_COMMENT";

    public static final String CLUSTER_ID = "VM_CreateDiskGroup_CLUSTER";

    public static final String ORGVAL_ID = "VM_CreateDiskGroup_ORGVAL";

    public static final String ORGDIS_ID = "VM_CreateDiskGroup_ORGDIS";

    public static final String PSNAMES_ID = "VM_CreateDiskGroup_PSNAMES";

    public static final String PSLISTNAMES_ID = "VM_CreateDiskGroup_PSLISTNAMES";

    public static final String PS_ID = "VM_CreateDiskGroup_PS";

    /**
     * Key for the list of new pool names that doOperation passes to the allocator together with
     * the chosen pool set.
     */
    public static final String NEWPOOLNAMES = "NEW_POOLNAMES";

    public static final String MISC_ID = "VM_CreateDiskGroup_MISC";

    public static final String CONTAINER_ID = "VM_CreateDiskGroup_CONTAINER";

    public static final String DG_ID = "VM_CreateDiskGroup_DG";

    public static final String CDS_ID = "VM_CreateDiskGroup_CDS";

    /**
     * Holds the masternode flag computed in init, wrapped as a Boolean so that getMasterNode can
     * read it.
     */
    public static final String ISMASTERNODE = "VM_CreateDiskGroup_IsMasterNode";

    public static final String COORDINATOR_ID = "VM_CreateDiskGroup_Coordinator";

    /**
     * Transition codes given to addPageTransition; a code leaving a page selects the page
     * registered for that pair, so ERROR from ADWDisksPage leads to WizardInfoPage.
     */
    public static final int SELECT_DISKS = 1;
    public static final int ERROR = 2;
    public static final int SUMMARY = 3;
    public static final int ORGANIZATION = 4;
    public static final int DISKNAMES = 5;
    public static final int INITENCAP = 6;
    public static final int SETSPNAME = 7;

    /**
     * Stored by init; updateWizardData and doOperation call getCurrentLocaleID on it without
     * checking for null, so they rely on init having received a non-null environment.
     */
    protected CommonEnvironment environment;

    //fields used in the wizard
    protected VmDiskGroup val_diskgroup;
    /**
     * Starts as an empty Vector from initFields and is replaced in init only when the selection is
     * made of disks; handed to the pages under DISKS_ID.
     */
    protected Vector val_disks;
    /**
     * Taken from the container in init and stays null when no container was found; it decides
     * whether updateWizardData checks for available disks.
     */
    protected VmMisc val_misc;
    /**
     * True by default; init sets it false when the system default CDS value is "off", or copies it
     * from a selected disk group.
     */
    protected boolean isCDS;
    /**
     * Parent container resolved for hostContextName; while it is null, init skips every lookup and
     * all other fields keep their initFields defaults.
     */
    protected IContainer container;
    /**
     * Empty after initFields and replaced by the constructor map's "HostContext" entry; if that
     * entry is missing it becomes null and init makes no container lookup.
     */
    private String hostContextName;
    /**
     * True only when init finds an active master cluster node whose name is a prefix of
     * hostContextName.
     */
    private boolean masternode;
    /**
     * Set in init when the cluster node list comes back null; updateWizardData passes it to
     * isIDataNull to stop the wizard early.
     */
    private boolean isObjNull;

    /**
     * Initialize method of the wizard. This method is called when the wizard
     * is about to be launched. It initializes the wizard before the workflows/
     * pages are launched.
     *
     * @param context The array of String of input parameters from the
     *                UI for this wizard.
     * @param inputParams The input parameters from the URL for this
     *                    wizard.
     * @param environment The current environment of the wizard. Can
     *                    also be used store information of the wizard.
     * @preconditions None
     * @postconditions None
     */
    public void init(List context, List inputParams,
                     CommonEnvironment environment)
    {
        Debug.write(this, "In init of CreateDiskGroupWizardHandler");
        Debug.write(this,inputParams.toString());
        Debug.write(this,context.toString());
        this.environment = environment;

        // The web locale is only set when an environment is given; otherwise it is left unchanged.
        if (environment != null)
        {
            VxVmLibCommon.setWebLocale(environment.getCurrentLocaleID());
        }

        // A container is looked up only when there is a non-empty context and a host name.
        if (context != null && context.size() > 0 && hostContextName != null) {
            container = VxVmWebCommon.getParentContainer(context, hostContextName);
        }
        if(container != null) {
        try {
            Vector nodeVector = null;
            VmClusterNode node = null;
            IData iData = null;
            // Class name queried on the container to list the cluster node objects.
            String CLUSTERNODECLASS = "vrts_vxvm_cluster_node";
            try {
                nodeVector = container.getObjects(CLUSTERNODECLASS);
                // A null node list is treated as a missing object and makes updateWizardData stop
                // at its error check.
                if(nodeVector == null) {
                    isObjNull = true;
                }
                else {
                for(int i=0;i < nodeVector.size();i++){
                    iData = (IData)nodeVector.get(i);
                    // node is not reset inside the loop, so when a conversion fails the previous
                    // iteration's node is checked again.
                    try {
                        node = VmObjectFactory.createClusterNode(iData);
                    } catch(InvalidTypeException ex) {
                       Bug.log("exception while getting clster node = "+ex);
                    }
                    if(node != null){
                    // Inactive nodes never change masternode.
                    if (node.getActive()) {
                        // Every active node overwrites masternode, and the loop stops at the first
                        // active master whose name begins hostContextName. If no such node exists,
                        // masternode ends up false.
                        masternode = node.getIsmaster()
                            && hostContextName.startsWith(node.getName());
                        if(masternode == true){
                            if(hostContextName.startsWith(node.getName())){
                                break;
                            }
                        }
                    }
                }
                }
                }
            }catch (XError xer) {
                Bug.log("error while getting objects = "+xer);
            }
            // Used below for the default CDS setting, and later for the available-disk check and
            // the allocator container.
            val_misc = VxVmWebCommon.getVmMiscObject(container);

            if (val_misc != null) {
                // Any value other than "off" leaves isCDS at its current value, which is true
                // unless changed earlier.
                if (VxVmLibCommon.getDGDefaultCDS(val_misc).equals("off")) {
                    isCDS = false;
                }
            }

            // With no selection the wizard continues on the defaults: an empty disk list and no
            // disk group.
            if (inputParams == null || inputParams.size() == 0) {
                Debug.write(this, "No user selection");
                return;
            }

            // Each input parameter is an id that is resolved against the context into an IData; an
            // id that cannot be resolved adds whatever getIData returns.
            Vector userDataIds = new Vector();
            for (int i = 0; i < inputParams.size(); i++) {
                userDataIds.add(ContextUtility
                                .getIData((String)inputParams.get(i),
                                          context));
            }


            // Only the first element decides the kind of selection. For disks the whole vector is
            // converted; for a disk group only the first element is used, and its CDS flag
            // replaces the default.
            if (userDataIds.size() > 0 &&
                userDataIds.elementAt(0) instanceof IData) {
                IData tempData = (IData) userDataIds.elementAt(0);
                if (tempData != null) {
                    if (tempData.isA(Codes.vrts_vxvm_disk)) {
                        val_disks = VmObjectFactory.createDisks(userDataIds);
                    }
                    else if (tempData.isA(Codes.vrts_vxvm_diskgroup)) {
                        val_diskgroup = VmObjectFactory.
                            createDiskGroup(tempData);
                        isCDS = val_diskgroup.isCDSDiskGroup();
                    }
                }
                else {
                    isObjNull = true;
                }
            }
        }
        catch (InvalidTypeException e) {
            Debug.write(this, e);
        }
        }

    }

    /**
     * Allows the wizard to dynamically set the data associated with
     * the wizard. This allows workflow/workflow transitions or the
     * wizard action and description to be filled in according to the
     * input. This method is called after the <code>init</code> method and
     * before any legal wizard operations.
     *
     * @param wiz The wizard controller for the wizard.
     * @preconditions None
     * @postconditions None
     */
    public void updateWizardData(WizardController wiz)
    {
        Debug.write(this, "In updateWizardData");
        Debug.write(this, wiz.toString());
        try {
            // Collects the values shared with the pages; it is added to the controller only after
            // the early-exit checks pass.
            HashMap configData = new HashMap();

            //
            // Error out if IData Obj is null
            //
            if(VxVmLibCommon.isIDataNull(isObjNull, wiz, configData, 
                                         environment.getCurrentLocaleID()))
                return;

            // The disk check runs only when val_misc is known; with a null val_misc the full page
            // set is registered.
            if (val_misc !=null) {
                //
                // Error out if no uninit/free disks available
                //
                Vector disks = getAvailableDisks();
                if (disks == null || disks.size() == 0) {
                    // Only the info page is registered and made the first page, so the wizard
                    // shows just the no-disks message.
                    wiz.addPage(WizardInfoPage.PAGE_ID,
                                "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                    wiz.setFirstPage(WizardInfoPage.PAGE_ID);
                    configData.put("TITLE", VxVmSchemaHandler
                                   .resource.getText("AddDiskWizard_TITLE",
                                                     environment
                                                     .getCurrentLocaleID()));
                    configData.put("MESSAGE", VxVmSchemaHandler.
                                   resource.getText("AddDiskWizard_NO_DISKS",
                                                    environment.
                                                    getCurrentLocaleID()));

                    wiz.addConfigData(configData);
                    Debug.write(this, "no disks");
                    return;
                }
            }

            // Flags are stored as Boolean objects because the getters cast to Boolean; a value of
            // any other type would make them return false.
            configData.put(ISMASTERNODE, new Boolean(masternode));
            configData.put(MISC_ID,val_misc);
            configData.put(CONTAINER_ID,container);
            configData.put(DG_ID,val_diskgroup);
            configData.put(CDS_ID, new Boolean(isCDS));
            configData.put(DISKS_ID,val_disks);
            configData.put(WIZARD_TITLE, VxVmSchemaHandler.resource.
                           getText("AddDiskWizard_TITLE",
                                   environment.getCurrentLocaleID()));

            wiz.addConfigData(configData);

            // Every page is registered by id and class name; the info page is registered too, so
            // that the ERROR transition from ADWDisksPage has a target.
            wiz.addPage(ADWDGOptionsPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.disk."+
                        "ADWDGOptionsPage");

            wiz.addPage(ADWDisksPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.disk."+
                        "ADWDisksPage");

            wiz.addPage(ADWDiskNamesPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.disk."+
                        "ADWDiskNamesPage");

            wiz.addPage(ADWInitEncapPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.disk."+
                        "ADWInitEncapPage");

            wiz.addPage(ADWOrganizationPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.disk."+
                        "ADWOrganizationPage");

            wiz.addPage(ADWSetSPNamePage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.disk."+
                        "ADWSetSPNamePage");

            wiz.addPage(ADWSummaryPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.disk."+
                        "ADWSummaryPage");

            wiz.addPage(WizardInfoPage.PAGE_ID,
                        "vrts.vxvm.web.schema.wizards.WizardInfoPage");

            // The wizard always starts at the options page when the checks pass.
            wiz.setFirstPage(ADWDGOptionsPage.PAGE_ID);

            //
            // Set transitions
            //
            wiz.addPageTransition(ADWDGOptionsPage.PAGE_ID,SELECT_DISKS,
                                  ADWDisksPage.PAGE_ID);

            wiz.addPageTransition(ADWDisksPage.PAGE_ID,SUMMARY,
                                  ADWSummaryPage.PAGE_ID);
            wiz.addPageTransition(ADWDisksPage.PAGE_ID,ERROR,
                                  WizardInfoPage.PAGE_ID);
            wiz.addPageTransition(ADWDisksPage.PAGE_ID,ORGANIZATION,
                                  ADWOrganizationPage.PAGE_ID);
            wiz.addPageTransition(ADWDisksPage.PAGE_ID,INITENCAP,
                                  ADWInitEncapPage.PAGE_ID);
            wiz.addPageTransition(ADWDisksPage.PAGE_ID,DISKNAMES,
                                  ADWDiskNamesPage.PAGE_ID);


            wiz.addPageTransition(ADWDiskNamesPage.PAGE_ID,ORGANIZATION,
                                  ADWOrganizationPage.PAGE_ID);
            wiz.addPageTransition(ADWDiskNamesPage.PAGE_ID,INITENCAP,
                                  ADWInitEncapPage.PAGE_ID);
            wiz.addPageTransition(ADWDiskNamesPage.PAGE_ID,SUMMARY,
                                  ADWSummaryPage.PAGE_ID);



            wiz.addPageTransition(ADWInitEncapPage.PAGE_ID,ORGANIZATION, ADWOrganizationPage.PAGE_ID);
            wiz.addPageTransition(ADWInitEncapPage.PAGE_ID,SUMMARY, ADWSummaryPage.PAGE_ID);

            wiz.addPageTransition(ADWOrganizationPage.PAGE_ID,SETSPNAME, ADWSetSPNamePage.PAGE_ID);
            wiz.addPageTransition(ADWOrganizationPage.PAGE_ID,SUMMARY, ADWSummaryPage.PAGE_ID);

            wiz.addPageTransition(ADWSetSPNamePage.PAGE_ID,SUMMARY, ADWSummaryPage.PAGE_ID);

        }
        catch (Exception ex) {
            Debug.write(this, "Exception in updateWizardData");
        }
        Debug.write(this, "Done updateWizardData.");

    }

    /**
     * Appends the free disks to the vector of uninitialized disks returned for val_misc, so 2
     * uninitialized plus 3 free disks give 5 entries; duplicates are not removed. Needs val_misc
     * to be non-null.
     */
    public Vector getAvailableDisks() {
        Debug.write(this, "In getAvailableDisks");
        Vector disks = VmObjectFactory.getUninitializedDisks(val_misc.getIData());
        Vector free = VmObjectFactory.getFreeDisks(val_misc.getIData());
        disks.addAll(free);
        return disks;
    }

    /**
     * This method is called to execute the wizard operation after
     * the user presses the final button in the wizard.
     *
     * @param configData The configuration data set by the user in
     *                   the wizard (HashMap of <key,value> pairs).
     * @return operationResult The operation result
     * @preconditions None
     * @postconditions None
     */
    public IOperationResult doOperation(HashMap configData)
    {
        // Reads every choice through the static getters, runs either the encapsulate operation or
        // the add operation, and then optionally applies a pool set. An XError replaces the result
        // with a failure result.
        Debug.write(this,"In doOperation");
        VISISOperationResult result = null;
        VmMiscDiskadd dAdd = null;
        VmMiscDiskencap dEncap = null;

        // Missing keys give defaults: an empty disk vector, an empty name, false flags and an
        // organization value of 0.
        Vector disks = getDisks(configData);
        String dgName = getDGName(configData);
        boolean create = getCreate(configData);
        Vector names = getNames(configData);
        boolean encap = getEncap(configData);
        boolean reboot = getReboot(configData);
        boolean cluster = getCluster(configData);
        boolean cds = getCDS(configData);
        String comment = getComment(configData);
        int orgVal = getOrganizationValue(configData);
        boolean coordinator = getIsCoordinator(configData);
        ArrayList psNames = getPSNames(configData);
        ArrayList newPoolNames = getNewPoolNames(configData);
        try {
            // The first disk is used to build the operation object and the whole vector is then
            // passed as its ids; an empty vector throws an ArrayIndexOutOfBoundsException, which
            // the XError handler below does not catch.
            VmDisk disk = (VmDisk)disks.elementAt(0);
            // The encapsulate path always asks for a new disk group, whatever CREATE_ID holds, and
            // picks the cdsdisk format when CDS is on and sliced otherwise.
            if (encap) {
                dEncap = new VmMiscDiskencap(disk);
                dEncap.setDaids(disks);
                dEncap.setDgname(dgName);
                dEncap.setCreatedg(true);
                String format = "cdsdisk";
                if (cds == false) {
                    format = "sliced";
                }
                dEncap.setFormat(format);


                // getNames never returns null, so the check that matters is for an empty vector;
                // with no names the operation gets no disk names set.
                if (names != null && names.size() != 0) {
                    // user specified disk names
                    dEncap.setDmnames(names);
                }
                dEncap.setReboot(reboot);

                Debug.write(this, dEncap.toString());

                // On success the message from the operation result is replaced with a success
                // text, chosen by whether this handler is an AddDiskWizardHandler.
                dEncap.doOperation();
                result =
                    dEncap.getOperationResult(environment.getCurrentLocaleID());

                if (this instanceof AddDiskWizardHandler) {
                    result.setResult(VxVmSchemaHandler.resource
                                     .getText("AddDiskWizardHandler_SUCCESS",
                                              environment
                                              .getCurrentLocaleID()));
                }
                else {
                    result.setResult(VxVmSchemaHandler.resource
                                     .getText("CreateDiskGroupWizardHandler"+
                                              "_SUCCESS",
                                              environment
                                              .getCurrentLocaleID()));
                }
                Debug.write(this,result.toString());
            }
            else {
                // add
                dAdd = new VmMiscDiskadd(disk);
                dAdd.setDaids(disks);
                dAdd.setDgname(dgName);
                dAdd.setCreatedg(create);
                dAdd.setShared(cluster);
                dAdd.setCDS(cds);
                dAdd.setCoordinator(coordinator);


                // getComment returns an empty string rather than null, so setComment is still
                // called when no comment was entered.
                if (comment != null) {
                    dAdd.setComment(comment);
                }
                if (names != null && names.size() != 0) {
                    // user specified disk names
                    dAdd.setDmnames(names);
                }

                Debug.write(this, dAdd.toString());

                dAdd.doOperation();
                result =
                    dAdd.getOperationResult(environment.getCurrentLocaleID());

                if (this instanceof AddDiskWizardHandler) {
                    result.setResult(VxVmSchemaHandler.resource
                                     .getText("AddDiskWizardHandler_SUCCESS",
                                              environment
                                              .getCurrentLocaleID()));
                }
                else {
                    result.setResult(VxVmSchemaHandler.resource
                                     .getText("CreateDiskGroupWizardHandler"+
                                              "_SUCCESS",
                                              environment
                                              .getCurrentLocaleID()));
                }
            }

            // The organization step runs only after the disk operation has finished without an
            // XError. orgVal indexes psNames, whose entry 0 is the None choice, so with names
            // [None, A, B] a value of 2 applies pool set B.
            if(orgVal != 0 /* 0 is "None" is always present in dialog */) {

                // use remote object to call method on allocator
                IContainer root = val_misc.getIData().getParentContainer();

                AllocatorRequestHandler rh = new AllocatorRequestHandler(root);

                String spName = psNames.get(orgVal).toString(); /* index 0 of the names is "None" */
                if(rh != null){
                    // If applying the pool set fails, the success result is replaced by the
                    // allocator's formatted error followed by a failure text, even though the disk
                    // operation has already completed.
                    try { rh.createUsingPoolSet(dgName, spName, newPoolNames); }
                    catch (XError failedExcep) {
                        String report = AllocatorRequestHandler.getFormattedString(failedExcep);
                        result = new
                        VISISOperationResult(
                            report + '\n'
                            + VxVmSchemaHandler.resource.getText
                            ("OrganizeDGWizardHandler_FAIL",
                             environment.getCurrentLocaleID()));
                    }
                }
            }
        }

        catch (XError xe) {
            // The failure result is built around whichever operation object was assigned; if
            // neither was assigned, result stays null and null is returned.
            Debug.write(this," XError e = "+xe);
            if (dAdd != null) {
                //Exception occurs. Trap it then report the fail result.
                result =
                    new VISISOperationResult(VxVmSchemaHandler.resource
                                             .getText("CreateDiskGroupWizardHandler"+
                                                      "_FAIL",
                                                      environment
                                                      .getCurrentLocaleID()),
                                             xe, dAdd);
            }
            else if (dEncap != null) {
                //Exception occurs. Trap it then report the fail result.
                result =
                    new VISISOperationResult(
                                             VxVmSchemaHandler.resource
                                             .getText("CreateDiskGroupWizardHandler"+
                                                      "_FAIL",
                                                      environment
                                                      .getCurrentLocaleID()),
                                             xe, dEncap);
            }
        }
        Debug.write(this,"done with doOperation");
        return result;

    }

    /**
     * Returns the handler id associated with the wizard. This id is
     * used for looking up help for this wizard and for obtaining
     * extensions.
     *
     * @return String The handler id of this wizard.
     * @preconditions None
     * @postconditions None
     */
    public String getHandlerId()
    {
        Debug.write(this,"In getHandlerId");
        return WIZID;
    }

    /**
     * Every getter below follows the same pattern: a missing key or a ClassCastException leaves
     * the default, so callers never see a cast error. Here the default is false.
     */
    public static boolean getCreate(HashMap data) {
        Object o = data.get(CREATE_ID);
        boolean create = false;

        try {
            if (o != null) {
                create = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return create;

    }
    /**
     * Defaults to an empty string, which doOperation passes on as the disk group name.
     */
    public static String getDGName(HashMap data) {
        Object o = data.get(DGNAME_ID);
        String dgName = "";
        try {
            if (o != null) {
                dgName = (String)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return dgName;

    }

    /**
     * Defaults to an empty string when no message is stored.
     */
    public static String getMessage(HashMap data) {
        Object o = data.get(MESSAGE_ID);
        String msg = "";
        try {
            if (o != null) {
                msg = (String)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return msg;

    }

    /**
     * Returns null when no VmMisc is stored, so callers have to check for null.
     */
    public static VmMisc getMisc(HashMap data) {
        Object o = data.get(MISC_ID);
        VmMisc misc = null;
        try {
            if (o != null) {
                misc = (VmMisc)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return misc;

    }

    /**
     * Returns null when no container is stored or the value is not an IContainer.
     */
    public static IContainer getContainer(HashMap data) {
        Object o = data.get(CONTAINER_ID);
        IContainer misc = null;
        try {
            if (o != null) {
                misc = (IContainer)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return misc;

    }

    /**
     * Returns null unless init found a disk group selection that updateWizardData stored.
     */
    public static VmDiskGroup getDiskGroup(HashMap data) {
        Object o = data.get(DG_ID);
        VmDiskGroup misc = null;
        try {
            if (o != null) {
                misc = (VmDiskGroup)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return misc;

    }

    /**
     * Returns the stored Vector itself, not a copy, or a new empty Vector, so callers can call
     * size without a null check.
     */
    public static Vector getDisks(HashMap data) {
        Object o = data.get(DISKS_ID);
        Vector names = new Vector();
        try {
            if (o != null) {
                names = (Vector)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return names;

    }


    /**
     * Defaults to false when the key is missing or the value is not a Boolean.
     */
    public static boolean getNameDisks(HashMap data) {
        Object o = data.get(NAMEDISKS_ID);
        boolean nameDisks = false;
        try {
            if (o != null) {
                nameDisks = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return nameDisks;

    }

    /**
     * Defaults to 0 when the key is missing or the value is not an Integer.
     */
    public static int getNameOption(HashMap data) {
        Object o = data.get(NAMEOPT_ID);
        int opt = 0;
        try {
            if (o != null) {
                opt = ((Integer)o).intValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return opt;

    }

    /**
     * Defaults to an empty string when no seed name is stored.
     */
    public static String getSeedName(HashMap data) {
        Object o = data.get(SEED_ID);
        String seedName = "";
        try {
            if (o != null) {
                seedName = (String)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return seedName;

    }

    /**
     * Returns the stored Vector or a new empty one; doOperation sets disk names only when it is
     * non-empty.
     */
    public static Vector getNames(HashMap data) {
        Object o = data.get(NAMES_ID);
        Vector names = new Vector();
        try {
            if (o != null) {
                names = (Vector)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return names;

    }

    /**
     * Decides between the encapsulate path and the add path in doOperation; the default false
     * selects add.
     */
    public static boolean getEncap(HashMap data) {
        Object o = data.get(ENCAP_ID);
        boolean encap = false;
        try {
            if (o != null) {
                encap = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return encap;

    }
    /**
     * Only used on the encapsulate path; defaults to false.
     */
    public static boolean getReboot(HashMap data) {
        Object o = data.get(REBOOT_ID);
        boolean reboot = false;
        try {
            if (o != null) {
                reboot = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return reboot;

    }

    /**
     * Defaults to false when the key is missing or the value is not a Boolean.
     */
    public static boolean getBeenToEncap(HashMap data) {
        Object o = data.get(BEEN_TO_ENCAP_ID);
        boolean been = false;
        try {
            if (o != null) {
                been = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return been;

    }
    /**
     * Defaults to false when the key is missing or the value is not a Boolean.
     */
    public static boolean getInit(HashMap data) {
        Object o = data.get(INIT_ID);
        boolean init = false;
        try {
            if (o != null) {
                init = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return init;

    }

    /**
     * Defaults to false when the key is missing or the value is not a Boolean.
     */
    public static boolean getSystem(HashMap data) {
        Object o = data.get(SYSTEM_ID);
        boolean system = false;
        try {
            if (o != null) {
                system = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return system;

    }

    /**
     * Defaults to false when the key is missing or the value is not a Boolean.
     */
    public static boolean getCannot(HashMap data) {
        Object o = data.get(CANNOT_ID);
        boolean cannot = false;
        try {
            if (o != null) {
                cannot = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return cannot;

    }

    /**
     * Never returns null: a missing key gives an empty string.
     */
    public static String getComment(HashMap data) {
        Object o = data.get(COMMENT_ID);
        String comment = "";
        try {
            if (o != null) {
                comment = (String)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return comment;

    }

    /**
     * Becomes the shared flag of the add operation; defaults to false.
     */
    public static boolean getCluster(HashMap data) {
        Object o = data.get(CLUSTER_ID);
        boolean cluster = false;
        try {
            if (o != null) {
                cluster = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return cluster;

    }
    /**
     * Defaults to false when the key is missing, although updateWizardData always stores a CDS
     * value.
     */
    public static boolean getCDS(HashMap data) {
        Object o = data.get(CDS_ID);
        boolean cds = false;
        try {
            if (o != null) {
                cds = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return cds;

    }

    /**
     * 0 means the None choice, which makes doOperation skip the pool set step.
     */
    public static int getOrganizationValue(HashMap data) {
        Object o = data.get(ORGVAL_ID);
        int oValue = 0;
        try {
            if (o != null) {
                oValue = ((Integer)o).intValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return oValue;

    }

    /**
     * Defaults to an empty string when no display value is stored.
     */
    public static String getOrganizationDisplay(HashMap data) {
        Object o = data.get(ORGDIS_ID);
        String oDisplay = "";
        try {
            if (o != null) {
                oDisplay = (String)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return oDisplay;

    }

    /**
     * Returns the stored list or a new empty one, which is passed unchanged to createUsingPoolSet.
     */
    public static ArrayList getNewPoolNames(HashMap data) {
        Object o = data.get(NEWPOOLNAMES);
        ArrayList newPoolNames = new ArrayList();
        try {
            if (o != null) {
                newPoolNames = (ArrayList)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return newPoolNames;

    }
    /**
     * Holds the pool set details built by showOrganization, with a None description at index 0.
     */
    public static ArrayList getPS(HashMap data) {
        Object o = data.get(PS_ID);
        ArrayList pSets = new ArrayList();
        try {
            if (o != null) {
                pSets = (ArrayList)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return pSets;

    }

    /**
     * Holds the pool set names, with the None text at index 0, and is indexed by the organization
     * value.
     */
    public static ArrayList getPSNames(HashMap data) {
        Object o = data.get(PSNAMES_ID);
        ArrayList pSetNames = new ArrayList();
        try {
            if (o != null) {
                pSetNames = (ArrayList)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return pSetNames;

    }

    /**
     * Display names kept at the same indices as the pool set names.
     */
    public static ArrayList getPSListNames(HashMap data) {
        Object o = data.get(PSLISTNAMES_ID);
        ArrayList psListNames = new ArrayList();
        try {
            if (o != null) {
                psListNames = (ArrayList)o;
            }
        }
        catch (ClassCastException cce) {
        }
        return psListNames;

    }

    /**
     * Checks whether the organization page can be shown, and fills the
     * storage pool set names, list names and details into the configData.
     *
     * @param configData the wizard configuration data
     * @param misc VmMisc
     * @param environment the current environment of the wizard
     * @return boolean
     */
    public static boolean showOrganization(HashMap configData, VmMisc misc,
                                           CommonEnvironment environment) {
        // if allocator is not present, then don't show organization page.
        if (!VxVmLibCommon.isAllocatorPresent(misc.getIData())) {
            return false;
        }

        ArrayList list = CreateDiskGroupWizardHandler.getPSNames(configData);
        ArrayList listAll = CreateDiskGroupWizardHandler.getPSListNames(configData);
        ArrayList psets = CreateDiskGroupWizardHandler.getPS(configData);
        // Earlier results stored in the map are reused, so the allocator is not queried again once
        // names and details are present.
        if((list != null) && (list.size() > 0) && (psets != null) && (psets.size() > 0)) {
            return true;
        }

        try {
            // The allocator is reached through the parent container of misc's data object; with a
            // null container nothing is stored and the check at the end decides the result.
            IContainer container = misc.getIData().getParentContainer();
            if(container != null) {
                AllocatorRequestHandler rh = new AllocatorRequestHandler(container);
                // list is rebuilt from scratch, while listAll is the list already stored in the
                // map, or a fresh empty one, and is added to in place.
                list = new ArrayList();
                list.add(0, VxVmSchemaHandler.resource.getText("ADWOrganizationPage_ORG_NONE",
                                                               environment.getCurrentLocaleID()));
                listAll.add(0, VxVmSchemaHandler.resource.getText("ADWOrganizationPage_ORG_NONE",
                                                                  environment.getCurrentLocaleID()));
                // Each pool set adds its name to list and its display name to listAll in the same
                // order, and the None description is then inserted at index 0 of psets. Two sets A
                // and B give list [None, A, B] and psets [None description, A, B], so one index
                // selects the same choice in all three lists.
                psets = rh.getStoragePoolSetDetails();
                Debug.write(misc,"HIYA");
                Debug.write(misc,String.valueOf(psets));
                if(psets != null) {
                    int i=0;
                    for(Iterator iter = psets.iterator();iter.hasNext();) {
                        StoragePoolSetObject spo = (StoragePoolSetObject) iter.next();
                        list.add(spo.getStoragePoolSetName());
                        listAll.add(spo.getListDisplayName());
                        i++;
                    }
                    psets.add(0, VxVmSchemaHandler.resource.getText("ADWOrganizationPage_ORG_NONE_DESCR",
                                                                    environment.getCurrentLocaleID()));                    
                }
                Debug.write(misc,list.toString());
                configData.put(PSNAMES_ID, list);
                configData.put(PSLISTNAMES_ID, listAll);
                configData.put(PS_ID, psets);
            }
        }
        catch(XError xe) {
            // An XError is only logged; list may then hold just the None entry, and psets may be
            // the value read from the map.
            Debug.write(new CreateDiskGroupWizardHandler(), xe);
        }

        // Returns true whenever both lists are non-null, which includes the case where only the
        // None entry is present.
        if(list != null && psets != null) {
            configData.put(PSNAMES_ID, list);
            configData.put(PS_ID, psets);
            return true;
        }
        return false;
    }

    /**
     * Reads the master-node flag stored by updateWizardData; defaults to false.
     */
    public static boolean getMasterNode(HashMap data) {
        Object o = data.get(ISMASTERNODE);
        boolean mn = false;
        try {
            if (o != null) {
                mn = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return mn;

    }

    /**
     * Becomes the coordinator flag of the add operation; defaults to false.
     */
    public static boolean getIsCoordinator(HashMap data) {
        Object o = data.get(COORDINATOR_ID);
        boolean isCoord = false;
        try {
            if (o != null) {
                isCoord = ((Boolean)o).booleanValue();
            }
        }
        catch (ClassCastException cce) {
        }
        return isCoord;

    }
    /**
     * Sets the defaults both constructors rely on before init runs: an empty disk list, CDS on, an
     * empty host name and both flags false.
     */
    private final void initFields() {
        val_disks = new Vector();
        isCDS = true;
        hostContextName = "";
        masternode = false;
        isObjNull = false;
    }

    public CreateDiskGroupWizardHandler() {
        initFields();
    }

    /**
     * Takes the host name from the "HostContext" entry; a null map keeps the empty default.
     */
    public CreateDiskGroupWizardHandler(Map args) {
        initFields();
        if (args != null) {
            hostContextName = (String)args.get("HostContext");
        }
    }


}
