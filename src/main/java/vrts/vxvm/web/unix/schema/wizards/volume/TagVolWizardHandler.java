/*
 * Edits the tags of one selected volume through a wizard. init turns the selected items into
 * volume objects, checks them, creates an allocator request handler, and reads the first volume's
 * tags into two maps: plain tags, and tags carrying the prefix. updateWizardData puts those maps,
 * their starting copies, the volume and its container into the config map, then registers three
 * pages. It shows only an info page instead when errmsg is set. doOperation reads the add and
 * remove maps back from the config and sends them through the same handler. The static getters
 * read typed values back out of that map. Calls are expected in the order constructor, init,
 * updateWizardData, doOperation.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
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
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.vxvm.util.validators.VolumeOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class TagVolWizardHandler extends WizardHandlerAdapter {
	
	/**
	 * Used both as the handler id and as the prefix of the title resource key, giving
	 * "TagVolWizard_TITLE".
	 */
	public final static String WIZID = "TagVolWizard";
	public static final String WIZARD_TITLE = "WizardTitle";
	
	/**
	 * Keys into the shared config map; each has a static getter below that reads it back with a
	 * default.
	 */
	public final static String VOLUME	    = "TAGVOL_VOLUME";
	public final static String VOLTAGS	    = "TAGVOL_VOLTAGS";
	public final static String VXFSTAGS	    = "TAGVOL_VXFS_TAGS";
	public final static String ORIGVOLTAGS	= "TAGVOL_ORIGVOLTAGS";
	public final static String ORIGVXFSTAGS	= "TAGVOL_ORIGVXFSTAGS";
	public final static String VOL_IDATA	= "TAGVOL_VOL_IDATA";
	public final static String CONTAINER_ID = "TAGVOL_CONTAINER";
	
	public final static String TAGVOL_OPERATION = "TAGVOL_OPERATION";
	public final static String TAGVOL_TASK = "TAGVOL_TASK";
	
	/**
	 * The selected tag name and the add and remove maps are read back by getSelTagName, getAddTags
	 * and getRemoveTags; doOperation relies on the last two.
	 */
	public final static String SELTAGNAME	= "TAGVOL_SELECTEDTAGNAME";
	public final static String ADDTAGS      = "TAGVOL_ADDTAGS";
	public final static String REMOVETAGS	= "TAGVOL_REMOVETAGS";
	public final static String QOSS			= "TAGVOL_QOSS";	

    //constants
    public static final int ADDTAG_PAGE = 0;
    /**
     * Transition codes passed to addPageTransition in updateWizardData, together with ADDTAG_PAGE.
     */
    public static final int TAGSDETAILS_PAGE = 1;
	public static final int SUMMARY_PAGE = 2;
	
	/**
	 * Created in init from the volume's parent container, or lazily by setAllocHandler; stays null
	 * if no container is found or creation throws.
	 */
	private  AllocatorRequestHandler allocHandler = null;
	private  CommonEnvironment environment;
	private IContainer container;
	/**
	 * Handed to the controller; on the error path it carries "TITLE" and "MESSAGE" instead of the
	 * wizard data.
	 */
	private HashMap 	configData   ;
	/**
	 * Tag name to value; the value is "" for a tag with no "=". The vxfs map holds names with the
	 * prefix removed, always with "" values.
	 */
	private HashMap		voltags;
	private HashMap		vxfstags;
	/**
	 * Shallow clones of the two tag maps taken right after reading, published under the ORIG keys
	 * next to the live maps.
	 */
	private HashMap		origVolTags;
	private HashMap		origVxfsTags;
	/**
	 * Every base volume found in the selection; all are validated, but only element 0 is edited.
	 */
	private Vector 		vols         ;
	private VmVolume 	vol  		         ;
	private IData 		volobj       ;
	private HashMap		addtags;
	private HashMap		removetags;
	/**
	 * Any non-empty value makes updateWizardData show only the info page with this text.
	 */
	private String		errmsg;
	private VmDiskGroup dg;
	private boolean 	isQoSS;
	/**
	 * Read from resources in initFields and trimmed; a case-sensitive startsWith on it routes a
	 * tag into vxfstags.
	 */
	public String vxfsprefix;
	/**
	 * "" by default, set from "HostContext" by the map constructor, and passed to
	 * getParentContainer.
	 */
	private String hostContextName;
	
	/** init the wizard handler.
	 *
	 * Creates the volume objects for the objects the user selected
	 * and reads the tags of the first selected volume.
	 */	
	public void init(List __configInfo, List selectedObjects, CommonEnvironment environment) {		    
		this.environment = environment;
		Debug.write(this, "In init of TagVolWizardHandler");
		
		// With no config info the container stays null, and init then does nothing more, leaving
		// errmsg unset.
		if(__configInfo != null && __configInfo.size() > 0) {
			container = VxVmWebCommon.getParentContainer(__configInfo, hostContextName);
		}
		
		
		if(container != null) {
			try {
				// Cleared so a repeated init does not keep volumes from an earlier selection.
				vols.removeAllElements();
				for(int i=0;i<selectedObjects.size();i++) {
					// Each selected id is resolved against the config; ids that do not resolve to
					// IData, or are not base volumes, are skipped silently.
					Object ops = ContextUtility.getIData((String)selectedObjects.get(i),__configInfo);
					if(ops != null && ops instanceof IData) {
						volobj = (IData) ops;
						if(volobj.isA(Codes.vrts_vxvm_base_volume)) {
							VmVolume aObj = VmObjectFactory.createVolume (volobj);
							vols.addElement(aObj);
						}
					}
				}
			} catch(InvalidTypeException ine) {
				// The exception leaves the loop at the failing item; volumes collected before it
				// are kept.
				Debug.write (this, "InvalidTypeException " + ine);
			}
			// use the first selected volume
			if (vols.size() > 0) {
				vol = (VmVolume)vols.elementAt(0);
				volobj = vol.getIData();
				dg = vol.getDiskGroup();
				
				// Check if we can tag the selected volume
				if (!VolumeOpValidator.canTagVolume(vols)) {
					// add error
					errmsg = MessageFormat.format(VxVmSchemaHandler.resource.getText("VOL_NOT_VALID", environment.getCurrentLocaleID()),vol.getName());					
					return;
				}

				// Checked before any handler is built; without an allocator the wizard only shows
				// NO_ALLOCATOR.
				if (!VxVmLibCommon.isAllocatorPresent(volobj)){
					errmsg = VxVmSchemaHandler.resource.getText("NO_ALLOCATOR", environment.getCurrentLocaleID());
					return;
				}
				try {
					// The container is replaced by the volume's own parent, and that is what is
					// published under CONTAINER_ID.
					container = volobj.getParentContainer();
					if(container != null) {
						allocHandler = new AllocatorRequestHandler(container);
					}
				} catch(XError xe) {
					// On XError allocHandler stays null; getVolumeTags then tries once more
					// through setAllocHandler.
					Debug.write(this, "init XError = " + xe);
				}

				// put all tags into HashMap
				getVolumeTags(vol);
				// Cloned after reading, so if getVolumeTags returned early the originals are the
				// empty cleared maps, and errmsg may already hold the failure text.
				origVolTags = (HashMap) voltags.clone();
				origVxfsTags = (HashMap) vxfstags.clone();
				
			} else {
				// Reached when no selected item was a base volume.
				errmsg = VxVmSchemaHandler.resource.getText("OBJECT_NOT_VALID", environment.getCurrentLocaleID());
			}
		}
	}

	/**
		updateWizard Data
	*/
	public void updateWizardData (WizardController controller) {
		try {
			// Error path: the info page becomes the first page, the tag pages are never
			// registered, and the method returns.
			if (errmsg !=null && errmsg.length() > 0) {
				// add Information page to the wizard
				controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				
				// set info page as the first page
				controller.setFirstPage(WizardInfoPage.PAGE_ID);
				configData.put("TITLE", VxVmSchemaHandler.resource.getText(WIZID + "_TITLE", environment.getCurrentLocaleID()));
				configData.put("MESSAGE", errmsg);
				controller.addConfigData(configData);
				return; // we are done.
			}

			configData.put(WIZARD_TITLE, VxVmSchemaHandler.resource.getText(WIZID+"_TITLE", environment.getCurrentLocaleID()));
			configData.put(VOLUME ,vol);
			configData.put(VOLTAGS, voltags);
			configData.put(ORIGVOLTAGS, origVolTags);
			configData.put(VXFSTAGS, vxfstags);
			configData.put(ORIGVXFSTAGS, origVxfsTags);
			configData.put(CONTAINER_ID,container);
			configData.put(VOL_IDATA,volobj);
			
			// The data is added before the pages are registered, so the pages find it when they
			// are created.
			controller.addConfigData(configData);
			
			// set the first wizard page
		controller.setFirstPage(TagVolTagsDetailsPage.PAGE_ID);

		// Add the pages
		controller.addPage(TagVolTagsDetailsPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.TagVolTagsDetailsPage");
		controller.addPage(TagVolAddTagPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.TagVolAddTagPage");
		controller.addPage(TagVolSummaryPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.TagVolSummaryPage");
		
		// add page transitions. 
		controller.addPageTransition(TagVolTagsDetailsPage.PAGE_ID, ADDTAG_PAGE, TagVolAddTagPage.PAGE_ID);
		// The details page is the hub: ADDTAG_PAGE leads to the add page and SUMMARY_PAGE to the
		// summary page, while the add page returns with TAGSDETAILS_PAGE.
		controller.addPageTransition(TagVolTagsDetailsPage.PAGE_ID, SUMMARY_PAGE, TagVolSummaryPage.PAGE_ID);
		controller.addPageTransition(TagVolAddTagPage.PAGE_ID, TAGSDETAILS_PAGE, TagVolTagsDetailsPage.PAGE_ID);
			
		} catch (PageExistsException pe) {
			// These exceptions are only logged, so the controller may be left with some pages or
			// transitions missing.
			Debug.write(this, "updateWizardData PageExistsException = " + pe);
		} catch (PageTransitionExists pte) {
			Debug.write(this, "updateWizardData PageTransitionExists = " + pte);
		} catch (Exception e) {
			Debug.write(this, "updateWizardData Exception = " + e);
		}
	}

	/**
		doOperation
	*/
	
	public IOperationResult doOperation(HashMap configData) {
		IOperationResult result = null;
		OperationResponse response = null;
		try {
			// Each entry becomes "name" when its value is null or empty, else "name=value"; for
			// example {tier: gold, hot: ""} gives "tier=gold" and "hot", in HashMap order.
			addtags = getAddTags(configData);
			if(addtags.size() > 0) {
				// set tags
				// tags is a vector of strings formated as tagname=value or tagname
				
				// add the specified tags to the volume
				Vector tags = new Vector();
				Iterator it = addtags.keySet().iterator();
				while(it.hasNext()) {
					String tagname = (String) it.next();
					String tagvalue = (String)addtags.get(tagname);
					if(tagvalue == null || tagvalue.length() == 0) {
						tags.add(tagname);
					}
					else
						tags.add(tagname + '=' + tagvalue);
				}
				
				// All added tags go to the allocator in one call, keyed by disk group and volume
				// name.
				response = allocHandler.setVolumeTags(dg.getName(), vol.getName(), tags);
			}
			
			// Removal runs after addition, using the same entry-to-string rule.
			removetags = getRemoveTags(configData);
			if(removetags.size() > 0) {
				// remove tag
				// tags is a vector of strings formated as tagname=value or tagname
				
				// remove the specified tags from the volume
				Vector tags = new Vector();
				Iterator it = removetags.keySet().iterator();
				while(it.hasNext()) {
					String tagname = (String) it.next();
					String tagvalue = (String)removetags.get(tagname);
					if(tagvalue == null || tagvalue.length() == 0) {
						tags.add(tagname);
					}
					else
						tags.add(tagname + '=' + tagvalue);
				}
				
				OperationResponse removeResponse = allocHandler.removeVolumeTags(dg.getName(), vol.getName(), tags);
				// A non-zero result from the add call is kept, so a later successful remove cannot
				// hide it. If the add succeeded or did not run, the remove result decides: add 0
				// then remove 3 gives 3.
				if (response == null || response.getResult() == 0L) {
					response = removeResponse;
				}
			}
		} catch (XError cie) {	
			// If setVolumeTags succeeded and the remove call then throws, the added tags stay
			// applied, yet the FAIL text is returned.
			Debug.write(this, "doOperation - XError " + cie);
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText("TagVolWizardHandler_FAIL", environment.getCurrentLocaleID()));
		} catch (Exception e) {
			Debug.write(this, "doOperation - Exception " + e);
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText("TagVolWizardHandler_FAIL", environment.getCurrentLocaleID()));
		}
		
		// SUCCESS only when the chosen result is 0; with both maps empty the response is null and
		// the SUBMIT text is returned.
		if ((response != null) && (response.getResult() == 0L)){
			result = new VISISOperationResult(VxVmSchemaHandler.resource.getText("TagVolWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
		}
		else {
			result = new VISISOperationResult(VxVmSchemaHandler.resource.getText("TagVolWizardHandler_SUBMIT", environment.getCurrentLocaleID()));
		}
		return result;
	}

	public String getHandlerId() {
		return WIZID;
	}

	/**
	 * Missing key or non-Boolean value gives false.
	 */
	public static boolean getQOSS(HashMap addInfo) {
		Object vstmp = addInfo.get(QOSS);
		boolean VSET_STRIPED=false;
		try {
			if (vstmp != null)
				VSET_STRIPED = ((Boolean)vstmp).booleanValue();
		} catch (ClassCastException cce) {
			VSET_STRIPED=false;
		}
		return VSET_STRIPED;
	}
	
	/**
	 * Missing key or a value that is not an IContainer gives null.
	 */
	public static IContainer getContainer(HashMap addInfo) {
		Object vstmp = addInfo.get(CONTAINER_ID);
		IContainer container = null;
		try {
			if (vstmp != null)
				container = (IContainer)vstmp;
		} catch (ClassCastException cce) {
			container=null;
		}
		return container;
	}
	
	public static IData getVolIData(HashMap addInfo) {
		Object vstmp = addInfo.get(VOL_IDATA);
		IData data = null;
		try {
			if (vstmp != null)
				data = (IData)vstmp;
		} catch (ClassCastException cce) {
			data=null;
		}
		return data;
	}
	
	public static VmVolume getVolume(HashMap addInfo) {
		Object vstmp = addInfo.get(VOLUME);
		VmVolume vol = null;
		try {
			if (vstmp != null)
				vol = (VmVolume)vstmp;
		} catch (ClassCastException cce) {
			vol=null;
		}
		return vol;
	}
	
	/**
	 * The tag-map getters return the very map stored in the config, not a copy, so changes to it
	 * are seen by every page; a missing or wrong-typed entry gives a fresh empty map instead.
	 */
	public static HashMap getOrigVolTags(HashMap addInfo) {
		Object vstmp = addInfo.get(ORIGVOLTAGS);
		HashMap voltags = new HashMap();
		try {
			if (vstmp != null)
				voltags = (HashMap)vstmp;
		} catch (ClassCastException cce) {
			voltags = new HashMap();
		}
		return voltags;
	}
	
	public static HashMap getOrigVxfsTags(HashMap addInfo) {
		Object vstmp = addInfo.get(ORIGVXFSTAGS);
		HashMap voltags = new HashMap();
		try {
			if (vstmp != null)
				voltags = (HashMap)vstmp;
		} catch (ClassCastException cce) {
			voltags = new HashMap();
		}
		return voltags;
	}
	
	public static HashMap getVolTags(HashMap addInfo) {
		Object vstmp = addInfo.get(VOLTAGS);
		HashMap voltags = new HashMap();
		try {
			if (vstmp != null)
				voltags = (HashMap)vstmp;
		} catch (ClassCastException cce) {
			voltags = new HashMap();
		}
		return voltags;
	}
	
	public static HashMap getVxfsTags(HashMap addInfo) {
		Object vstmp = addInfo.get(VXFSTAGS);
		HashMap voltags = new HashMap();
		try {
			if (vstmp != null)
				voltags = (HashMap)vstmp;
		} catch (ClassCastException cce) {
			voltags = new HashMap();
		}
		return voltags;
	}
	
	/**
	 * An absent entry gives an empty map, and doOperation then skips setVolumeTags.
	 */
	public static HashMap getAddTags(HashMap addInfo) {
		Object vstmp = addInfo.get(ADDTAGS);
		HashMap addtags = new HashMap();
		try {
			if (vstmp != null)
				addtags = (HashMap)vstmp;
		} catch (ClassCastException cce) {
			addtags = new HashMap();
		}
		return addtags;
	}
	
	public static HashMap getRemoveTags(HashMap addInfo) {
		Object vstmp = addInfo.get(REMOVETAGS);
		HashMap voltags = new HashMap();
		try {
			if (vstmp != null)
				voltags = (HashMap)vstmp;
		} catch (ClassCastException cce) {
			voltags = new HashMap();
		}
		return voltags;
	}
	/**
	 * Missing key or non-String value gives "".
	 */
	public static String getSelTagName(HashMap addInfo) {
		Object vstmp = addInfo.get(SELTAGNAME);
		String seltagname = "";
		try {
			if (vstmp != null)
				seltagname = (String)vstmp;
		} catch (ClassCastException cce) {
			seltagname = "";
		}
		return seltagname;
	}
	public static String getWizardTitle(HashMap addInfo) {
		Object vstmp = addInfo.get(WIZARD_TITLE);
		String retWizardTitle = "";
		try {
			if (vstmp != null)
				retWizardTitle = (String)vstmp;
		} catch (ClassCastException cce) {
			retWizardTitle = "";
		}
		return retWizardTitle;
	}
    /** helper method that reads the tags of the volume into voltags
     * and vxfstags. Tags are strings formated as tagname=value or
     * tagname; tags with the vxfs prefix go to vxfstags and the
     * reserved tags are skipped.
     */
    public void getVolumeTags (VmVolume volObj)
    {
		Vector vtag  = null;
		vtag = new Vector();
		// Both maps are cleared first, so every early return below leaves them empty.
		voltags.clear ();
		vxfstags.clear ();
		
		// Check for allocator handle
		if (allocHandler == null) {
			setAllocHandler (volObj);
		}
		// Plain volumes query the allocator with the access point's IData. Cache volumes take
		// their own SimpleString tags. Volume-set members query by disk group name and a one-name
		// vector. Any other kind leaves vtag empty.
		if ((volObj.getIData ()).isA(Codes.vrts_vxvm_volume)) {
			VmVolumeAcPt volAc = volObj.getVolumeAcPt ();
			try {
				if (volAc != null && allocHandler != null) {
                    vtag = allocHandler.getVolumeTags (volAc.getIData ());
                }
            } catch (XError cie) {
				Debug.write(this, " getVolumeTags XError" + cie);
				// Failure is reported through errmsg, which makes updateWizardData show the info
				// page.
				errmsg = VxVmSchemaHandler.resource.getText("TagVolWizardHandler_FAIL", environment.getCurrentLocaleID());
				return;
            }
		} else if ((volObj.getIData ()).isA(Codes.vrts_vxvm_cache_volume)) {
            Vector ntags = volObj.getTags ();
            for(int i=0;i<ntags.size ();i++) {
                SimpleString ss = (SimpleString)ntags.get(i);
                vtag.addElement (ss.toString ());
			}
		} else if ((volObj.getIData ()).isA(Codes.vrts_vxvm_vset_volume)) {
            VmVolumeSet myvset = volObj.getVolumeSet();
            VmVolumeSetAcPt volSetAc = null;
			if (myvset != null) {
				volSetAc = myvset.getVolumeSetAcPt ();
			}
            else {
                // A member with no volume set returns with empty maps and no errmsg.
                return;
            }
			VmDiskGroup dg = volObj.getDiskGroup ();
			Vector vNames = new Vector ();
			vNames.add(volObj.getName ());
			try {
				if (volSetAc != null && allocHandler != null) {
                    vtag = allocHandler.getVolumeTagsForObject(dg.getName (), vNames, volSetAc.getIData ());
                }
            } catch (XError cie) {
				Debug.write(this, " getVolumeTags XError" + cie);
				errmsg = VxVmSchemaHandler.resource.getText("TagVolWizardHandler_FAIL", environment.getCurrentLocaleID());
				return;
            }
		}
		// The allocator calls may return null; nothing is added then.
		if (vtag == null) {
			return;
		} else {
			for (int i = 0; i < vtag.size(); ++i) {
				String tname = ((String) vtag.elementAt(i)).trim();
				//skip the reserve tags
				String sReserv1 = VxVmSchemaHandler.resource.getText("TagVolWizardHandler_RESERVE_VOLTAG1").trim();
				String sReserv2 = VxVmSchemaHandler.resource.getText("TagVolWizardHandler_RESERVE_VOLTAG2").trim();
				if (tname.compareToIgnoreCase(sReserv1)==0 || tname.compareToIgnoreCase(sReserv2)==0)
					continue;
				if (tname.startsWith(vxfsprefix)) {
					
					// The rest after the prefix becomes the key: "<prefix>abc" stores abc with
					// value "".
					String vxfstagname = tname.substring(vxfsprefix.length());
					vxfstags.put(vxfstagname, "");
				} else {
					// extract tagname and value
					int equalsign = tname.indexOf("=");
					if (equalsign < 0) {
						voltags.put(tname, "");
					} else {
						String thistag = tname.substring (0,equalsign);
						String thisval = tname.substring (equalsign+1);
						voltags.put(thistag, thisval);
					}
				}				
			}
		}
	}

	/**
	 * Any exception is logged and allocHandler stays as it was, which leaves tag reading skipped.
	 */
	public void setAllocHandler (VmVolume selected) {
		try {
			IContainer cont = selected.getIData().getParentContainer ();
			if (cont != null)
				allocHandler = new AllocatorRequestHandler (cont);
		} catch (Exception ioce) {
			Debug.write("", "setAllocHandler - Exception ", ioce);
		}
	}
	/**
	 * Gives every map a fresh empty instance, so init and getVolumeTags can clear and fill them
	 * without null checks.
	 */
	private final void initFields() {
	    configData   = new HashMap();
		voltags = new HashMap();
		vxfstags = new HashMap();
		origVolTags = new HashMap();
		origVxfsTags = new HashMap();
		vols         = new Vector();
		vol  		= null;
		volobj       = null;
		addtags = new HashMap();
		removetags = new HashMap();
		dg = null;
		isQoSS = false;
		vxfsprefix = VxVmSchemaHandler.resource.getText("TagVolWizardHandler_RESERVE_VOLTAG").trim();
		hostContextName = "";
	}
	
    /** Public constructors
     */
	public TagVolWizardHandler () {
	    initFields ();
	}
	
	public TagVolWizardHandler (Map map) {
		initFields ();
		// A map without "HostContext" leaves hostContextName null rather than "".
		hostContextName = (String) map.get("HostContext");
	}
		
}
