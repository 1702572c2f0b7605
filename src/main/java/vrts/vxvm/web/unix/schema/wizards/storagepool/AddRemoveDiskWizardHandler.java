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
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class AddRemoveDiskWizardHandler extends WizardHandlerAdapter {

    public static final String WIZID = "AddRemoveDiskWizard"; //NOI18N

    public static final String ADD = "ADD";//NOI18N

    public static final String DGDISKS = "DG_DISKS";//NOI18N

    public static final String SPDISKS = "SP_DISKS";//NOI18N

    public static final String SELDISKS = "SEL_DISKS";//NOI18N

    public static final String SELSP = "SEL_SP";//NOI18N

    // DISKGROUP disk group of the selected storage pool
    public static final String DISKGROUP = "DISKGROUP"; //NOI18N

    // DISABLEADD true if dg_disks are empty; can only remove disks
    public static final String DISABLEADD = "DISABLE_ADD"; //NOI18N

    // DISABLEREMOVE true if sp_disks are empty; can only add disks
    public static final String DISABLEREMOVE = "DISABLE_REMOVE"; //NOI18N

    public static final int SELDISK = 0; // Page SelectDisk

    public static final int SUMMARY = 1; // Page Summary

    // common env
    private CommonEnvironment environment;

    private IContainer container;

    private String err_msg;

    private ArrayList dgDisks; // disks in the diskgroup

    private ArrayList spDisks; // disks in the storage pool

    private IData spObj; // MO of the SP selected

    private boolean add; // add or remove disks?

    private boolean disableAdd; // is add disabled?

    private boolean disableRemove;// is remove disabled?

    private StoragePoolObject selSP; //selected storage pool

    private StoragePoolModel spModel; // sp model

    private VmDiskGroup diskgroup; // vm disk group

    private Vector selDisks; // selected disks to be added or removed

    private AllocatorRequestHandler allocHandler;

    private String hostContextName;

    // Initialize the data needed for the wizard
    public void init(List keyList, List contextInfo, CommonEnvironment env) {

        Debug.write(this,
                "In init of AddRemoveDiskWizardHandler");
        Debug.write(this, " init contextInfo = "
                + contextInfo);

        Debug.write(this, "" + keyList);

        environment = env;
        IData obj = null;

        // find the hostcontainer
        if (keyList != null && keyList.size() > 0 && hostContextName != null)
            container = VxVmWebCommon
                    .getParentContainer(keyList, hostContextName);

        // find the selected storage pool
        if (contextInfo == null || contextInfo.size() == 0) {
            Debug.write(this, "No user selection");
        } else {
            String key = null;
            // The first context entry that is a storage pool wins. Any later entries are ignored.
            for (int i = 0; i < contextInfo.size(); i++) {
                key = (String) contextInfo.get(i);
                obj = ContextUtility.getIData(key,
                        keyList);
                if (obj.isA(Codes.vrts_vxvm_sp)) {
                    spObj = obj;
                    break;
                }
            }

        } // end else

        // With no storage pool in the selection, initData is skipped and err_msg makes the
        // wizard show only the info page.
        if (spObj !=null)
            initData(spObj);
        else
            err_msg = VxVmSchemaHandler.resource.getText(
                    "AddRemoveDiskWizardHandler_SP_NOT_VALID",
                    environment.getCurrentLocaleID());
    }

    // create sequence of pages - called after init
    public void updateWizardData(WizardController controller) {
        Debug.write(this, "in: -  updateWizardData");
        try {
            HashMap config = new HashMap();
            // initFields sets err_msg to "", so an empty message means no error. Only a message
            // set by initData switches the wizard to the single info page.
            if (err_msg != null && err_msg.length() > 0) {
                // create only info page to display error message
                controller.addPage(WizardInfoPage.PAGE_ID,
                        "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                controller.setFirstPage(WizardInfoPage.PAGE_ID);

                // set some data for that page and store that in the
                // wizard data.
                config.put("TITLE", VxVmSchemaHandler.resource.getText(
                        "AddRemoveDiskWizard_TITLE",
                        environment.getCurrentLocaleID()));
                config.put("MESSAGE", err_msg);

                // store the data in wizard controller
                controller.addConfigData(config);

            } else {
                // set some data into a HashMap and store that in the
                // wizard data.
                config.put(DGDISKS, dgDisks);
                config.put(SPDISKS, spDisks);
                config.put(SELSP, selSP);

                // When nothing can be added, the direction is forced to remove, so the options
                // page never starts on a disabled choice.
                if (disableAdd)
                    add = false;
                config.put(ADD, new Boolean(add));
                config.put(DISABLEADD, new Boolean(disableAdd));
                config.put(DISABLEREMOVE, new Boolean(disableRemove));
                config.put(DISKGROUP, diskgroup);
                // store the data in wizard controller
                controller.addConfigData(config);

                // create pages and the transition first
                // page is the option Page
                controller.addPage(AddRemoveDiskOptionsPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.storagepool.AddRemoveDiskOptionsPage");
                controller.setFirstPage(AddRemoveDiskOptionsPage.PAGE_ID);

                // add select page
                controller.addPage(AddRemoveDiskSelectPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.storagepool.AddRemoveDiskSelectPage");

                // add summary page
                controller.addPage(AddRemoveDiskSummaryPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.storagepool.AddRemoveDiskSummaryPage");

                // create transition chain. options -> select -> summary
                controller.addPageTransition(AddRemoveDiskOptionsPage.PAGE_ID,
                        SELDISK, AddRemoveDiskSelectPage.PAGE_ID);
                controller.addPageTransition(AddRemoveDiskSelectPage.PAGE_ID,
                        SUMMARY, AddRemoveDiskSummaryPage.PAGE_ID);
            }

        } catch (Exception e) {
            Debug.write(this, "Exception in updateWizardData");
        }

        Debug.write(this, "Done updateWizardData.");
    }

    /**
     * Pool, direction and disks are read back from the session data filled by the pages, not from
     * the fields set in init. An empty failure string means the allocator call succeeded.
     */
    public IOperationResult doOperation(HashMap sessionData) {
        String failure = "";
        selSP = getSelSP(sessionData);
        add = getAdd(sessionData);
        selDisks = getSelDisks(sessionData);

        ArrayList daList = new ArrayList();
        for (int i = 0; i < selDisks.size(); i++) {
            // The allocator takes disks by dm name, so each selected VmDisk is reduced to
            // getDmname().
            daList.add(((VmDisk)selDisks.elementAt(i)).getDmname());
        }


        try {
            if (selSP == null || allocHandler == null)
                failure = VxVmSchemaHandler.resource.getText(
                        "AddRemoveDiskWizardHandler_SP_NOT_VALID",
                        environment.getCurrentLocaleID());
            else if (add)
                allocHandler.addDisks(selSP.getDgName(), selSP.getSpName(), daList);
            else
                allocHandler.removeDisks(selSP.getDgName(), selSP.getSpName(), daList);

        }catch (XError e) {
            failure = e.getErrorDescription();
            // If the description has no text in the current locale, it falls back to the
            // allocator's default locale.
            if ( failure == null || failure.trim().equals("")) {
                failure = e.getErrorDescription(AllocatorConstants.defaultLocale);
            }
        }


        return createOperationResult(failure);
    }

    /**
     * The message is always failure + "\n" + a localized line chosen by add and by success. On
     * success failure is "", so the text starts with the newline. For example, a failed add with
     * failure "E" gives "E\n" followed by the ADD_FAIL text. failure must not be null.
     */
    public VISISOperationResult createOperationResult(String failure) {
        VISISOperationResult result = null;

        if (failure.length() > 0) {
            if (add) { // add operation failed
                result = new VISISOperationResult(
                        failure
                                + "\n"
                                + VxVmSchemaHandler.resource
                                        .getText(
                                                "AddRemoveDiskWizardHandler_ADD_FAIL",
                                                environment.getCurrentLocaleID()));
            } else { // remove operation failed
                result = new VISISOperationResult(
                        failure
                                + "\n"
                                + VxVmSchemaHandler.resource
                                        .getText(
                                                "AddRemoveDiskWizardHandler_REMOVE_FAIL",
                                                environment.getCurrentLocaleID()));
            }
        } else {
            if (add) { // add operation succeeded

                result = new VISISOperationResult(
                        failure
                                + "\n"
                                + VxVmSchemaHandler.resource
                                        .getText(
                                                "AddRemoveDiskWizardHandler_ADD_SUCCESS",
                                                environment.getCurrentLocaleID()));
            } else { // remove operation succeeded
                result = new VISISOperationResult(
                        failure
                                + "\n"
                                + VxVmSchemaHandler.resource
                                        .getText(
                                                "AddRemoveDiskWizardHandler_REMOVE_SUCCESS",
                                                environment.getCurrentLocaleID()));
            }
        }
        return result;
    }

    public String getHandlerId() {
        return WIZID;
    }

    /**
     * Retrieve wizard parameters stored in the session data
     */
    public static boolean getAdd(HashMap h) {
        Object object = h.get(ADD);
        boolean add = true;
        try {
            if (object != null)
                add = ((Boolean) object).booleanValue();
        } catch (ClassCastException e) {
            add = true;
        }
        return add;
    }

    /**
     * A missing or non-Boolean entry means adding is enabled.
     */
    public static boolean getDisableAdd(HashMap h) {
        Object object = h.get(DISABLEADD);
        boolean add = false;
        try {
            if (object != null)
                add = ((Boolean) object).booleanValue();
        } catch (ClassCastException e) {
            add = false;
        }
        return add;
    }

    /**
     * A missing or non-Boolean entry means removing is enabled.
     */
    public static boolean getDisableRemove(HashMap h) {
        Object object = h.get(DISABLEREMOVE);
        boolean add = false;
        try {
            if (object != null)
                add = ((Boolean) object).booleanValue();
        } catch (ClassCastException e) {
            add = false;
        }
        return add;
    }

    /**
     * Returns the stored list instance itself, so changes made by a caller are visible in the
     * session data. A missing or mistyped entry yields a new empty list.
     */
    public static ArrayList getDGDisks(HashMap h) {

        Object object = h.get(DGDISKS);
        ArrayList disks = new ArrayList();
        try {
            if (object != null) {
                disks = (ArrayList) object;
            }
        } catch (ClassCastException e) {
            disks = new ArrayList();
        }
        return disks;
    }

    public static ArrayList getSPDisks(HashMap h) {

        Object object = h.get(SPDISKS);
        ArrayList disks = new ArrayList();
        try {
            if (object != null) {
                disks = (ArrayList) object;
            }
        } catch (ClassCastException e) {
            disks = new ArrayList();
        }
        return disks;
    }

    /**
     * A missing or mistyped entry yields an empty Vector, so doOperation then passes an empty disk
     * list.
     */
    public static Vector getSelDisks(HashMap h) {

        Object object = h.get(SELDISKS);
        Vector disks = new Vector();
        try {
            if (object != null) {
                disks = (Vector) object;
            }
        } catch (ClassCastException e) {
            disks = new Vector();
        }
        return disks;
    }

    /**
     * Returns null when the pool is missing or of another type.
     */
    public static StoragePoolObject getSelSP(HashMap h) {
        Object object = h.get(SELSP);
        StoragePoolObject sp = null;
        try {
            if (object != null) {
                sp = (StoragePoolObject) object;
            }
        } catch (ClassCastException e) {
            sp = null;
        }
        return sp;
    }

    public static VmDiskGroup getDiskGroup(HashMap h) {
        Object object = h.get(DISKGROUP);
        VmDiskGroup dg = null;
        try {
            if (object != null) {
                dg = (VmDiskGroup) object;
            }
        } catch (ClassCastException e) {
            dg = null;
        }
        return dg;
    }

    /**
     * Every early return leaves err_msg set, so updateWizardData shows only the info page. An
     * XError description is shown the same way. Other exceptions are logged and reported as an
     * invalid storage pool.
     */
    public void initData(IData obj) {

        try {

            // The allocator handler is built on the storage pool object's parent container.
            allocHandler = new AllocatorRequestHandler(obj.getParentContainer());
            String selectedSPName = null;
            // get the name property of the SP
            Property pp = obj.getProperty("Name");
            if (pp != null) {
                Object cobj = pp.getValue();
                if (cobj != null)
                    selectedSPName = cobj.toString();
            }
            // A pool without a Name property cannot be matched against the disk group's pools
            // below.
            if (selectedSPName == null) {
                err_msg = VxVmSchemaHandler.resource.getText(
                        "AddRemoveDiskWizardHandler_SP_NOT_VALID",
                        environment.getCurrentLocaleID());
                return;
            }

            // get the dgname property of the SP
            String selectedDGName = AllocatorHelper.getDiskGroupName(obj);

            if (selectedDGName == null) {
                err_msg = VxVmSchemaHandler.resource.getText(
                        "AddRemoveDiskWizardHandler_SP_NOT_VALID",
                        environment.getCurrentLocaleID());
                return;
            }

            spModel = new StoragePoolModel(container, selectedDGName, true,
                    false, false, true);

            // get the storage pools of the diskgroup
            ArrayList temparray = spModel.getDiskGroupObject(selectedDGName)
                    .getStoragePools();
            // find the selected sp from the array list
            Iterator itr = temparray.iterator();
            StoragePoolObject tempspobj = null;
            while (itr.hasNext()) {
                tempspobj = (StoragePoolObject) itr.next();
                // The pool is matched by name against the model's pools. The first match is taken.
                if (tempspobj.getSpName().equals(selectedSPName)) {
                    selSP = tempspobj;
                    break;
                }
            }
            // drop disks that already hold volumes from the storage pools
            removeUsedDisksFromSP(temparray, container
                    .getObjects("vrts_vxvm_disk"));

            // get disks in the diskgroup and in the selected storage pool
            dgDisks = spModel.getDisks(selSP.getDgName());
            // This is the selected pool's own list, already trimmed above. A pool name not matched
            // in the loop leaves selSP null, so this call throws. The generic handler below logs
            // that and sets err_msg.
            spDisks = selSP.getDisks();
            // Only when both lists are empty does the wizard reduce to the info page. If just one
            // is empty, only that direction is disabled below.
            if ((dgDisks == null || dgDisks.size() == 0)
                    && (spDisks == null || spDisks.size() == 0)) {
                err_msg = VxVmSchemaHandler.resource.getText(
                        "AddRemoveDiskWizardHandler_NO_DISKS_FOR_ADD_REMOVE",
                        environment.getCurrentLocaleID());

            }

            // set disableAdd if no disks to be added
            if (dgDisks == null || dgDisks.size() == 0)
                disableAdd = true;

            // set disableRemove if no disks to be removed
            if (spDisks == null || spDisks.size() == 0)
                disableRemove = true;

            // diskgroup stays null when no disk group object has the selected name.
            Vector diskgroupobjs = container.getObjects(Codes.vrts_vxvm_diskgroup);
            if (diskgroupobjs != null && diskgroupobjs.size() > 0) {
                Vector<VmDiskGroup> vmdiskgroups = VmObjectFactory.createDiskGroups(diskgroupobjs);
                // determine correct disk group
                for (int i = 0; i < vmdiskgroups.size(); i++) {
                    VmDiskGroup v = vmdiskgroups.elementAt(i);
                    if (selectedDGName.equals(v.getName())){
                        diskgroup=v;
                        break;
                    }
                }
            }

        } catch (XError e) {
            err_msg = e.getErrorDescription();
            if ( err_msg == null || err_msg.trim().equals("")) {
                err_msg = e.getErrorDescription(AllocatorConstants.defaultLocale);
            }
        } catch (Exception e) {
            Debug.write(this, "initData - Exception = " + e);
            err_msg = VxVmSchemaHandler.resource.getText(
                    "AddRemoveDiskWizardHandler_SP_NOT_VALID",
                    environment.getCurrentLocaleID());
        }
    }

    /**
     * Removes from each storage pool's disk list the disks that already
     * hold volumes.
     *
     * @param spArray
     *            storage pools (their disk lists will be modified)
     * @param alldisks
     *            all disk objects of the host
     */
    private final void removeUsedDisksFromSP(ArrayList spArray, Vector alldisks) {
        // A pool with a null disk list is skipped. A disk whose daname has no host disk object is
        // kept.
        if (spArray == null)
            return;

        Iterator spItr = spArray.iterator();
        Iterator daItr;
        StoragePoolObject sp;
        ArrayList daList;
        String daName;
        IData daObj;
        ArrayList volNames;

        while (spItr.hasNext()) {
            sp = (StoragePoolObject) spItr.next();
            daList = sp.getDisks();
            if (daList == null)
                continue;

            for (daItr = daList.iterator(); daItr.hasNext();) {
                daName = ((LUNObject) daItr.next()).getDaName();
                daObj = getDiskObj(daName, alldisks);
                if (daObj != null) {
                    volNames = AllocatorHelper.getVolumeNameOfDisk(daObj);
                    if (volNames != null && volNames.size() > 0) {
                        // Removing through the iterator is what allows dropping entries while
                        // walking the list. A remove on the list itself would make the next call
                        // to next() throw ConcurrentModificationException.
                        daItr.remove();
                    }
                }
            }
        }
    }

    /**
     * Linear scan comparing each object's "daname" property as a string. The first match is
     * returned. Objects without the property or with a null value are skipped. Returns null when
     * the list is null or nothing matches.
     */
    private final IData getDiskObj(String daName, Vector allObjs) {
        IData rt = null;
        if (allObjs == null) {
            return rt;
        }

        Iterator objItr = allObjs.iterator();
        IData temp;
        Property p;
        Object objProp;
        Object tempObj;
        while (objItr.hasNext()) {
            temp = (IData) objItr.next();
            p = temp.getProperty("daname");
            if (p != null) {
                objProp = p.getValue();
                if (objProp == null)
                    continue;
                tempObj = objProp.toString();
                if (tempObj != null && tempObj.toString().equals(daName)) {
                    rt = temp;
                    break;
                }
            }
        }
        return rt;
    }

    /**
     * Defaults shared by both constructors. An empty err_msg means no error, and add defaults to
     * true.
     */
    private final void initFields() {
        err_msg = "";
        dgDisks = new ArrayList();
        spDisks = new ArrayList();
        spObj = null;
        add = true;
        disableAdd = false;
        disableRemove = false;
        selSP = null;
        spModel = null;
        diskgroup = null;
        selDisks = new Vector();
        hostContextName = "";
    }

    public AddRemoveDiskWizardHandler() {
        initFields();
    }

    public AddRemoveDiskWizardHandler(Map handlerParams) {
        initFields();

        // A map without "HostContext" leaves this null, and init then skips the container lookup.
        hostContextName = (String) handlerParams.get("HostContext");

    }
}
