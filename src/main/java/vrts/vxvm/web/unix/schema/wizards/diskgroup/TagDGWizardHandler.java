/*
 * Runs a wizard for viewing, adding and removing tags on a disk group. init resolves the selected
 * names to disk groups, checks them with the validator and reads the first group's current tags
 * into a working map and a cloned snapshot. Any problem is stored as an error message instead.
 * updateWizardData then either sets up a single info page showing that message, or puts the group,
 * tags, container and IData into the config data and links the details, add-tag and summary pages.
 * When the wizard finishes, doOperation reads the pending add and remove maps from the wizard data
 * and issues a set-tag call followed by a remove-tag call, while the static getters let the pages
 * read the shared data with typed defaults.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscGetdiskgrouptags;
import vrts.vxvm.util.objects2.VmMiscRemovedisktag;
import vrts.vxvm.util.objects2.VmMiscSetdisktag;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class TagDGWizardHandler extends WizardHandlerAdapter {
    /**
     * Returned by getHandlerId so the wizard framework can identify this handler.
     */
    public final static String WIZID = "TagDGWizard";

    // KEYS

    public final static String WIZARD_TITLE = "WizardTitle";

    /**
     * Each key below names an entry in the shared wizard data map; the static getters further down
     * read them back, falling back to a default when the entry is missing or has the wrong type.
     */
    public final static String DISKGROUP = "TAGDG_DISKGROUP"; // diskgroup
                                                              // object

    public final static String DGTAGS = "TAGDG_DGTAGS"; // DG tags hashmap <tag
                                                        // name, tag value>

    public final static String ORIGDGTAGS = "TAGDG_ORIGDGTAGS"; // original DG
                                                                // tags
                                                                // hashmap <tag
                                                                // name, tag
                                                                // value>

    public final static String DG_IDATA = "TAGDG_DG_IDATA"; // diskgroup IData

    public final static String CONTAINER_ID = "TAGDG_CONTAINER"; // container

    public final static String TAGDG_OPERATION = "TAGDG_OPERATION";

    public final static String TAGDG_TASK = "TAGDG_TASK";

    public final static String SELTAGNAME = "TAGDG_SELECTEDTAGNAME"; // selected
                                                                     // tag
                                                                     // name

    public final static String ADDTAGS = "TAGDG_ADDTAGS"; // HashMap of add
                                                          // tags <tag name, tag
                                                          // value>

    public final static String REMOVETAGS = "TAGDG_REMOVETAGS"; // HashMap of
                                                                // tags to be
                                                                // removed, keyed
                                                                // by tag name

    public final static String ISADD = "TAGDG_ISADD"; // boolean to indicate if
                                                      // recent operation is add
                                                      // tag

    // page IDs

    public final static int ADDTAG_PAGE = 0;

    /**
     * These are transition labels passed to addPageTransition, not page IDs: from the details
     * page, label 0 leads to the add-tag page and label 2 to the summary page, and from the
     * add-tag page, label 1 leads back to the details page.
     */
    public final static int TAGSDETAILS_PAGE = 1;

    public final static int SUMMARY_PAGE = 2;

    /**
     * Supplies the locale ID for the localized resource lookups; it is set in init, so every
     * method that builds text depends on init having run first.
     */
    private CommonEnvironment environment;

    private IContainer container;

    /**
     * Created empty in initFields so that updateWizardData can put entries into it without a null
     * check, then handed to the controller as a whole.
     */
    private HashMap configData;

    /**
     * Working tag map <tag name, tag value> that is published under DGTAGS; it stays empty when
     * validation fails or the tag read returns nothing.
     */
    private HashMap dgtags;

    /**
     * Shallow clone of dgtags taken in init, so edits made through the DGTAGS map do not change
     * this snapshot of the tags as first read.
     */
    private HashMap origDgTags;

    /**
     * Every name that resolves to a disk group is collected here, and the validator checks the
     * whole list, but only element 0 is tagged.
     */
    private Vector dgs;

    private VmDiskGroup dg;

    private IData dgobj;

    private boolean isAdd;

    private HashMap addtags;

    private HashMap removetags;

    /**
     * A non-empty value switches updateWizardData to the single info page instead of the tagging
     * pages.
     */
    private String errmsg;

    /**
     * Both constructors set this: the no-argument one leaves it as the empty string, and the Map
     * constructor may set it to null when "HostContext" is absent.
     */
    private String hostContextName;

    public void init(List contexts, List dgnames, 
            CommonEnvironment environment) {
        this.environment = environment;

        Debug.write(this, "In init of TagDGWizardHandler");

        // The container is looked up only when there are contexts and a non-null host context
        // name; otherwise it stays null, the rest of init is skipped, and errmsg, dg and the tag
        // maps keep their initial values.
        if (contexts != null && contexts.size() > 0 && hostContextName != null) {
            container = VxVmWebCommon.getParentContainer(contexts,
                    hostContextName);
        }

        if (container != null) {
            try {
                // Names that do not resolve, or that resolve to something other than a disk group,
                // are skipped without setting an error.
                for (int i = 0; i < dgnames.size(); i++) {
                    IData dgobj = ContextUtility
                            .getIData((String) dgnames.get(i), contexts);
                    if (dgobj != null && dgobj instanceof IData) {
                        this.dgobj = dgobj;
                        // check its type
                        if (this.dgobj.isA(Codes.vrts_vxvm_diskgroup)) {
                            VmDiskGroup vmdg = VmObjectFactory
                                    .createDiskGroup(this.dgobj);
                            dgs.addElement(vmdg);
                        }
                    }
                }

            } catch (InvalidTypeException e) {
                // Because the catch sits outside the loop, the first InvalidTypeException stops
                // processing of the remaining names, while the groups already added to dgs are
                // kept.
                Debug.write(this, "InvalidTypeException " + e);
            }

            // With two selected groups, for example, both are validated, but only the first one's
            // tags are read and changed later.
            if (dgs.size() > 0) {
                dg = (VmDiskGroup) dgs.elementAt(0);

                // cache the underlying IData
                dgobj = dg.getIData();

                /* check for validation */
                if (!DiskGroupOpValidator.canTagDG(dgs)) {
                    // The message pattern is filled with the first group's name even if a
                    // different group in the list failed validation.
                    errmsg = MessageFormat
                            .format(
                                    VxVmSchemaHandler.resource
                                            .getText(
                                                    "DG_NOT_VALID",
                                                    environment
                                                            .getCurrentLocaleID()),
                                    dg.getName());
                    // Returning here skips the tag read, so dgtags and origDgTags stay the empty
                    // maps from initFields.
                    return;
                }

                // get the hashmap of the tags of the diskgroup
                dgtags = getDiskgroupTags(dg);
                // make a copy of the original dg tag hashmap
                origDgTags = (HashMap) dgtags.clone();
            } else {
                // None of the names resolved to a disk group, so there is nothing to tag and the
                // info page will show this message.
                errmsg = VxVmSchemaHandler.resource.getText("NO_DG_EXIST",
                        environment.getCurrentLocaleID());
            }
        }

    } // end of init()

    /**
     * Must run after init, because it reads errmsg, dg, the tag maps and the container that init
     * fills in.
     */
    public void updateWizardData(WizardController controller) {
        try {
            // Error branch: only the info page is registered, and it receives its title and
            // message through the TITLE and MESSAGE keys.
            if (errmsg != null && errmsg.length() > 0) {
                controller.addPage(WizardInfoPage.PAGE_ID,
                        "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                controller.setFirstPage(WizardInfoPage.PAGE_ID);

                configData.put("TITLE", VxVmSchemaHandler.resource.getText(
                        "TagDGWizard_TITLE", environment.getCurrentLocaleID()));
                configData.put("MESSAGE", errmsg);
                controller.addConfigData(configData);
                return;
            }

            // From here on the wizard data carries everything the tag pages need, and the pages
            // read it back through the static getters below.
            configData.put(WIZARD_TITLE, VxVmSchemaHandler.resource
                    .getText("TagDGWizard_TITLE"));
            configData.put(DISKGROUP, dg);
            configData.put(DGTAGS, dgtags);
            configData.put(ORIGDGTAGS, origDgTags);
            // cache the parent container
            configData.put(CONTAINER_ID, container);
            // cache the diskgroup IData
            configData.put(DG_IDATA, dgobj);

            controller.addConfigData(configData);

            controller.setFirstPage(TagDGTagsDetailsPage.PAGE_ID);

            // add the pages for the wizard
            controller.addPage(TagDGTagsDetailsPage.PAGE_ID,
                    "vrts.vxvm.web.unix.schema.wizards.diskgroup.TagDGTagsDetailsPage");
            controller.addPage(TagDGAddTagPage.PAGE_ID,
                    "vrts.vxvm.web.unix.schema.wizards.diskgroup.TagDGAddTagPage");
            controller.addPage(TagDGSummaryPage.PAGE_ID,
                    "vrts.vxvm.web.unix.schema.wizards.diskgroup.TagDGSummaryPage");

            // add the page transitions.
            controller.addPageTransition(TagDGTagsDetailsPage.PAGE_ID,
                    ADDTAG_PAGE, TagDGAddTagPage.PAGE_ID);
            // Only these three transitions are registered, so the summary page has no transition
            // of its own back to the details page.
            controller.addPageTransition(TagDGTagsDetailsPage.PAGE_ID,
                    SUMMARY_PAGE, TagDGSummaryPage.PAGE_ID);
            controller.addPageTransition(TagDGAddTagPage.PAGE_ID,
                    TAGSDETAILS_PAGE, TagDGTagsDetailsPage.PAGE_ID);

        } catch (PageExistsException e) {
            // A duplicate page or transition is only logged; anything registered before the
            // exception stays in place, and the later steps are skipped.
            Debug.write(this, "updateWizardData PageExistsException = " + e);
        } catch (PageTransitionExists e) {
            Debug.write(this, "updateWizardData PageTransitionExists = " + e);
        } catch (Exception e) {
            Debug.write(this, "updateWizardData Exception = " + e);
        }

    }

    /**
     * Performs the additions first and the removals second, each as one batched call against dg,
     * then turns the outcome into one localized message.
     */
    public IOperationResult doOperation(HashMap wizardInfo) {
        String opname = null;
        VISISOperationResult oprmesg = null;
        VmMiscSetdisktag setOp = null;
        VmMiscRemovedisktag removeOp = null;
        boolean setFailed = false;
        boolean removeFailed = false;

        try {
            // add tag operation
            addtags = getAddTags(wizardInfo);
            // getAddTags returns an empty map when ADDTAGS is missing, so no set-tag call is made
            // and setOp stays null.
            if (addtags.size() > 0) {
                Set tagsToBeAdded = addtags.keySet();

                Vector tagnames = new Vector();
                Vector tagvalues = new Vector();

                setOp = new VmMiscSetdisktag(dg);
                setOp.setObjID(dg);

                for (Iterator itr = tagsToBeAdded.iterator(); itr.hasNext();) {
                    String nm = (String) itr.next();
                    String tagvalue = (String) addtags.get(nm);
                    // substitute null with the empty string
                    if (tagvalue == null) {
                        tagvalue = "";
                    }
                    // Names and values are appended in the same iteration, so position i in both
                    // vectors refers to the same tag; for example {a=1, b=null} becomes [a, b] and
                    // [1, ""] in the map's iteration order.
                    tagnames.add(nm);
                    tagvalues.add(tagvalue);
                }

                setOp.setTagID(tagnames);
                setOp.setTagValue(tagvalues);
                OperationResponse setResponse = setOp.doOperation();
                // A null response is not counted as a failure; only a response that reports no
                // success sets the flag.
                setFailed = setResponse != null && !setResponse.isOperationSuccess();
            }

            // remove tag operation
            removetags = getRemoveTags(wizardInfo);
            // Only the keys of the remove map are used; its values are ignored.
            if (removetags.size() > 0) {
                Set tagToBeRemoved = removetags.keySet();
                Vector tagnames = new Vector();

                // pass the tagnames to be removed
                removeOp = new VmMiscRemovedisktag(dg);
                removeOp.setObjID(dg);

                for (Iterator itr = tagToBeRemoved.iterator(); itr.hasNext();) {
                    String nm = (String) itr.next();
                    tagnames.add(nm);
                }

                removeOp.setTagID(tagnames);
                OperationResponse removeResponse = removeOp.doOperation();
                removeFailed = removeResponse != null
                        && !removeResponse.isOperationSuccess();
            }
        } catch (XError err) {
            // If the set call has already completed when the remove call throws, the tags it added
            // stay on the group, but the result still reports failure.
            Debug.write(this, "doOperation - XError " + err);
            // return with failure message
            oprmesg = new VISISOperationResult(VxVmSchemaHandler.resource
                    .getText("TagDGWizardHandler_FAIL", environment
                            .getCurrentLocaleID()));

            return oprmesg;
        } catch (Exception e) {
            Debug.write(this, "doOperation - Exception " + e);
            // return with failure message
            oprmesg = new VISISOperationResult(VxVmSchemaHandler.resource
                    .getText("TagDGWizardHandler_FAIL", environment
                            .getCurrentLocaleID()));
            return oprmesg;
        }

        // The fetched results serve only as a sign that a call was made, because the else branch
        // below replaces them; when both calls were made, the remove result overwrites the set
        // result.
        if (setOp != null) {
            oprmesg = setOp
                    .getOperationResult(environment.getCurrentLocaleID());
        }

        if (removeOp != null) {
            oprmesg = removeOp
                    .getOperationResult(environment.getCurrentLocaleID());
        }

        // Neither map had entries, so nothing was sent and a plain submit text is returned instead
        // of success or failure.
        if (oprmesg == null) {
            oprmesg = new VISISOperationResult(VxVmSchemaHandler.resource
                    .getText("TagDGWizardHandler_SUBMIT", environment
                            .getCurrentLocaleID()));
        } else {
            // The fetched result is replaced by the fixed success text, or by the failure text
            // when a call answered that it did not succeed.
            oprmesg = new VISISOperationResult(VxVmSchemaHandler.resource
                    .getText(setFailed || removeFailed ? "TagDGWizardHandler_FAIL"
                            : "TagDGWizardHandler_SUCCESS", environment
                            .getCurrentLocaleID()));
        }
        // Example: the set call succeeds and the remove response reports failure, so removeFailed
        // is true and the failure text is returned.
        return oprmesg;
    }

    public String getHandlerId() {
        return WIZID;
    }

    /**
     * In each static getter the cast sits inside the try, so a value of the wrong type gives the
     * same default as a missing key: null for the object getters, an empty map for the tag maps,
     * true for isAddTag and the empty string for the string getters.
     */
    public static IContainer getContainer(HashMap data) {
        Object obj = data.get(CONTAINER_ID);
        IContainer container = null;

        try {
            if (obj != null) {
                container = (IContainer) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. null value
        }

        return container;
    }

    public static IData getDGIData(HashMap data) {
        Object obj = data.get(DG_IDATA);

        IData dgiobj = null;

        try {
            if (obj != null) {
                dgiobj = (IData) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. null value
        }

        return dgiobj;
    }

    public static VmDiskGroup getDiskgroup(HashMap data) {
        Object obj = data.get(DISKGROUP);
        VmDiskGroup vmdg = null;

        try {
            if (obj != null) {
                vmdg = (VmDiskGroup) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. null value
        }

        return vmdg;
    }

    /**
     * The stored map itself is returned, not a copy, so changes a caller makes to it also change
     * the shared wizard data.
     */
    public static HashMap getOrigDGTags(HashMap data) {
        Object obj = data.get(ORIGDGTAGS);
        HashMap tags = new HashMap();

        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. empty hashmap
        }

        return tags;
    }

    public static HashMap getDGTags(HashMap data) {
        Object obj = data.get(DGTAGS);
        HashMap tags = new HashMap();

        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. empty hashmap
        }

        return tags;
    }

    public static HashMap getAddTags(HashMap data) {
        Object obj = data.get(ADDTAGS);
        HashMap tags = new HashMap();

        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. empty hashmap
        }

        return tags;
    }

    public static HashMap getRemoveTags(HashMap data) {
        Object obj = data.get(REMOVETAGS);
        HashMap tags = new HashMap();

        try {
            if (obj != null) {
                tags = (HashMap) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. empty hashmap
        }

        return tags;
    }

    /**
     * Defaults to true, so the absence of ISADD is read as an add operation.
     */
    public static boolean isAddTag(HashMap data) {
        Object obj = data.get(ISADD);
        boolean isAdd = true;

        try {
            if (obj != null) {
                isAdd = ((Boolean) obj).booleanValue();
            }
        } catch (ClassCastException e) {
            // return default i.e. true
        }

        return isAdd;
    }

    /**
     * Empty string when no tag has been selected.
     */
    public static String getSelTagName(HashMap data) {
        Object obj = data.get(SELTAGNAME);
        String selTagName = "";

        try {
            if (obj != null) {
                selTagName = (String) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. empty string
        }

        return selTagName;
    }

    public static String getWizardTitle(HashMap data) {
        Object obj = data.get(WIZARD_TITLE);
        String wiztitle = "";

        try {
            if (obj != null) {
                wiztitle = (String) obj;
            }
        } catch (ClassCastException e) {
            // return default i.e. empty string
        }

        return wiztitle;
    }

    /*
     * Get the hashmap of the tags for the diskgroup. The tagname and the
     * associated tag value(if any) for the diskgroup are placed in a HashMap.
     * The tagname is the key and the tagvalue is the value for the hashmap. @
     * param dg the diskgroup for which the tags are fetched.
     * 
     * @ returns HashMap with the diskgroup tag info
     */

    public HashMap getDiskgroupTags(VmDiskGroup dg) {

        OperationResponse response = null;
        HashMap tags = new HashMap();
        VmMiscGetdiskgrouptags getdiskgrouptagsOp = null;

        // get the tags of the diskgroup
        try {

            // The request is built for this one group only; an XError while building or sending it
            // gives an empty map, just as a failed response does.
            getdiskgrouptagsOp = new VmMiscGetdiskgrouptags(dg);

            Vector dgs = new Vector();
            dgs.add(dg);

            getdiskgrouptagsOp.setObjIDs(dgs);
            response = getdiskgrouptagsOp.doOperation();

        } catch (XError err) {
            Debug.write(this, "getDiskgroupTags XError" + err);
            return tags;
        }

        // no response, hence return an empty map
        if (response == null) {
            return tags;
        }

        if (response != null) {
            // operation failure, hence return an empty map
            if (!response.isOperationSuccess()) {
                return tags;
            }

            PropertySet dgsastag = response.getPropertySet();

            if (dgsastag == null) {
                return tags;
            }

            // The response is keyed by the group's name, and its value is a PropertySet whose
            // properties are the tag names, each holding a SimpleString value.
            Property diskgroupSet = dgsastag.getProperty(dg.getName());

            if (diskgroupSet == null) {
                return tags;
            }

            // the list of the tagnames and tag values(if any) associated to the
            // diskgroup
            Vector tagvec = ((PropertySet) diskgroupSet.getValue())
                    .getProperties();

            // Example: properties site=east and tier=gold give the map {site=east, tier=gold}; a
            // repeated tag name would keep only its last value.
            for (int cnt = 0; cnt < tagvec.size(); cnt++) {
                Property tag = (Property) tagvec.elementAt(cnt);
                // add to the hashmap <tagname, tagvalue>
                tags.put(tag.getKey(), ((SimpleString) tag.getValue())
                        .toString());
            }
        } // end of response not null
        return tags;

    }

    /**
     * Gives every map and vector a non-null empty start and sets isAdd to true, so the getters and
     * updateWizardData never see null collections before init fills them.
     */
    private final void initFields() {
        this.configData = new HashMap();
        this.dgtags = new HashMap();
        this.origDgTags = new HashMap();
        this.dgs = new Vector();
        this.dg = null;
        this.dgobj = null;
        this.isAdd = true;
        this.addtags = new HashMap();
        this.removetags = new HashMap();
        this.hostContextName = "";
    }

    /**
     * hostContextName stays the empty string here, which is non-null, so init still calls
     * getParentContainer with that empty name.
     */
    public TagDGWizardHandler() {
        initFields();
    }

    /**
     * The "HostContext" entry is cast to String; if it is absent the name becomes null, and init
     * then never looks up a container.
     */
    public TagDGWizardHandler(Map m) {
        initFields();
        this.hostContextName = (String) m.get("HostContext");
    }
}
