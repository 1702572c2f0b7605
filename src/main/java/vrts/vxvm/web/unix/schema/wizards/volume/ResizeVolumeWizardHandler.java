/*
 * Runs a wizard that resizes a single volume, one volume picked from a volume set, or one volume
 * picked from all started volumes. init resolves the host container and the selected object, and
 * records whether the object is a plain volume, an allocator-managed volume or a volume set.
 * updateWizardData copies that state into the wizard's config map under the key constants and
 * builds the page graph. The pages add the user's choices to the same map. doOperation then reads
 * those choices through the static getters and runs either a VxVM resize, a cache grow or shrink,
 * or an allocator grow or shrink.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.IVmVolumeResize;
import vrts.vxvm.util.objects2.VmCacheGrowTo;
import vrts.vxvm.util.objects2.VmCacheShrinkTo;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeMaxSize;
import vrts.vxvm.util.objects2.VmVolumeResize;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.validators.VolumeOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;

public class ResizeVolumeWizardHandler extends WizardHandlerAdapter {


    /**
     * Identifier returned by getHandlerId.
     */
    public static final String WIZID = "VM_ResizeVolumeWizard";
    /**
     * Keys into the map given to addConfigData, which later reaches doOperation and the static
     * getters; the pages must use the same keys.
     */
    public static final String VOL_ID = "VM_ResizeVolume_VOL";
    public static final String MISC_ID = "VM_ResizeVolume_MISC";
    public static final String GROW_ID = "VM_ResizeVolume_GROW";
    public static final String DISKS_ID = "VM_ResizeVolume_DISKS";
    public static final String SEL_DISKS_ID = "VM_ResizeVolume_SEL_DISKS";
    public static final String FORCE_ID = "VM_ResizeVolume_FORCE";
    public static final String BY_ID = "VM_ResizeVolume_BY";
    public static final String CHG_SEC_ID = "VM_ResizeVolume_CHG_SEC";
    public static final String NEW_SEC_ID = "VM_ResizeVolume_NEW_SEC";
    public static final String CHG_ID = "VM_ResizeVolume_CHG";
    public static final String NEW_ID = "VM_ResizeVolume_NEW";
    public static final String UNIT_BY_ID = "VM_ResizeVolume_UNIT_BY";
    public static final String UNIT_TO_ID = "VM_ResizeVolume_UNIT_TO";
    public static final String ALLOC_ID = "VM_ResizeVolume_ALLOC";
    public static final String ALLOC_HANDLER_ID = "VM_ResizeVolume_ALLOC_HANDLER";
    public static final String ALLOC_VOLDATA_ID = "VM_ResizeVolume_ALLOC_VOLDATA";
    public static final String ALLOC_IDATA_ID = "VM_ResizeVolume_ALLOC_IDATA";
    public static final String VSET_ID = "VM_ResizeVolume_VSET";
    public static final String VSET_VOLS = "VM_ResizeVolume_VSET_VOLS";

    /**
     * The literal branch numbers passed to addPageTransition in updateWizardData equal these
     * values: 0 from volume select to options, 1 and 2 from options to disk selection or resize, 3
     * from resize to summary.
     */
    public static final int RESIZE            = 0;
    public static final int SELECT_DISKS      = 1;
    public static final int NO_SELECT_DISKS   = 2;
    public static final int SUMMARY           = 3;

    /**
     * Set in init and dereferenced for the locale ID in updateWizardData, doOperation and
     * createOperationResult, so init must run first.
     */
    private CommonEnvironment environment;
    /**
     * Null unless the selection resolved to a base volume; while null, updateWizardData starts the
     * wizard on the volume selection page.
     */
    private vrts.vxvm.util.objects2.VmVolume val_volume;
    /* Flag to check selected object null condition */
    private boolean isObjNull;
    /**
     * Set from the host container in init; getAvailableVolumes lists started volumes from it.
     */
    protected vrts.vxvm.util.objects2.VmMisc val_misc;
    /**
     * When true, setAllocatorParam has filled allocHandler and volData, and volObj holds the
     * selected object.
     */
    private boolean isAlloc;
    private boolean isVSet;
    private VmVolumeSet vset;
    /**
     * Started members of vset, published under VSET_VOLS; it stays the empty Vector from
     * initDefaults outside the volume set path.
     */
    private Vector vset_vols;
    /**
     * Filled in init for allocator volumes and overwritten in doOperation from the config map.
     */
    private AllocatorRequestHandler allocHandler;
    private VolumeCreationData volData;
    private IData volObj;
    /* HostContext name passed to the handler */
    private String hostContextName;

    /**
     * Only the first selected id is resolved, against the context data list. An
     * InvalidTypeException is logged and swallowed, which leaves whatever fields were set before
     * it.
     */
    public void init(List data, List selData, CommonEnvironment env) {
		Debug.write(this, "In init of ResizeVolumeWizardHandler");
		Debug.write(this, selData.toString());
		Debug.write(this, data.toString());
		this.environment = env;
		val_volume = null;
        try {
			if ((data != null) && (data.size() > 0)) {
				/* Using the HostContext name passed to the handler */
				IContainer container = VxVmWebCommon.getParentContainer(data, hostContextName);									   

				if (container != null) {
					val_misc = VxVmWebCommon.getVmMiscObject(container);
				}
			}
			
			if ((selData != null) && (selData.size() != 0)) {
				/* getting the id and using it along with the context
				   data to get the selected IData object */
				String id_to_found = (String) selData.get(0);
				IData iData = ContextUtility.getIData(id_to_found, data);
				if (iData != null) {
					// A base volume takes precedence over a volume set. Any other type leaves
					// val_volume null and isVSet false, so updateWizardData offers all started
					// volumes.
					if (iData.isA(vrts.vxvm.util.Codes.vrts_vxvm_base_volume)) {
						isAlloc = vrts.vxvm.util.objects2.VmVolume.isAllocatorVolume(iData);
						if (isAlloc) {
							// Loads the allocator state before the VmVolume wrapper is built; both
							// are kept.
							setAllocatorParam(iData);
							volObj = iData;
                        }
						val_volume = vrts.vxvm.util.objects2.VmObjectFactory.createVolume(iData);
					}
					else if(iData.isA(vrts.vxvm.util.Codes.vrts_vxvm_volume_set)) {
						isVSet = true;
						vset = vrts.vxvm.util.objects2.VmObjectFactory.createVolumeSet(iData);
					}
				}else{
					// Read by VxVmLibCommon.isIDataNull in updateWizardData.
					isObjNull = true;
				}
			}else{
				Debug.write(this,"No user selection");
			}
        }
		catch (InvalidTypeException ex) {
			Debug.write(this, ex);
        }
    }

    /**
     * Takes one of three routes. A resizable preselected volume starts the wizard on the options
     * page. A preselected volume that cannot be resized gets an info page with INVALID_VOLUME.
     * With no preselected volume, the wizard starts on the volume selection page, or on an info
     * page with NO_VOLUMES when no started volume exists. Any exception is logged and swallowed.
     */
    public void updateWizardData(WizardController state) {
		Debug.write(this, "In updateWizardData");
		Debug.write(this, state.toString());
		
		try{
            HashMap required = new HashMap();
            // When isIDataNull returns true, nothing else is added here.
            if (VxVmLibCommon.isIDataNull(isObjNull,state,required,environment.getCurrentLocaleID())){
				return;
			}
            required.put(VOL_ID, val_volume);
            required.put(MISC_ID, val_misc);
            // Boxed because the map holds objects; isAllocatorVolume and isVolumeSet unwrap them.
            required.put(ALLOC_ID, new Boolean(isAlloc));
            required.put(VSET_ID, new Boolean(isVSet));
            required.put(ALLOC_HANDLER_ID, allocHandler);
            required.put(ALLOC_VOLDATA_ID, volData);
            required.put(ALLOC_IDATA_ID, volObj);
            Vector selVol = null;
            if (val_volume != null) {
				selVol = new Vector();
				selVol.add(val_volume);
				// canResize takes a Vector, so the single volume is wrapped in one.
				if (!VolumeOpValidator.canResize(selVol)) {
                    // This route adds the config map but registers none of the resize pages, so
                    // the info page is the whole wizard.
                    state.addPage(WizardInfoPage.PAGE_ID,
								  "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                    state.setFirstPage(WizardInfoPage.PAGE_ID);
                    
                    required.put("TITLE", vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ResizeVolumeWizard_TITLE", environment.getCurrentLocaleID()));
                    required.put("MESSAGE", vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ResizeVolumeWizard_INVALID_VOLUME", environment.getCurrentLocaleID()));
                    state.addConfigData(required);
                    Debug.write(this, "invalid volume");
                    return;
                }
                state.setFirstPage(RZVWResizeOptionsPage.PAGE_ID);
            }
            else {
				if (!isVSet) {
					// Null when val_misc was not found, which leads to the NO_VOLUMES info page
					// below.
					selVol = getAvailableVolumes();
                }
				else {
                    if (vset != null) {
						selVol = new Vector();
						Vector vsVols = vset.getVolumes();
						for (int i = 0; i < vsVols.size(); i++) {
							vrts.vxvm.util.objects2.VmVolume vol =
								(vrts.vxvm.util.objects2.VmVolume) vsVols.elementAt(i);
							// Only started members are offered, matching getStartedVolumes in the
							// non-set case.
							if (vol.isStarted())
								selVol.add(vol);
                        }
						vset_vols = selVol;
                    }
                }
				// Covers a null list from getAvailableVolumes, a volume set with no started
				// members, and a null vset.
				if ((selVol == null) || (selVol.size() == 0)) {
                    state.addPage(WizardInfoPage.PAGE_ID,
								  "vrts.vxvm.web.schema.wizards.WizardInfoPage");
					
                    state.setFirstPage(WizardInfoPage.PAGE_ID);
                    
                    required.put("TITLE", vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ResizeVolumeWizard_TITLE", environment.getCurrentLocaleID()));
                    required.put("MESSAGE", vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ResizeVolumeWizard_NO_VOLUMES", environment.getCurrentLocaleID()));
                    state.addConfigData(required);
                    Debug.write(this, "no volume");
                    return;
                }
				state.setFirstPage(RZVWVolumeSelectPage.PAGE_ID);
				state.addPage(RZVWVolumeSelectPage.PAGE_ID,
							  "vrts.vxvm.web.unix.schema.wizards.volume.RZVWVolumeSelectPage");
				// Branch 0 of the selection page leads to the options page, where both routes then
				// continue.
				state.addPageTransition(RZVWVolumeSelectPage.PAGE_ID,
										0,
										RZVWResizeOptionsPage.PAGE_ID);
            }
			
            required.put(VSET_VOLS, vset_vols);
            state.addConfigData(required);
			
            state.addPage(RZVWResizeOptionsPage.PAGE_ID,
						  "vrts.vxvm.web.unix.schema.wizards.volume.RZVWResizeOptionsPage");
            state.addPage(RZVWResizePage.PAGE_ID,
						  "vrts.vxvm.web.unix.schema.wizards.volume.RZVWResizePage");
            state.addPage(RZVWDiskSelectionPage.PAGE_ID,
						  "vrts.vxvm.web.unix.schema.wizards.volume.RZVWDiskSelectionPage");
            state.addPage(RZVWSummaryPage.PAGE_ID,
						  "vrts.vxvm.web.unix.schema.wizards.volume.RZVWSummaryPage");
			
            // The options page picks branch 1 to choose disks first or branch 2 to go straight to
            // the resize page; disk selection rejoins the resize page on branch 0.
            state.addPageTransition(RZVWResizeOptionsPage.PAGE_ID,
									1,
									RZVWDiskSelectionPage.PAGE_ID);
            state.addPageTransition(RZVWResizeOptionsPage.PAGE_ID,
									2,
									RZVWResizePage.PAGE_ID);
            state.addPageTransition(RZVWDiskSelectionPage.PAGE_ID,
									0,
									RZVWResizePage.PAGE_ID);
            state.addPageTransition(RZVWResizePage.PAGE_ID,
									3,
									RZVWSummaryPage.PAGE_ID);
        }
        catch(Exception ex){
			Debug.write(this,"Exception in updateWizardData");
		}
        Debug.write(this, "Done updateWizardData.");
    }

    /**
     * Reads the choices the pages stored in the map. The volume from VOL_ID falls back to
     * val_volume. The disks default to an empty Vector, force defaults to false and the new size
     * in sectors defaults to 0.
     */
    public IOperationResult doOperation(HashMap data) {
		Debug.write(this, "In doOperation");
		VmVolume vol = null;
		VmOperation op = null;
		
		VISISOperationResult result = null;

	    String fail = "";

		vol = getVolume(data);
		if (vol == null) {
			vol = val_volume;
        }
		Vector disks = getDisks(data);
		boolean force = getForce(data);
		long newSectors = getNewSectors(data);
		boolean alloc = isAllocatorVolume(data);
		// A sector count gets the "s" suffix: 2048 becomes "2048s".
		String news = Long.toString(newSectors) + 's';
		if(!alloc) {
			try {
				// A target smaller than the current size shrinks the cache; an equal or larger one
				// grows it.
				if (vol.isCacheVolume()) {		//cache volumes use separate operation
					if (newSectors < vol.getSize()) {
						op = new VmCacheShrinkTo(vol);
                    }
					else {
						op = new VmCacheGrowTo(vol);
                    }
                }
				else {		//non-cache volumes use resize operation
					op = new VmVolumeResize(vol);
                }
				((IVmVolumeResize)op).setNewsize(news);
				((IVmVolumeResize)op).setDisks(disks);
				// The force flag reaches only VmVolumeResize; cache grow and shrink never receive
				// it.
				if (force) {
					if (op instanceof VmVolumeResize)
						((VmVolumeResize)op).setForce(true);
                }
				op.doOperation();
            }
			catch (XError err) {
				Debug.write(this, err);
				fail = String.valueOf(err.getErrorDescription());
            }
			result = op.getOperationResult(environment.getCurrentLocaleID()); //setting actual operation result
			// Only when no XError occurred is the operation's result text replaced with the
			// localized success message.
			if (fail.length() == 0)
				result.setResult(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ResizeVolumeWizardHandler_SUCCESS", environment.getCurrentLocaleID())); //setting Operation result success
		}
		else {
			// These fields are reloaded from the map and replace the values set in init.
			volData = getVolData(data);
			volObj = getVolObj(data);
			allocHandler = getAllocHandler(data);
			// Without volume data there is nothing to size, so a plain failure result is returned
			// at once.
			if (volData == null)
				return new VISISOperationResult(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ResizeVolumeWizardHandler_FAIL", environment.getCurrentLocaleID()));
			long currentSize = volData.getVolumeSize();
			String allocString = null;
			// The selected disks are joined into "d1,d2", split back into a list and turned into a
			// storage rule. With no disks the rule stays null.
			if (disks.size() > 0)
				allocString = AllocatorHelper.generateUseStorageRule(new ArrayList(Arrays.asList(createAllocString(disks).split(","))));
			try {
				news = String.valueOf(newSectors) + 's';
				// The sector count is multiplied by the handler's block size before comparing with
				// the current size. With a block size of 512, 1000 sectors gives 512000, which is
				// above a current size of 409600, so the volume grows. An equal size takes the
				// shrink branch.
				long size = newSectors * allocHandler.getBlockSize();
				if (size > currentSize) {
					allocHandler.growVolume(volData, size, allocString);
                }
				else {
					allocHandler.shrinkVolume(volData, size,force);
                }
            }
			catch (XError err) {
				fail = err.getErrorDescription();
				// A missing or blank localized description is fetched again in the allocator's
				// default locale.
				if ((fail == null) || (fail.trim().equals(""))) {
					fail = err.getErrorDescription(vrts.salloc.common.AllocatorConstants.defaultLocale);
                }
            }
			result = createOperationResult(fail);
        }
		return result;
    }

    /**
     * A non-empty fail gives "fail\n" followed by the FAIL message. An empty one gives "\n"
     * followed by the SUCCESS message. fail must not be null.
     */
    public VISISOperationResult createOperationResult(String fail) {

		//Setting actual success and fail string.
		VISISOperationResult result = null;
		if(fail.length() > 0){
			result = new vrts.util.objects.VISISOperationResult(fail + '\n' +
																vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText( "ResizeVolumeWizardHandler_FAIL", environment.getCurrentLocaleID()));
		}else {
			result = new vrts.util.objects.VISISOperationResult(fail + '\n' +
																vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ResizeVolumeWizardHandler_SUCCESS",environment.getCurrentLocaleID()));

		}
		return result;
    }

    public String getHandlerId() {
		Debug.write(this, "In getHandlerId");
		return WIZID;
    }

    /**
     * Each static getter reads one key from the wizard map. An absent entry, or one of another
     * type through the caught ClassCastException, yields the getter's default instead of an
     * exception.
     */
    public static vrts.vxvm.util.objects2.VmVolume getVolume(HashMap req) {
		Object obj = req.get(VOL_ID);
		vrts.vxvm.util.objects2.VmVolume vol = null;
		try {
			if (obj != null)
				vol = (vrts.vxvm.util.objects2.VmVolume)obj;
        }
		catch (ClassCastException ex) {
        }
		return vol;
    }

    public static vrts.vxvm.util.objects2.VmMisc getMisc(HashMap req) {
		Object obj = req.get(MISC_ID);
		vrts.vxvm.util.objects2.VmMisc misc = null;
		try {
			if (obj != null)
				misc = (vrts.vxvm.util.objects2.VmMisc)obj;
        }
		catch (ClassCastException ex) {
        }
		return misc;
    }

    public static vrts.salloc.common.AllocatorRequestHandler getAllocHandler(HashMap req) {
		Object obj = req.get(ALLOC_HANDLER_ID);
		vrts.salloc.common.AllocatorRequestHandler handler = null;
		try {
			if (obj != null)
				handler = (vrts.salloc.common.AllocatorRequestHandler)obj;
        }
		catch (ClassCastException ex) {
        }
		return handler;
    }

    public static VolumeCreationData getVolData(HashMap req) {
		Object obj = req.get(ALLOC_VOLDATA_ID);
		VolumeCreationData data = null;
		try {
			if (obj != null)
				data = (VolumeCreationData)obj;
        }
		catch (ClassCastException ex) {
        }
		return data;
    }

    public static IData getVolObj(HashMap req) {
		Object obj = req.get(ALLOC_IDATA_ID);
		IData data = null;
		try {
			if (obj != null)
				data = (IData)obj;
        }
		catch (ClassCastException ex) {
        }
		return data;
    }

    public static boolean isAllocatorVolume(HashMap req) {
		Object obj = req.get(ALLOC_ID);
		boolean alloc = false;
		try {
			if (obj != null)
				alloc = ((Boolean)obj).booleanValue();
        }
		catch (ClassCastException ex) {
        }
		return alloc;
    }

    public static boolean isVolumeSet(HashMap req) {
		Object obj = req.get(VSET_ID);
		boolean vset = false;
		try {
			if (obj != null)
				vset = ((Boolean)obj).booleanValue();
        }
		catch (ClassCastException ex) {
        }
		return vset;
    }

    /**
     * Defaults to an empty Vector, so callers can call size() without a null check.
     */
    public static Vector getVSetVolumes(HashMap req) {
		Object obj = req.get(VSET_VOLS);
		Vector vols = new Vector();
		try {
			if (obj != null)
				vols = (Vector)obj;
        }
		catch (ClassCastException ex) {
        }
		return vols;
    }

    public static boolean getGrow(HashMap req) {
		Object obj = req.get(GROW_ID);
		// Unlike the other flags, this one defaults to growing when the pages stored nothing.
		boolean grow = true;		//grow by default
		try {
			if (obj != null)
				grow = ((Boolean)obj).booleanValue();
        }
		catch (ClassCastException ex) {
        }
		return grow;
    }

    public static boolean getSelDisks(HashMap req) {
		Object obj = req.get(SEL_DISKS_ID);
		boolean sel = false;
		try {
			if (obj != null)
				sel = ((Boolean)obj).booleanValue();
        }
		catch (ClassCastException ex) {
        }
		return sel;
    }

    public static boolean getForce(HashMap req) {
		Object obj = req.get(FORCE_ID);
		boolean force = false;
		try {
			if (obj != null)
				force = ((Boolean)obj).booleanValue();
        }
		catch (ClassCastException ex) {
        }
		return force;
    }

    public static boolean getBy(HashMap req) {
		Object obj = req.get(BY_ID);
		boolean by = false;
		try {
			if (obj != null)
				by = ((Boolean)obj).booleanValue();
        }
		catch (ClassCastException ex) {
        }
		return by;
    }

    /**
     * Returns an empty Vector when no disks were chosen, which doOperation and getMaxSize both
     * treat as no disk restriction.
     */
    public static Vector getDisks(HashMap req) {
		Object obj = req.get(DISKS_ID);
		Vector sel = new Vector();
		try {
			if (obj != null)
				sel = (Vector)obj;
        }
		catch (ClassCastException ex) {
        }
		return sel;
    }

    public static long getChangeSectors(HashMap req) {
		Object obj = req.get(CHG_SEC_ID);
		long chg = 0;
		try {
			if (obj != null)
				chg = ((Long)obj).longValue();
        }
		catch (ClassCastException ex) {
        }
		return chg;
    }

    /**
     * Expects a Long; an Integer under this key falls back to 0.
     */
    public static long getNewSectors(HashMap req) {
		Object obj = req.get(NEW_SEC_ID);
		long nw = 0;
		try {
			if (obj != null)
				nw = ((Long)obj).longValue();
        }
		catch (ClassCastException ex) {
        }
		return nw;
    }

    /**
     * The string getters default to "" and never return null.
     */
    public static String getChange(HashMap req) {
		Object obj = req.get(CHG_ID);
		String change = "";
		try {
			if (obj != null)
				change = (String)obj;
        }
		catch (ClassCastException ex) {
        }
		return change;
    }

    public static String getNew(HashMap req) {
		Object obj = req.get(NEW_ID);
		String n = "";
		try {
			if (obj != null)
				n = (String)obj;
        }
		catch (ClassCastException ex) {
        }
		return n;
    }

    public static String getUnitTo(HashMap req) {
		Object obj = req.get(UNIT_TO_ID);
		String u = "";
		try {
			if (obj != null)
				u = (String)obj;
        }
		catch (ClassCastException ex) {
        }
		return u;
    }

    public static String getUnitBy(HashMap req) {
		Object obj = req.get(UNIT_BY_ID);
		String u = "";
		try {
			if (obj != null)
				u = (String)obj;
        }
		catch (ClassCastException ex) {
        }
		return u;
    }

    /**
     * Null when no VmMisc was found in init.
     */
    public Vector getAvailableVolumes() {
		if (val_misc == null)
			return null;
		return vrts.vxvm.util.objects2.VmObjectFactory.getStartedVolumes(val_misc.getIData());
    }

    /**
     * Returns the largest size the volume may reach. Without a map it returns 0. An XError, a null
     * response, an allocator error, missing volume data or a quotient of 0 or less all fall back
     * to the current size. The volume under VOL_ID must be present, since it is dereferenced.
     */
    public static long getMaxSize(HashMap req) {
		if (req == null)
			return 0;
		OperationResponse response = null;
		String result = "";
		VmVolumeMaxSize op = null;
		vrts.vxvm.util.objects2.VmVolume vol = getVolume(req);
		
		if(!vrts.vxvm.util.objects2.VmVolume.isAllocatorVolume(vol.getIData())){
			try {
				op = new VmVolumeMaxSize(vol);
				Vector disks = getDisks(req);
				// The maximum is computed over the selected disks only when some were chosen.
				if ((disks != null) && (disks.size() > 0)) {
					op.setDisks(disks);
                }
				response = op.doOperation();
			}
            catch (XError err) {
				// The method is static, so a new handler instance serves only as the log source.
				Debug.write(new ResizeVolumeWizardHandler(), err);
            }
			if (response != null) {
				PropertySet response_resultant_ps = new PropertySet();
				response_resultant_ps = response.getPropertySet();
				Property prop_outputs = response_resultant_ps.getProperty("outputs");
				Object ob = prop_outputs.getValue();
				Vector outputs = (Vector)ob;
				// The first output element, trimmed, must be a decimal number, or the Long
				// constructor throws.
				String output = (outputs.elementAt(0)).toString();
				output = output.trim();
				return (new Long(output)).longValue();
                
            }
			return vol.getSize();
        }else{
			AllocatorRequestHandler allocHandler1 = getAllocHandler(req);
			VolumeCreationData volData1 = getVolData(req);
			
			if(volData1 != null){
				try {
					long maximumSize = allocHandler1.getMaximumVolumeGrow(volData1);
                    
					// The allocator's maximum is converted back to sectors: 10485760 divided by a
					// block size of 512 gives 20480.
					long maxcreations = maximumSize/ allocHandler1.getBlockSize();
					if(maxcreations > 0){
						return maxcreations;
                    }
                }
				
				catch(XError err){
					Debug.write(new ResizeVolumeWizardHandler(),err);
				}
            }
			return vol.getSize();
        }
    }


	//Loads the allocator handler and the volume creation data of the given volume.
	public void setAllocatorParam(IData volume) {
		// The handler is created first, so it is set even when a later lookup returns early. A
		// missing volume name, disk group name or storage pool name leaves volData null, and
		// doOperation then reports failure.
		try {
			String volName = null;
			allocHandler = new AllocatorRequestHandler(volume.getParentContainer());
			Property nameProp = volume.getProperty("Name");
			if (nameProp != null) {
				Object nameVal = nameProp.getValue();
				if (nameVal != null) {
					volName = nameVal.toString();
                }
            }
			if (volName == null)
				return;
			String dName = AllocatorHelper.getDiskGroupName(volume);
			if (dName == null)
				return;
			String appName = AllocatorHelper.getStoragePoolName(volume);
			if (appName == null)
				return;
			ArrayList dataList = allocHandler.getDiskDetails(dName, appName, true);
			if (dataList == null) {
				dataList = new ArrayList();
            }
			ArrayList vNameList = new ArrayList();
			vNameList.add(volName);
			// Details are requested for this one volume only, and the first entry is taken as its
			// creation data.
			ArrayList result = allocHandler.getVolumesDetails(dName, appName, vNameList);
			if ((result != null) && (result.size() > 0)) {
				volData = (VolumeCreationData)result.get(0);
            }
        }
		catch (XError e) {
			Debug.write(this, e.toString());
        }
    }

    /**
     * Joins the dmnames with commas and trims the final comma, so disks d1 and d2 give "d1,d2". An
     * empty Vector gives null. Every element must be a VmDisk.
     */
    public static String createAllocString(Vector disks){
		String toReturn = null;
		if(disks.size() > 0){
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < disks.size(); i++) {
				vrts.vxvm.util.objects2.VmDisk disk = (vrts.vxvm.util.objects2.VmDisk)disks.elementAt(i);
				buf.append(disk.getDmname());
				buf.append(",");
            }
			String temp = buf.toString();
			toReturn = temp.substring(0,temp.length()-1);
        }
		return toReturn;
    }

    //Initializes the instance variables to their default values
    private final void initDefaults() {
		// Both constructors call this. isAlloc, vset, val_volume, val_misc and the allocator
		// handler keep their Java defaults until init runs.
		this.isVSet = false;
		this.vset_vols = new Vector();
		this.volData = null;
		this.volObj = null;
		this.hostContextName = "";
		this.isObjNull = false;		
    }

    /**
     * Default constructor.
     */
    public ResizeVolumeWizardHandler(){
		initDefaults();		
    }

    /**
     * Constructor that takes a java Map object as input.
     * Stores the HostContext name from the context data in a private variable.
     *
     * @param context Map object containing the context data.
     */
    public ResizeVolumeWizardHandler(Map context) {
		initDefaults();		
		// The context should hold a String under "HostContext"; a missing key stores null in place
		// of the default "".
		this.hostContextName = (String)context.get("HostContext");
    }

}
