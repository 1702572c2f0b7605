package vrts.vxvm.web.unix.schema.wizards.volume;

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
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.vxvm.util.validators.VolumeSetOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class TagVSetWizardHandler extends WizardHandlerAdapter {

	public static final String WIZID = "TagVSetWizard";

	// Constants for use with WizardController
	public static final String WIZARD_TITLE = "WizardTitle";

	public static final String VSET = "TAGVSET_VSET";
	public static final String VOLTAGS = "TAGVSET_VOLTAGS";
	public static final String VXFSTAGS = "TAGVSET_VXFS_TAGS";
	public static final String ORIGVOLTAGS = "TAGVSET_ORIGVOLTAGS";
	public static final String ORIGVXFSTAGS = "TAGVSET_ORIGVXFSTAGS";
	public static final String VSET_IDATA = "TAGVSET_VSET_IDATA";
    public static final String CONTAINER_ID = "TAGVSET_CONTAINER";
	public static final String TAGVSET_OPERATION = "TAGVSET_OPERATION";
	public static final String TAGVSET_TASK = "TAGVSET_TASK";
	public static final String SELTAGNAME = "TAGVSET_SELECTEDTAGNAME";
	public static final String ADDTAGS = "TAGVSET_ADDTAGS";
	public static final String REMOVETAGS = "TAGVSET_REMOVETAGS";
    public static final String QOSS = "TAGVSET_QOSS";
	
	// Constants for different pages
	public static final int ADDTAG_PAGE = 0;
	public static final int TAGSDETAILS_PAGE = 1;
	public static final int SUMMARY_PAGE = 2;

	/**
	 * Each handler instance has its own allocator handler. init replaces it whenever the vset has
	 * a parent container, while getVSetTags creates one only while it is still null.
	 */
	private AllocatorRequestHandler allocHandler = null;
    private CommonEnvironment environment;

	private IContainer container;
	private HashMap configData;			// the hashtable to configure pages
	private HashMap voltags;			// tags for this volume
	private HashMap vxfstags;			// vxfs tags for this volume
	private HashMap origVolTags;		// original tags for this volume
	private HashMap origVxfsTags;		// original vxfs tags for this volume
	private Vector vsets;				// list of selected vsets
	private VmVolumeSet vset;			// current vset we're tagging
	private IData  vsetobj;				// current vset's data object
	private HashMap addtags;			// tags to be added for the vol
	private HashMap removetags;			// tags to be removed for the vol
	private String errmsg;				// error message to display
    private VmDiskGroup dg;             // disk group of the current vset
    private boolean isQoSS;             // is Quality of Storage service?

	public String vxfsprefix;			// special prefix for vxfs tags
	
    private String hostContextName;

	/**
	 * Initialize the wizard
	 *
	 */
	public void init(java.util.List contexts, java.util.List selections, CommonEnvironment env) {
        environment = env;
		Debug.write(this, "In init of " + "TagVSetWizardHandler");
		if (contexts != null && contexts.size() > 0) {
			container = VxVmWebCommon.getParentContainer(contexts, hostContextName);
		}

		// When no container is found, init does nothing further and errmsg stays null.
		if (container != null) {
			try {
				IData data;
				for (int j=0; j<selections.size(); j++) {
				    data = ContextUtility.getIData((String)selections.get(j),
								    contexts);
				    if (data != null && data instanceof IData) {
				    	vsetobj = data;
				    	if (vsetobj.isA(Codes.vrts_vxvm_volume_set)) {
				    		VmVolumeSet avset = VmObjectFactory.createVolumeSet(vsetobj);
				    		vsets.addElement(avset);
				    	}
				    }
				}
			} catch (InvalidTypeException e) {
				Debug.write(this, "InvalidTypeException " + e);
			}

			if (vsets.size() > 0) {
				vset = (VmVolumeSet)vsets.elementAt(0);
				// The loop leaves vsetobj at the last selection. This resets it to the first vset,
				// which the rest of init works on.
				vsetobj = vset.getIData();		// same data for all objects
				dg = vset.getDiskGroup();	// same dg for all objects
				// Each failed check stops init with errmsg set, so updateWizardData shows only the
				// info page.
				if (!VolumeSetOpValidator.canTagVSet(vsets)) {
					errmsg = MessageFormat.format(VxVmSchemaHandler.resource.getText("VSET_NOT_VALID", environment.getCurrentLocaleID()), new Object[] {vset.getName()});
					return;
				}
				if (!VxVmLibCommon.isAllocatorPresent(vsetobj)) {
					errmsg = VxVmSchemaHandler.resource.getText("NO_ALLOCATOR", environment.getCurrentLocaleID());
					return;
				}
				
				// set up the allocator handler for the vset's container
				try {
					// container is replaced by the vset's own parent container, which is also what
					// the pages receive under CONTAINER_ID.
					container = vsetobj.getParentContainer();
					if (container != null) {
						allocHandler = new AllocatorRequestHandler(container);
					}
				} catch (XError e) {
					Debug.write(this, "init XError = " + e);
				}
				
				getVSetTags(vset);
				// The snapshot is taken after the tags are read, so the pages can compare later
				// edits of voltags and vxfstags with the state at wizard start. The clone is
				// shallow; keys and values here are Strings.
				origVolTags = (HashMap) voltags.clone();
				origVxfsTags = (HashMap) vxfstags.clone();
			} else {
				errmsg = VxVmSchemaHandler.resource.getText("OBJECT_NOT_VALID", environment.getCurrentLocaleID());
			}
		}
	}

	/**
	 * Called to update the wizard data
	 *
	 */
	public void updateWizardData(WizardController wizardController) {
		try {
			// With an error, only the info page is registered, and it is configured under "TITLE"
			// and "MESSAGE" rather than the wizard's own keys.
			if (errmsg != null && errmsg.length() > 0) {
				wizardController.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				wizardController.setFirstPage(WizardInfoPage.PAGE_ID);
				configData.put("TITLE", VxVmSchemaHandler.resource.getText("TagVSetWizard_TITLE", environment.getCurrentLocaleID()));
				configData.put("MESSAGE", errmsg);
				wizardController.addConfigData(configData);
				return;
			}

			configData.put(WIZARD_TITLE, VxVmSchemaHandler.resource.getText("TagVSetWizard_TITLE", environment.getCurrentLocaleID()));
			configData.put(VSET, vset);
			configData.put(VOLTAGS, voltags);
			configData.put(ORIGVOLTAGS, origVolTags);
			configData.put(VXFSTAGS, vxfstags);
			configData.put(ORIGVXFSTAGS, origVxfsTags);
			configData.put(CONTAINER_ID, container);
			configData.put(VSET_IDATA, vsetobj);

			wizardController.addConfigData(configData);
			wizardController.setFirstPage(TagVSetTagsDetailsPage.PAGE_ID);

			// Add the pages to the wizard
	        wizardController.addPage(TagVSetTagsDetailsPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.TagVSetTagsDetailsPage");
        	wizardController.addPage(TagVSetAddTagPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.TagVSetAddTagPage");
        	wizardController.addPage(TagVSetSummaryPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.TagVSetSummaryPage");
        
        	// add the page transitions
        	wizardController.addPageTransition(TagVSetTagsDetailsPage.PAGE_ID, ADDTAG_PAGE, TagVSetAddTagPage.PAGE_ID);
        	wizardController.addPageTransition(TagVSetTagsDetailsPage.PAGE_ID, SUMMARY_PAGE, TagVSetSummaryPage.PAGE_ID);
        	wizardController.addPageTransition(TagVSetAddTagPage.PAGE_ID, TAGSDETAILS_PAGE, TagVSetTagsDetailsPage.PAGE_ID);
		} catch (PageExistsException pe) {
			Debug.write(this, "updateWizardData PageExistsException = " + pe);
		} catch (PageTransitionExists pe1) {
			Debug.write(this, "updateWizardData PageTransitionExists = " + pe1);
		} catch (Exception e) {
			Debug.write(this, "updateWizardData Exception = " + e);
		}
	}

	/**
	 * Perform the operation and configure the result object to be
	 * displayed to the user.
	 * 
	 * @param cfgData map containing the config data for the wizard
	 *
	 */
	public IOperationResult doOperation(HashMap cfgData) {
		OperationResponse orsp = null;
		try {
			addtags = getAddTags(cfgData);
			// Each entry becomes "key" when its value is null or empty, else "key=value". For
			// example, {"tier"="gold", "fast"=""} is sent as "tier=gold" and "fast". Additions are
			// always sent before removals.
			if (addtags.size() > 0) {
				// tags are passed as "key" or "key=value" strings
				Vector tags = new Vector();
				Set keyset = addtags.keySet();
				String key, value=null;
    				for (Iterator iterator=keyset.iterator(); iterator.hasNext();) {
                        key = (String)iterator.next();
						value = (String)addtags.get(key);
						if (value == null || value.length() == 0) {
							tags.add(key);
						} else {
							tags.add(key + '=' + value);
						}
				}
				// Only the first selected vset and its disk group, both set in init, are tagged.
				orsp = allocHandler.setVSetTags(dg.getName(), vset.getName(), tags);
			}
			removetags = getRemoveTags(cfgData);
			if (removetags.size() > 0) {
				// tags are passed as "key" or "key=value" strings
				Vector tags = new Vector();
				Set keyset = removetags.keySet();
				String key, value=null;
    			for (Iterator iterator=keyset.iterator(); iterator.hasNext();) {
                    key = (String)iterator.next();
					value = (String)removetags.get(key);
					if (value == null || value.length() == 0) {
						tags.add(key);
					} else {
						tags.add(key + '=' + value);
					}
				}
				OperationResponse rrsp = allocHandler.removeVSetTags(dg.getName(), vset.getName(), tags);
				if (orsp == null || orsp.getResult() == 0) {
					orsp = rrsp;
				}
			}
		} catch (XError e) {
			Debug.write(this, "doOperation - XError " + e);
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText("TagVSetWizardHandler_FAIL", environment.getCurrentLocaleID()));
		} catch (Exception e) {
			Debug.write(this, "doOperation - Exception " + e);
            return new VISISOperationResult(VxVmSchemaHandler.resource.getText("TagVSetWizardHandler_FAIL", environment.getCurrentLocaleID()));
		}
		// A failed addition is kept in orsp, so when tags are both added and removed, the
		// message reflects the removal only if the addition succeeded. With nothing to add or
		// remove, orsp stays null and the SUBMIT message is shown instead of SUCCESS.
		if (orsp != null && orsp.getResult() == 0) {
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText("TagVSetWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
		} else {
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText("TagVSetWizardHandler_SUBMIT", environment.getCurrentLocaleID()));
        }
	}

	/**
	 * Return the handler ID of this handler
	 *
	 */
	public String getHandlerId() {
		return WIZID;
	}
    /**
     * Like the getters below, a missing or wrongly typed entry yields a default: false here, and
     * null, a new empty map or "" below. Maps are returned as stored, so changes made to them show
     * in cfgData.
     */
    public static boolean getQOSS(HashMap cfgData) {
		java.lang.Object o = cfgData.get(QOSS);
		boolean b = false;
		try {
			if (o != null) {
				b = ((Boolean)o).booleanValue();
			}
		} catch (ClassCastException ce) {
		}
		return b;
    }
    
	public static IContainer getContainer(HashMap cfgData) {
		java.lang.Object o = cfgData.get(CONTAINER_ID);
		IContainer ic = null;
		try {
			if (o != null) {
				ic = (IContainer) o;
			}
		} catch (ClassCastException ce) {
		}
		return ic;
	}

	public static IData getVSetIData(HashMap cfgData) {
		java.lang.Object o = cfgData.get(VSET_IDATA);
		IData id = null;
		try {
			if (o != null) {
				id = (IData) o;
			}
		} catch (ClassCastException ce) {
		}
		return id;
	}
	
	/**
	 * Get the selected vset
	 */
	public static VmVolumeSet getVSet(HashMap cfgData) {
		java.lang.Object o = cfgData.get(VSET);
		VmVolumeSet vset = null;
		try {
			if (o != null) {
				vset = (VmVolumeSet) o;
			}
		} catch (ClassCastException ce) {
		}
		return vset;
	}
	
	/**
	 * Get the original tags
	 */
	public static HashMap getOrigVolTags(HashMap cfgData) {
		java.lang.Object o = cfgData.get(ORIGVOLTAGS);
		HashMap ht = new HashMap();
		try {
			if (o != null) {
				ht = (HashMap) o;
			}
		} catch (ClassCastException ce) {
		}
		return ht;
	}
	
	/**
	 * Get the vxfs original tags
	 */
	public static HashMap getOrigVxfsTags(HashMap cfgData) {
		java.lang.Object o = cfgData.get(ORIGVXFSTAGS);
		HashMap ht = new HashMap();
		try {
			if (o != null) {
				ht = (HashMap) o;
			}
		} catch (ClassCastException ce) {
		}
		return ht;
	}
	
	/**
	 * Get the vsettags
	 */
	public static HashMap getVSetTags(HashMap cfgData) {
		java.lang.Object o = cfgData.get(VOLTAGS);
		HashMap ht = new HashMap();
		try {
			if (o != null) {
				ht = (HashMap) o;
			}
		} catch (ClassCastException ce) {
		}
		return ht;
	}

	/**
	 * Get the vxfs tags
	 */
	public static HashMap getVxfsTags(HashMap cfgData) {
		java.lang.Object o = cfgData.get(VXFSTAGS);
		HashMap ht = new HashMap();
		try {
			if (o != null) {
				ht = (HashMap) o;
			}
		} catch (ClassCastException ce) {
		}
		return ht;
	}
	
	/**
	 * Get the list of adds
	 */
	public static HashMap getAddTags(HashMap cfgData) {
		java.lang.Object o = cfgData.get(ADDTAGS);
		HashMap ht = new HashMap();
		try {
			if (o != null) {
				ht = (HashMap) o;
			}
		} catch (ClassCastException ce) {
		}
		return ht;
	}

	/**
	 * Get the list of removes
	 */
	public static HashMap getRemoveTags(HashMap cfgData) {
		java.lang.Object o = cfgData.get(REMOVETAGS);
		HashMap ht = new HashMap();
		try {
			if (o != null) {
				ht = (HashMap) o;
			}
		} catch (ClassCastException ce) {
		}
		return ht;
	}

	/**
	 * Get the selected tag name
	 */
	public static String getSelTagName(HashMap cfgData) {
		java.lang.Object o = cfgData.get(SELTAGNAME);
		String tagName = "";
		try {
			if (o != null) {
				tagName = (String) o;
			}
		} catch (ClassCastException ce) {
		}
		return tagName;
	}

	/**
	 * Get the wizard title name
	 */
	public static String getWizardTitle(HashMap cfgData) {
		java.lang.Object o = cfgData.get(WIZARD_TITLE);
		String title = "";
		try {
			if (o != null) {
				title = (String) o;
			}
		} catch (ClassCastException ce) {
		}
		return title;
	}
	
	/**
	 * Get the tags for a vset
	 * We will make a distinction between non-vxfs tags and vxfs 
	 * tags; reserved volume tags are skipped.
	 */
	public void getVSetTags(VmVolumeSet aVSet) {
	    
	    Vector avoltags;
        
		avoltags = null;
		// Both maps are emptied first, so after an XError or a null tag list they are empty rather
		// than holding an earlier vset's tags.
		voltags.clear();
		vxfstags.clear();

		if (allocHandler == null) {
		    setAllocHandler(aVSet);
		}
		
		VmVolumeSetAcPt volumeset = aVSet.getVolumeSetAcPt();
		
		try {
			if (volumeset != null && allocHandler != null) {
				avoltags = allocHandler.getVolumeTags(volumeset.getIData());
			}
		} catch (XError e) {
			Debug.write(this, "getVSetTags XError" + e);
			return;
		}
		
		if (avoltags == null)
			return;

		// split the tags into vxfs tags and "key" or "key=value" vol tags
		for (int i = 0; i < avoltags.size(); i++) {
			String tag;
			tag = (String) avoltags.elementAt(i);
			tag = tag.trim();
			// Reserved tags are trimmed and matched ignoring case. A tag equal to either one is
			// left out of both maps.
			String vt1 = VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG1").trim();
			String vt2 = VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG2").trim();
			
			if (tag.compareToIgnoreCase(vt1) != 0 &&
				tag.compareToIgnoreCase(vt2) != 0) {
				
				// This prefix match is case-sensitive, unlike the reserved-tag check above. vxfs
				// tags are stored without the prefix and always with an empty value.
				if (tag.startsWith(vxfsprefix)) {
					tag = tag.substring(vxfsprefix.length());
					vxfstags.put(tag, "");
				} else {
					// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c". A
					// repeated key keeps the value of the last tag seen.
					int j = tag.indexOf("=");
					if (j < 0) {
						voltags.put(tag, "");
					} else {
						String key = tag.substring(0,j);
						String value = tag.substring(j+1);
						voltags.put(key, value);
					}
				}
			}
		}
	}
	
	/** 
	 * create the allocator handler from the vset's parent container
	 */
	public void setAllocHandler(VmVolumeSet avset) {
		try {
			IData avsetobj;
			avsetobj = avset.getIData();
			IContainer acontainer = avsetobj.getParentContainer();
			if (acontainer != null) {
				allocHandler = new AllocatorRequestHandler(acontainer);
			}
		} catch (Exception ex) {
			// On any exception, allocHandler keeps its previous value.
			Debug.write("", "setAllocHandler - Exception ",	ex);
		}
	}
    
    /**
     * Both constructors call this. init depends on vsets and the tag maps being non-null, and
     * vxfsprefix is read once per handler here.
     */
    private final void initFields() {

        configData = new HashMap();
        voltags = new HashMap();
        vxfstags = new HashMap();
        origVolTags = new HashMap();
        origVxfsTags = new HashMap();
        vsets = new Vector();
        vset = null;
        vsetobj = null;
        addtags = new HashMap();
        removetags = new HashMap();

        dg = null;
        isQoSS = false;
        vxfsprefix = VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG").trim();
        hostContextName = "";
    }
    
    public TagVSetWizardHandler() {
        super();
        initFields();
    }
    
    public TagVSetWizardHandler(Map contextParamMap) {
        super();
        initFields();
        // If the map has no "HostContext" entry, hostContextName becomes null instead of "".
        hostContextName = (String) contextParamMap.get("HostContext");
    }
}
