/*
 * Drives a wizard that adds or removes tags on a single volume. init takes the first launch
 * object, which is either a volume or, from a task assistant, an object whose volumes are filtered
 * down to taggable ones, and may load existing tags into static maps. updateWizardData then
 * publishes that state to the controller and wires the page sequence, and doOperation reads the
 * user's choices back from the wizard data and applies them. Reading and writing tags follow one
 * of two paths, chosen by the daemon version reported for the volume: version 31 or later talks to
 * the volume directly, and older versions go through a shared allocator request handler. The tag
 * maps, volume list, flags and allocator session are static and shared by every instance, so init
 * must run before updateWizardData, and the maps hold whichever volume was read last.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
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
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.vxvm.util.validators.VolumeOpValidator;

public class VolumeTagWizardHandler
        extends WizardHandlerAdapter {

    /**
     * Keys into the wizard data map; updateWizardData stores values under these names and the
     * static getters below read them back, so both sides must use the same key.
     */
    public static final String WIZARD_TITLE = "WizardTitle";
    public static final String VOLUME = "Volume";
    public static final String VOLUMES = "Volumes";
    public static final String DISKGROUP = "Diskgroup";
    public static final String VOLUMETAGS = "Volume_Tags";
    public static final String VXFSTAGS = "VXFS_Tags";
    public static final String OPTION = "Tag_Action";
    public static final String QOSS = "QoSS";
    public static final String ADDTAGS = "Add_Tags";
    public static final String ISADD = "Is_Add";
    public static final String REMOVETAGS = "Remove_Tags";
    public static final String ICON = "Volume_Tag_Icon";
    public static final String OPERATION = "Volume_Tag_Operation";
    public static final String NOVOL = "NO_VOL";
    public static final String NOALLOC = "NO_ALLOC";
    /**
     * Transition indexes for addPageTransition; OPTION_PAGE also serves as the plain next step out
     * of the welcome, select-volume, add and remove pages, while ADD_PAGE and REMOVE_PAGE choose
     * the branch leaving the option page.
     */
    public static final int OPTION_PAGE = 0;
    public static final int ADD_PAGE = 1;
    public static final int REMOVE_PAGE = 2;
    /**
     * Prefix that marks a tag as part of the file-system set; formVolumeTags strips it when
     * sorting tags read back, and doOperation puts it in front of each key when the QoSS flag is
     * set.
     */
    public static String vxfsprefix = VxVmCommon.resource.getText("RESERVE_VOLTAG").trim();
    /**
     * Tag name to value maps filled by formVolumeTags; both readers clear them first, so they only
     * describe the last volume read.
     */
    public static HashMap voltags = new HashMap();
    public static HashMap vxfstags = new HashMap();
    /**
     * Volumes offered by the wizard; init rebuilds it on every call, and getVolTags uses its first
     * element to reach the allocator.
     */
    private static Vector volumes = new Vector();
    /**
     * Allocator session built by setAllocHandler from a volume's parent container; it stays null
     * when there is no container or construction fails, which getVolTags reports through noAlloc.
     */
    private static AllocatorRequestHandler allocHandler = null;
    /**
     * Published under NOVOL and NOALLOC; if either is true the select-volume page becomes the
     * first page. init resets both because static values outlive earlier wizard runs.
     */
    private static boolean noVol = false;
    private static boolean noAlloc = false;
    private VmVolume vol;
    private VmDiskGroup dg;
    private IData data;
    private boolean isQoSS;
    private boolean isAdd;
    private HashMap addtags;
    private HashMap removetags;
    /**
     * True when the launch object is not a volume, which inserts the select-volume page between
     * the welcome and option pages.
     */
    private boolean isTaskAssistant;
    /**
     * Set by any of the four operation helpers on failure; when non-null, doOperation returns an
     * error result carrying it instead of a plain success.
     */
    private XError error;

    public VolumeTagWizardHandler() {
        this.initDefaults();
    }

    /**
     * isAdd starts true, matching isAddTag's default, so adding is the action assumed when nothing
     * says otherwise.
     */
    private void initDefaults() {
        this.vol = null;
        this.dg = null;
        this.data = null;
        this.isQoSS = false;
        this.isAdd = true;
        this.addtags = new HashMap();
        this.removetags = new HashMap();
        this.isTaskAssistant = false;
    }

    /**
     * Only the first object in vecObjects is looked at. For a volume, the shared list becomes just
     * that volume, its disk group is kept and its tags are read at once; otherwise volumes are
     * collected from the object, converted and filtered, and no tags are read here. Any exception
     * is logged and swallowed, leaving fields as far as they were set.
     */
    public void init(List configData, List vecObjects, CommonEnvironment commonEnv) {
        Iterator iter = vecObjects.iterator();
        noVol = false;
        noAlloc = false;
        try {
            this.data = (IData) iter.next();
            if (this.data.isA(Codes.vrts_vxvm_base_volume)) {
                this.isTaskAssistant = false;
                this.vol = VmObjectFactory.createVolume(this.data); // volume object
                // Emptied before adding so volumes from a previous run do not linger in the shared
                // list.
                volumes.removeAllElements();
                volumes.add(this.vol);
                this.dg = this.vol.getDiskGroup();
                VolumeTagWizardHandler.getVolTags(this.vol);
            } else {
                // from task assistant
                this.vol = null;
                this.isTaskAssistant = true;
                Vector vec = VxVmCommon.getObjects(this.data, Codes.vrts_vxvm_base_volume);
                // Emptied first so that when no volumes are found the list ends up empty rather
                // than stale.
                volumes.removeAllElements();
                if (vec != null && vec.size() > 0) {
                    vec = VmObjectFactory.createVolumes(vec);
                    // Replaces the shared Vector with the new filtered one rather than filling the
                    // old object.
                    volumes = this.filterVolumes(vec);
                }
            }
        } catch (InvalidTypeException it) {
            Bug.log("init - InvalidTypeException ", it);
        } catch (Exception e) {
            Bug.log("init - Exception ", e);
        }
    }

    /**
     * Loads v's tags into voltags and vxfstags. For version 31 or later it reads them from the
     * volume itself. Otherwise an allocator session is needed, found through the first entry of
     * volumes: noAlloc is set when no allocator is present or no session can be built, and noVol
     * when volumes is empty; in those cases the tag maps are left untouched. With an allocator and
     * a null v, only the session is refreshed.
     */
    public static void getVolTags(VmVolume v) {
        if (VmObjectFactory.getMiscObject(v.getIData()).getVold_version() >= 31) {
            noAlloc = false;
            // vold provides the tags itself
            VolumeTagWizardHandler.getVolTagsFromVmProv(v);
        } else {
            // old type vold; use allocator

            //get an allocator handler session
            if (volumes != null && volumes.size() > 0) {

                // The session is built from the first listed volume's parent container, not
                // necessarily from v.
                VmVolume vol1st = (VmVolume) volumes.elementAt(0);

                if (!VxVmCommon.isAllocatorPresent(vol1st.getIData()))
                    noAlloc = true;
                else {
                    // Replaces any session left from an earlier call; a failed build keeps the old
                    // one, which the null check then tests.
                    VolumeTagWizardHandler.setAllocHandler(vol1st);
                    if (allocHandler == null) {
                        noAlloc = true;
                    } else if (v != null) {
                        VolumeTagWizardHandler.getVolTagsFromAllocator(v);
                    }
                }
            } else {
                noVol = true;
            }
        }
    }

    /**
     * Example flows: launched on a volume with tags readable, the pages run welcome, option, then
     * add and add summary or remove and remove summary. From a task assistant they run welcome,
     * select volume, option and on. When noAlloc or noVol is set, the select-volume page replaces
     * welcome as the first page.
     */
    public void updateWizardData(WizardController controller) {
        HashMap vol_data = new HashMap();

        vol_data.put(WIZARD_TITLE, VxVmCommon.resource.getText("VolumeTagWizardHandler_TITLE"));
        vol_data.put(VOLUME, this.vol);
        vol_data.put(VOLUMES, volumes);
        vol_data.put(VOLUMETAGS, voltags);
        vol_data.put(VXFSTAGS, vxfstags);
        vol_data.put(DISKGROUP, this.dg);
        vol_data.put(ICON, VxVmImages.CREATE_VOLUME_BANNER);
        // Wrapped as Boolean because the map holds objects; isNoVol and isNoAlloc unwrap them.
        vol_data.put(NOVOL, new Boolean(noVol));
        vol_data.put(NOALLOC, new Boolean(noAlloc));
        controller.addConfigData(vol_data);

        try {
            // welcome page
            controller.addPage("VolumeTagWelcomePage", "vrts.vxvm.ce.gui.wizards.tag.VolumeTagWelcomePage");
            controller.setFirstPage("VolumeTagWelcomePage");

            // determine if Select Volume Page should be the first page in the page sequence
            if (noAlloc || noVol) { // appear as the first page if no volume from task assistant or no vol tag allocator
                controller.addPage("VolumeTagSelectVolPage", VolumeTagSelectVolPage.class.getName());
                controller.setFirstPage("VolumeTagSelectVolPage");
            }

            // option page sequence
            if (this.isTaskAssistant) {
                controller.addPage("VolumeTagSelectVolPage", VolumeTagSelectVolPage.class.getName());
                controller.addPage("VolumeTagOptionPage", "vrts.vxvm.ce.gui.wizards.tag.VolumeTagOptionPage");
                // Index 0 acts as the ordinary next step here, not a branch choice.
                controller.addPageTransition("VolumeTagWelcomePage", OPTION_PAGE, "VolumeTagSelectVolPage");
                controller.addPageTransition("VolumeTagSelectVolPage", OPTION_PAGE, "VolumeTagOptionPage");
            } else {
                controller.addPage("VolumeTagOptionPage", "vrts.vxvm.ce.gui.wizards.tag.VolumeTagOptionPage");
                controller.addPageTransition("VolumeTagWelcomePage", OPTION_PAGE, "VolumeTagOptionPage");
            }

            controller.addPage("VolumeTagAddPage", "vrts.vxvm.ce.gui.wizards.tag.VolumeTagAddPage");
            controller.addPage("VolumeTagRemovePage", "vrts.vxvm.ce.gui.wizards.tag.VolumeTagRemovePage");
            controller.addPage("VolumeTagAddSummaryPage", "vrts.vxvm.ce.gui.wizards.tag.VolumeTagAddSummaryPage");
            controller.addPage("VolumeTagRemoveSummaryPage", "vrts.vxvm.ce.gui.wizards.tag.VolumeTagRemoveSummaryPage");

            controller.addPageTransition("VolumeTagOptionPage", ADD_PAGE, "VolumeTagAddPage");
            controller.addPageTransition("VolumeTagOptionPage", REMOVE_PAGE, "VolumeTagRemovePage");
            controller.addPageTransition("VolumeTagAddPage", OPTION_PAGE, "VolumeTagAddSummaryPage");
            controller.addPageTransition("VolumeTagRemovePage", OPTION_PAGE, "VolumeTagRemoveSummaryPage");
        } catch (PageExistsException pe) {
            Bug.log("updateWizardData exception ", pe);
        } catch (PageTransitionExists pt) {
            Bug.log("updateWizardData exception ", pt);
        }
    }

    /**
     * Adds or removes the volume tags given in the wizard data.
     *
     * @param wizardData HashMap containing the wizard data.
     * @return an IOperationResult for the completed operation.
     */
    public IOperationResult doOperation(HashMap wizardData) {
        // The target volume is read from the wizard data rather than kept from init, and must be
        // present: the next line dereferences it.
        this.vol = VolumeTagWizardHandler.getVolume(wizardData);
        // Same version 31 threshold as getVolTags, so writes go by the same path that reads used.
        int version = VmObjectFactory.getMiscObject(this.vol.getIData()).getVold_version();
        this.dg = this.vol.getDiskGroup();
        this.isAdd = VolumeTagWizardHandler.isAddTag(wizardData);
        this.isQoSS = VolumeTagWizardHandler.getQoSS(wizardData);
        if (this.isAdd) {
            this.addtags = VolumeTagWizardHandler.getAddTags(wizardData);
            Vector newtags = new Vector();
            // Each add entry becomes one tag string. Example: key "tier" with value "gold" gives
            // "tier=gold"; an empty or null value gives just "tier"; with QoSS set, the key gets
            // vxfsprefix first.
            for (Iterator it = this.addtags.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                String value = (String) this.addtags.get(key);
                if (this.isQoSS) {
                    key = vxfsprefix + key;
                }
                if (value == null || value.length() == 0) {
                    newtags.add(key);
                } else {
                    newtags.add(key + '=' + value);
                }
            }
            // The older path relies on allocHandler having been set during init through getVolTags
            // or getVolTagsFromAllocator.
            if (version >= 31) {
                this.addVmProvOp(newtags);
            } else {
                this.addAllocOp(newtags);
            }
        } else {
            // remove tags
            this.removetags = VolumeTagWizardHandler.getRemoveTags(wizardData);
            Vector rmtags = new Vector();
            // Only the keys of the remove map are sent; its values are ignored.
            for (Iterator it = this.removetags.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                if (this.isQoSS) {
                    key = vxfsprefix + key;
                }
                rmtags.add(key);
            }
            if (version >= 31) {
                this.rmVmProvOp(rmtags);
            } else {
                this.rmAllocOp(rmtags);
            }
        }
        // The helpers log a failure and keep its error, which the result then carries.
        return (this.error == null) ? new OperationResultAdapter() : new VISISOperationResult(this.error);
    }

    /**
     * Sends the add request as a volume operation on this.vol with the tag list as the "tags"
     * parameter. Failures are logged and kept in error rather than thrown; any non-XError
     * exception is wrapped in a new XError with code 0 and the exception text.
     */
    private final void addVmProvOp(Vector newtags) {
        try {
            VmOperation addTagOp = new VmOperation(0, 3043);

            addTagOp.setObject(this.vol);
            addTagOp.setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");

            addTagOp.setParameter("tags", newtags);
            addTagOp.doOperation();
        } catch (XError x) {
            Bug.log("VolumeTagWizardHandler XError = " + x);
            this.error = x;
        } catch (Exception e) {
            Bug.log("VolumeTagWizardHandler Exception = " + e);
            this.error = new XError(0, e.toString());
        }
    }

    /**
     * Counterpart of addVmProvOp for removal: the same object, interface and parameter name, a
     * different operation code, and the same failure handling.
     */
    private final void rmVmProvOp(Vector rmtags) {
        try {
            VmOperation rmTagOp = new VmOperation(0, 3044);

            rmTagOp.setObject(this.vol);
            rmTagOp.setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");
            rmTagOp.setParameter("tags", rmtags);
            rmTagOp.doOperation();
        } catch (XError x) {
            Bug.log("VolumeTagWizardHandler XError = " + x);
            this.error = x;
        } catch (Exception e) {
            Bug.log("VolumeTagWizardHandler Exception = " + e);
            this.error = new XError(0, e.toString());
        }
    }


    /**
     * Older path: asks the allocator to set the tags by disk group name and volume name, which
     * needs dg and vol set by doOperation and allocHandler set earlier. Failures are stored in
     * error as in addVmProvOp.
     */
    private final void addAllocOp(Vector newtags) {
        try {
            allocHandler.setVolumeTags(this.dg.getName(), this.vol.getName(), newtags);
        } catch (XError x) {
            Bug.log("VolumeTagWizardHandler XError = " + x);
            this.error = x;
        } catch (Exception e) {
            Bug.log("VolumeTagWizardHandler Exception = " + e);
            this.error = new XError(0, e.toString());
        }
    }

    /**
     * Removal counterpart of addAllocOp, addressed by the same disk group and volume names.
     */
    private final void rmAllocOp(Vector rmtags) {
        try {
            allocHandler.removeVolumeTags(this.dg.getName(), this.vol.getName(), rmtags);
        } catch (XError x) {
            Bug.log("VolumeTagWizardHandler XError = " + x);
            this.error = x;
        } catch (Exception e) {
            Bug.log("VolumeTagWizardHandler Exception = " + e);
            this.error = new XError(0, e.toString());
        }
    }

    /**
     * The static getters share one pattern: return the value stored under their key, or a default
     * when it is missing or of the wrong type, since ClassCastException is swallowed. The cast
     * hands back the stored object itself, so changes to a returned map or Vector show in the
     * wizard data.
     */
    public static VmDiskGroup getDiskgroup(HashMap wizardData) {
        Object obj = null;
        VmDiskGroup dg = null;

        obj = wizardData.get(DISKGROUP);
        try {
            if (obj != null) {
                dg = (VmDiskGroup) obj;
            }
        } catch (ClassCastException cce) {
        }

        return dg;
    }

    public static VmVolume getVolume(HashMap wizardData) {
        Object obj = null;
        VmVolume vol = null;

        obj = wizardData.get(VOLUME);
        try {
            if (obj != null) {
                vol = (VmVolume) obj;
            }
        } catch (ClassCastException cce) {
        }

        return vol;
    }

    /**
     * Defaults to a new empty Vector, so callers can iterate without a null check.
     */
    public static Vector getVolumes(HashMap wizardData) {
        Object obj = null;
        Vector vols = new Vector();

        obj = wizardData.get(VOLUMES);
        try {
            if (obj != null) {
                vols = (Vector) obj;
            }
        } catch (ClassCastException cce) {
        }

        return vols;
    }

    public static boolean isNoVol(HashMap wizardData) {
        Object obj = null;
        boolean isNoVol = false;

        obj = wizardData.get(NOVOL);
        try {
            if (obj != null) {
                isNoVol = ((Boolean) obj).booleanValue();
            }
        } catch (ClassCastException cce) {
        }

        return isNoVol;
    }

    public static boolean isNoAlloc(HashMap wizardData) {
        Object obj = null;
        boolean isNoAlloc = false;

        obj = wizardData.get(NOALLOC);
        try {
            if (obj != null) {
                isNoAlloc = ((Boolean) obj).booleanValue();
            }
        } catch (ClassCastException cce) {
        }

        return isNoAlloc;
    }

    /**
     * Defaults to a new empty map when VOLUMETAGS is absent.
     */
    public static HashMap getVolumeTags(HashMap volData) {
        Object obj = null;
        HashMap tags = new HashMap();

        obj = volData.get(VOLUMETAGS);
        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException cce) {
        }

        return tags;
    }

    public static HashMap getVxfsTags(HashMap volData) {
        Object obj = null;
        HashMap tags = new HashMap();

        obj = volData.get(VXFSTAGS);
        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException cce) {
        }

        return tags;
    }

    public static HashMap getAddTags(HashMap volData) {
        Object obj = null;
        HashMap tags = new HashMap();

        obj = volData.get(ADDTAGS);
        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException cce) {
        }

        return tags;
    }

    public static HashMap getRemoveTags(HashMap volData) {
        Object obj = null;
        HashMap tags = new HashMap();

        obj = volData.get(REMOVETAGS);
        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException cce) {
        }

        return tags;
    }

    public static boolean getQoSS(HashMap volData) {
        Object obj = null;
        boolean isQoSS = false;

        obj = volData.get(QOSS);
        try {
            if (obj != null) {
                isQoSS = ((Boolean) obj).booleanValue();
            }
        } catch (ClassCastException cce) {
        }

        return isQoSS;
    }

    /**
     * Defaults to true, so a missing ISADD entry means tags are added.
     */
    public static boolean isAddTag(HashMap volData) {
        Object obj = null;
        boolean isAdd = true;

        obj = volData.get(ISADD);
        try {
            if (obj != null) {
                isAdd = ((Boolean) obj).booleanValue();
            }
        } catch (ClassCastException cce) {
        }

        return isAdd;
    }

    /**
     * Defaults to an empty string when no title is stored.
     */
    public static String getWizardTitle(HashMap volData) {
        Object obj = null;
        String title = "";

        obj = volData.get(WIZARD_TITLE);
        try {
            if (obj != null) {
                title = (String) obj;
            }
        } catch (ClassCastException cce) {
        }

        return title;
    }

    /**
     * Reads tags straight from the volume for version 31 or later. Both maps are cleared first;
     * each element of the volume's tag list must be a SimpleString, and it is turned into a String
     * before formVolumeTags sorts it.
     */
    public static void getVolTagsFromVmProv(VmVolume v) {
        Vector sstring = null;
        HashMap tags = null;

        voltags.clear();
        vxfstags.clear();
        //get general set tags
        sstring = v.getTags();
        Vector tmp = new Vector();
        for (int i = 0; i < sstring.size(); i++) {
            tmp.addElement(((SimpleString) sstring.get(i)).toString());
        }
        VolumeTagWizardHandler.formVolumeTags(tmp);
    }

    /**
     * Reads tags through the allocator. The maps are cleared first, so any early return leaves
     * them empty. A plain volume is queried through its own access point; a volume-set member
     * through the set's access point, with its disk group name and a one-name list. Other types, a
     * missing access point, no session or an XError all leave the maps empty.
     */
    public static void getVolTagsFromAllocator(VmVolume v) {
        // reads the tags through the volume tag allocator
        HashMap tags = null;
        Vector res = null;
        voltags.clear();
        vxfstags.clear();

        // Builds a session from v itself only when none exists yet.
        if (allocHandler == null) {
            VolumeTagWizardHandler.setAllocHandler(v);
        }

        if (v.getIData().isA(Codes.vrts_vxvm_volume)) {
            VmVolumeAcPt ac = v.getVolumeAcPt();
            try {
                if (ac != null && allocHandler != null) {
                    res = allocHandler.getVolumeTags(ac.getIData());
                }
            } catch (XError x) {
                Bug.log("getVolTags - XError = ", x);
                return;
            }
        } else if (v.getIData().isA(Codes.vrts_vxvm_vset_volume)) {
            VmVolumeSetAcPt ac = null;
            VmVolumeSet vset = v.getVolumeSet();

            if (vset == null) {
                return;
            }

            ac = vset.getVolumeSetAcPt();

            VmDiskGroup dg = v.getDiskGroup();
            Vector volnames = new Vector();
            volnames.add(v.getName());

            try {
                if (ac != null && allocHandler != null) {
                    res = allocHandler.getVolumeTagsForObject(dg.getName(), volnames, ac.getIData());
                }
            } catch (XError x) {
                Bug.log("getVolTags - XError = ", x);
                return;
            }
        }

        if (res == null) {
            return;
        }
        VolumeTagWizardHandler.formVolumeTags(res);
    }

    /**
     * Sorts raw tag strings into the two maps. Each is trimmed, and entries equal to either
     * reserved tag, ignoring case, are skipped. Prefixed entries go to vxfstags with the prefix
     * removed and an empty value; others split at the first '='. Example: "a=b=c" gives key "a",
     * value "b=c"; "tier" gives "tier" with an empty value. A repeated key keeps the later value.
     * Callers clear the maps beforehand.
     */
    public static void formVolumeTags(Vector res) {
        for (int i = 0; i < res.size(); i++) {
            String tag_value = (String) res.elementAt(i);
            tag_value = tag_value.trim();
            String reserved1 = VxVmCommon.resource.getText("RESERVE_VOLTAG1").trim();
            String reserved2 = VxVmCommon.resource.getText("RESERVE_VOLTAG2").trim();
            if (tag_value.compareToIgnoreCase(reserved1) == 0 ||
                tag_value.compareToIgnoreCase(reserved2) == 0) {
                continue;
            }
            // Checked on the trimmed string and case-sensitive, unlike the reserved-tag test
            // above.
            if (tag_value.startsWith(vxfsprefix)) {
                String key = tag_value.substring(vxfsprefix.length());
                vxfstags.put(key, "");
            } else {
                // separate value from key
                int index = tag_value.indexOf("=");
                if (index < 0) {
                    voltags.put(tag_value, "");
                } else {
                    String key = tag_value.substring(0, index);
                    String value = tag_value.substring(index + 1);
                    voltags.put(key, value);
                }
            }
        }
    }

    /**
     * Keeps, in order, each volume that canTagVolume accepts when checked alone as a one-element
     * list; the selected Vector is reused for each check.
     */
    public Vector filterVolumes(Vector vols) {
        // for selection from task assistant, filter out volumes that cannot perform
        // individual volume tag operation
        Vector filtered = new Vector();
        Vector selected = new Vector();
        for (int i = 0; i < vols.size(); i++) {
            selected.removeAllElements();
            VmVolume vol = (VmVolume) vols.elementAt(i);
            selected.add(vol);
            if (VolumeOpValidator.canTagVolume(selected)) {
                filtered.add(vol);
            }
        }
        return filtered;
    }

    /**
     * Builds a new session from v's parent container; when that container is null or construction
     * throws, allocHandler keeps its previous value, which may be null.
     */
    public static void setAllocHandler(VmVolume v) {
        try {
            IContainer volSetContainer = v.getIData().getParentContainer();
            if (volSetContainer != null) {
                allocHandler = new AllocatorRequestHandler(volSetContainer);
            }
        } catch (Exception e) {
            Bug.log("setAllocHandler - Exception ", e);
        }
    }

}
