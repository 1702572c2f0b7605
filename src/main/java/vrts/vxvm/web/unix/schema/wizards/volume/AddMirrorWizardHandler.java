package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDdlDisk;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddmirror;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.validators.VolumeOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Implementation of IWizardHandler for AddMirrorWizard
 */
public class AddMirrorWizardHandler extends WizardHandlerAdapter
{

	/**
	 * Sets the default field values.
	 */
	private final void initDefaults()
	{
		// Shared by both constructors so each starts from the same state.
		hostContextName = "";
		isObjNull = false;
	}

	public AddMirrorWizardHandler()
	{
		initDefaults();
	}

	/**
	 * Constructor for AddMirrorWizardHandler
	 * 
	 * @param properties
	 *            Properties passed into this class.
	 */
	public AddMirrorWizardHandler(Map properties)
	{
		initDefaults();
		// hostContextName becomes null when the map has no "HostContext" entry.
		hostContextName = (String) properties.get("HostContext");
	}

	/**
	 * Initializes data for the specified wizard.
	 * 
	 * @param containers
	 *            List of host containers
	 * @param selections
	 *            List of ids of the objects on which this wizard is invoked.
	 * @param environment
	 *            CommonEnvironment encapsulating client properties.
	 */
	public void init(List containers, List selections,
			CommonEnvironment environment)
	{
		Debug.write(this, "In init of AddMirrorWizardHandler");
		Debug.write(this, String.valueOf(selections));
		Debug.write(this, String.valueOf(containers));
		this.environment = environment;
		// Cleared first so a repeated init never keeps an earlier selection.
		val_volume = null;
		val_vset = null;
		if (containers != null && containers.size() > 0)
		{
			VxVmWebCommon.getParentContainer(containers, hostContextName);
		}
		try
		{
			IData volumeIData = null;
			if (selections == null || selections.size() == 0)
			{
				Debug.write(this, "No user selection");
				return;
			}
			// Only the first selection is used.
			volumeIData = ContextUtility.getIData((String) selections.get(0),
					containers);
			if (volumeIData == null)
			{
				// Flagged so updateWizardData can stop before building any pages.
				isObjNull = true;
				return;
			}
			// A selection that is neither a volume nor a volume set leaves both fields null.
			if (volumeIData.isA(Codes.vrts_vxvm_base_volume))
			{

				val_volume = VmObjectFactory.createVolume(volumeIData);
				Debug.write(this,
						(new StringBuffer()).append("Using selection: ")
								.append(val_volume.getName()).toString());
			}
			else if (volumeIData.isA(Codes.vrts_vxvm_volume_set))
			{

				val_vset = VmObjectFactory.createVolumeSet(volumeIData);
				Debug.write(this,
						(new StringBuffer()).append("Selected a volume set: ")
								.append(val_vset.getName()).toString());
			}
		}
		catch (InvalidTypeException ex)
		{
			Debug.write(this, ex);
		}
	}

