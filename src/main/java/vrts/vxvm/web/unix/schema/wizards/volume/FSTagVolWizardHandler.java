/*
 * Reads the tags of the first selected volume and sorts them into two maps: file-system tags,
 * which start with the reserved prefix, and ordinary name=value tags. It snapshots both maps
 * before the wizard starts. init collects the volumes and records a message in errmsg when a check
 * fails. updateWizardData then either shows only an info page with that message, or publishes the
 * volume, tag maps and container and wires the details, add-tag and summary pages. doOperation
 * later reads the add and remove maps from the session and sends prefixed tag lists to the
 * allocator. Constructors run initFields first, because init and getVolumeTags clear and fill the
 * maps it creates.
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

// Sets up the wizard that adds and removes file system tags on a volume
public class FSTagVolWizardHandler extends WizardHandlerAdapter {

	/**
	 * Serves both as the handler id and as the prefix of resource keys such as WIZID+"_TITLE".
	 */
	public static final String WIZID = "FSTagVolWizard";
    public static final String WIZARD_TITLE = "WizardTitle";
    /**
     * These string constants are the keys under which data is shared with the pages, through
     * configData and the session map read by the static getters below.
     */
    public static final String VOLUME="TAGVOL_VOLUME";
    public static final String VOLTAGS="TAGVOL_VOLTAGS";
    public static final String VXFSTAGS="TAGVOL_VXFS_TAGS";
    public static final String ORIGVOLTAGS="TAGVOL_ORIGVOLTAGS";
    public static final String ORIGVXFSTAGS="TAGVOL_ORIGVXFSTAGS";
    public static final String VOL_IDATA="TAGVOL_VOL_IDATA";
    public static final String CONTAINER_ID="TAGVOL_CONTAINER";
    public static final String TAGVOL_OPERATION="TAGVOL_OPERATION";
    public static final String TAGVOL_TASK="TAGVOL_TASK";
    public static final String SELTAGNAME="TAGVOL_SELECTEDTAGNAME";
    public static final String ADDTAGS="TAGVOL_ADDTAGS";
    public static final String REMOVETAGS="TAGVOL_REMOVETAGS";
    /**
     * Transition codes for addPageTransition: the details page goes to the add-tag page with 0 and
     * to the summary page with 2, and the add-tag page returns to the details page with 1.
     */
    public static final int ADDTAG_PAGE=0;
    public static final int TAGSDETAILS_PAGE=1;
    public static final int SUMMARY_PAGE=2;

    /**
     * Each wizard has its own handler. init replaces it when the volume has a parent container,
     * and getVolumeTags creates one only while it is still null.
     */
    private AllocatorRequestHandler allocHandler = null;
	private CommonEnvironment environment;
    private IContainer container;
    private HashMap configData;
    /**
     * voltags maps an ordinary tag name to its value, or "" when the tag has no '='. vxfstags maps
     * a file-system tag name, with the prefix removed, to "". getVolumeTags clears and refills
     * both.
     */
    private HashMap voltags;
    private HashMap vxfstags;
    /**
     * Filled in init by cloning voltags and vxfstags after they are read, so the pages can compare
     * edits against the starting state.
     */
    private HashMap origVolTags;
    private HashMap origVxfsTags;
    private Vector vols;
    private VmVolume vol;
    private IData volobj;
    private HashMap addtags;
    private HashMap removetags;
    /**
     * A non-empty value makes updateWizardData show only the info page with this text.
     */
    private String errmsg;
    private VmDiskGroup dg;
    /**
     * Trimmed value of the RESERVE_VOLTAG resource. getVolumeTags strips it from file-system tags
     * when reading, and doOperation prepends it to every tag it sends.
     */
    public String vxfsprefix;
	/**
	 * Passed to getParentContainer. It is "" unless the Map constructor sets it from the
	 * "HostContext" extra.
	 */
	private String hostContextName;

    
	// Called by the wizard framework with the launch context and the
	// selected targets; collects the volumes and reads their current tags.
	public void init(List context, List targets, CommonEnvironment env) {
		environment = env;

		Debug.write(this,"In init of FSTagVolWizardHandler");

        // With no context, container keeps its current value, which is null on a new handler. In
        // that case init only stores env and errmsg stays unset.
        if (context != null && context.size() > 0) {
            container = VxVmWebCommon.getParentContainer(context, hostContextName);
        }
		if(container!=null){
			try{
				// Clears the list so a repeated init does not keep volumes from an earlier call.
				vols.removeAllElements();
				String targetstr;
				IData targetobj;
				for(int i=0;i < targets.size();i++){
					targetstr = (String)targets.get(i);
					targetobj = ContextUtility.getIData(targetstr, context);
					// Targets that resolve to no IData, or that are not base volumes, are skipped
					// without a message. volobj is reset from the first volume further down.
					if ((targetobj != null) && (targetobj instanceof IData)) {
						volobj = targetobj;
						if (volobj.isA(Codes.vrts_vxvm_base_volume)) {
							VmVolume v1 = VmObjectFactory.createVolume(volobj);
							vols.addElement(v1);
						}
					}
				}
			}
			catch(InvalidTypeException e){
				Debug.write(this,"InvalidTypeException "+e);	
			}
            // Only the first volume is read and edited, but the whole list goes to canTagVolume.
            if (vols.size() >0){
                vol = (VmVolume) vols.elementAt(0);
                volobj = vol.getIData();
				dg = vol.getDiskGroup();
				
				// Each failed check stores a localized message and returns early. The tag maps
				// stay empty and allocHandler is not created, so updateWizardData shows only the
				// info page.
				if(!VolumeOpValidator.canTagVolume(vols)){
					errmsg = MessageFormat.format(VxVmSchemaHandler.resource.getText("VOL_NOT_VALID",environment.getCurrentLocaleID()),vol.getName());
					return;
				}
				if(!VxVmLibCommon.isAllocatorPresent(volobj)){
					errmsg = VxVmSchemaHandler.resource.getText("NO_ALLOCATOR",environment.getCurrentLocaleID());
					return;
				}
				
				try{
					// Replaces the context container with the volume's own parent container, which
					// is also published under CONTAINER_ID. If this throws XError, container keeps
					// the context value, allocHandler stays null and getVolumeTags tries
					// setAllocHandler.
					container = volobj.getParentContainer();
					if(container != null){
						allocHandler = new AllocatorRequestHandler(container);
					}
				}catch(XError e){
					Debug.write(this,"init XError = "+e);
				}
				
				// The clones are taken after the tags are read, so later changes the pages make to
				// voltags or vxfstags leave the originals as loaded.
				getVolumeTags(vol);
				origVolTags = (HashMap)voltags.clone();
				origVxfsTags = (HashMap)vxfstags.clone();
                
            } else {
                errmsg = VxVmSchemaHandler.resource.getText("OBJECT_NOT_VALID",environment.getCurrentLocaleID());
            }
		}
		
	}
    
    public void updateWizardData(WizardController wc) {
        try{
            // Error path: it registers only WizardInfoPage, with TITLE and MESSAGE entries, and
            // returns before any tag page is added.
            if(errmsg != null && errmsg.length() > 0){
                wc.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                wc.setFirstPage(WizardInfoPage.PAGE_ID);
                configData.put("TITLE", VxVmSchemaHandler.resource.getText(WIZID+"_TITLE",environment.getCurrentLocaleID()));
                configData.put("MESSAGE", errmsg);
                wc.addConfigData(configData);                
                return;
            }
	        configData.put(WIZARD_TITLE, VxVmSchemaHandler.resource.getText(WIZID+"_TITLE"));
            configData.put(VOLUME, vol);
            configData.put(VOLTAGS, voltags);
            configData.put(ORIGVOLTAGS, origVolTags);
            configData.put(VXFSTAGS, vxfstags);
            configData.put(ORIGVXFSTAGS, origVxfsTags);
            configData.put(CONTAINER_ID, container);
            configData.put(VOL_IDATA, volobj);
            
	        wc.addConfigData(configData);        

            // Details is the first page. No transition out of the summary page is registered here.
            wc.setFirstPage(FSTagVolTagsDetailsPage.PAGE_ID);

	        wc.addPage(FSTagVolTagsDetailsPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.FSTagVolTagsDetailsPage");
            wc.addPage(FSTagVolAddTagPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.FSTagVolAddTagPage");
            wc.addPage(FSTagVolSummaryPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.FSTagVolSummaryPage");
	        wc.addPageTransition(FSTagVolTagsDetailsPage.PAGE_ID, ADDTAG_PAGE, FSTagVolAddTagPage.PAGE_ID); 
	        wc.addPageTransition(FSTagVolTagsDetailsPage.PAGE_ID, SUMMARY_PAGE, FSTagVolSummaryPage.PAGE_ID); 
	        wc.addPageTransition(FSTagVolAddTagPage.PAGE_ID, TAGSDETAILS_PAGE, FSTagVolTagsDetailsPage.PAGE_ID);         

        }catch(PageExistsException e){
            Debug.write(this,"updateWizardData PageExistsException = "+e);
        }catch(PageTransitionExists e){
            Debug.write(this,"updateWizardData PageTransitionExists = "+e);
        }catch(Exception e){
            Debug.write(this,"updateWizardData Exception = "+e);
        }

    }
    
    /**
     * Only the keys of the ADDTAGS and REMOVETAGS maps are used, each sent as vxfsprefix plus the
     * key; for example, key "gold" becomes prefix+"gold". Additions are sent before removals.
     */
    public IOperationResult doOperation(HashMap session) {
	
	OperationResponse op=null;
	VISISOperationResult opresult=null;
	try{

		addtags = getAddTags(session);
		// An empty add map sends nothing and leaves op null.
		if(addtags.size() > 0){
			Vector addtagslist = new Vector();
			String vxfstag;
			Iterator it = addtags.keySet().iterator();
			while(it.hasNext()){
				vxfstag = (String)it.next();
				addtagslist.add(vxfsprefix+vxfstag);
			}
			//Add the tags
			op = allocHandler.setVolumeTags(dg.getName(), vol.getName(),addtagslist);
		}
		
		// When both lists are sent, op keeps a failed add response; otherwise it holds the
		// remove response.
		removetags = getRemoveTags(session);
		if(removetags.size() > 0){
			Vector removetagslist = new Vector();
			String vxfstag;
			Iterator it = removetags.keySet().iterator();
			while(it.hasNext()){
				vxfstag = (String)it.next();
				removetagslist.add(vxfsprefix+vxfstag);
			}
			// Remove the tags
			OperationResponse removeop = allocHandler.removeVolumeTags(dg.getName(), vol.getName(),removetagslist);
			if(op == null || op.getResult() == 0L)
				op = removeop;
		}
		
	}catch(XError e){
		// XError or any other exception from either request returns the FAIL message. An add
		// request that already ran before a failing remove is not reversed here.
		Debug.write(this,"doOperation - XError "+e);
		return new VISISOperationResult(VxVmSchemaHandler.resource.getText("FSTagVolWizardHandler_FAIL",environment.getCurrentLocaleID()));		
	}catch(Exception e){
		Debug.write(this,"doOperation - Exception "+e);
		return new VISISOperationResult(VxVmSchemaHandler.resource.getText("FSTagVolWizardHandler_FAIL",environment.getCurrentLocaleID()));		
	}
	
	// SUCCESS only when the kept response's result is 0. A non-zero result, or no request at all
	// because both maps were empty, gives the SUBMIT message.
	if(op != null && op.getResult() == 0L)
		opresult = new VISISOperationResult(VxVmSchemaHandler.resource.getText("FSTagVolWizardHandler_SUCCESS",environment.getCurrentLocaleID()));
	else
		opresult = new VISISOperationResult(VxVmSchemaHandler.resource.getText("FSTagVolWizardHandler_SUBMIT",environment.getCurrentLocaleID()));			
	
	return opresult;
    }
    
    public String getHandlerId() {
        return WIZID;
    }

    /**
     * Each object getter returns the session value cast to its type, or null when the key is
     * missing or holds another type.
     */
    public static IContainer getContainer(HashMap session) {
        Object o = session.get(CONTAINER_ID);
        IContainer container = null;
        try {
            if (o != null) {
                container = (IContainer) o;
            }
        } catch (ClassCastException cce) {
            // Just return null
        }

        return container;
    }

    public static IData getVolIData(HashMap session) {
        Object o = session.get(VOL_IDATA);
        IData idata = null;
        try {
            if (o != null) {
                idata = (IData) o;
            }
        } catch (ClassCastException cce) {
            // Just return null
        }

        return idata;
    }
    
    public static VmVolume getVolume(HashMap session) {
        Object o = session.get(VOLUME);
        VmVolume Vol = null;
        try {
            if (o != null) {
                Vol = (VmVolume) o;
            }
        } catch (ClassCastException cce) {
            // Just return null
        }

        return Vol;
    }
	
	/**
	 * Each map getter returns a new empty HashMap when the key is missing or holds another type,
	 * so callers can iterate without a null check. When present, the stored map itself is
	 * returned, so changes to it affect the session entry.
	 */
	public static HashMap getOrigVolTags(HashMap session) {
        Object o = session.get(ORIGVOLTAGS);
        HashMap origvoltags = new HashMap();

        try {
            if (o != null) {
                origvoltags = (HashMap) o;
            }
        } catch (ClassCastException cce) {
            // Just return empty table
        }

        return origvoltags;
    }

	public static HashMap getOrigVxfsTags(HashMap session) {
        Object o = session.get(ORIGVXFSTAGS);
        HashMap origvxfstags = new HashMap();

        try {
            if (o != null) {
                origvxfstags = (HashMap) o;
            }
        } catch (ClassCastException cce) {
            // Just return empty table
        }

        return origvxfstags;
    }		

	public static HashMap getVolTags(HashMap session) {
        Object o = session.get(VOLTAGS);
        HashMap voltags = new HashMap();

        try {
            if (o != null) {
                voltags = (HashMap) o;
            }
        } catch (ClassCastException cce) {
            // Just return empty table
        }

        return voltags;
    }

	public static HashMap getVxfsTags(HashMap session) {
        Object o = session.get(VXFSTAGS);
        HashMap vxfstags = new HashMap();

        try {
            if (o != null) {
                vxfstags = (HashMap) o;
            }
        } catch (ClassCastException cce) {
            // Just return empty table
        }

        return vxfstags;
    }
	
	public static HashMap getAddTags(HashMap session) {
        Object o = session.get(ADDTAGS);
        HashMap tags = new HashMap();

        try {
            if (o != null) {
                tags = (HashMap) o;
            }
        } catch (ClassCastException cce) {
            // Just return empty table
        }

        return tags;
    }
	
	public static HashMap getRemoveTags(HashMap session) {
        Object o = session.get(REMOVETAGS);
        HashMap tags = new HashMap();

        try {
            if (o != null) {
                tags = (HashMap) o;
            }
        } catch (ClassCastException cce) {
            // Just return empty table
        }

        return tags;
    }
	
	/**
	 * The string getters return "" instead of null when the key is missing or holds another type.
	 */
	public static String getSelTagName(HashMap session) {
        Object o = session.get(SELTAGNAME);
        String str = "";

        try {
            if (o != null) {
                str = (String) o;
            }
        } catch (ClassCastException cce) {
            // Just return empty String
        }

        return str;
    }
	
    public static String getWizardTitle(HashMap session) {
        Object o = session.get(WIZARD_TITLE);
        String title = "";
        
        try {
            if (o != null) {
                title = (String) o;
            }
        } catch (ClassCastException cce) {
            // Just return empty String
        }

        return title;
    }
	
	/**
	 * Both maps are cleared first, so any early return below leaves them empty rather than holding
	 * tags of an earlier volume.
	 */
	public void getVolumeTags(VmVolume v){
		Vector tags = null;
		voltags.clear();
		vxfstags.clear();
		VmVolumeAcPt vap = null;
		VmVolumeSet vs = null;
		VmVolumeSetAcPt vsap = null;
		VmVolume parentvol = null;
		VmDiskGroup voldg = null;
		Vector vobjs = null;

		// Creates the handler only if init did not, using the volume's parent container.
		if(allocHandler == null)
			setAllocHandler(v);
		
		// A plain volume is queried through its access point. A volume inside a volume set is
		// queried through the set's access point, with its disk group name and a one-element list
		// of its own name. Any other type leaves tags null.
		if(v.getIData().isA(Codes.vrts_vxvm_volume)){
			vap = v.getVolumeAcPt();
			try{
				if(vap != null && allocHandler != null){
					tags = allocHandler.getVolumeTags(vap.getIData());
				}
			}catch(XError e){
				Debug.write(this," getVolumeTags XError"+e);
				return;
			}
		}else if(v.getIData().isA(Codes.vrts_vxvm_vset_volume)){
			vs = v.getVolumeSet();
			parentvol = null;
			if(vs== null)
				return;
				
			vsap = vs.getVolumeSetAcPt();
			voldg = v.getDiskGroup();
			vobjs = new Vector();
			vobjs.add(v.getName());
			
			try{
				if(vsap != null && allocHandler!=null){
					tags = allocHandler.getVolumeTagsForObject(voldg.getName(), vobjs,
						vsap.getIData());
				}
			}catch(XError e){
				Debug.write(this," getVolumeTags XError"+e);
				return;
			}			
		}
			
		if(tags == null)
			return;
			
		String temptag, tag1, tag2, tagname, tagval;
		int offset;
		
		// Example: tags equal, ignoring case, to RESERVE_VOLTAG1 or RESERVE_VOLTAG2 are dropped;
		// prefix+"gold" gives vxfstags {"gold":""}; "owner=db" gives voltags {"owner":"db"};
		// "plain" gives {"plain":""}. The split is at the first '=', so "a=b=c" gives "a" → "b=c",
		// and a repeated name keeps its last value.
		for (int i=0; i < tags.size(); i++){
			temptag = (String) tags.elementAt(i);
			temptag = temptag.trim();
			tag1 = VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG1").trim();
			tag2 = VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG2").trim();
			if((temptag.compareToIgnoreCase(tag1) == 0) ||
				(temptag.compareToIgnoreCase(tag2) == 0)){
			} else {
				if(temptag.startsWith(vxfsprefix)){
					//Slice out the prefix from the vxfs tag
					tagname = temptag.substring(vxfsprefix.length());
					vxfstags.put(tagname,"");
				}else{
					offset = temptag.indexOf("=");
					if(offset < 0){
						voltags.put(temptag, "");
					} else {
						tagname = temptag.substring(0,offset);
						tagval = temptag.substring((offset +1));
						voltags.put(tagname, tagval);
					}
				}
			}
		}
		
	}

	/**
	 * Replaces this wizard's handler. On any exception it is logged and the handler is left
	 * unchanged.
	 */
	public void setAllocHandler(VmVolume vol){
		try{
			IContainer container = vol.getIData().getParentContainer();
			if(container != null){
				allocHandler = new AllocatorRequestHandler(container);
			}
		}catch(Exception e){
			Debug.write("","setAllocHandler - Exception ",e);
		}
	}

    /**
     * Creates the maps and the vector that init and getVolumeTags clear and fill without null
     * checks, and reads vxfsprefix once per handler.
     */
    private final void initFields(){
        configData = new HashMap();
        voltags = new HashMap();
        vxfstags = new HashMap();
        origVolTags = new HashMap();
        origVxfsTags = new HashMap();
        vols = new Vector();
        vol = null;
        volobj = null;
        addtags = new HashMap();
        removetags = new HashMap();
        dg = null;
        vxfsprefix = VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG").trim();
		hostContextName = "";
    }
    
    public FSTagVolWizardHandler(){
        super();
        initFields();
    }
	
	public FSTagVolWizardHandler(Map extras){
        super();
        initFields();
        // If extras has no "HostContext" entry, this sets hostContextName to null instead of "".
        hostContextName = (String) extras.get("HostContext");
    }
}
