package vrts.salloc.diskgroup.migration;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class extends from WizardHandlerAdapter, which handles initiation of wizard object and
 * processing of wizard actions.
 */

public class DGVolMigrationWizHandler extends WizardHandlerAdapter
{
    /**
     * String constant for wizard tile.
     */
    public static final String WIZARD_TITLE = "WizardTitle";
   /**
    * String constant for disk group.
    */
   public static final String DISKGROUP = "DiskGroup";
   /**
    * String constant for selected operation to be performed.
    */
   public static final String SELECTED_OPERATION = "SELECTED_OPERATION";
   /**
    * String constant for migration data.
    */
   public static final String MIGRATION_DATA = "MIGRATION_DATA";
   /**
    * String constant for reverse migration data.
    */
   public static final String REVERSE_MIG_DATA = "REVERSE_MIG_DATA";
   /**
    * String constant for the regular volumes in the disk group.
    */
   public static final String VOLUMES = "VOLUMES";
   /**
    * String constant for all the ISP volumes in the disk group.
    */
   public static final String ISP_VOLUMES = "ISP_VOLUMES";
   /**
    * String constant to know if called from task assistant.
    */
   public static final String TASK_ASSISTANT = "TAST_ASSISTANT";
    /**
     * Constant for migrating operation.
     */
    public static final String MIGRATE = "MIGRATE";
   /**
    * Constant for reverse migrating operation.
    */
    public static final String REVERSE = "REVERSE";
   /**
    * Constant specefying the migration operation.
    * To be used with getSelectedOperation method.
    */
   public static final int MIGRATION = 0;
   /**
    * Constant specefying the reverse-migration operation.
    * To be used with getSelectedOperation method.
    */
   public static final int REVERSE_MIGRATION = 1;
   /**
    * Constant specefying the reverse-migrate-all operation.
    * To be used with getSelectedOperation method.
    */
   public static final int REVERSE_MIGRATION_ALL = 2;

   /**
    * Disk group the wizard works on. It stays null when init fails or finds none, and then
    * updateWizardData puts no volume lists or flags into the config data.
    */
   private VmDiskGroup dg;
   private IData data;
   private HashMap migHash;
   private HashMap reMigHash;
    /**
     * Set by init when the first object is not itself a disk group. This adds the disk group
     * selection page as the first page.
     */
    private boolean calledFromTaskAssistant;

    /**
     * Implementation of the <code>init()</code> method of WizardHandler interface.
     *
     * @param   objects  A list of <code>IData</code> objects representing the data objects that are to
     * be operated on. May be null or empty.
     * @param   machines     A list of loaded machines associated with the data objects.
	 * @param   env			 An object of a subclass of the CommonEnvironment class .
     */
     public void init(List objects, List machines, CommonEnvironment env) {

    	// Only the machines list is read; objects is ignored. machines must be non-null, since
    	// this call sits outside the try block.
    	Iterator it = machines.iterator();
		try {
			// Only the first element counts. An empty list throws NoSuchElementException, which
			// the generic catch below logs, leaving dg null.
			data = (IData) it.next();
			if (data.isA(Codes.vrts_vxvm_diskgroup)) {
				dg = VmObjectFactory.createDiskGroup(data);
			}
            else {
                // For any other object type, the first disk group found under it is taken. If none
                // is found, elementAt(0) throws before calledFromTaskAssistant is set, so the
                // handler stays on the direct path with dg null.
                Vector dgs = VxVmCommon.getObjects(data, Codes.vrts_vxvm_diskgroup);
                IData dgData = (IData) dgs.elementAt(0);
                String type = dgData.getType();
                if (type.equals(Codes.vrts_vxvm_diskgroup))
                    dg = new VmDiskGroup(dgData);
                // This is set even when the type check above fails and dg stays null.
                calledFromTaskAssistant = true;
            }

		} catch (InvalidTypeException e) {
			// Failures are only logged and init never throws past here, so later steps must cope
			// with dg being null.
			Bug.log("init - InvalidTException ", e);
		}  catch (Exception e) {
			Bug.log("init - Exception ", e);
		}
	}

	/**
	 * Implementation of the <code>updateWizardData</code> method of the <code>WizardHandler</code> interface.
	 *
	 * @param   wizardController   The controller for the wizard.
	 */