	/**
	 * This will get called to update the wizard controller each time a page of
	 * the wizard is submitted to the client. You can add pages and set the
	 * start page here.
	 * 
	 * @param wizardController
	 *            an instance of WizardController
	 */
	public void updateWizardData(WizardController wizardController)
	{
		Debug.write(this, "In updateWizardData");
		Debug.write(this, wizardController.toString());
		WizardController controller = wizardController;
		try
		{
			// A new map is built on each call and handed to the controller as config data.
			HashMap sessionObject = new HashMap();

			// Stops here when isIDataNull returns true for the flag set in init.
			if (VxVmLibCommon
					.isIDataNull(isObjNull, controller, sessionObject,
							environment.getCurrentLocaleID()))
			{
				return;
			}

			// A volume set starts at component selection, which moves to mirror details on
			// DETAILS.
			if (val_vset != null)
			{
				sessionObject.put(AddMirrorWizardHandler.VSET_ID, val_vset);
				controller.setFirstPage(AMWComponentSelectionPage.PAGE_ID);
				controller.addPage(AMWComponentSelectionPage.PAGE_ID,
						"vrts.vxvm.web.unix.schema.wizards.volume.AMWComponentSelectionPage");
				controller.addPageTransition(
						AMWComponentSelectionPage.PAGE_ID,
						AddMirrorWizardHandler.DETAILS,
						AMWMirrorDetailsPage.PAGE_ID);
			}
			else
			{
				sessionObject.put(AddMirrorWizardHandler.VOL_ID, val_volume);
				Vector volList = new Vector();
				volList.add(val_volume);
				if (!VolumeOpValidator.canAddMirror(volList))
				{ // selected volume is invalid
					// Both early exits show only the info page with TITLE and MESSAGE, and return
					// before the regular pages are added.
					controller.addPage(WizardInfoPage.PAGE_ID,
							"vrts.vxvm.web.schema.wizards.WizardInfoPage");
					controller.setFirstPage(WizardInfoPage.PAGE_ID);
					sessionObject.put("TITLE", VxVmSchemaHandler.resource
							.getText("AddMirrorWizard_TITLE", environment
									.getCurrentLocaleID()));
					sessionObject
							.put(
									"MESSAGE",
									VxVmSchemaHandler.resource.getText(
											"AddMirrorWizard_INVALID_VOLUME",
											environment.getCurrentLocaleID()));
					controller.addConfigData(sessionObject);
					Debug.write(this, "invalid volume");
					return;
				}

				if (getAllowedMirrors() < 1)
				{ // no space for mirrors.
					controller.addPage(WizardInfoPage.PAGE_ID,
							"vrts.vxvm.web.schema.wizards.WizardInfoPage");
					controller.setFirstPage(WizardInfoPage.PAGE_ID);
					sessionObject.put("TITLE", VxVmSchemaHandler.resource
							.getText("AddMirrorWizard_TITLE", environment
									.getCurrentLocaleID()));
					sessionObject
							.put(
									"MESSAGE",
									VxVmSchemaHandler.resource.getText(
											"AddMirrorWizard_NO_DISKS",
											environment.getCurrentLocaleID()));
					controller.addConfigData(sessionObject);
					Debug.write(this, "no disks");
					return;
				}
				// if user selects one volume then skip the component selection
				// page.
				controller.setFirstPage(AMWMirrorDetailsPage.PAGE_ID);
			}

			// Page flow: details goes to disk selection on SELECT_DISKS or to summary on
			// NO_SELECT_DISKS; disk selection goes to summary on SUMMARY.
			controller.addConfigData(sessionObject);
			controller.addPage(AMWMirrorDetailsPage.PAGE_ID,
					"vrts.vxvm.web.unix.schema.wizards.volume.AMWMirrorDetailsPage");

			controller.addPage(AMWDiskSelectionPage.PAGE_ID,
					"vrts.vxvm.web.unix.schema.wizards.volume.AMWDiskSelectionPage");

			controller.addPage(AMWSummaryPage.PAGE_ID,
					"vrts.vxvm.web.unix.schema.wizards.volume.AMWSummaryPage");

			controller.addPageTransition(AMWMirrorDetailsPage.PAGE_ID,
					AddMirrorWizardHandler.SELECT_DISKS,
					AMWDiskSelectionPage.PAGE_ID);

			controller.addPageTransition(AMWMirrorDetailsPage.PAGE_ID,
					AddMirrorWizardHandler.NO_SELECT_DISKS, AMWSummaryPage.PAGE_ID);

			controller.addPageTransition(AMWDiskSelectionPage.PAGE_ID,
					AddMirrorWizardHandler.SUMMARY, AMWSummaryPage.PAGE_ID);
		}
		catch (Exception e)
		{
			// An exception leaves the controller with only the pages and data added before it.
			Debug.write(this, "Exception in updateWizardData");
			Debug.write(this, e);
		}
		Debug.write(this, "Done updateWizardData.");
	}

