/*
 * Runs the wizard that deports a disk group. init scans the selected objects for the first
 * imported disk group and records a message if any of its volumes is open. A selection without
 * IData sets isObjNull and stops the scan. updateWizardData then picks the pages: the null-data
 * helper, an info page when no imported group was found or a volume is in use, and otherwise the
 * options page followed by the summary page. doOperation reads the group and options back from
 * config data and submits an asynchronous deport. The static getters, also used by the summary
 * page, return defaults for missing or wrongly typed values.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDeport;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DeportDGWizardHandler extends WizardHandlerAdapter {

	public static final String WIZID = "DeportDGWizard";

	/**
	 * Config map keys: DG holds a VmDiskGroup, NEWNAME and NEWHOST hold strings, and OPTION holds
	 * a Boolean.
	 */
	public static final String DG = "DEPDG_DG";
	public static final String NEWNAME = "DEPDG_NEWNAME";
	public static final String NEWHOST = "DEPDG_NEWHOST";
	public static final String OPTION = "DEPDG_OPTIONS";

	// define page indexes
	public static final int SUMMARY = 0;

	private CommonEnvironment environment;
	private VmDiskGroup diskgroup;
	private boolean hasImport;
	/**
	 * Created in initFields, filled in updateWizardData and passed to the controller.
	 */
	private HashMap configData;
	/**
	 * Stays "" unless checkInUse finds an open volume in the chosen group.
	 */
	private String inuseMsg;
	private boolean isObjNull;

	public void init(
		List vals,
		List names,
		CommonEnvironment env) {
		// hasImport is set from this local after the try, so an exception still leaves hasImport
		// false unless a group was already found.
		boolean hasImp = false;
		this.environment = env;
		try {
			if (names != null && names.size() != 0) {
				IData dgData = null;
				for (int i = 0; i < names.size(); i++) {
					IData idata =
						ContextUtility.getIData((String) names.get(i), vals);
					// The scan stops at the first name with no IData. Disk groups that are not
					// imported are skipped: with names [dgA not imported, dgB imported], dgB is
					// chosen.
					if(idata == null) {
						isObjNull = true;
						break;
					}
					if (idata.isA(Codes.vrts_vxvm_diskgroup)) {
						VmDiskGroup dg = VmObjectFactory.createDiskGroup(idata);
						if (dg.getImported()) {
							hasImp = true;
							diskgroup = dg;
							inuseMsg = checkInUse(diskgroup);
							break;
						}
					}
				}
			}
		} catch (InvalidTypeException tice) {
			Debug.write(this, tice);
		} catch (Exception e) {
			Debug.write(this, e);
		}
		this.hasImport = hasImp;
	}

	public void updateWizardData(WizardController wizardController) {
		Debug.write(this, "in: updateWizardData");
		try {
			// remove empty context data
			if ( VxVmLibCommon.isIDataNull(isObjNull, wizardController, 
				this.configData, this.environment.getCurrentLocaleID()))
				return;
			// Stored before any branch, so the summary page and doOperation can read it back
			// through getDiskgroup.
			this.configData.put(DG, this.diskgroup);
			if (!this.hasImport) {
				wizardController.addPage(
					WizardInfoPage.PAGE_ID,
					"vrts.vxvm.web.schema.wizards.WizardInfoPage");
				wizardController.setFirstPage(WizardInfoPage.PAGE_ID);
				this.configData.put(
					"TITLE",
					VxVmSchemaHandler.resource.getText(
						"DeportDGWizardHandler_TITLE",
						environment.getCurrentLocaleID()));
				this.configData.put(
					"MESSAGE",
					VxVmSchemaHandler.resource.getText(
						"DeportDGWizardHandler_NO_IMPORT_DG",
						environment.getCurrentLocaleID()));
				wizardController.addConfigData(configData);
				return;
			}
			// Checked only after an imported group is confirmed; a non-empty message means a
			// volume is open, and it is shown as-is.
			if (inuseMsg.length() > 0) {
				wizardController.addPage(
					WizardInfoPage.PAGE_ID,
					"vrts.vxvm.web.schema.wizards.WizardInfoPage");
				wizardController.setFirstPage(WizardInfoPage.PAGE_ID);
				this.configData.put(
					"TITLE",
					VxVmSchemaHandler.resource.getText(
						"DeportDGWizardHandler_TITLE",
						environment.getCurrentLocaleID()));
				this.configData.put("MESSAGE", inuseMsg);
				wizardController.addConfigData(configData);
				return;
			}
			// The controller gets config data before the pages are added. Leaving the options page
			// by index SUMMARY leads to the summary page.
			wizardController.addConfigData(configData);
			wizardController.setFirstPage(DeportDGWizardPage.PAGE_ID);
			wizardController.addPage(
				DeportDGWizardPage.PAGE_ID,
				"vrts.vxvm.web.unix.schema.wizards.diskgroup.DeportDGWizardPage");
			wizardController.addPage(
				DeportDGSummaryPage.PAGE_ID,
				"vrts.vxvm.web.unix.schema.wizards.diskgroup."
					+ "DeportDGSummaryPage");
			wizardController.addPageTransition(
				DeportDGWizardPage.PAGE_ID,
				SUMMARY,
				DeportDGSummaryPage.PAGE_ID);
		} catch (Exception e) {
			Debug.write(this, "Exception in updateWizardData");
		}
		Debug.write(this, "Done updateWizardData.");
	}

	public IOperationResult doOperation(HashMap configData) {
		VISISOperationResult res = null;

		// get the DiskGroup, options, NewDGName, NewHost
		VmDiskGroup dg = getDiskgroup(configData);
		// The new name and host are applied only when options is true, and each is skipped when it
		// is "".
		boolean options = getOptions(configData);
		String newName = getNewDGName(configData);
		String newHost = getNewHost(configData);

		VmDiskGroupDeport deport = new VmDiskGroupDeport(dg);
		try {
			if (options) {
				if (newName.length() > 0)
					deport.setNewname(newName);
				if (newHost.length() > 0)
					deport.setNewhost(newHost);
			}
			deport.setAsynchronous(true);
			deport.doOperation();
		} catch (XError e) {
			Debug.write(this, "Deport DG XError = " + e);
			return new VISISOperationResult(
				VxVmSchemaHandler.resource.getText(
					"DeportDGWizardHandler_FAIL",
					environment.getCurrentLocaleID())
					+ VISISCommon.getOutput(e));
		}

		res = deport.getOperationResult(this.environment.getCurrentLocaleID());
		// A null result falls back to the submitted text; otherwise the success text replaces the
		// operation's result text.
		if (res == null) {
			res =
				new VISISOperationResult(
					VxVmSchemaHandler.resource.getText(
						"DeportDGWizardHandler_SUBMIT",
						environment.getCurrentLocaleID()));
		} else {
			res.setResult(
				VxVmSchemaHandler.resource.getText(
					"DeportDGWizardHandler_SUCCESS",
					environment.getCurrentLocaleID()));
		}
		return res;

	}

	public String getHandlerId() {
		return WIZID;
	}

	/**
	 * Returns null when the key is absent or holds something other than a VmDiskGroup, because the
	 * cast failure is swallowed.
	 */
	public static VmDiskGroup getDiskgroup(HashMap config) {
		Object obj = config.get(DG);
		VmDiskGroup vdg = null;
		try {
			if (obj != null) {
				vdg = (VmDiskGroup) obj;
			}
		} catch (ClassCastException e) {
		}
		return vdg;
	}

	/**
	 * Returns "" when the key is absent or not a String; getNewHost below follows the same rule.
	 */
	public static String getNewDGName(HashMap config) {
		Object obj = config.get(NEWNAME);
		String str = "";
		try {
			if (obj != null) {
				str = (String) obj;
			}
		} catch (ClassCastException e) {
		}
		return str;
	}

	public static String getNewHost(HashMap config) {
		Object obj = config.get(NEWHOST);
		String str = "";
		try {
			if (obj != null) {
				str = (String) obj;
			}
		} catch (ClassCastException e) {
		}
		return str;
	}

	/**
	 * Defaults to false when the key is absent or not a Boolean.
	 */
	public static boolean getOptions(HashMap config) {
		Object obj = config.get(OPTION);
		boolean opt = false;
		try {
			if (obj != null) {
				opt = ((Boolean) obj).booleanValue();
			}
		} catch (ClassCastException e) {
		}
		return opt;
	}

	/**
	 * Stops at the first open volume and returns the INUSE text with the group name as {0}, or ""
	 * when no volume is open. It reads environment, which init assigns before calling it.
	 */
	public String checkInUse(VmDiskGroup diskgroup) {
		boolean inuse = false;
		String msg = "";

		// make sure DG does not have volume is in use
		Vector volumes = diskgroup.getVolumes();
		for (int i = 0; i < volumes.size(); i++) {
			VmVolume vol = (VmVolume) volumes.elementAt(i);
			if (vol.isVolumeOpened()) {
				// volume is in use
				inuse = true;
				break;
			}
		}
		if (inuse) {
			Object[] msgArgs = { diskgroup.getName()};
			msg =
				MessageFormat.format(
					VxVmSchemaHandler.resource.getText(
						"DeportDGWizardHandler_INUSE",
						environment.getCurrentLocaleID()),
					msgArgs);
		}
		return msg;
	}

	/**
	 * Called by the constructor; gives every field a non-null or false start so updateWizardData
	 * can run even if init finds nothing.
	 */
	private final void initFields() {
		hasImport = false;
		configData = new HashMap();
		inuseMsg = "";
		isObjNull = false;
	}

	public DeportDGWizardHandler() {
		super();
		initFields();
	}

}
