/*
 * Builds and runs a wizard that adds or removes disk group tags. init reads the first helpData
 * object. If it is a disk group, that group is used and its current tags are fetched; otherwise
 * the disk group children of the object are collected. updateWizardData publishes this state as
 * config data under the shared string keys and registers the pages and their transitions, adding
 * the select page only in the task-assistant case. doOperation later reads the chosen disk group,
 * the add/remove flag and the tag maps from the wizard state and runs a set-tag or remove-tag
 * operation. Static getters read typed values out of state maps and fall back to defaults when an
 * entry is missing or has another type.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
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
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscGetdiskgrouptags;
import vrts.vxvm.util.objects2.VmMiscRemovedisktag;
import vrts.vxvm.util.objects2.VmMiscSetdisktag;
import vrts.vxvm.util.objects2.VmObjectFactory;

/** This class is to make the connection between the wizard and the model
 *  associated with the wizard
 */
public class DiskgroupTagWizardHandler
        extends WizardHandlerAdapter {
    // constants shared by wizard pages
    // Hash map keys
    public static final String WIZARD_TITLE = "WizardTitle";
    /**
     * Keys into the config and session maps; besides this handler, the select page's commit writes
     * DISKGROUP and DISKGROUPTAGS into both maps under these same keys.
     */
    public static final String DISKGROUP = "Diskgroup";
    public static final String DISKGROUPS = "Diskgroups";
    public static final String DISKGROUPTAGS = "DiskGROUP_Tags";
    public static final String OPTION = "Tag_Action";
    public static final String ADDTAGS = "Add_Tags";
    public static final String ISADD = "Is_Add";
    public static final String REMOVETAGS = "Remove_Tags";
    public static final String ICON = "Diskgroup_Tag_Icon";
    public static final String DISKGROUP_TAG_OPERATION = "Diskgroup_Tag_Operation";
    public static final String DISKGROUP_TAG_TASK = "Diskgroup_Tag_Task";
    public static final String NODG = "NO_DG";


    // dialog OPTION
    public static final int OPTION_PAGE = 0;
    /**
     * Transition ids leaving the option page: ADD_PAGE (1) leads to the add page and REMOVE_PAGE
     * (2) to the remove page, while OPTION_PAGE shares the value 0 used by every plain transition.
     */
    public static final int ADD_PAGE = 1;
    public static final int REMOVE_PAGE = 2;

    // private data
    private HashMap dgtags;
    /**
     * Disk groups offered by the select page; initFields makes it non-null so init can clear it
     * before refilling.
     */
    private Vector dgs;
    private VmDiskGroup dg;
    private IData data;
    private boolean isAdd;
    private HashMap addtags;
    private HashMap removetags;
    private boolean isTaskAssistant;
    /**
     * True only in the task-assistant case when the container yields no disk group children at
     * all.
     */
    private boolean noDG;


    /**
     * Only the first element of helpData is read; an empty list throws from next(), which the
     * generic catch logs, leaving the initFields defaults in place.
     */
    public void init(List data, List helpData, CommonEnvironment commonEnvironment) {

        Iterator it = helpData.iterator();

        try {

            this.data = (IData) it.next();

            // Opened on a disk group itself, the wizard works on that single group and registers
            // no select page.
            if (this.data.isA(Codes.vrts_vxvm_diskgroup)) {
                isTaskAssistant = false;
                dg = VmObjectFactory.createDiskGroup(this.data);
                dgs.removeAllElements();
                dgs.add(dg);
            } else {
                dg = null;
                isTaskAssistant = true;
                // Children are filtered again by exact type, so only disk group objects become
                // VmDiskGroup entries.
                Vector vtp = VxVmCommon.getObjects(this.data, Codes.vrts_vxvm_diskgroup);

                dgs.removeAllElements();
                // Only a null or empty result sets noDG; a result whose entries are all other
                // types leaves dgs empty but noDG false.
                if (vtp != null && vtp.size() > 0) {
                    for (int i = 0; i < vtp.size(); i++) {
                        IData obj = (IData) vtp.elementAt(i);
                        if (obj.getType().equals(Codes.vrts_vxvm_diskgroup)) {
                            VmDiskGroup vxvmobj = new VmDiskGroup(obj);
                            dgs.add(vxvmobj);
                        }
                    }
                } else {
                    noDG = true;
                }
            }
        } catch (InvalidTypeException e) {
            Bug.log("init - InvalidTypeException ", e);
        } catch (Exception e) {
            Bug.log("init - Exception ", e);
        }
        // Tags are fetched here only in the direct case; in the task-assistant case dgtags stays
        // empty until the select page's commit fetches the tags of the chosen group.
        if (dg != null) {
            // get a list of disk group tags
            dgtags = getDiskgroupTags(dg);
        }
    }

    /**
     * Must run after init, since it publishes the fields init filled and picks the page graph from
     * isTaskAssistant and noDG.
     */
    public void updateWizardData(WizardController wizController) {
        HashMap wizState = new HashMap();

        // config data shared by the wizard pages
        wizState.put(WIZARD_TITLE, VxVmCommon.resource.getText("DiskgroupTagWizardHandler_TITLE"));
        wizState.put(DISKGROUP, dg);
        wizState.put(DISKGROUPS, dgs);
        wizState.put(DISKGROUPTAGS, dgtags);
        wizState.put(ICON, VxVmImages.NEW_DG_BANNER);
        // Stored as a Boolean because isNoDG unboxes it and treats any other type as false.
        wizState.put(NODG, new Boolean(noDG));

        wizController.addConfigData(wizState);

        /* Add pages to the wizard dialog.
         *  page#1 DiskgroupTagWelcomePage
         *  page#2 DiskgroupTagSelectDGPage only for VxVM-TA
         *  page#3 DiskgroupTagOptionPage
         *  page#4 DiskgroupTagAddPage
         *  page#5 DiskgroupTagRemovePage
         *  page#6 DiskgroupTagAddSummaryPage
         *  page#7 DiskgroupTagRemoveSummaryPage
         */

        try {

            wizController.addPage(DiskgroupTagWelcomePage.PAGE_ID,
                    "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagWelcomePage");
            // The welcome page starts the wizard unless the no-disk-group branch below replaces it
            // as first page.
            wizController.setFirstPage(DiskgroupTagWelcomePage.PAGE_ID);

            if (isTaskAssistant) {
                if (noDG) {
                    wizController.addPage(DiskgroupTagSelectDGPage.PAGE_ID,
                            "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagSelectDGPage");
                    // With no disk groups the wizard opens on the select page, which then shows
                    // only its no-disk-group message; no option page or outgoing transition is
                    // registered for it.
                    wizController.setFirstPage(DiskgroupTagSelectDGPage.PAGE_ID);
                } else {
                    wizController.addPage(DiskgroupTagSelectDGPage.PAGE_ID,
                            "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagSelectDGPage");
                    wizController.addPage("DiskgroupTagOptionPage",
                            "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagOptionPage");

                    // Transition id 0 is the plain forward step between pages that offer no
                    // choice.
                    wizController.addPageTransition(DiskgroupTagWelcomePage.PAGE_ID, 0,
                            DiskgroupTagSelectDGPage.PAGE_ID);
                    wizController.addPageTransition(DiskgroupTagSelectDGPage.PAGE_ID, 0,
                            "DiskgroupTagOptionPage");
                }
            } else {
                wizController.addPage("DiskgroupTagOptionPage",
                        "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagOptionPage");
                wizController.addPageTransition(DiskgroupTagWelcomePage.PAGE_ID, 0,
                        "DiskgroupTagOptionPage");
            }
            wizController.addPage("DiskgroupTagAddPage",
                    "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagAddPage");

            wizController.addPage("DiskgroupTagRemovePage",
                    "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagRemovePage");

            wizController.addPage("DiskgroupTagAddSummaryPage",
                    "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagAddSummaryPage");

            wizController.addPage("DiskgroupTagRemoveSummaryPage",
                    "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagRemoveSummaryPage");

            // The option page picks its follower through the id it returns, ADD_PAGE or
            // REMOVE_PAGE.
            wizController.addPageTransition("DiskgroupTagOptionPage", ADD_PAGE,
                    "DiskgroupTagAddPage");
            wizController.addPageTransition("DiskgroupTagOptionPage", REMOVE_PAGE,
                    "DiskgroupTagRemovePage");
            wizController.addPageTransition("DiskgroupTagAddPage", 0,
                    "DiskgroupTagAddSummaryPage");
            wizController.addPageTransition("DiskgroupTagRemovePage", 0,
                    "DiskgroupTagRemoveSummaryPage");


        } catch (PageExistsException e) {
            // A duplicate page or transition aborts the try block, so registrations after the
            // failing call are skipped and only logged.
            Bug.log("updateWizardData exception ", e);
        } catch (PageTransitionExists e) {
            Bug.log("updateWizardData exception ", e);
        }
    }

    /**
     * Applies the add or remove chosen in the wizard state to the disk group stored under
     * DISKGROUP. A failure is logged and returned as a result carrying its error.
     */
    public IOperationResult doOperation(HashMap wizardState) {

        IOperationResult result = null;

        // get the disk group and action
        dg = getDiskgroup(wizardState);
        try {
            // isAddTag defaults to true, so a state without ISADD performs an add.
            isAdd = isAddTag(wizardState);

            if (isAdd) {
                // Tag keys and values go into parallel vectors, index for index; a null value
                // becomes an empty string. For example {"site":"A","tier":null} gives ids [site,
                // tier] and values [A, ""], in HashMap iteration order.
                addtags = getAddTags(wizardState);
                Set keyset = addtags.keySet();
                Iterator i = keyset.iterator();
                Vector tagIDs = new Vector();
                Vector tagValues = new Vector();
                VmMiscSetdisktag settag = new VmMiscSetdisktag(dg);

                settag.setObjID(dg);
                while (i.hasNext()) {
                    String tagKey = (String) i.next();
                    String value = null;
                    if ((value = (String) addtags.get(tagKey)) == null) {
                        value = "";
                    }
                    tagIDs.add(tagKey);
                    tagValues.add(value);
                }
                settag.setTagID(tagIDs);
                settag.setTagValue(tagValues);
                settag.doOperation();
            } else {
                // Only the keys of the remove map are sent; its values are ignored.
                removetags = getRemoveTags(wizardState);
                Set keyset = removetags.keySet();
                Iterator i = keyset.iterator();

                Vector tagIDs = new Vector();
                VmMiscRemovedisktag removedisktag = new VmMiscRemovedisktag(dg);
                removedisktag.setObjID(dg);
                while (i.hasNext()) {
                    String tagKey = (String) i.next();
                    tagIDs.add(tagKey);
                }
                removedisktag.setTagID(tagIDs);
                removedisktag.doOperation();
            }


        } catch (XError xerr) {
            // An XError is wrapped as is; any other exception is turned into an XError with code 0
            // and the exception text, so the caller always gets a result.
            Bug.log("DiskgroupTagWizardHandler - XError " + xerr);
            return new VISISOperationResult(xerr);
        }
        catch (Exception e) {
            Bug.log("DiskgroupTagWizardHandler - exception " + e);
            return new VISISOperationResult(new XError(0, e.toString()));
        }

        // Success returns a bare adapter with no error set.
        result = new OperationResultAdapter();
        return result;
    }

    /**
     * Returns null when the key is absent or holds another type; the ClassCastException catch
     * turns a mistyped entry into the default.
     */
    public static VmDiskGroup getDiskgroup(HashMap states) {
        Object obj = states.get(DISKGROUP);
        VmDiskGroup dg = null;

        try {
            if (obj != null) {
                dg = (VmDiskGroup) obj;
            }
        } catch (ClassCastException ce) {
        }
        return dg;
    }

    /**
     * Returns the stored Vector itself when present, so changes to it are seen by every holder of
     * the map; otherwise returns a new empty Vector.
     */
    public static Vector getDiskgroups(HashMap states) {
        Object obj = states.get(DISKGROUPS);
        Vector dgs = new Vector();

        try {
            if (obj != null) {
                dgs = (Vector) obj;
            }
        } catch (ClassCastException ce) {
        }
        return dgs;
    }

    /**
     * Same pattern as getDiskgroups: the stored map, or a new empty HashMap.
     */
    public static HashMap getDiskgroupTags(HashMap states) {
        Object obj = states.get(DISKGROUPTAGS);
        HashMap tags = new HashMap();

        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException ce) {
        }
        return tags;
    }

    /**
     * Holds tag key to value pairs chosen for adding; an empty map yields a set-tag call with
     * empty vectors.
     */
    public static HashMap getAddTags(HashMap states) {
        Object obj = states.get(ADDTAGS);
        HashMap tags = new HashMap();

        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException ce) {
        }
        return tags;
    }

    /**
     * Only its keys matter to doOperation.
     */
    public static HashMap getRemoveTags(HashMap states) {
        Object obj = states.get(REMOVETAGS);
        HashMap tags = new HashMap();

        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException ce) {
        }
        return tags;
    }

    /**
     * Defaults to true, matching the isAdd default in initFields.
     */
    public static boolean isAddTag(HashMap states) {
        Object obj = states.get(ISADD);
        boolean isAdd = true;

        try {
            if (obj != null) {
                isAdd = ((Boolean) obj).booleanValue();
            }
        } catch (ClassCastException ce) {
        }
        return isAdd;
    }


    /**
     * Defaults to false, so a missing NODG entry means disk groups are available.
     */
    public static boolean isNoDG(HashMap states) {
        Object obj = states.get(NODG);
        boolean noDg = false;

        try {
            if (obj != null) {
                noDg = ((Boolean) obj).booleanValue();
            }
        } catch (ClassCastException ce) {
        }
        return noDg;
    }

    /**
     * Defaults to the empty string when the title is absent or not a String.
     */
    public static String getWizardTitle(HashMap states) {
        Object obj = states.get(WIZARD_TITLE);
        String title = "";

        try {
            if (obj != null) {
                title = (String) obj;
            }
        } catch (ClassCastException ce) {
        }
        return title;
    }

    /**
     * Queries the tags of one disk group. The response's property set is keyed by disk group name,
     * and that property's value is a nested set of tag key to value. Each failing step (XError,
     * null response, unsuccessful operation, missing set or property) returns the empty map.
     */
    public static HashMap getDiskgroupTags(VmDiskGroup dg) {
        PropertySet propset = null;


        VmMiscGetdiskgrouptags getDGTag = null;
        Vector vdg = null;
        OperationResponse rec = null;
        HashMap tags = new HashMap();

        try {
            getDGTag = new VmMiscGetdiskgrouptags(dg);
            vdg = new Vector();
            vdg.add(dg);
            getDGTag.setObjIDs(vdg);
            // Errors are not displayed here; failures only show up as an empty tag map.
            getDGTag.setShowErrors(false);
            rec = getDGTag.doOperation();
        } catch (XError xerr) {
            Bug.log("DiskgroupTagWizardHandler getDiskgroupTags XError" + xerr);
            return tags;
        }
        if (rec == null) {
            return tags;
        }
        if (rec != null) {
            if (!rec.isOperationSuccess()) {
                return tags;
            }
            propset = rec.getPropertySet();
            if (propset == null) {
                return tags;
            }

            // The outer set is looked up by this group's name, so a response keyed otherwise gives
            // no tags.
            Property prop = propset.getProperty(dg.getName());

            if (prop == null) {
                return tags;
            }
            propset = (PropertySet) prop.getValue();
            Vector vProp = propset.getProperties();
            for (int i = 0; i < vProp.size(); i++) {
                prop = (Property) vProp.elementAt(i);
                // Each value is read as a SimpleString and stored as its string form under the
                // property key.
                tags.put(prop.getKey(), ((SimpleString) prop.getValue()).toString());
            }
        }
        return tags;
    }

    /**
     * Shared defaults: empty collections rather than null, add mode, and the direct (non
     * task-assistant) case.
     */
    private final void initFields() {
        dgtags = new HashMap();
        dgs = new Vector();
        dg = null;
        data = null;
        isAdd = true;
        addtags = new HashMap();
        removetags = new HashMap();
        isTaskAssistant = false;
        noDG = false;
    }


    public DiskgroupTagWizardHandler() {
        initFields();
    }
}