	/**
	 * This will do the operation for this wizard after the Finish button is
	 * pressed.
	 * 
	 * @param sessionObject
	 *            object representing the session object information.
	 * @return IOperationResult containing information about the operation.
	 *         Return null, if nothing to report.
	 */
	public IOperationResult doOperation(HashMap sessionObject)
	{
		Debug.write(this, "In doOperation");
		VISISOperationResult visisOperationResult = null;

		// The volume in the session wins; the one chosen in init is only a fallback.
		VmVolume volume = AddMirrorWizardHandler.getVolume(sessionObject);
		if (volume == null)
		{
			volume = val_volume;
		}

		Vector disks = AddMirrorWizardHandler.getDisks(sessionObject);
		int nummirrors = AddMirrorWizardHandler.getMirrors(sessionObject);
		int stracr = AddMirrorWizardHandler.getStripeAcross(sessionObject);
		int miracr = AddMirrorWizardHandler.getMirrorAcross(sessionObject);
		// Allocator volumes go through an allocator request; other volumes run VmVolumeAddmirror.
		// A null volume runs neither, and null is returned.
		if (volume != null && volume.isAllocatorVolume())
		{
			try
			{
				IContainer container = volume.getIData()
						.getParentContainer();
				// Without a parent container no request is sent and the result stays null.
				if (container != null)
				{
					AllocatorRequestHandler allocatorRequestHandler = new AllocatorRequestHandler(
							container);
					PlexObject addMirrorObjectDetails = new PlexObject();
					addMirrorObjectDetails.setVolumeName(volume.getName());
					addMirrorObjectDetails.setDiskGroupName(volume
							.getDiskGroup().getName());
					addMirrorObjectDetails.setPlexType(EnumPlexType.NO_LOG);

					String plexName = null;
					Vector plexNames = null;

					IData data = volume.getIData();
					plexNames = data.getChildren("vrts_vxvm_plex");
					// Takes the name of the first child plex whose Name is non-null; plexName
					// stays null when none has one.
					if (plexNames != null && plexNames.size() > 0)
					{
						// use the name of the first plex that has one
						Vector plexETs = data.getParentContainer().getObjects(
								plexNames);
						Iterator it = plexETs.iterator();
						while (it.hasNext())
						{
							IData plexIData = (IData) it.next();
							Property nameProperty = plexIData.getProperty("Name");
							plexName = null;
							if (nameProperty != null)
							{
								Object val = nameProperty.getValue();
								if (val != null)
									plexName = val.toString();
								else
									plexName = null;
							}
							else
								plexName = null;
							if (plexName != null) break;
						}
					}
					addMirrorObjectDetails.setPlexName(plexName);
					ArrayList selectedDisks = null;
					// Specific disks are set only when some were chosen; otherwise the request
					// carries none.
					if (disks != null && disks.size() > 0)
					{
						selectedDisks = new ArrayList();
						for (int counter = 0; counter < disks.size(); counter++)
						{
							VmDisk disk = (VmDisk) disks.elementAt(counter);
							VmDdlDisk ddlDisk = disk.getDdlDisk();
							// The UDID stays null for disks without a DDL disk.
							String udid = null;
							if (ddlDisk != null)
							{
								udid = ddlDisk.getUDID();
							}
							selectedDisks.add(new LUNObject(disk.getDmname(),
									disk.getDiskGroup().getName(), null, udid,
									disk.getDaname()));
						}
						addMirrorObjectDetails.setSelectedDisks(selectedDisks);
					}
					allocatorRequestHandler.addMirror(addMirrorObjectDetails,
							nummirrors);
					visisOperationResult = new VISISOperationResult(
							VxVmSchemaHandler.resource.getText(
									"AddMirrorWizardHandler_SUBMIT",
									environment.getCurrentLocaleID()));
				}
			}
			catch (XError e)
			{
				Debug.write(this,
						(new StringBuffer()).append(
								"allocator doOperation ").append(e.toString())
								.toString());

				String formattedErrorMsg = AllocatorRequestHandler
						.getFormattedString(e);
				// Allocator errors come back as a result holding the formatted message rather than
				// being thrown.
				return new VISISOperationResult(formattedErrorMsg);
			}
		}
		else if (volume != null)
		{
			VmVolumeAddmirror op = null;
			try
			{
				op = new VmVolumeAddmirror(volume);
				op.setNmirrors(nummirrors);
				if (disks != null && disks.size() > 0) op.setDisks(disks);

				// Stripe-across is passed only when it is not 100, and mirror-across only when it
				// is not 200. A missing session value reads as 0, which differs from both and is
				// passed on.
				if (stracr != 100) op.setStripeAcross(stracr);

				if (miracr != 200) op.setMirrorAcross(miracr);

				Debug.write(this, op.toString());
				op.doOperation();
				visisOperationResult = op.getOperationResult(environment
						.getCurrentLocaleID());
			}
			catch (XError e)
			{
				Debug.write(this, e);
				Debug.write(this,
						(new StringBuffer()).append("none allocator ").append(
								e.toString()).toString());
				// The failure result carries both the error and op.
				return new VISISOperationResult(
						VxVmSchemaHandler.resource.getText(
								"AddMirrorWizardHandler_FAIL", environment
										.getCurrentLocaleID()), e, op);
			}

			// A null result from op yields the submitted message; otherwise its text is replaced
			// with the success message.
			if (visisOperationResult == null)
			{
				visisOperationResult = new VISISOperationResult(
						VxVmSchemaHandler.resource.getText(
								"AddMirrorWizardHandler_SUBMIT", environment
										.getCurrentLocaleID()));
			}
			else
			{
				visisOperationResult.setResult(VxVmSchemaHandler.resource
						.getText("AddMirrorWizardHandler_SUCCESS", environment
								.getCurrentLocaleID()));
			}
		}
		return visisOperationResult;
	}

