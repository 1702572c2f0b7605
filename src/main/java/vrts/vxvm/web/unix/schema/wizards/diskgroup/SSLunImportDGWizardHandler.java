/*
 * Sets up and runs a wizard that performs a VmDGSnapshotLunImport on one disk group using clone
 * devices. init finds the host container and collects the selected disk groups from the nodes. It
 * then either records an error message or picks the first group and lists the names of all
 * imported disk groups. updateWizardData turns that state into either a single info page or the
 * import and summary pages, handing values to the pages through config data. doOperation reads the
 * user's choices back from session data through the static getters and runs the import, so init
 * must run before both.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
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
import vrts.vxvm.util.objects2.VmDGSnapshotLunImport;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class SSLunImportDGWizardHandler extends WizardHandlerAdapter {

	public final static String WIZID = "SSLunImportDGWizard";
	public final static String WIZARD_TITLE = "WizardTitle";

	/**
	 * Keys under which this handler and its pages exchange values in the config and session maps;
	 * the static getters below read them back.
	 */
	public final static String DISKGROUP = "LUNIMPT_DISKGROUP";
	public final static String NEWNAME = "LUNIMPT_NEWNAME";
	public final static String TAGNAME = "LUNIMPT_TAGNAME";
	public final static String TAGVALUE = "LUNIMPT_TAGVALUE";
	public final static String DG_IDATA = "LUNIMPT_DGIDATA";
	public final static String ALLDGS = "LUNIMPT_ALLDGS";
	public final static String CONTAINER_ID = "LUNIMPT_CONTAINER";

	public final static String LUNIMPT_OPERATION = "LUNIMPT_OPERATION";
	public final static String LUNIMPT_TASK = "LUNIMPT_TASK";
	public final static String TAG = "LUNIMPT_TAG";
	public final static String CLONED = "LUNIMPT_CLONED";
	public final static String CLEARCLONE = "LUNIMPT_CLEARCLONE";
	public final static String UPDATEID = "LUNIMPT_UPDATEID";

	/**
	 * Transition index used to move from the import page to the summary page.
	 */
	public static final int SUMMARY_PAGE = 0;
	private CommonEnvironment environment;

	private IContainer container;
	private HashMap configData;
	private Vector dgs;
	private VmDiskGroup dg;
	private IData dgobj;

	private String errmsg;
	private Vector alldgs;

	/**
	 * Empty after construction and set only by the map constructor; an empty name still passes the
	 * null check in init.
	 */
	private String hostContextName;

	public void init(List contexts, List nodes, CommonEnvironment env) {
		environment = env;

		Debug.write(this, "In init of SSLunImptDGWizardHandler");

		// The container is looked up only when there are contexts and a host context name; without
		// a container the rest of init is skipped, and errmsg, dg and alldgs keep their initial
		// values.
		if (contexts != null && contexts.size() > 0 && hostContextName != null)
			container = VxVmWebCommon.getParentContainer(contexts,
					hostContextName);

		if (container != null) {
			try {
				IData object;
				// Each node is resolved against the contexts, and only objects of the disk group
				// type are turned into VmDiskGroup and collected.
				for (int i = 0; i < nodes.size(); i++) {
					object = ContextUtility.getIData((String) nodes.get(i),
							contexts);
					if (object != null && object instanceof IData) {
						dgobj = object;
						if (dgobj.isA(Codes.vrts_vxvm_diskgroup)) {
							dg = VmObjectFactory.createDiskGroup(dgobj);
							dgs.addElement(dg);
						}
					}
				}
			} catch (InvalidTypeException ite) {
				Debug.write(this, "InvalidTypeException " + ite);
			}

			// The first collected group becomes the wizard's target, while the validator judges
			// the whole set; on failure the message names that first group and the early return
			// leaves alldgs empty.
			if (dgs.size() > 0) {
				dg = (VmDiskGroup) dgs.elementAt(0);
				dgobj = dg.getIData();
				if (!DiskGroupOpValidator.canSnapshotLunImport(dgs)) {
					errmsg = MessageFormat.format(VxVmSchemaHandler.resource.getText(
							"DG_NOT_VALID", environment.getCurrentLocaleID()), new Object[] { dg
							.getName() });
					return;
				}
			} else {
				// No disk group was selected, but the list of imported groups is still built
				// below.
				errmsg = VxVmSchemaHandler.resource.getText(
						"NO_DG_EXIST", environment.getCurrentLocaleID());
			}

			alldgs = getValidDiskGroups();
		}
	}

	public void updateWizardData(WizardController controller) {
		try {
			// A non-empty errmsg from init replaces the whole wizard with the info page.
			if (errmsg != null && errmsg.length() > 0) {
				/**
				 * On an error we show only the message page.
				 */
				controller
						.addPage(WizardInfoPage.PAGE_ID,
								"vrts.vxvm.web.schema.wizards.WizardInfoPage");
				controller.setFirstPage(WizardInfoPage.PAGE_ID);
				configData.put("TITLE", VxVmSchemaHandler.resource.getText(WIZID
						+ "_TITLE", environment.getCurrentLocaleID()));
				configData.put("MESSAGE", errmsg);
				controller.addConfigData(configData);
				return;
			}

			configData.put(WIZARD_TITLE, VxVmSchemaHandler.resource.getText(WIZID
					+ "_TITLE"));
			// The pages read these four entries back through getDiskgroup, getContainer,
			// getDGIData and getAllDGs.
			configData.put(DISKGROUP, dg);
			configData.put(CONTAINER_ID, container);
			configData.put(DG_IDATA, dgobj);
			configData.put(ALLDGS, alldgs);
			controller.addConfigData(configData);
			controller.setFirstPage(SSLunImportDGPage.PAGE_ID);

			controller
					.addPage(SSLunImportDGPage.PAGE_ID,
							"vrts.vxvm.web.unix.schema.wizards.diskgroup.SSLunImportDGPage");

			controller
					.addPage(
							SSLunImportDGSummaryPage.PAGE_ID,
							"vrts.vxvm.web.unix.schema.wizards.diskgroup.SSLunImportDGSummaryPage");

			controller.addPageTransition(SSLunImportDGPage.PAGE_ID, SUMMARY_PAGE,
					SSLunImportDGSummaryPage.PAGE_ID);
		} catch (PageExistsException pe) {
			Debug.write(this, "updateWizardData" + " PageExistsException = " + pe);
		} catch (PageTransitionExists pte) {
			Debug.write(this, "updateWizardData" + " PageTransitionExists = " + pte);
		} catch (Exception e) {
			Debug.write(this, "updateWizardData" + " Exception = " + e);
		}
	}

	public IOperationResult doOperation(HashMap sessionData) {
		IOperationResult result = null;
		VmDGSnapshotLunImport lunimpt = null;
		Object task = null;
		Object err = null;

		try {
			// A missing TAG entry means no tag, while a missing UPDATEID entry counts as true, so
			// the id is updated unless a page stores false.
			boolean tagged = isTag(sessionData);
			boolean updateid = isUpdateid(sessionData);

			String newName = getNewName(sessionData);
			String tagName = "";
			String tagValue = "";

			if (tagged) {
				tagName = getTagName(sessionData);
				tagValue = getTagValue(sessionData);
			}

			lunimpt = new VmDGSnapshotLunImport(dg);

			// An empty or missing new name keeps the disk group's current name.
			if (newName != null && newName.length() > 0)
				lunimpt.setNewname(newName);
			lunimpt.setUseclonedev(true);

			if (tagged) {
				lunimpt.setTagname(tagName);
				// The tag name is applied whenever tagging is on, even if empty, but a tag value
				// only when it is non-empty.
				if (tagValue.length() > 0)
					lunimpt.setTagvalue(tagValue);
			}

			if (updateid)
				lunimpt.setUpdateid(true);

			lunimpt.doOperation();

		} catch (XError err1) {
			Debug.write(this, "doOperation - XError " + err1);
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText(
					"SSLunImportDGWizardHandler_FAIL", environment.getCurrentLocaleID()), err1, lunimpt);
		} catch (Exception e) {
			Debug.write(this, "doOperation - Exception " + e);
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText(
					"SSLunImportDGWizardHandler_FAIL", environment.getCurrentLocaleID()));
		}

		if (lunimpt != null)
			result = lunimpt.getOperationResult(environment.getCurrentLocaleID());

		// A null result gives the SUBMIT text. Any other is the import's own result, given the
		// SUCCESS text.
		if (result == null)	{
			result = new VISISOperationResult(VxVmSchemaHandler.resource.getText(
					"SSLunImportDGWizardHandler_SUBMIT", environment.getCurrentLocaleID()));
		} else {
			result.setResult(VxVmSchemaHandler.resource.getText(
					"SSLunImportDGWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
		}
		return result;
	}

	public String getHandlerId() {
		return WIZID;
	}

	/**
	 * The typed getters return their default when the key is absent or holds a value of another
	 * type, because the cast failure is caught.
	 */
	public static IContainer getContainer(HashMap input) {
		IContainer cont = null;
		Object obj = input.get(CONTAINER_ID);
		try {
			if (obj != null)
				cont = (IContainer) obj;
		} catch (ClassCastException cce) {
		}
		return cont;
	}

	public static IData getDGIData(HashMap input) {
		IData idata = null;
		Object obj = input.get(DG_IDATA);
		try {
			if (obj != null)
				idata = (IData) obj;
		} catch (ClassCastException cce) {
		}
		return idata;
	}

	/**
	 * Returns a new empty Vector rather than null when nothing usable is stored.
	 */
	public static Vector getAllDGs(HashMap input) {
		Vector dgs = new Vector();
		Object obj = input.get(ALLDGS);
		try {
			if (obj != null)
				dgs = (Vector) obj;
		} catch (ClassCastException cce) {
		}
		return dgs;
	}

	public static VmDiskGroup getDiskgroup(HashMap input) {
		VmDiskGroup dg = null;
		Object obj = input.get(DISKGROUP);
		try {
			if (obj != null)
				dg = (VmDiskGroup) obj;
		} catch (ClassCastException cce) {
		}
		return dg;
	}

	public static boolean isTag(HashMap input) {
		boolean t = false;
		Object obj = input.get(TAG);
		try {
			if (obj != null)
				t = ((Boolean) obj).booleanValue();
		} catch (ClassCastException cce) {
		}
		return t;
	}

	/**
	 * Defaults to true when the entry is absent, unlike isTag and isClearclone.
	 */
	public static boolean isCloned(HashMap input) {
		boolean c = true;
		Object obj = input.get(CLONED);
		try {
			if (obj != null)
				c = ((Boolean) obj).booleanValue();
		} catch (ClassCastException cce) {
		}
		return c;
	}

	public static boolean isClearclone(HashMap input) {
		boolean cc = false;
		Object obj = input.get(CLEARCLONE);
		try {
			if (obj != null)
				cc = ((Boolean) obj).booleanValue();
		} catch (ClassCastException cce) {
		}
		return cc;
	}

	public static boolean isUpdateid(HashMap input) {
		boolean c = true;
		Object obj = input.get(UPDATEID);
		try {
			if (obj != null)
				c = ((Boolean) obj).booleanValue();
		} catch (ClassCastException cce) {
		}
		return c;
	}

	/**
	 * String getters default to the empty string, so callers can call length() without a null
	 * check.
	 */
	public static String getNewName(HashMap input) {
		String d = "";
		Object obj = input.get(NEWNAME);
		try {
			if (obj != null)
				d = (String) obj;
		} catch (ClassCastException cce) {
		}
		return d;
	}

	public static String getTagName(HashMap input) {
		String d = "";
		Object obj = input.get(TAGNAME);
		try {
			if (obj != null)
				d = (String) obj;
		} catch (ClassCastException cce) {
		}
		return d;
	}

	public static String getTagValue(HashMap input) {
		String d = "";
		Object obj = input.get(TAGVALUE);
		try {
			if (obj != null)
				d = (String) obj;
		} catch (ClassCastException cce) {
		}
		return d;
	}

	public static String getWizardTitle(HashMap input) {
		String title = "";
		Object obj = input.get(WIZARD_TITLE);
		try {
			if (obj != null)
				title = (String) obj;
		} catch (ClassCastException cce) {
		}
		return title;
	}

	/**
	 * Returns the names of the imported disk groups in the container, not the group objects. For
	 * example, with three groups of which two are imported, it returns those two names. On an
	 * error it logs and returns the names gathered so far.
	 */
	public Vector getValidDiskGroups() {
		Vector valdgs = new Vector();
		if (container == null)
			return valdgs;

		try {
			Vector dgs = container.getObjects("vrts_vxvm_diskgroup");
			VmDiskGroup dg = null;

			for (int i = 0; i < dgs.size(); i++) {
				dg = VmObjectFactory
						.createDiskGroup((IData) dgs.get(i));
				if (dg.getImported()) {
					valdgs.add(dg.getName());
				}
			}
		} catch (InvalidTypeException e) {
			Debug.write(this, e.toString());
		} catch (XError e) {
			Debug.write(this, e);
		}

		return valdgs;
	}

	/**
	 * Shared by both constructors so the collections exist before init adds to them.
	 */
	private final void initFields() {
		configData = new HashMap();
		dgs = new Vector();
		dg = null;
		dgobj = null;
		alldgs = new Vector();
		hostContextName = "";
	}

	public SSLunImportDGWizardHandler() {
		initFields();
	}

	/**
	 * If the map has no HostContext entry the name becomes null and init finds no container.
	 */
	public SSLunImportDGWizardHandler(Map cti) {
		initFields();
		hostContextName = (String) cti.get("HostContext");
	}

}
