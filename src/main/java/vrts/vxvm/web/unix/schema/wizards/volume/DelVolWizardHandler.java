/*
 * Runs the Volume Delete wizard for VxVM volumes and volume sets. init resolves the user's
 * selections, keeps volumes that pass checkVolume, and lets validateVolumes and validateVsets drop
 * mounted, opened or exported items while building warning and confirmation messages.
 * updateWizardData puts those lists and messages into the wizard's config map and chooses either
 * an information page or the warning and summary pages. doOperation reads the lists back from that
 * map and deletes them. Plain volumes and sets go through VmMiscDestroy, and allocator volumes go
 * through AllocatorRequestHandler. The fields set during init, above all environment and val_misc,
 * are read later, so init must run before the other two calls.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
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
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRemovevolume;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
* This is a wizard handler class for Volume Delete wizard.
*/

public class DelVolWizardHandler extends WizardHandlerAdapter {
    public static final String WIZID = "DelVolWizard";

    /**
     * Keys under which updateWizardData stores the filtered selections and messages; the static
     * getters below read the same keys, and doOperation reads SEL_VOLS and SEL_VSETS from the map
     * it is given.
     */
    public final static String SEL_VOLS = "DelVol_SEL_VOLS";
    public final static String SEL_VSETS = "DelVol_SEL_VSETS";
    public final static String FSMNT_MSG = "DelVol_FSMNT_MSG";
    public final static String EXPORT_MSG = "DelVol_EXPORT_MSG";
    public final static String EXPORT_VSET_MSG = "DelVol_EXPORT_VSET_MSG";
    public final static String OK_MSG = "DelVol_OK_MSG";
    public final static String OK_VSET_MSG = "DelVol_OK_VSET_MSG";
    public static final int WARNING = 0;
    public static final int SUMMARY = 1;

    /**
     * Set in init and used for the locale ID in every resource lookup, so validation, page setup
     * and doOperation all depend on init having run first.
     */
    private CommonEnvironment environment;
    /**
     * Stays null when init finds no container; doOperation then builds each destroy operation from
     * the first object of its batch, and validateVolumes skips its version check.
     */
    private VmMisc val_misc;
    /**
     * Candidates gathered by init; validateVolumes and validateVsets remove rejected items in
     * place and then assign these same vectors to sel_volumes and sel_vsets.
     */
    private java.util.Vector val_volumes;
    private java.util.Vector val_vsets;
    private java.util.Vector sel_volumes;
    private java.util.Vector sel_vsets;
    /**
     * initFields starts these as empty strings, so the newline-joined info message and the getters
     * never see null for them.
     */
    private String fsMountedMsg;
    private String exportMsg;
    private String exportVsetMsg;
    private String okMsg;
    private String okVsetMsg;
    /**
     * Set by validateVolumes when any volume is mounted, opened or exported; only initFields sets
     * it back to false.
     */
    private boolean hasWarning;
    private boolean hasVsetWarning;
    private IContainer container;
    private AllocatorRequestHandler allocHandler;
    private String hostContextName;
    /**
     * Set when a selection cannot be resolved to data; updateWizardData passes it to
     * VxVmLibCommon.isIDataNull and stops early when that returns true.
     */
    private boolean isObjNull;