	/**
	 * Return the handler id for this handler class instance.
	 * 
	 * @return String
	 */
	public String getHandlerId()
	{
		Debug.write(this, "In getHandlerId");
		return WIZID;
	}

	/**
	 * Return the volume set this wizard is being operated on.
	 * 
	 * @param sessionObject
	 *            the hashmap representing the wizard submitted data
	 * @return volume set this wizard is being operated on
	 */
	public static VmVolumeSet getVolumeSet(HashMap sessionObject)
	{
		Object obj = sessionObject.get(AddMirrorWizardHandler.VSET_ID);
		VmVolumeSet set = null;
		try
		{
			// A missing entry or one of another type yields null; the cast failure is swallowed.
			if (obj != null) set = (VmVolumeSet) obj;
		}
		catch (ClassCastException ce)
		{
		}
		return set;
	}

	/**
	 * Return the volume this wizard is being operated on.
	 * 
	 * @param sessionObject
	 *            the hashmap representing the wizard submitted data
	 * @return volume this wizard is being operated on
	 */
	public static VmVolume getVolume(HashMap sessionObject)
	{
		Object obj = sessionObject.get(AddMirrorWizardHandler.VOL_ID);
		VmVolume vol = null;
		try
		{
			// A missing entry or one of another type yields null.
			if (obj != null) vol = (VmVolume) obj;
		}
		catch (ClassCastException ce)
		{
		}
		return vol;
	}

	/**
	 * Return the number of mirrors.
	 * 
	 * @param sessionObject
	 *            the hashmap representing the wizard submitted data
	 * @return number of mirrors
	 */
	public static int getMirrors(HashMap sessionObject)
	{
		Object obj = sessionObject.get(AddMirrorWizardHandler.NUMMIR_ID);
		int mir = 0;
		try
		{
			// Missing or non-Integer values read as 0.
			if (obj != null) mir = ((Integer) obj).intValue();
		}
		catch (ClassCastException ce)
		{
		}
		return mir;
	}

	/**
	 * Return the disks to be mirrored.
	 * 
	 * @param sessionObject
	 *            the hashmap representing the wizard submitted data
	 * @return disks to be mirrored as a Vector
	 */
	public static Vector getDisks(HashMap sessionObject)
	{
		Object obj = sessionObject.get(AddMirrorWizardHandler.DISKS_ID);
		// Never returns null: a missing or non-Vector entry gives an empty Vector.
		Vector dsks = new Vector();
		try
		{
			if (obj != null) dsks = (Vector) obj;
		}
		catch (ClassCastException ce)
		{
		}
		return dsks;
	}