    public void updateWizardData(WizardController wizardController) {
        // Configuration data shared with every page. The pages read it back through the static
        // getters below, keyed by the constants above.
        HashMap hash = new HashMap();
        hash.put(WIZARD_TITLE, VxVmCommon.resource.getText("DG_VOL_MIGRATION_TITLE"));
        hash.put(DISKGROUP, dg);
        boolean MigrationSelected = false;
        boolean reverseMigSelected = false;
        // Without a disk group, VOLUMES, ISP_VOLUMES, MIGRATE and REVERSE are absent, so their
        // getters return null or false.
        if (dg != null) {
            Vector vecVolumes = dg.getVolumes();
            Vector vecISPVolumes = new Vector();
            Vector vecVols = new Vector();
            // Splits volumes by isAllocatorVolume. Each flag becomes true once one volume of its
            // kind is seen: a group with two regular volumes and one allocator volume sets both
            // flags.
            for (int j = 0; j < vecVolumes.size(); j++) {
                VmVolume vol = (VmVolume) vecVolumes.get(j);
                if (vol.isAllocatorVolume()) {
                    vecISPVolumes.add(vol);
                    reverseMigSelected = true;
                }
                else {
                    vecVols.add(vol);
                    MigrationSelected = true;
                }

            }
            hash.put(VOLUMES, vecVols);
            hash.put(ISP_VOLUMES, vecISPVolumes);
            hash.put(MIGRATE, new Boolean(MigrationSelected));
            hash.put(REVERSE, new Boolean(reverseMigSelected));
        }
        hash.put(TASK_ASSISTANT, new Boolean(calledFromTaskAssistant));
        wizardController.addConfigData(hash);
        try {
            // Page IDs passed here must match the IDs used in the transitions and each page's
            // getPageID, such as DGVolReverseMigration.PAGE_ID.
            wizardController.addPage("DGVolMigrationSelectionPage", DGVolMigrationSelectionPage.class.getName());

            wizardController.addPage("DGVolMigrationPage", DGVolMigrationPage.class.getName());

            wizardController.addPage("DGVolReverseMigration", DGVolReverseMigration.class.getName());

            wizardController.addPage("DGVolMigrationSummary", DGVolMigrationSummary.class.getName());

            // From the task assistant, the disk group selection page comes first. It leads by
            // transition 0, 1 or 2 to the operation selection, migration or reverse migration
            // page.
            if (calledFromTaskAssistant) {
                wizardController.addPage("DGVolMigrationDGSelection", DGVolMigrationDGSelection.class.getName());
                wizardController.addPageTransition("DGVolMigrationDGSelection", 0, "DGVolMigrationSelectionPage");
                wizardController.addPageTransition("DGVolMigrationDGSelection", 1, "DGVolMigrationPage");
                wizardController.addPageTransition("DGVolMigrationDGSelection", 2, "DGVolReverseMigration");
                wizardController.setFirstPage("DGVolMigrationDGSelection");
            }
            else {
                // Otherwise the first page follows which volume kinds exist. Both kinds open the
                // operation selection page, and one kind opens its own page. With neither, as for
                // an empty group or a null dg, no first page is set here.
                if (MigrationSelected && reverseMigSelected)
                   wizardController.setFirstPage("DGVolMigrationSelectionPage");
                else if (MigrationSelected)
                     wizardController.setFirstPage("DGVolMigrationPage");
                else if (reverseMigSelected)
                    wizardController.setFirstPage("DGVolReverseMigration");

            }
           // These transitions are added on both paths. Both operation pages lead to the summary
           // through transition 0.
           wizardController.addPageTransition("DGVolMigrationSelectionPage", 0, "DGVolMigrationPage");
           wizardController.addPageTransition("DGVolMigrationSelectionPage", 1, "DGVolReverseMigration");
           wizardController.addPageTransition("DGVolMigrationPage", 0, "DGVolMigrationSummary");
           wizardController.addPageTransition("DGVolReverseMigration", 0, "DGVolMigrationSummary");
        }
        catch (PageExistsException ex) {
            // A page or transition that is already registered stops the remaining registrations at
            // that point, and the exception is only logged.
            Bug.log("updateWizardData exception ", ex);
        }
        catch (PageTransitionExists ex) {
            Bug.log("updateWizardData exception ", ex);
        }
    }

    /**
     * Implementation of the <code>doOperation()</code> method of the WizardHandler interface.
     *
     * @param   data           A <code>HashMap</code> containing all configuration data entered
     * by the user in the wizard pages.
     * @return                 the operation result carrying the message shown to the user.
     */
    public IOperationResult doOperation(final HashMap data) {
        // The data parameter hides the IData field of the same name; here it is the configuration
        // map filled by the pages.
        DGVolMigrationExecOperations dgVolMigrationOps = new DGVolMigrationExecOperations();
        dgVolMigrationOps.setDiskgroup(dg);
        String opResult = null;

        try {
            long rc = 0;
            // The operation code comes from the pages as text. Missing means MIGRATION and 1 means
            // REVERSE_MIGRATION. Any other number, such as the 2 stored by the reverse migration
            // page, runs doReverseMigrationAll.
            if (getSelectedOperation(data) == MIGRATION) {
                dgVolMigrationOps.setMigrationData(getMigrationData(data));
                rc = dgVolMigrationOps.doMigration();
            }
            else if (getSelectedOperation(data) == REVERSE_MIGRATION) {
                dgVolMigrationOps.setRerverseMigrationData(getRerverseMigrationData(data));
                rc = dgVolMigrationOps.doReverseMigration();
            }
            else {
                rc = dgVolMigrationOps.doReverseMigrationAll();
            }

            // A return code of zero is success; every other code maps to the same failure text.
            if (rc == 0) {
               opResult = VxVmCommon.resource.getText("DG_VOL_MIG_SUCCESS");
            }
            else {
                opResult = VxVmCommon.resource.getText("DG_VOL_MIG_FAILED");
            }
        }
        catch (XError err) {
            Bug.log("XError in DGVolMigrationWizHandler.doOperation ", err);
            // On XError the message shown is formatted from the error instead of the success or
            // failure text.
            opResult = AllocatorRequestHandler.getFormattedString(err);
        }

        // The dialog is modal with no parent, so this call blocks until it is dismissed. The same
        // text is then returned as the result.
        VOptionPane.showMessageDialog(null, opResult,
                      VxVmCommon.resource.getText("PRODUCT_NAME"),
                      VOptionPane.WARNING_MESSAGE);

        return new VISISOperationResult(opResult);
    }