    public void init(java.util.List contextList, java.util.List selections, CommonEnvironment env) {
        environment = env;
        // clear the data
        val_volumes.clear();
        val_vsets.clear();
        // Get Container
        if ((contextList != null) && (contextList.size() > 0)) {
            container = VxVmWebCommon.getParentContainer(contextList, hostContextName);
        }
        try {
            if (container != null) {
                val_misc = VxVmWebCommon.getVmMiscObject(container);
            }
            // Each selection string is resolved against contextList. The first one that resolves
            // to null stops the loop, and items already collected are kept.
            if (selections != null && selections.size() != 0) {
                for (int i = 0; i < selections.size(); i++) {
                    IData currData = ContextUtility.getIData((String) selections.get(i), contextList);
                    if (currData == null) {
                        isObjNull = true;
                        break;
                    }
                    // Volumes must pass checkVolume before they are collected. Volume sets are
                    // collected with no such check, and selections of any other type are ignored.
                    if (currData.isA(vrts.vxvm.util.Codes.vrts_vxvm_base_volume)) {
                        VmVolume volume = VmObjectFactory.createVolume(currData);
                        if (checkVolume(volume)) {
                            val_volumes.add(volume);
                        }
                    } else if (currData.isA(vrts.vxvm.util.Codes.vrts_vxvm_volume_set)) {
                        VmVolumeSet vSet = new VmVolumeSet(currData);
                        val_vsets.add(vSet);
                    }
                }
            } else {
                Debug.write(this, "No user selection");
            }
        } catch (InvalidTypeException ite) {
            Debug.write(this, ite);
        }
        // Validation runs even when nothing was selected; empty vectors produce no warning or
        // confirmation text.
        validateVolumes(val_volumes);
        validateVsets(val_vsets);
    }