	/**
	 * Return true if the disks are specific.
	 * 
	 * @param sessionObject
	 *            the hashmap representing the wizard submitted data
	 * @return true if user specifically selected disks
	 */
	public static boolean getSelectDisks(HashMap sessionObject)
	{
		Object obj = sessionObject
				.get(AddMirrorWizardHandler.SELECT_DISKS_ID);
		boolean select = false;
		try
		{
			if (obj != null)
			{
				// Missing or non-Boolean values read as false.
				select = ((Boolean) obj).booleanValue();
			}
		}
		catch (ClassCastException ce)
		{
		}
		return select;
	}

	/**
	 * Returns the stripe across value.
	 * 
	 * @param sessionObject
	 *            the hashmap representing the wizard submitted data
	 * @return the stripe across value
	 */
	public static int getStripeAcross(HashMap sessionObject)
	{
		Object obj = sessionObject.get(AddMirrorWizardHandler.STRACR_ID);
		int across = 0;
		try
		{
			// Missing or non-Integer values read as 0, which doOperation passes on since it is not
			// 100.
			if (obj != null) across = ((Integer) obj).intValue();
		}
		catch (ClassCastException ce)
		{
		}
		return across;
	}

	/**
	 * Return the mirror across value.
	 * 
	 * @param sessionObject
	 *            the hashmap representing the wizard submitted data
	 * @return the mirror across value
	 */
	public static int getMirrorAcross(HashMap sessionObject)
	{
		Object obj = sessionObject.get(AddMirrorWizardHandler.MIRACR_ID);
		int across = 0;
		try
		{
			if (obj != null) across = ((Integer) obj).intValue();
		}
		catch (ClassCastException ce)
		{
		}
		return across;
	}

	/**
	 * Get the number of mirrors that can be added. First, get the number
	 * of mirrors that license allows, then subtract the number of mirrors
	 * volume already has. If that result is more then the size of available
	 * disks, then return number of disks.
	 * 
	 * @return Returns the number of total mirrors that can be added to the
	 *         volume.
	 */
	public int getAllowedMirrors()
	{
		Debug.write(this, "In getAllowedMirrors");
		// With no selected volume the limit is 31 and no disks are checked.
		if (val_volume == null) { return 31;
		}
		Vector disks = getAvailableDisks();

		VmMisc misc = VmObjectFactory.getMiscObject(val_volume
				.getIData());
		int volMir = val_volume.getNummirrors();

		// License mirror count minus existing mirrors, capped by the free disks: a license of 32
		// with 2 existing mirrors gives 30, and 4 free disks make the result 4. A negative
		// difference is returned as is, and updateWizardData treats anything below 1 as no room.
		int num = misc.getLic_num_mirrors() - volMir;
		int numDisks = disks.size();
		if (num >= numDisks) { return numDisks; }
		return num;
	}

	/**
	 * Returns the disks of the volume's disk group that the volume does not
	 * use.
	 * 
	 * @return Returns an Vector of VmDisk of available disks.
	 */
	public Vector getAvailableDisks()
	{
		Debug.write(this, "In getAvailableDisks");
		// No volume selected: no disks available.
		if (val_volume == null) { return new Vector(); }
		Vector disks = val_volume.getDiskGroup().getDisks();
		// removeAll matches by equals, so VmDisk equality decides which disks count as used by the
		// volume.
		disks.removeAll(val_volume.getDisksForVolume());
		return disks;
	}

	static public final String WIZID = "VM_AddMirrorWizard";
	static public final String VSET_ID = "VM_AddMirror_VSET";
	static public final String VOL_ID = "VM_AddMirror_VOL";
	static public final String NUMMIR_ID = "VM_AddMirror_NUMMIR";
	static public final String DISKS_ID = "VM_AddMirror_DISKS";
	static public final String STRACR_ID = "VM_AddMirror_STRACR";
	static public final String MIRACR_ID = "VM_AddMirror_MIRACR";
	static public final String SELECT_DISKS_ID = "VM_AddMirror_SELECT_DISKS";
	/**
	 * Transition codes for addPageTransition; they must stay distinct for each source page.
	 */
	static public final int SELECT_DISKS = 1;
	static public final int NO_SELECT_DISKS = 2;
	static public final int SUMMARY = 3;
	static public final int DETAILS = 4;
	private CommonEnvironment environment;
	private VmVolumeSet val_vset;
	private VmVolume val_volume;
	private String hostContextName;
	private boolean isObjNull;
}
