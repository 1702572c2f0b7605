/*
 * Prepares and runs a wizard that adds or removes tags on a volume set. init reads the selected
 * object: a volume set is wrapped and its tags are parsed into the static maps, while any other
 * object is searched for volume sets that pass the tag validator. updateWizardData puts these
 * shared objects into the config data and registers the pages and the transitions between them.
 * doOperation then reads the user's choices back from the wizard data, builds tag strings and
 * sends one add or remove operation. Failures are recorded in the error field rather than thrown.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.util.Bug;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.validators.VolumeSetOpValidator;

/**
 * Wizard for adding or removing volume set tags, the volume set counterpart of
 * VolumeTagWizardHandler. Volume sets carry their tags themselves, so there is no allocator path.
 * The tag maps, the volume set list and the no-volume-set flag are static and shared by the
 * pages.
 */
public class VSetTagWizardHandler
        extends WizardHandlerAdapter {

    public static final String WIZARD_TITLE = "WizardTitle";
    public static final String VSET = "VSet";
    public static final String VSETS = "VSets";
    public static final String DISKGROUP = "Diskgroup";
    public static final String VSETTAGS = "VSet_Tags";
    public static final String VXFSTAGS = "VXFS_Tags";
    public static final String QOSS = "QoSS";
    public static final String ADDTAGS = "Add_Tags";
    public static final String ISADD = "Is_Add";
    public static final String REMOVETAGS = "Remove_Tags";
    public static final String ICON = "VSet_Tag_Icon";
    public static final String NOVSET = "NO_VSET";
    public static final String NOALLOC = "NO_ALLOC";
    public static final int OPTION_PAGE = 0;
    public static final int ADD_PAGE = 1;
    public static final int REMOVE_PAGE = 2;

    /**
     * Names with this prefix are the file system tags. getVSetTags strips the prefix when reading,
     * and doOperation adds it back when QoSS is set.
     */
    public static String vxfsprefix = VxVmCommon.resource.getText("RESERVE_VOLTAG").trim();
    /**
     * voltags maps a tag name to its value, or to "" when the tag has none. vxfstags maps
     * unprefixed names to "". Both are static and go into the config data as the same objects, so
     * every instance and page shares them.
     */
    public static HashMap voltags = new HashMap();
    public static HashMap vxfstags = new HashMap();
    private static Vector vsets = new Vector();
    private static boolean noVSet = false;
    private VmVolumeSet vset;
    private VmDiskGroup dg;
    private boolean isTaskAssistant;
    private XError error;

    public VSetTagWizardHandler() {
        this.vset = null;
        this.dg = null;
        this.isTaskAssistant = false;
    }

    public void init(List configData, List vecObjects, CommonEnvironment commonEnv) {
        Iterator iter = vecObjects.iterator();
        // noVSet is static and would otherwise carry over from an earlier run of the wizard.
        noVSet = false;
        try {
            // Only the first object is used. An empty list throws here, before vsets is cleared,
            // so the error is logged and the earlier static contents stay.
            IData data = (IData) iter.next();
            vsets.removeAllElements();
            if (data.isA(Codes.vrts_vxvm_volume_set)) {
                this.isTaskAssistant = false;
                this.vset = VmObjectFactory.createVolumeSet(data);
                vsets.add(this.vset);
                this.dg = this.vset.getDiskGroup();
                VSetTagWizardHandler.getVSetTags(this.vset);
            } else {
                // from task assistant: the volume sets of the container that can be tagged
                this.vset = null;
                this.isTaskAssistant = true;
                Vector vec = VxVmCommon.getObjects(data, Codes.vrts_vxvm_volume_set);
                // A null or empty result leaves vsets as the cleared vector, which then sets
                // noVSet.
                if (vec != null && vec.size() > 0) {
                    // vsets is replaced by a new vector that holds only the sets the validator
                    // accepts.
                    vsets = this.filterVSets(VmObjectFactory.createVolumeSets(vec));
                }
                if (vsets.size() == 0)
                    noVSet = true;
            }
        } catch (Exception e) {
            Bug.log("init - Exception ", e);
        }
    }

    public void updateWizardData(WizardController controller) {
        HashMap vset_data = new HashMap();

        vset_data.put(WIZARD_TITLE, VxVmCommon.resource.getText("VSetTagWizardHandler_TITLE"));
        // VSET is null on the task-assistant path.
        vset_data.put(VSET, this.vset);
        vset_data.put(VSETS, vsets);
        vset_data.put(VSETTAGS, voltags);
        vset_data.put(VXFSTAGS, vxfstags);
        vset_data.put(DISKGROUP, this.dg);
        vset_data.put(ICON, VxVmImages.CREATE_VOLUME_BANNER);
        vset_data.put(NOVSET, new Boolean(noVSet));
        // Always published as false by this handler.
        vset_data.put(NOALLOC, Boolean.FALSE);
        controller.addConfigData(vset_data);

        try {
            controller.addPage("VSetTagWelcomePage", "vrts.vxvm.ce.gui.wizards.tag.VSetTagWelcomePage");
            // The welcome page is first, unless the task-assistant path finds no volume sets. In
            // that case the selection page below becomes the first page.
            controller.setFirstPage("VSetTagWelcomePage");
            controller.addPage("VSetTagOptionPage", "vrts.vxvm.ce.gui.wizards.tag.VSetTagOptionPage");
            if (this.isTaskAssistant) {
                controller.addPage("VSetTagSelectVSetPage", "vrts.vxvm.ce.gui.wizards.tag.VSetTagSelectVSetPage");
                if (noVSet)
                    controller.setFirstPage("VSetTagSelectVSetPage");
                // A transition fires on a page's commit result. OPTION_PAGE (0) acts as the plain
                // next result here. The option page's results ADD_PAGE (1) and REMOVE_PAGE (2)
                // pick the add or remove branch.
                controller.addPageTransition("VSetTagWelcomePage", OPTION_PAGE, "VSetTagSelectVSetPage");
                controller.addPageTransition("VSetTagSelectVSetPage", OPTION_PAGE, "VSetTagOptionPage");
            } else {
                controller.addPageTransition("VSetTagWelcomePage", OPTION_PAGE, "VSetTagOptionPage");
            }
            controller.addPage("VSetTagAddPage", "vrts.vxvm.ce.gui.wizards.tag.VSetTagAddPage");
            controller.addPage("VSetTagRemovePage", "vrts.vxvm.ce.gui.wizards.tag.VSetTagRemovePage");
            controller.addPage("VSetTagAddSummaryPage", "vrts.vxvm.ce.gui.wizards.tag.VSetTagAddSummaryPage");
            controller.addPage("VSetTagRemoveSummaryPage", "vrts.vxvm.ce.gui.wizards.tag.VSetTagRemoveSummaryPage");

            controller.addPageTransition("VSetTagOptionPage", ADD_PAGE, "VSetTagAddPage");
            controller.addPageTransition("VSetTagOptionPage", REMOVE_PAGE, "VSetTagRemovePage");
            controller.addPageTransition("VSetTagAddPage", OPTION_PAGE, "VSetTagAddSummaryPage");
            controller.addPageTransition("VSetTagRemovePage", OPTION_PAGE, "VSetTagRemoveSummaryPage");
        } catch (PageExistsException pe) {
            Bug.log("updateWizardData exception ", pe);
        } catch (PageTransitionExists pt) {
            Bug.log("updateWizardData exception ", pt);
        }
    }

    /**
     * Adds or removes the volume set tags given in the wizard data, with the same tag operations
     * (3043 add, 3044 remove) that volumes use.
     */
    public IOperationResult doOperation(HashMap wizardData) {
        // The volume set comes from the wizard data, not from init, so a set picked on the
        // selection page replaces the field.
        this.vset = VSetTagWizardHandler.getVSet(wizardData);
        boolean isQoSS = VSetTagWizardHandler.getQoSS(wizardData);
        // A missing Is_Add entry counts as add.
        if (VSetTagWizardHandler.isAddTag(wizardData)) {
            HashMap addtags = VSetTagWizardHandler.getAddTags(wizardData);
            Vector newtags = new Vector();
            for (Iterator it = addtags.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                String value = (String) addtags.get(key);
                // Each tag string takes the name, and with a value adds "=value". For example, key
                // "a" with value "1" gives "a=1". With QoSS set, key "k" with an empty value gives
                // vxfsprefix + "k".
                String name = isQoSS ? vxfsprefix + key : key;
                if (value == null || value.length() == 0) {
                    newtags.add(name);
                } else {
                    newtags.add(name + '=' + value);
                }
            }
            this.tagOp(3043, newtags);
        } else {
            HashMap removetags = VSetTagWizardHandler.getRemoveTags(wizardData);
            Vector rmtags = new Vector();
            for (Iterator it = removetags.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                // Only names are sent for removal. The values in the map are ignored.
                rmtags.add(isQoSS ? vxfsprefix + key : key);
            }
            this.tagOp(3044, rmtags);
        }
        // Success is reported only when tagOp recorded no error.
        return (this.error == null) ? new OperationResultAdapter() : new VISISOperationResult(this.error);
    }

    /**
     * Sends one operation of the given code on this.vset, with the tag strings as its "tags"
     * parameter. An XError is kept as it is, and any other exception is wrapped in an XError with
     * code 0, so nothing is thrown.
     */
    private final void tagOp(int code, Vector tags) {
        try {
            VmOperation op = new VmOperation(0, code);
            op.setObject(this.vset);
            op.setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");
            op.setParameter("tags", tags);
            op.doOperation();
        } catch (XError x) {
            Bug.log("VSetTagWizardHandler XError = " + x);
            this.error = x;
        } catch (Exception e) {
            Bug.log("VSetTagWizardHandler Exception = " + e);
            this.error = new XError(0, e.toString());
        }
    }

    /**
     * Reads the tags of the volume set into the shared maps, which are cleared first.
     */
    public static void getVSetTags(VmVolumeSet v) {
        // Both maps are cleared before the null check, so a null set leaves them empty.
        voltags.clear();
        vxfstags.clear();
        if (v == null)
            return;
        Vector sstring = v.getTags();
        for (int i = 0; i < sstring.size(); i++) {
            String tag_value = ((SimpleString) sstring.get(i)).toString().trim();
            String reserved1 = VxVmCommon.resource.getText("RESERVE_VOLTAG1").trim();
            String reserved2 = VxVmCommon.resource.getText("RESERVE_VOLTAG2").trim();
            // Tags equal to either reserved text are skipped. The comparison trims and ignores
            // case.
            if (tag_value.compareToIgnoreCase(reserved1) == 0 ||
                tag_value.compareToIgnoreCase(reserved2) == 0) {
                continue;
            }
            if (tag_value.startsWith(vxfsprefix)) {
                // The prefix is stripped, so vxfsprefix + "k" is stored as k → "".
                vxfstags.put(tag_value.substring(vxfsprefix.length()), "");
            } else {
                // Other tags split at the first "=": "a=b=c" gives a → "b=c", and a bare "a" gives
                // a → "". A repeated name keeps the last value read.
                int index = tag_value.indexOf("=");
                if (index < 0) {
                    voltags.put(tag_value, "");
                } else {
                    voltags.put(tag_value.substring(0, index), tag_value.substring(index + 1));
                }
            }
        }
    }

    /**
     * Each set is checked alone by passing the validator a one-element vector. Accepted sets keep
     * their input order.
     */
    public Vector filterVSets(Vector sets) {
        Vector filtered = new Vector();
        Vector selected = new Vector();
        for (int i = 0; i < sets.size(); i++) {
            selected.removeAllElements();
            selected.add(sets.elementAt(i));
            if (VolumeSetOpValidator.canTagVSet(selected)) {
                filtered.add(sets.elementAt(i));
            }
        }
        return filtered;
    }

    private static Object get(HashMap data, String key) {
        // A null wizard-data map yields null, so every getter below falls back to its default.
        return (data == null) ? null : data.get(key);
    }

    public static VmDiskGroup getDiskgroup(HashMap wizardData) {
        Object obj = get(wizardData, DISKGROUP);
        return (obj instanceof VmDiskGroup) ? (VmDiskGroup) obj : null;
    }

    public static VmVolumeSet getVSet(HashMap wizardData) {
        Object obj = get(wizardData, VSET);
        return (obj instanceof VmVolumeSet) ? (VmVolumeSet) obj : null;
    }

    public static Vector getVSets(HashMap wizardData) {
        Object obj = get(wizardData, VSETS);
        // The missing or wrong-type cases return a fresh empty container that is not stored in the
        // data, so changes to it are lost.
        return (obj instanceof Vector) ? (Vector) obj : new Vector();
    }

    public static boolean isNoVSet(HashMap wizardData) {
        Object obj = get(wizardData, NOVSET);
        return (obj instanceof Boolean) ? ((Boolean) obj).booleanValue() : false;
    }

    public static boolean isNoAlloc(HashMap wizardData) {
        Object obj = get(wizardData, NOALLOC);
        return (obj instanceof Boolean) ? ((Boolean) obj).booleanValue() : false;
    }

    public static HashMap getVSetTags(HashMap data) {
        Object obj = get(data, VSETTAGS);
        return (obj instanceof HashMap) ? (HashMap) obj : new HashMap();
    }

    public static HashMap getVxfsTags(HashMap data) {
        Object obj = get(data, VXFSTAGS);
        return (obj instanceof HashMap) ? (HashMap) obj : new HashMap();
    }

    public static HashMap getAddTags(HashMap data) {
        Object obj = get(data, ADDTAGS);
        return (obj instanceof HashMap) ? (HashMap) obj : new HashMap();
    }

    public static HashMap getRemoveTags(HashMap data) {
        Object obj = get(data, REMOVETAGS);
        return (obj instanceof HashMap) ? (HashMap) obj : new HashMap();
    }

    public static boolean getQoSS(HashMap data) {
        Object obj = get(data, QOSS);
        return (obj instanceof Boolean) ? ((Boolean) obj).booleanValue() : false;
    }

    public static boolean isAddTag(HashMap data) {
        Object obj = get(data, ISADD);
        // Unlike the other boolean getters, this defaults to true, so add is assumed when nothing
        // was chosen.
        return (obj instanceof Boolean) ? ((Boolean) obj).booleanValue() : true;
    }

    public static String getWizardTitle(HashMap data) {
        Object obj = get(data, WIZARD_TITLE);
        // A missing title gives an empty string rather than null.
        return (obj instanceof String) ? (String) obj : "";
    }
}