    public void updateWizardData(WizardController controller) {
        try {
            HashMap internalMap = new HashMap();

            // When isIDataNull reports the unresolved-selection case, it has already been given
            // the controller and map, and nothing else is configured here.
            if (VxVmLibCommon.isIDataNull(isObjNull, controller, internalMap, environment.getCurrentLocaleID())) {
                return;
            }
            internalMap.put(SEL_VOLS, sel_volumes);
            internalMap.put(SEL_VSETS, sel_vsets);
            internalMap.put(FSMNT_MSG, fsMountedMsg);
            internalMap.put(EXPORT_MSG, exportMsg);
            internalMap.put(EXPORT_VSET_MSG, exportVsetMsg);
            internalMap.put(OK_MSG, okMsg);
            internalMap.put(OK_VSET_MSG, okVsetMsg);
            // First case: nothing is left to delete, and at least one item was dropped with a
            // warning. The three warning texts are joined by newlines, so an empty one leaves a
            // blank line. For example, with only an export warning the message is a newline, the
            // export text, and another newline.
            if ((sel_volumes.size() == 0) &&
                    (sel_vsets.size() == 0) && (hasWarning || hasVsetWarning)) {
                controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                controller.setFirstPage(WizardInfoPage.PAGE_ID);
                String msg = fsMountedMsg + '\n' +
                        exportMsg + '\n' + exportVsetMsg;
                internalMap.put("TITLE",
                        VxVmSchemaHandler.resource.getText("DelVolWizard_TITLE", environment.getCurrentLocaleID()));
                internalMap.put("MESSAGE", msg);
                controller.addConfigData(internalMap);
                return;

            } else if ((sel_volumes.size() == 0) && (sel_vsets.size() == 0)) {
                controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                controller.setFirstPage(WizardInfoPage.PAGE_ID);
                internalMap.put("TITLE",
                        VxVmSchemaHandler.resource.getText("DelVolWizard_TITLE", environment.getCurrentLocaleID()));
                internalMap.put("MESSAGE",
                        VxVmSchemaHandler.resource.getText("DelVolWizard_NO_VOLUME", environment.getCurrentLocaleID()));
                controller.addConfigData(internalMap);
                return;
            } else {
                controller.addConfigData(internalMap);
                controller.setFirstPage(DelVolWarningPage.PAGE_ID);
                controller.addPage(DelVolWarningPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.DelVolWarningPage");
                controller.addPage(DelVolSummaryPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.DelVolSummaryPage");
                controller.addPageTransition(DelVolWarningPage.PAGE_ID, 1,
                        DelVolSummaryPage.PAGE_ID);
            }
        } catch (Exception excp) {
            Debug.write(this, "Exception in updateWizardData");
        }
    }

    /**
     * Works in a fixed order: plain volumes, allocator volumes, plain volume sets, then allocator
     * volume sets. The first error result is returned at once, and later groups are not attempted.
     */
    public IOperationResult doOperation(HashMap data) {
        VISISOperationResult opResult = null;
        VmMiscDestroy destroyVolumes = null;
        Vector nonAllocVols = new Vector();
        Vector allocVols = new Vector();
        Vector sel_Vols = getSelVolumes(data);
        Vector sel_Vsets = getSelVsets(data);
        // Splits the selected volumes by isAllocatorVolume; plain ones are destroyed in one batch,
        // and allocator ones are deleted through the allocator service.
        if (sel_Vols.size() > 0) {
            for (int i = 0; i < sel_Vols.size(); i++) {
                VmVolume curVol = (VmVolume) sel_Vols.elementAt(i);
                if (curVol.isAllocatorVolume()) {
                    allocVols.add(curVol);
                } else {
                    nonAllocVols.add(curVol);
                }
            }
        }
        // destroy the non-allocator volumes directly
        if (nonAllocVols.size() > 0) {
            // The destroy operation is bound to val_misc when init found one, otherwise to the
            // first volume of the batch; the size check above guarantees that element exists.
            if (val_misc != null) {
                destroyVolumes = new VmMiscDestroy(val_misc);
            } else {
                VmVolume retVol = (VmVolume) nonAllocVols.elementAt(0);
                destroyVolumes = new VmMiscDestroy(retVol);
            }
            try {
                destroyVolumes.setObjects(nonAllocVols);
                destroyVolumes.doOperation();
            } catch (XError xe) {
                Debug.write(this, xe);
            }
            // On success the result text is replaced with the localized success message. A null
            // result leaves opResult null, and processing continues.
            opResult = destroyVolumes.getOperationResult(environment.getCurrentLocaleID());
            if (opResult != null) {
                if (opResult.getError() != null) {
                    return opResult;
                } else {
                    opResult.setResult(
                            VxVmSchemaHandler.resource.getText("DelVolWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
                }
            }
        }
        // call allocator to delete allocator volumes
        if (allocVols.size() > 0) {
            // One allocator handler is built from the first allocator volume's container and used
            // for all of them. If the container is null, the field keeps its earlier value, which
            // may be null; if construction fails, its error is returned.
            IContainer container =
                    ((VmVolume) allocVols.elementAt(0)).getIData().getParentContainer();
            if (container != null) {
                try {
                    allocHandler =
                            new AllocatorRequestHandler(container);
                } catch (XError xe) {
                    Debug.write(this, xe);
                    return new VISISOperationResult(AllocatorRequestHandler.getFormattedString(xe), xe, null);
                }
            }
            // Three parallel vectors: index i holds the name, disk-group name and storage-pool
            // name of the same volume, and deleteAllocatorVolumes reads them by index.
            Vector volumeNames = new Vector();
            Vector dgNames = new Vector();
            Vector spNames = new Vector();
            for (int i = 0; i < allocVols.size(); i++) {
                VmVolume curVol = (VmVolume) allocVols.elementAt(i);
                volumeNames.add(curVol.getName());
                dgNames.add(curVol.getDiskGroup().getName());
                spNames.add(curVol.getPoolName());
            }
            // This overwrites the destroy result, and its error is returned before the volume
            // sets are processed.
            opResult = deleteAllocatorVolumes(allocHandler, volumeNames, dgNames, spNames);
            if (opResult != null && opResult.getError() != null) {
                return opResult;
            }
        }

        // split the volume sets by whether their first volume is an allocator volume
        Vector allocVsets = new Vector();
        Vector nonAllocVsets = new Vector();
        if (sel_Vsets.size() > 0) {
            for (int i = 0; i < sel_Vsets.size(); i++) {
                VmVolumeSet curVs = (VmVolumeSet) sel_Vsets.elementAt(i);
                // Only element 0 is inspected, so a set is classed by its first volume;
                // elementAt(0) needs every selected set to hold at least one volume.
                VmVolume curVol = (VmVolume) curVs.getVolumes().elementAt(0);
                if (curVol.isAllocatorVolume()) {
                    allocVsets.add(curVs);
                } else {
                    nonAllocVsets.add(curVs);
                }
            }
        }
        // Holds the result of the latest step for allocator volume sets and is what the loop below
        // finally returns.
        Object mainAllocResult = null;
        // Plain volume sets are destroyed in one batch as the plain volumes were, and this
        // replaces any earlier opResult.
        if (nonAllocVsets.size() > 0) {
            if (val_misc != null) {
                destroyVolumes = new VmMiscDestroy(val_misc);
            } else {
                VmVolumeSet nonAllocVSet = (VmVolumeSet) nonAllocVsets.elementAt(0);
                destroyVolumes = new VmMiscDestroy(nonAllocVSet);
            }
            try {
                destroyVolumes.setObjects(nonAllocVsets);
                destroyVolumes.doOperation();
            } catch (XError xe) {
                Debug.write(this, xe);
            }
            opResult = destroyVolumes.getOperationResult(environment.getCurrentLocaleID());
            if (opResult != null) {
                if (opResult.getError() != null) {
                    return opResult;
                } else {
                    opResult.setResult(
                            VxVmSchemaHandler.resource.getText("DelVolWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
                }
            }
        }
        // For each allocator set, its volumes are first removed from the set. They are then
        // deleted through the allocator only if the set is no longer found in the container.
        if (allocVsets.size() > 0) {
            VmVolumeSetRemovevolume removeMistakeAllocVol = null;
            for (int i = 0; i < allocVsets.size(); i++) {
                Vector selectedVolumesToRemove = new Vector();
                Vector volumeNames = new Vector();
                Vector dgNames = new Vector();
                Vector spNames = new Vector();
                VmVolumeSet curVs = (VmVolumeSet) allocVsets.elementAt(i);
                String vSetName = curVs.getName();
                Vector allocVolsInVset = curVs.getVolumes();
                VmVolume firstVol = (VmVolume) allocVolsInVset.elementAt(0);
                IContainer container = firstVol.getIData().getParentContainer();
                // A fresh allocator handler is built from each set's first-volume container. When
                // that container is null, the handler from an earlier step is reused, and if it is
                // still null, deleteAllocatorVolumes returns null.
                if (container != null) {
                    try {
                        allocHandler =
                                new AllocatorRequestHandler(container);
                    } catch (XError xe) {
                        Debug.write(this, xe);
                        return new VISISOperationResult(AllocatorRequestHandler.getFormattedString(xe), xe, null);
                    }
                }
                // Walks the set's volumes from last to first, so for volumes v1, v2, v3 the remove
                // request and the name vectors list v3, v2, v1.
                for (int k = allocVolsInVset.size() - 1; k >= 0; k--) {
                    VmVolume curVol = (VmVolume) allocVolsInVset.elementAt(k);
                    selectedVolumesToRemove.add(curVol);
                    volumeNames.add(curVol.getName());
                    dgNames.add(curVol.getDiskGroup().getName());
                    spNames.add(curVol.getPoolName());
                }
                try {
                    removeMistakeAllocVol = new VmVolumeSetRemovevolume(curVs);
                    removeMistakeAllocVol.setVolume(selectedVolumesToRemove);
                    removeMistakeAllocVol.doOperation();
                } catch (XError xe) {
                    Debug.write(this, xe);
                }
                // Starts true so the allocator deletion goes ahead unless the container scan below
                // finds the set.
                boolean removedDeported = true;
                mainAllocResult = removeMistakeAllocVol.getOperationResult(environment.getCurrentLocaleID());
                if (mainAllocResult != null && ((VISISOperationResult) mainAllocResult).getError() != null) {
                    return (VISISOperationResult) mainAllocResult;
                }
                // Skip the allocator delete if the volume set is still present in the container.
                if (mainAllocResult == null && container != null) {
                    try {
                        Vector allVsets = container.getObjects(vrts.vxvm.util.Codes.vrts_vxvm_volume_set);
                        for (int m = 0; m < allVsets.size(); m++) {
                            IData currData = (IData) allVsets.elementAt(m);
                            VmVolumeSet currVSet = new VmVolumeSet(currData);
                            String currVSetName = currVSet.getName();
                            if (vSetName.equals(currVSetName)) {
                                removedDeported = false;
                                break;
                            }
                        }
                    } catch (XError xe) {
                        Debug.write(this, xe);
                    } catch (InvalidTypeException ite) {
                        Debug.write(this, ite);
                    }
                }
                // Deletes all of this set's volumes through the allocator; an error result is
                // returned immediately.
                if (removedDeported) {
                    mainAllocResult = deleteAllocatorVolumes(allocHandler, volumeNames, dgNames, spNames);
                    if (mainAllocResult != null && ((VISISOperationResult) mainAllocResult).getError() != null) {
                        return (VISISOperationResult) mainAllocResult;
                    }
                }
            }
            // Errors are returned as they occur; otherwise only the result of the last volume set
            // is returned.
            return (VISISOperationResult) mainAllocResult;
        }
        // Reached only when there were no allocator volume sets. This is the last destroy or
        // allocator result, or null if nothing ran or every result was null.
        return opResult;
    }


    /**
     * Builds one VolumeCreationData per index and asks the allocator to delete it. The requests go
     * through the allocHandler field, and doOperation passes that same field as the argument. The
     * first XError stops the loop and is returned as a formatted error; deletions already made
     * stay done. A null handler returns null without doing anything.
     */
    public VISISOperationResult deleteAllocatorVolumes(AllocatorRequestHandler allocHandler,
                                                       Vector volumeNames, Vector dgNames, Vector spNames) {
        VISISOperationResult opResult = null;
        VolumeCreationData volCreData;
        String volName;
        String dgName;
        String spName;
        if (allocHandler != null) {
            try {
                // dgNames and spNames must each hold at least as many entries as volumeNames,
                // since all three are read by the same index.
                for (int i = 0; i < volumeNames.size(); i++) {
                    volCreData = new VolumeCreationData();
                    volName = (String) volumeNames.elementAt(i);
                    dgName = (String) dgNames.elementAt(i);
                    spName = (String) spNames.elementAt(i);
                    volCreData.setVolumeName(volName);
                    volCreData.setDiskGroupName(dgName);
                    volCreData.setStoragePoolName(spName, dgName);
                    this.allocHandler.deleteVolume(volCreData);
                }
                // The success result is built only after every deletion in the loop has returned.
                opResult = new VISISOperationResult(
                        VxVmSchemaHandler.resource.getText("DelVolWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
            } catch (XError xe) {
                String errStr = AllocatorRequestHandler.getFormattedString(xe);
                opResult = new VISISOperationResult(errStr, xe, null);
                Debug.write(this, "Error while deleting allocator volume " + xe);
            }
        }
        return opResult;
    }

    public String getHandlerId() {
        return WIZID;
    }

    /**
     * Returns the stored Vector itself; a missing key gives a new empty Vector, as does a value of
     * another type, which fails the cast here.
     */
    public static Vector getSelVolumes(HashMap data) {
        Object value = data.get(SEL_VOLS);
        Vector val = new Vector();
        try {
            if (value != null) {
                val = (Vector) value;
            }
        } catch (ClassCastException cce) {
        }
        return val;
    }

    public static Vector getSelVsets(HashMap data) {
        Object value = data.get(SEL_VSETS);
        Vector val = new Vector();
        try {
            if (value != null) {
                val = (Vector) value;
            }
        } catch (ClassCastException cce) {
        }
        return val;
    }

    /**
     * The string getters follow the same pattern and fall back to an empty string when the key is
     * missing or holds a non-String.
     */
    public static String getExportVsetMsg(HashMap data) {
        Object value = data.get(EXPORT_VSET_MSG);
        String val = "";
        try {
            if (value != null) {
                val = (String) value;
            }
        } catch (ClassCastException cce) {
        }
        return val;
    }

    public static String getExportMsg(HashMap data) {
        Object value = data.get(EXPORT_MSG);
        String val = "";
        try {
            if (value != null) {
                val = (String) value;
            }
        } catch (ClassCastException cce) {
        }
        return val;
    }

    public static String getFsMountedMsg(HashMap data) {
        Object value = data.get(FSMNT_MSG);
        String val = "";
        try {
            if (value != null) {
                val = (String) value;
            }
        } catch (ClassCastException cce) {
        }
        return val;
    }

    public static String getOkMsg(HashMap data) {
        Object value = data.get(OK_MSG);
        String val = "";
        try {
            if (value != null) {
                val = (String) value;
            }
        } catch (ClassCastException cce) {
        }
        return val;
    }

    public static String getOkVsetMsg(HashMap data) {
        Object value = data.get(OK_VSET_MSG);
        String val = "";
        try {
            if (value != null) {
                val = (String) value;
            }
        } catch (ClassCastException cce) {
        }
        return val;
    }


    /**
     * Accepts a volume only if its disk group exists and is imported and the volume is not a dco
     * volume, a QuickLog device or a private volume; any one of these rejects it.
     */
    public boolean checkVolume(VmVolume volume) {
        VmDiskGroup diskgroup = volume.getDiskGroup();
        if (diskgroup == null) {
            return false;
        }
        if (!diskgroup.getImported()) {
            return false;
        }
        // Do not offer the dco volume to be deleted.
        if (volume.isdco()) {
            return false;
        }
        // Do not offer QuickLog devices to be deleted.
        if (volume.isQLogDevice()) {
            return false;
        }
        if (volume.isPrivateVolume()) {
            return false;
        }
        return true;
    }


    /**
     * Makes three passes over the same vector: mounted or opened volumes, exported volumes, and
     * then the remaining volumes for the confirmation text. The vector is changed in place.
     */
    public void validateVolumes(Vector vols) {
        StringBuffer fsMntVols = new StringBuffer();
        boolean addFirst = true;
        Vector vols_to_remove = new Vector();
        Vector openedVols = new Vector();
        for (int i = 0; i < vols.size(); i++) {
            VmVolume vol = (VmVolume) vols.elementAt(i);
            // When val_misc reports a vmprov version starting with "4.0", the file system is
            // looked up from the volume itself; otherwise it is looked up from the volume's
            // getVolumeAcPt value.
            VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(
                    val_misc != null && val_misc.getVmprov_version().startsWith("4.0") ? vol : vol.getVolumeAcPt());
            if ((fs != null && fs.isMounted()) || vol.isVolumeOpened()) {
                if (addFirst) {
                    addFirst = false;
                } else {
                    // The localized COMMA text goes before every name but the first, so names a, b
                    // and c give a, COMMA, b, COMMA, c.
                    fsMntVols.append(VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID()));
                }
                fsMntVols.append(vol.getName());
                openedVols.add(vol);
            }
        }

        if (fsMntVols.toString().length() > 0) {
            String warningMsg = java.text.MessageFormat.format(
                    VxVmSchemaHandler.resource.getText("DelVolWarningPage_FS_MOUNTED_MSG", environment.getCurrentLocaleID()),
                    fsMntVols.toString());
            hasWarning = true;
            fsMountedMsg = warningMsg;
        }


        // The buffer is emptied and the first-name flag reset so the export pass builds its own
        // list; a volume that is both exported and mounted appears in both messages.
        fsMntVols.setLength(0);
        addFirst = true;
        for (int i = 0; i < vols.size(); i++) {
            VmVolume vol = (VmVolume) vols.elementAt(i);
            if (vol.getExported()) {
                if (addFirst) {
                    addFirst = false;
                } else {
                    fsMntVols.append(VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID()));
                }
                fsMntVols.append(vol.getName());
                vols_to_remove.add(vol);
            }
        }


        if (fsMntVols.toString().length() > 0) {
            String warningMsg = java.text.MessageFormat.format(
                    VxVmSchemaHandler.resource.getText("DelVolWarningPage_EXPORT_MSG", environment.getCurrentLocaleID()),
                    fsMntVols.toString());
            hasWarning = true;
            exportMsg = warningMsg;
        }


        // Both passes set hasWarning whenever they collect a name, so every collected volume is
        // removed here. Vector.remove(Object) drops the first matching element; a volume already
        // removed by the first loop is not found again.
        if (hasWarning) {
            for (int j = 0; j < vols_to_remove.size(); j++) {
                vols.remove(vols_to_remove.elementAt(j));
            }

            for (int j = 0; j < openedVols.size(); j++) {
                vols.remove(openedVols.elementAt(j));
            }

        }

        // sel_volumes now refers to the caller's vector, which holds only the volumes that
        // survived the warnings.
        sel_volumes = vols;
        fsMntVols.setLength(0);
        for (int i = 0; i < sel_volumes.size(); i++) {
            VmVolume vol = (VmVolume) sel_volumes.elementAt(i);
            fsMntVols.append(vol.getName());
            // The separator is added after every name except the last, so three remaining volumes
            // get two separators.
            if (i != sel_volumes.size() - 1) {
                fsMntVols.append(VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID()));
            }
        }
        // okMsg is set only when at least one volume remains; otherwise it keeps its earlier
        // value.
        if (fsMntVols.toString().length() > 0) {
            String warningMsg = java.text.MessageFormat.format(
                    VxVmSchemaHandler.resource.getText("DelVolWarningPage_OK_MSG", environment.getCurrentLocaleID()),
                    fsMntVols.toString());
            okMsg = warningMsg;

        }
    }


    /**
     * Mirrors validateVolumes for volume sets but checks only the exported state; exported sets
     * are warned about and removed in place, and the rest become sel_vsets and okVsetMsg.
     */
    public void validateVsets(Vector vsets) {
        StringBuffer fsMntVols = new StringBuffer();
        boolean addFirst = true;
        Vector vsets_to_remove = new Vector();
        for (int i = 0; i < vsets.size(); i++) {
            VmVolumeSet vol = (VmVolumeSet) vsets.elementAt(i);
            if (vol.getExported()) {
                if (addFirst) {
                    addFirst = false;
                } else {
                    fsMntVols.append(VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID()));
                }
                fsMntVols.append(vol.getName());
                vsets_to_remove.add(vol);
            }
        }

        if (fsMntVols.toString().length() > 0) {
            String warningMsg = java.text.MessageFormat.format(
                    VxVmSchemaHandler.resource.getText("DelVolWarningPage_VSET_EXPORT_MSG", environment.getCurrentLocaleID()),
                    fsMntVols.toString());
            hasVsetWarning = true;
            exportVsetMsg = warningMsg;
        }

        // hasVsetWarning is set whenever any exported set was collected, so every collected set is
        // removed from the caller's vector.
        if (hasVsetWarning) {
            for (int k = 0; k < vsets_to_remove.size(); k++) {
                vsets.remove(vsets_to_remove.elementAt(k));
            }
        }
        sel_vsets = vsets;
        fsMntVols.setLength(0);
        for (int i = 0; i < sel_vsets.size(); i++) {
            VmVolumeSet vol = (VmVolumeSet) sel_vsets.elementAt(i);
            fsMntVols.append(vol.getName());
            if (i != sel_vsets.size() - 1) {
                fsMntVols.append(VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID()));
            }
        }
        // okVsetMsg is set only when at least one volume set remains.
        if (fsMntVols.toString().length() > 0) {
            String warningMsg = java.text.MessageFormat.format(
                    VxVmSchemaHandler.resource.getText("DelVolWarningPage_VSET_OK_MSG", environment.getCurrentLocaleID()),
                    fsMntVols.toString());
            okVsetMsg = warningMsg;
        }
    }



    /**
     * Gives every field a fresh starting value: empty vectors, empty message strings, cleared
     * flags, and no container or allocator handler.
     */
    private final void initFields() {
        val_volumes = new java.util.Vector();
        val_vsets = new java.util.Vector();
        sel_volumes = new java.util.Vector();
        sel_vsets = new java.util.Vector();
        fsMountedMsg = new String();
        exportMsg = new String();
        exportVsetMsg = new String();
        okMsg = new String();
        okVsetMsg = new String();
        hasWarning = false;
        hasVsetWarning = false;
        container = null;
        allocHandler = null;
        hostContextName = "";
        isObjNull = false;
    }

    public DelVolWizardHandler() {
        initFields();
    }

    /**
     * HostContext names the parent context that init uses to find the container; if the key is
     * absent, hostContextName becomes null rather than the empty string.
     */
    public DelVolWizardHandler(Map initMap) {
        initFields();
        hostContextName = (String) initMap.get("HostContext");
    }
}
