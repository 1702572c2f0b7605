/*
 * Runs the volume usage wizard. init resolves the selected object names into a volume or a volume
 * set. updateWizardData then picks the first page: an info page for a volume set, the cache-volume
 * parameters page for a cache volume, or VolumeUsagePage otherwise. doOperation applies what those
 * pages left in the session, either setting the read policy through VmVolumeSetrdpol or enabling
 * or disabling autogrow through CVAutogrowOperation. The string constants are the session keys
 * shared with the pages, and the policy constants match the rbType values VolumeUsagePage posts.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.CVAutogrowOperation;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class VolumeUsageWizardHandler extends WizardHandlerAdapter {
	public static final String WIZID = "VolumeUsageWizardHandler";
	public static final String SEL_VOLUME = "SEL_VOLUME";
	public static final String SUMMARY = "SUMMARY";
	public static final String CACHE_VOLUME = "CACHE_VOLUME";
	public static final String CACHE_VOLUME_AUTOGROW = "CACHE_VOLUME_AUTOGROW";
	public static final String CACHE_VOLUME_HIGH = "CACHE_VOLUME_HIGH";
	public static final String CACHE_VOLUME_AUTOGROWBY = "CACHE_VOLUME_AUTOGROWBY";
	public static final String CACHE_VOLUME_MAX = "CACHE_VOLUME_MAX";
	public static final String CACHE_VOLUME_AUTOGROWBY_UNIT = "CACHE_VOLUME_AUTOGROWBY_UNIT";
	public static final String CACHE_VOLUME_MAX_UNIT = "CACHE_VOLUME_MAX_UNIT";
	public static final String READ_POLICY = "READ_POLICY";
	public static final String PLEXES = "PLEXES";
	/**
	 * Policy codes stored under READ_POLICY; they equal the rbType radio values written by
	 * VolumeUsagePage.
	 */
	public static final int PREFFERED = 1;
	public static final int SELECT = 2;
	public static final int SITE = 3;
	public static final int ROUND_ROBIN = 4;
	private CommonEnvironment environment;
	private VmVolume volume;
	private VmVolumeSet volumeSet;
	private String hostContextName;
	/**
	 * Set when a selected name cannot be resolved to object data; updateWizardData passes it to
	 * isIDataNull.
	 */
	private boolean isObjNull;

	public void init(List containers, List selection, CommonEnvironment env) {
		environment = env;
		VmVolume vmvolume = null;
		if(containers != null && containers.size() > 0) {
			// hostContextName comes from the HostContext entry of the map constructor, or is
			// empty.
			VxVmWebCommon.getParentContainer(containers, hostContextName);
		}
		try {
			if(selection == null || selection.size() == 0) {
				Debug.write(this, "No user selection");
       		}
			else {
				for(int i = 0; i < selection.size(); i++) {
					String objectName = (String)selection.get(i);
					IData data = ContextUtility.getIData(objectName, containers);
					// Any unresolvable name stops the loop at once, leaving later names unread.
					if(data == null) {
						isObjNull = true;
						return;
               		}
					// Volume sets are tested first; a later object of the same kind replaces an
					// earlier one.
					if(data.isA(Codes.vrts_vxvm_volume_set))
						volumeSet = VmObjectFactory.createVolumeSet(data);
					else
							if(data.isA(Codes.vrts_vxvm_volume))
								volume = VmObjectFactory.createVolume(data);
				}

			}
		}
		catch(InvalidTypeException e) {
			Debug.write(this, e);
		}
	}

	public void updateWizardData(WizardController controller) {
		try {
			HashMap configData = new HashMap();
			// When this returns true the method returns before any page is added.
			if(VxVmLibCommon.isIDataNull(isObjNull, controller, configData, environment.getCurrentLocaleID()))
				return;
			// SEL_VOLUME is set before the pages are chosen; VolumeUsagePage.init reads it.
			configData.put("SEL_VOLUME", volume);
			controller.addConfigData(configData);
			// A volume set is not handled by this wizard: only an info page with a title and a
			// not-valid message is shown.
			if(volumeSet != null) {
				controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				controller.setFirstPage(WizardInfoPage.PAGE_ID);
				configData.put("TITLE", VxVmSchemaHandler.resource.getText("VolumeUsage_OP_TITLE", environment.getCurrentLocaleID()));
				configData.put("MESSAGE", VxVmSchemaHandler.resource.getText("OBJECT_NOT_VALID", environment.getCurrentLocaleID()));
				controller.addConfigData(configData);
				return;
			}
			if(volume != null) {
				if(volume.isCacheVolume()) {
					controller.addPage(VUCacheVolParams.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.VUCacheVolParams");
					controller.setFirstPage(VUCacheVolParams.PAGE_ID);
				} else {
					controller.addPage(VolumeUsagePage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.VolumeUsagePage");
					controller.setFirstPage(VolumeUsagePage.PAGE_ID);
				}
			}
		}
		catch(Exception e) {
			Debug.write(this, (new StringBuffer()).append("Exception in updateWizardData").append(e).toString());
		}
	}

	public IOperationResult doOperation(HashMap sessionData) {
		// Uses the same cache-volume test as updateWizardData, so the operation matches the page
		// that collected the data.
		if(volume.isCacheVolume())
			return doCacheVolOperation(sessionData);
		else
			return doVolUsageOperation(sessionData);
	}

	private final IOperationResult doVolUsageOperation(HashMap sessionData) {
		VISISOperationResult result = null;
		VmVolumeSetrdpol setReadPolicyOp = new VmVolumeSetrdpol(volume);
		try {
			int policy = ((Integer)sessionData.get("READ_POLICY")).intValue();
			// For the preferred policy with no plex stored, no flag is set, though the operation
			// still runs; the same holds for a policy of 0.
			if(policy == PREFFERED) {
				VmPlex plex = null;
				Vector plexes = (Vector)sessionData.get("PLEXES");
				if(plexes != null && plexes.size() > 0)
					plex = (VmPlex)plexes.elementAt(0);
				if(plex != null) {
					setReadPolicyOp.setPrefer(true);
					setReadPolicyOp.setPlexid(plex);
				}
			} else
			if(policy == SELECT)
				setReadPolicyOp.setSelect(true);
			else
			if(policy == ROUND_ROBIN)
				setReadPolicyOp.setRound(true);
			else
			if(policy == SITE)
				setReadPolicyOp.setSite(true);
			OperationResponse response = setReadPolicyOp.doOperation();
			result = setReadPolicyOp.getOperationResult(environment.getCurrentLocaleID());
			// The result carries the operation's own details; only its result text is replaced
			// with a success or failure message.
			if(response != null && response.isOperationSuccess())
				result.setResult(VxVmSchemaHandler.resource.getText("VolumeUsage_SUCCESS_MSG", environment.getCurrentLocaleID()));
			else
				result.setResult(VxVmSchemaHandler.resource.getText("VolumeUsage_FAIL_MSG", environment.getCurrentLocaleID()));
		}
		catch(XError e) { }
		return result;
	}

	private final IOperationResult doCacheVolOperation(HashMap sessionData) {
		VISISOperationResult result = null;
		CVAutogrowOperation autogrowOp = null;
		try {
			Object obj = null;
			// These values are expected as the boxed types cast here, as stored by the
			// cache-volume page; when autogrow is off only the disable operation is built.
			if(((Boolean)sessionData.get("CACHE_VOLUME_AUTOGROW")).booleanValue()) {
				long autogrowByValue = ((Long)sessionData.get("CACHE_VOLUME_AUTOGROWBY")).longValue();
				int highWatermark = ((Integer)sessionData.get("CACHE_VOLUME_HIGH")).intValue();
				long maxValue = ((Long)sessionData.get("CACHE_VOLUME_MAX")).longValue();
				String autogrowByUnit = "";
				String maxUnit = "";
				// Allocator volumes take percentages with no unit, so their unit entries are not
				// read.
				if(!volume.isAllocatorVolume()) {
					autogrowByUnit = sessionData.get("CACHE_VOLUME_AUTOGROWBY_UNIT").toString();
					maxUnit = sessionData.get("CACHE_VOLUME_MAX_UNIT").toString();
				}
				long volumeSize = volume.getSize();
				String autogrowBy = null;
				// For allocator volumes the number is a percentage of the volume size, turned into
				// a block count; otherwise the number and unit are joined, for example 10 and a
				// unit "m" give "10m".
				if(volume.isAllocatorVolume())
					autogrowBy = getBlockValueForAlloc((new StringBuffer()).append(autogrowByValue).toString(), volumeSize);
				else
					autogrowBy = (new StringBuffer()).append(autogrowByValue).append(autogrowByUnit).toString();
				String maxAutogrow = null;
				if(volume.isAllocatorVolume())
					maxAutogrow = getBlockValueForAlloc((new StringBuffer()).append(maxValue).toString(), volumeSize);
				else
					maxAutogrow = (new StringBuffer()).append(maxValue).append(maxUnit).toString();
				autogrowOp = new CVAutogrowOperation(volume, Codes.CACHEOP_ENABLE_AUTOGROW, volume.isAllocatorVolume());
				autogrowOp.setAutogrowBy(autogrowBy);
				autogrowOp.setHighWatermark(highWatermark);
				autogrowOp.setMaxAutogrow(maxAutogrow);
			} else {
				autogrowOp = new CVAutogrowOperation(volume, Codes.CACHEOP_DISABLE_AUTOGROW, volume.isAllocatorVolume());
			}
			OperationResponse response = autogrowOp.doOperation();
			result = autogrowOp.getOperationResult(environment.getCurrentLocaleID());
			if(response != null && response.isOperationSuccess())
				result.setResult(VxVmSchemaHandler.resource.getText("VolumeUsage_CV_Success", environment.getCurrentLocaleID()));
			else
				result.setResult(VxVmSchemaHandler.resource.getText("VolumeUsage_CV_Fail", environment.getCurrentLocaleID()));

		}
		catch(XError e) { }
		return result;
	}

	public String getHandlerId() {
		Debug.write(this, "In getHandlerId");
		return "VolumeUsageWizardHandler";
	}

	// takes the given percentage of the volume size, rounded up to a multiple of 16
	private final String getBlockValueForAlloc(String percent, long size) {
		Integer percentValue = new Integer(percent);
		// For example 10 percent of 1000 blocks gives 10 * 1000 / 100 = 100; 100 % 16 = 4, so 12
		// is added and "112" is returned. A non-numeric percent throws NumberFormatException.
		long blocks = percentValue.intValue() * size / 100L;
		long remainder = blocks % (long)16;
		if(remainder != 0L)
			blocks += 16 - remainder;
		return (new StringBuffer()).append(blocks).toString();
	}

	private final void initFields() {
		hostContextName = "";
		isObjNull = false;
	}

	public VolumeUsageWizardHandler() {
		initFields();
	}

	public VolumeUsageWizardHandler(Map map) {
		initFields();
		// Supplies the host context name that init passes when looking up the parent container.
		hostContextName = (String)map.get("HostContext");
	}
}