    /**
     * Help method, retrieves the the <code>VmDiskGroup</code> object that was set as configuration data
     * by the <code>updateWizardData()</code> method.
     */
    public static VmDiskGroup getDiskgroup(final HashMap data) {
        // This and the getters below return a default (null, empty string or false) when the key
        // is absent or holds another type, so callers must check for null.
        Object value = data.get(DISKGROUP);
        VmDiskGroup ret = null;
        try {
            if (value != null)
                ret = (VmDiskGroup) value;
        } catch (ClassCastException cce) {}

        return ret;
    }

     /**
     * Help method, retrieves the type of migration operation specified
     * to be performed.
     */
    public static int getSelectedOperation(final HashMap data) {
        // Parses the value's text, so a String "2" and an Integer 2 both give 2. Non-numeric text
        // throws NumberFormatException out of this method.
        Object value = data.get(SELECTED_OPERATION);
        int ret = MIGRATION;
        try {
            if (value != null)
                ret = Integer.parseInt(value.toString());
        } catch (ClassCastException cce) {}
        return ret;
    }

     /**
     * Help method, retrieves the the wizard tile string that was set as the configuration data
     * by the <code>updateWizardData()</code> method.
     */
    public static String getWizardTitle(final HashMap data) {
        Object value = data.get(WIZARD_TITLE);
        // Returns an empty string, never null, when no title is set.
        String ret = "";
        try {
            if (value != null)
                ret = (String) value;
        } catch (ClassCastException cce) {}
        return ret;
    }

    /**
     * Help method, retrieves a Hashtable.
     * This Hastable cotains the Volumes to be migrated.
     */
     public static Hashtable getMigrationData(final HashMap data) {
        // Null until a page stores MIGRATION_DATA; doOperation passes it on unchanged.
        Object value = data.get(MIGRATION_DATA);
        Hashtable ret = null;
        try {
            if (value != null)
                ret = (Hashtable) value;
        } catch (ClassCastException cce) {}
        return ret;
    }

    /**
     * Help method, retrieves a Vector containing all the selected StoragePool volumes
     * that need to be reverse migrated.
     */
    public static Vector getRerverseMigrationData(final HashMap data) {
        Object value = data.get(REVERSE_MIG_DATA);
        Vector ret = null;
        try {
            if (value != null)
                ret = (Vector) value;
        } catch (ClassCastException cce) {}
        return ret;
    }

    /**
     * Help method, retrieves a Vector containing all the regular volumes in this disk group.
     */
    public static Vector getVolumes(final HashMap data) {
        Object value = data.get(VOLUMES);
        Vector ret = null;
        try {
            if (value != null)
                ret = (Vector) value;
        } catch (ClassCastException cce) {}
        return ret;
    }

    /**
    * Help method, retrieves a Vector containing all the StoragePool volumes in this disk group.
    */
    public static Vector getISPVolumes(final HashMap data) {
       Object value = data.get(ISP_VOLUMES);
       Vector ret = null;
       try {
           if (value != null)
               ret = (Vector) value;
       } catch (ClassCastException cce) {}
       return ret;
   }

   /**
    * Help method, retrieves a boolean saying if this wizard was called from
    * tast assistant.
    */
    public static boolean getTaskAssistant(final HashMap data) {
       Object value = data.get(TASK_ASSISTANT);
       boolean ret = false;
       try {
           if (value != null)
               ret = ((Boolean) value).booleanValue();
       } catch (ClassCastException cce) {}
       return ret;
   }

   /**
   * Help method, retrieves a boolean saying if there are volumes in
   * this disk group needed to be migrated.
   */
   public static boolean getMigration(final HashMap data) {
        Object value = data.get(MIGRATE);
        boolean ret = false;
        try {
            if (value != null)
                ret = ((Boolean) value).booleanValue();
        } catch (ClassCastException cce) {}
        return ret;
    }

    /**
    * Help method, retrieves a boolean saying if there are volumes in
    * this disk group needed to be reverse-migrated back to the storage pool.
    */
   public static boolean getReverseMigration(final HashMap data) {
        Object value = data.get(REVERSE);
        boolean ret = false;
        try {
            if (value != null)
                ret = ((Boolean) value).booleanValue();
        } catch (ClassCastException cce) {}
        return ret;
    }

      /**
       * Resets all state; dg stays null until init succeeds.
       */
      private final void initFields() {
          dg = null;
          data = null;
          migHash = new HashMap();
          reMigHash = new HashMap();
          calledFromTaskAssistant = false;
      }


  public DGVolMigrationWizHandler() {
      initFields();
  }

}
