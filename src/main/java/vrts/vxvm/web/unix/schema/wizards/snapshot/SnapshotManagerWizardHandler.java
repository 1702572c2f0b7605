/*
 * Drives a multi-page snapshot wizard for volumes and volume sets, then runs the snapshot command
 * the user chose. init finds the host container and its misc object. updateWizardData registers
 * the pages, the confirmation pages and the integer-coded transitions between them, and fills the
 * shared config map. doOperation reads the user's choices back from that map through the static
 * getters, then builds and runs the matching Vm snapshot operation. Allocator-managed volumes go
 * instead through a capability model or an allocator request handler, and the last result is kept
 * in a field and returned to the wizard framework.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.EnumSnapShotType;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperation;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapAddmap;
import vrts.vxvm.util.objects2.VmSnapAddmirror;
import vrts.vxvm.util.objects2.VmSnapDis;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmSnapPrepare;
import vrts.vxvm.util.objects2.VmSnapReattach;
import vrts.vxvm.util.objects2.VmSnapRefresh;
import vrts.vxvm.util.objects2.VmSnapRemovemirror;
import vrts.vxvm.util.objects2.VmSnapRestore;
import vrts.vxvm.util.objects2.VmSnapSplit;
import vrts.vxvm.util.objects2.VmSnapSyncstart;
import vrts.vxvm.util.objects2.VmSnapUnprepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.schema.wizards.WizardUtility;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.CapabilityPage;
import vrts.vxvm.web.unix.schema.wizards.volume.CreateVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.NewVolAttributesPage;
import vrts.vxvm.web.unix.schema.wizards.volume.NewVolAttributesPage2;
import vrts.vxvm.web.unix.schema.wizards.volume.NewVolDiskSelectOptionPage;
import vrts.vxvm.web.unix.schema.wizards.volume.NewVolDiskSelectionPage;
import vrts.vxvm.web.unix.schema.wizards.volume.ParameterPage;
import vrts.vxvm.web.unix.schema.wizards.volume.VolumeAttributesPage;

public class SnapshotManagerWizardHandler extends WizardHandlerAdapter {
  /**
   * Identifier returned by getHandlerId, which the wizard framework uses to link this handler to
   * its wizard.
   */
  public static final String WIZID = "VM_SnapshotManagerWizard";
  /**
   * The String constants from here down are keys into the wizard's config map: values are stored
   * under them and read back by the static getters further down, so a getter and whatever writes
   * its key must agree on the exact text.
   */
  public static final String SELECTED_OP_ID = "VM_SnapshotManager_SELECTED_OP";
  /**
   * The prepare keys hold the inputs shared by ENABLE_FMR and the first step of CREATE_SNAPSHOT:
   * whether disks were picked, the disks, the DCO mirror count, the region size in KB and the DRL
   * flag.
   */
  public static final String PREPARE_SEL_DISKS_ID = "VM_SnapshotManager_PREPARE_SEL_DISKS";
  public static final String PREPARE_DISKS_ID = "VM_SnapshotManager_PREPARE_DISKS";
  public static final String PREPARE_MIRRORS_ID = "VM_SnapshotManager_PREPARE_MIRRORS";
  public static final String PREPARE_REGION_SIZE_ID =
      "VM_SnapshotManager_PREPARE_REGION_SIZE";
  public static final String PREPARE_DRL_ID = "VM_SnapshotManager_PREPARE_DRL";
  /**
   * Holds one of CREATE_FULL, CREATE_BREAK or CREATE_SO, which decides the make variant in
   * doOperation and the snapshot type in createAllocatorSnapShot.
   */
  public static final String CREATE_TYPE_ID = "VM_SnapshotManager_CREATE_TYPE";
  public static final String FULL_CREATE_ID = "VM_SnapshotManager_FULL_CREATE";
  public static final String SP_ID = "VM_SnapshotManager_SP_ID";
  public static final String CreateVol_IS_SELDISKS_ID =
      "VM_SnapshotManager_CreateVol_IS_SELDISKS";
  public static final String CreateVol_SEL_DISKS_ID =
      "VM_SnapshotManager_CreateVol_SEL_DISKS";
  public static final String CreateVol_MIRROR_ACROSS_ID =
      "VM_SnapshotManager_CreateVol_MIRROR_ACROSS";
  public static final String CreateVol_STRIPE_ACROSS_ID =
      "VM_SnapshotManager_CreateVol_STRIPE_ACROSS";
  public static final String CreateVol_VOLNAME_ID =
      "VM_SnapshotManager_CreateVol_VOLNAME";
  public static final String CreateVol_COMMENT_ID =
      "VM_SnapshotManager_CreateVol_COMMENT";
  public static final String CreateVol_LAYOUT_ID = "VM_SnapshotManager_CreateVol_LAYOUT";
  public static final String CreateVol_SEL_MIRRORS_ID =
      "VM_SnapshotManager_CreateVol_SEL_MIRRORS";
  public static final String CreateVol_LOGGING_ID =
      "VM_SnapshotManager_CreateVol_LOGGING";
  public static final String CreateVol_NOLAYER_ID =
      "VM_SnapshotManager_CreateVol_NOLAYER";
  public static final String CreateVol_COLUMNS_ID =
      "VM_SnapshotManager_CreateVol_COLUMNS";
  public static final String CreateVol_STRIPE_USIZE_ID =
      "VM_SnapshotManager_CreateVol_STRIPE_USIZE";
  /**
   * An existing volume chosen to receive a full snapshot; when it is absent, doOperation creates a
   * new volume from the volume-creation pages.
   */
  public static final String FULL_VOLUME_ID = "VM_SnapshotManager_FULL_VOLUME";
  public static final String FULL_SYNCING_ID = "VM_SnapshotManager_FULL_SYNCING";
  /**
   * Cache sizes come in three parts: a display string, a numeric value under the _SEC key that
   * doOperation tests against zero, and a unit label; the highwater, max-grow and add-by keys
   * below follow the same pattern.
   */
  public static final String SO_CACHE_SIZE_ID = "VM_SnapshotManager_SO_CACHE_SIZE";
  public static final String SO_CACHE_SIZE_SEC_ID =
      "VM_SnapshotManager_SO_CACHE_SIZE_SEC";
  public static final String SO_CACHE_SIZE_UNIT_ID =
      "VM_SnapshotManager_SO_CACHE_SIZE_UNIT";
  public static final String SO_DCO_MIRRORS_ID = "VM_SnapshotManager_SO_DCO_MIRRORS";
  public static final String SO_AUTOGROW_ID = "VM_SnapshotManager_SO_AUTOGROW";
  public static final String SO_NAME_ID = "VM_SnapshotManager_SO_NAME";
  public static final String SO_HIGHWATER_ID = "VM_SnapshotManager_SO_HIGHWATER";
  public static final String SO_HIGHWATER_SEC_ID =
      "VM_SnapshotManager_SO_HIGHWATER_SEC";
  public static final String SO_HIGHWATER_UNIT_ID =
      "VM_SnapshotManager_SO_HIGHWATER_UNIT";
  public static final String SO_MAXGROW_ID = "VM_SnapshotManager_SO_MAZGROW";
  public static final String SO_MAXGROW_SEC_ID = "VM_SnapshotManager_SO_MAZGROW_SEC";
  public static final String SO_MAXGROW_UNIT_ID =
      "VM_SnapshotManager_SO_MAZGROW_UNIT";
  public static final String SO_ADDBY_ID = "VM_SnapshotManager_SO_ADDBY";
  public static final String SO_ADDBY_SEC_ID = "VM_SnapshotManager_SO_ADDBY_SEC";
  public static final String SO_ADDBY_UNIT_ID = "VM_SnapshotManager_SO_ADDBY_UNIT";
  public static final String SO_CACHE_OBJ_ID = "VM_SnapshotManager_SO_CACHE_OBJ";
  /**
   * Break-off inputs: a list of plexes or linked volumes, or a plain count of mirrors to split
   * off.
   */
  public static final String BREAK_PLEXES_ID = "VM_SnapshotManager_BREAK_PLEXES";
  public static final String BREAK_NUMMIRRORS_ID =
      "VM_SnapshotManager_BREAK_NUMMIRRORS";
  public static final String SNAPSHOT_NAME_ID = "VM_SnapshotManager_SNAPSHOT_NAME";
  public static final String SNAPSHOT_COMMENT_ID =
      "VM_SnapshotManager_SNAPSHOT_COMMENT";
  public static final String ADD_MIRROR_DISKS_ID =
      "VM_SnapshotManager_ADD_MIRROR_DISKS";
  public static final String REMOVE_MIRROR_ID = "VM_SnapshotManager_REMOVE_MIRROR";
  public static final String REMOVE_MIRROR_NUM_ID =
      "VM_SnapshotManager_REMOVE_MIRROR_NUM";
  public static final String REFRESH_SYNCING_ID =
      "VM_SnapshotManager_REFRESH_SYNCING";
  public static final String RESTORE_SNAPSHOT_ID =
      "VM_SnapshotManager_RESTORE_SNAPSHOT";
  public static final String RESTORE_SYNCING_ID =
      "VM_SnapshotManager_RESTORE_SYNCING";
  public static final String RESTORE_ATTACH_ID = "VM_SnapshotManager_RESTORE_ATTACH";
  public static final String REATTACH_VOLUME_ID =
      "VM_SnapshotManager_REATTACH_VOLUME";
  public static final String REATTACH_PARENT_SYNC_ID = "VM_SnapshotManager_PARENT_SYNC";
  /**
   * Add-map inputs: the number of maps and a flag for selecting disks; the disks themselves are
   * read by getAddMapDisks.
   */
  public static final String ADDMAP_MAPS_ID = "VM_SnapshotManager_ADDMAP_MAPS";
  public static final String ADDMAP_SEL_DISKS_ID =
      "VM_SnapshotManager_ADDMAP_SEL_DISKS";
  public static final String ADDMAP_DISKS_ID = "VM_SnapshotManager_ADDMAP_DISKS";
  public static final String MISC_ID = "VM_SnapshotManager_MISC";
  public static final String SELECTION_ID = "VM_SnapshotManager_SELECTION";
  public static final String FMR_VOL_ID = "FMR_VOL_ID";
  public static final String FMR_CREATE = "FMR_CREATE";
  public static final String FMR_DG = "FMR_DG";
  /**
   * Key under which updateWizardData stores the host container, even when there are no volumes and
   * only the info page is shown.
   */
  public static final String CONTAINER = "CONTAINER";

  /**
   * Operation codes 0 to 15 are the value stored under SELECTED_OP_ID and switched on in
   * doOperation. They are also the transition codes that leave the two operation pages and the
   * object page, so a page that returns ADD_MIRROR (2) moves to the add-mirror details page.
   */
  public static final int SM_DEFAULT = 0;
  public static final int CREATE_SNAPSHOT = 1;
  public static final int ADD_MIRROR = 2;
  public static final int REMOVE_MIRROR = 3;
  public static final int ENABLE_FMR = 4;
  public static final int DISABLE_FMR = 5;
  public static final int DISSOCIATE = 6;
  public static final int SPLIT = 7;
  public static final int REFRESH = 8;
  public static final int RESTORE = 9;
  public static final int REATTACH = 10;
  public static final int START_SYNC = 11;
  public static final int ADD_MAP = 12;
  public static final int CREATE_SNAPSHOT_NO_FMR = 13;
  public static final int OTHER = 14;

  /**
   * Transition code from the full-snapshot details page into the allocator capability page; full
   * and space-optimized snapshots of allocator volumes are later made by createAllocatorSnapShot.
   */
  public static final int SM_ALLOC = 15;

  /**
   * Codes 20 to 27 are sub-choices. CREATE_FULL, CREATE_BREAK and CREATE_SO are stored under
   * CREATE_TYPE_ID and also route the snapshot-type page; the others are transition codes from
   * detail pages, such as PREPARE_MANUAL, which leads to manual disk selection.
   */
  public static final int PREPARE_MANUAL = 20;
  public static final int CREATE_FULL = 21;
  public static final int CREATE_BREAK = 22;
  public static final int CREATE_SO = 23;
  public static final int CREATE_MANUAL = 24;
  public static final int SHOW_SELECTION = 25;
  public static final int USE_VOLUME = 26;
  public static final int ADDMAP_MANUAL = 27;

  public static final String DISABLE_FMR_ID = "DISABLE_FMR_ID";
  public static final String DISSOCIATE_ID = "DISSOCIATE_ID";
  public static final String SPLIT_ID = "SPLIT_ID";
  public static final String START_SYNC_ID = "START_SYNC_ID";

  // wizard members
  protected CommonEnvironment environment;
  /**
   * Selection holder created empty in init and placed in the config map under SELECTION_ID;
   * doOperation acts on the first element it finds under that key.
   */
  protected Vector val_selection;
  /**
   * First vrts_vxvm_misc object of the host container, found in init. getAvailableVolumes lists
   * volumes and volume sets from it, and it is published under MISC_ID. It stays null if init
   * finds no container or no misc object.
   */
  protected IData val_misc;

  /**
   * Host context name passed to the Map constructor under "HostContext"; init uses it to pick the
   * parent container from the host list.
   */
  private String hostContextName;
  /**
   * Host container found in init, or null when the host list is null or empty; it is handed to the
   * pages under CONTAINER.
   */
  private IContainer container;
  /**
   * Result of the most recent operation; each doOperation branch assigns it and the method returns
   * it. It is not cleared when doOperation starts, so an unmatched code returns whatever an
   * earlier call left, or null after initialize.
   */
  VISISOperationResult result;
  /**
   * Assigned only on the allocator add-map failure path, where it holds the localized error
   * description.
   */
  String errmsg;

  /**
   * Must run before updateWizardData, which relies on environment, val_selection and val_misc. It
   * logs the config and host lists, keeps the environment for locale lookups, and starts a fresh
   * empty selection.
   */
  public void init(java.util.List hosts, java.util.List config,
      CommonEnvironment env) {
    Debug.write(this, "In init of SnapshotManagerWizardHandler");
    Debug.write(this, config.toString());
    Debug.write(this, hosts.toString());
    environment = env;
    val_selection = new Vector();

    // retrieve the vol and misc container
    container = null;
    // The container lookup runs only when the host list has entries; otherwise container stays
    // null and no misc object is read.
    if (hosts != null && hosts.size() > 0) {
      container = VxVmWebCommon.getParentContainer(hosts, hostContextName);
    }

    // get the misc object
    if (container != null) {
      try {
        // Only the first misc object is used. An XError from the lookup is logged and leaves
        // val_misc unchanged.
        Vector v_misc = container.getObjects(Codes.vrts_vxvm_misc);
        if (v_misc != null && v_misc.size() > 0)
          val_misc = (IData) v_misc.elementAt(0);
      } catch (XError error) {
        Debug.write(this, error);
      }
    }
  }

  /**
   * Registers the pages and the transitions the wizard follows; the controller moves by the
   * integer code a page returns, with 0 as a page's ordinary next step. Any exception is logged
   * and swallowed, so pages added before the failure stay registered and the config data may never
   * be added.
   */
  public void updateWizardData(WizardController controller) {
    Debug.write(this, "In updateWizardData");
    Debug.write(this, controller.toString());

    try {
      HashMap config_data = new HashMap();
      config_data.put(CONTAINER, container);

      // With no volumes or volume sets, the wizard is cut down to one info page with a localized
      // title and message. The method returns before MISC_ID, SELECTION_ID or any snapshot page is
      // added.
      Vector v_volumes = getAvailableVolumes();
      if (v_volumes == null || v_volumes.size() == 0) {
        controller.addPage(WizardInfoPage.PAGE_ID,
            "vrts.vxvm.web.schema.wizards.WizardInfoPage");
        controller.setFirstPage(WizardInfoPage.PAGE_ID);

        config_data.put("TITLE",
            VxVmSchemaHandler.resource.getText("SnapshotManagerWizard_TITLE",
                environment.getCurrentLocaleID()));
        config_data.put("MESSAGE",
            VxVmSchemaHandler.resource.getText("SnapshotManagerWizard_NO_VOLUMES",
                environment.getCurrentLocaleID()));
        controller.addConfigData(config_data);
        Debug.write(this, "no volumes");
        return;
      }

      // Pages reach the misc object and the shared selection vector through these keys;
      // doOperation later reads the selection with getSelection under the same key.
      config_data.put(MISC_ID, val_misc);
      config_data.put(SELECTION_ID, val_selection);

      // create the pages
      controller.addPage(SMOperationSelectPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMOperationSelectPage");
      controller.addPage(SMOperationSelectPage2.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMOperationSelectPage2");
      controller.addPage(SMAddMirrorDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMAddMirrorDetailsPage");
      controller.addPage(SMBreakOffDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMBreakOffDetailsPage");
      controller.addPage(SMCacheDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMCacheDetailsPage");
      controller.addPage(SMDiskOptionsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMDiskOptionsPage");
      controller.addPage(SMDisksPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMDisksPage");
      controller.addPage(SMFMROptionsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMFMROptionsPage");
      controller.addPage(SMFullDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMFullDetailsPage");
      controller.addPage(SMReattachDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMReattachDetailsPage");
      controller.addPage(SMRefreshDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMRefreshDetailsPage");
      controller.addPage(SMRemoveMirrorDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMRemoveMirrorDetailsPage");
      controller.addPage(SMRestoreDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMRestoreDetailsPage");
      controller.addPage(SMSnapDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMSnapDetailsPage");
      controller.addPage(SMSnapTypePage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMSnapTypePage");
      controller.addPage(SMSummaryPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMSummaryPage");
      controller.addPage(SMAddMapDetailsPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMAddMapDetailsPage");
      controller.addPage(SMObjectSelectPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.snapshot.SMObjectSelectPage");

      // for creating volume
      controller.addPage(NewVolDiskSelectOptionPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.volume.NewVolDiskSelectOptionPage");
      controller.addPage(NewVolDiskSelectionPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.volume.NewVolDiskSelectionPage");
      controller.addPage(NewVolAttributesPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.volume.NewVolAttributesPage");
      controller.addPage(NewVolAttributesPage2.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.volume.NewVolAttributesPage2");
      // for allocator
      controller.addPage(CapabilityPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.volume.CapabilityPage");
      controller.addPage(ParameterPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.volume.ParameterPage");
      controller.addPage(VolumeAttributesPage.PAGE_ID,
          "vrts.vxvm.web.unix.schema.wizards.volume.VolumeAttributesPage");

      // Each confirmation page id is the decimal string of its operation code, for example "5" for
      // DISABLE_FMR, and the transitions below target the same strings. Changing a code's value
      // therefore moves the page and its transitions together.
      WizardUtility.addConfirmationPage(controller, config_data,
          Integer.toString(DISABLE_FMR),
          VxVmSchemaHandler.resource.getText("SMDisableFMR_TITLE",
              environment.getCurrentLocaleID()),
          VxVmSchemaHandler.resource.getText("SMDisableFMR_MESSAGE",
              environment.getCurrentLocaleID()));

      WizardUtility.addConfirmationPage(controller, config_data,
          Integer.toString(DISSOCIATE),
          VxVmSchemaHandler.resource.getText("SMDissociate_TITLE",
              environment.getCurrentLocaleID()),
          VxVmSchemaHandler.resource.getText("SMDissociate_MESSAGE",
              environment.getCurrentLocaleID()));

      WizardUtility.addConfirmationPage(controller, config_data,
          Integer.toString(SPLIT),
          VxVmSchemaHandler.resource.getText("SMSplit_TITLE",
              environment.getCurrentLocaleID()),
          VxVmSchemaHandler.resource.getText("SMSplit_MESSAGE",
              environment.getCurrentLocaleID()));

      WizardUtility.addConfirmationPage(controller, config_data,
          Integer.toString(START_SYNC),
          VxVmSchemaHandler.resource.getText("SMSync_TITLE",
              environment.getCurrentLocaleID()),
          VxVmSchemaHandler.resource.getText("SMSync_MESSAGE",
              environment.getCurrentLocaleID()));

      // add the page transitions
      controller.setFirstPage(SMOperationSelectPage.PAGE_ID);
      // Operations are routed from two selection pages, the second reached from the first with
      // OTHER. Both can divert to the object selection page with SHOW_SELECTION, and that page
      // repeats the operation-code transitions, so each operation can be started from either
      // place.
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, SHOW_SELECTION,
          SMObjectSelectPage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage2.PAGE_ID, SHOW_SELECTION,
          SMObjectSelectPage.PAGE_ID);

      // CREATE_SNAPSHOT_NO_FMR and ENABLE_FMR both start at the disk options page of the prepare
      // flow, whereas CREATE_SNAPSHOT goes straight to the snapshot type page.
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, CREATE_SNAPSHOT_NO_FMR,
          SMDiskOptionsPage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, CREATE_SNAPSHOT,
          SMSnapTypePage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, ADD_MIRROR,
          SMAddMirrorDetailsPage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage2.PAGE_ID, REMOVE_MIRROR,
          SMRemoveMirrorDetailsPage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, ENABLE_FMR,
          SMDiskOptionsPage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage2.PAGE_ID, DISABLE_FMR,
          Integer.toString(DISABLE_FMR));
      controller.addPageTransition(SMOperationSelectPage2.PAGE_ID, DISSOCIATE,
          Integer.toString(DISSOCIATE));
      controller.addPageTransition(SMOperationSelectPage2.PAGE_ID, SPLIT,
          Integer.toString(SPLIT));
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, REFRESH,
          SMRefreshDetailsPage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, RESTORE,
          SMRestoreDetailsPage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, REATTACH,
          SMReattachDetailsPage.PAGE_ID);
      controller.addPageTransition(SMOperationSelectPage2.PAGE_ID, START_SYNC,
          Integer.toString(START_SYNC));
      controller.addPageTransition(SMOperationSelectPage2.PAGE_ID, ADD_MAP,
          SMAddMapDetailsPage.PAGE_ID);
      // add page transition for switching to advanced options
      controller.addPageTransition(SMOperationSelectPage.PAGE_ID, OTHER,
          SMOperationSelectPage2.PAGE_ID);

      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, CREATE_SNAPSHOT_NO_FMR,
          SMDiskOptionsPage.PAGE_ID);
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, CREATE_SNAPSHOT,
          SMSnapTypePage.PAGE_ID);
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, ADD_MIRROR,
          SMAddMirrorDetailsPage.PAGE_ID);
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, REMOVE_MIRROR,
          SMRemoveMirrorDetailsPage.PAGE_ID);
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, ENABLE_FMR,
          SMDiskOptionsPage.PAGE_ID);
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, DISABLE_FMR,
          Integer.toString(DISABLE_FMR));
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, DISSOCIATE,
          Integer.toString(DISSOCIATE));
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, SPLIT,
          Integer.toString(SPLIT));
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, REFRESH,
          SMRefreshDetailsPage.PAGE_ID);

      // add transitions to summary details
      controller.addPageTransition(SMAddMirrorDetailsPage.PAGE_ID, 0,
          SMSummaryPage.PAGE_ID);
      // Details pages that return 0 finish at the summary page.
      controller.addPageTransition(SMRemoveMirrorDetailsPage.PAGE_ID, 0,
          SMSummaryPage.PAGE_ID);
      controller.addPageTransition(SMRefreshDetailsPage.PAGE_ID, 0,
          SMSummaryPage.PAGE_ID);

      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, RESTORE,
          SMRestoreDetailsPage.PAGE_ID);
      controller.addPageTransition(SMRestoreDetailsPage.PAGE_ID, 0,
          SMSummaryPage.PAGE_ID);
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, REATTACH,
          SMReattachDetailsPage.PAGE_ID);
      controller.addPageTransition(SMReattachDetailsPage.PAGE_ID, 0,
          SMSummaryPage.PAGE_ID);
      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, START_SYNC,
          Integer.toString(START_SYNC));

      controller.addPageTransition(SMObjectSelectPage.PAGE_ID, ADD_MAP,
          SMAddMapDetailsPage.PAGE_ID);
      controller.addPageTransition(SMAddMapDetailsPage.PAGE_ID, ADDMAP_MANUAL,
          SMDisksPage.PAGE_ID);
      // The add-map details page moves to the disk page with ADDMAP_MANUAL, or straight to the
      // summary with 0. The disk page returns ADD_MAP to finish, which differs from the 0 it
      // returns in the prepare flow below.
      controller.addPageTransition(SMAddMapDetailsPage.PAGE_ID, 0,
          SMSummaryPage.PAGE_ID);
      controller.addPageTransition(SMDisksPage.PAGE_ID, ADD_MAP,
          SMSummaryPage.PAGE_ID);

      // prepare
      controller.addPageTransition(SMDiskOptionsPage.PAGE_ID, PREPARE_MANUAL,
          SMDisksPage.PAGE_ID);
      // Prepare flow: disk options, then manual disks when the page returns PREPARE_MANUAL, then
      // the FMR options page, which continues to the snapshot type page with 0.
      controller.addPageTransition(SMDiskOptionsPage.PAGE_ID, 0,
          SMFMROptionsPage.PAGE_ID);
      controller.addPageTransition(SMDisksPage.PAGE_ID, 0, SMFMROptionsPage.PAGE_ID);
      controller.addPageTransition(SMFMROptionsPage.PAGE_ID, 0,
          SMSnapTypePage.PAGE_ID);

      // create
      controller.addPageTransition(SMSnapTypePage.PAGE_ID, CREATE_FULL,
          SMFullDetailsPage.PAGE_ID);
      // The snapshot type page picks the detail page for a full, break-off or space-optimized
      // snapshot.
      controller.addPageTransition(SMSnapTypePage.PAGE_ID, CREATE_BREAK,
          SMBreakOffDetailsPage.PAGE_ID);
      controller.addPageTransition(SMSnapTypePage.PAGE_ID, CREATE_SO,
          SMCacheDetailsPage.PAGE_ID);

      // full
      controller.addPageTransition(SMFullDetailsPage.PAGE_ID, 0,
          NewVolDiskSelectOptionPage.PAGE_ID);
      // volume
      controller.addPageTransition(NewVolDiskSelectOptionPage.PAGE_ID, CreateVolumeWizardHandler.DISKSEL,
          NewVolDiskSelectionPage.PAGE_ID);
      // The codes here, and those for the allocator pages below, are CreateVolumeWizardHandler's,
      // not constants of this class. Renumbering the constants above does not move them.
      controller.addPageTransition(NewVolDiskSelectionPage.PAGE_ID, CreateVolumeWizardHandler.ATTRIBUTE,
          NewVolAttributesPage.PAGE_ID);
      // When the option page returns ATTRIBUTE instead of DISKSEL, the volume-creation path skips
      // disk selection; the second attributes page ends at the summary with CACHE_VOL.
      controller.addPageTransition(NewVolDiskSelectOptionPage.PAGE_ID, CreateVolumeWizardHandler.ATTRIBUTE,
          NewVolAttributesPage.PAGE_ID);
      controller.addPageTransition(NewVolAttributesPage.PAGE_ID, CreateVolumeWizardHandler.ATTRIBUTE2,
          NewVolAttributesPage2.PAGE_ID);
      controller.addPageTransition(NewVolAttributesPage2.PAGE_ID, CreateVolumeWizardHandler.CACHE_VOL,
          SMSummaryPage.PAGE_ID);

      // SM_ALLOC sends the full-snapshot path through the allocator pages, which end at the
      // summary with the same CACHE_VOL code.
      controller.addPageTransition(SMFullDetailsPage.PAGE_ID, SM_ALLOC,
          CapabilityPage.PAGE_ID);
      controller.addPageTransition(CapabilityPage.PAGE_ID, CreateVolumeWizardHandler.PARAMETER, ParameterPage.PAGE_ID);
      controller.addPageTransition(CapabilityPage.PAGE_ID, CreateVolumeWizardHandler.ALLOC_ATTRIBUTE,
          VolumeAttributesPage.PAGE_ID);
      controller.addPageTransition(ParameterPage.PAGE_ID, CreateVolumeWizardHandler.ALLOC_ATTRIBUTE,
          VolumeAttributesPage.PAGE_ID);
      controller.addPageTransition(VolumeAttributesPage.PAGE_ID, CreateVolumeWizardHandler.CACHE_VOL, SMSummaryPage.PAGE_ID);

      // USE_VOLUME takes the full details page straight to the summary, with no volume-creation
      // pages in between.
      controller.addPageTransition(SMFullDetailsPage.PAGE_ID, USE_VOLUME,
          SMSummaryPage.PAGE_ID);

      // break
      controller.addPageTransition(SMBreakOffDetailsPage.PAGE_ID, 0,
          SMSnapDetailsPage.PAGE_ID);
      // The break-off and space-optimized paths share the snapshot details page before the
      // summary.
      controller.addPageTransition(SMSnapDetailsPage.PAGE_ID, 0, SMSummaryPage.PAGE_ID);

      // space optimized
      controller.addPageTransition(SMCacheDetailsPage.PAGE_ID, 0,
          SMSnapDetailsPage.PAGE_ID);
      // The FMR options page ends at the summary with code 4, which has the same value as
      // ENABLE_FMR; with 0 it continues to the snapshot type page.
      controller.addPageTransition(SMFMROptionsPage.PAGE_ID, 4, SMSummaryPage.PAGE_ID);

      // The config data is added after all pages and transitions are registered.
      controller.addConfigData(config_data);
    } catch (Exception e) {
      Debug.write(this, "Exception in updateWizardData.");
      Debug.write(this, e.toString());
    }
    Debug.write(this, "Done updateWizardData.");
  }

  /**
   * Returns the volumes followed by the volume sets found under val_misc, in one Vector;
   * updateWizardData treats an empty result as nothing to manage.
   */
  public Vector getAvailableVolumes() {
    Debug.write(this, "In getAvailableVolumes");
    Vector retVolume1 = VmObjectFactory.getVolumes(val_misc);
    Vector retVolume2 = VmObjectFactory.getVolumeSets(val_misc);
    // The sets are appended to the Vector the factory returned for volumes, and that Vector
    // becomes the returned list.
    retVolume1.addAll(retVolume2);
    return retVolume1;
  }

  /**
   * Performs the snapshot operation selected in the wizard on the selected object.
   * 
   * @return : The operationResult is returned.
   */
  public IOperationResult doOperation(HashMap config_data) {
    // The switch dispatches on the selected code. Each branch sets up one Vm operation object,
    // runs it, and replaces its result text with a localized success message. An XError that
    // leaves a branch is caught at the end, where the result comes from op, the operation assigned
    // last, so op has to be set before anything in a branch can throw.
    Debug.write(this, "In doOperation");

    VISISOperation op = null;
    int selected_op = getSelectedOperation(config_data);

    // get the selected object
    Vector v_selection = getSelection(config_data);
    // Only the first selected object is acted on; with a missing or empty selection it stays null.
    VmObject selection = null;
    if (v_selection != null && v_selection.size() > 0)
      selection = (VmObject) v_selection.elementAt(0);

    boolean allocator = false;
    VmVolume volume = null;
    VmVolumeSet volumeSet = null;

    // At most one of volume and volumeSet is set; both stay null for other object types.
    if (selection instanceof VmVolume)
      volume = (VmVolume) selection;
    else if (selection instanceof VmVolumeSet)
      volumeSet = (VmVolumeSet) selection;

    // Allocator handling depends on volume, so volume sets are never sent down the allocator
    // paths; allocator volumes divert full and space-optimized creation and ADD_MAP.
    if (volume != null && volume.isAllocatorVolume() == true)
      allocator = true;

    try {
      switch (selected_op) {
        // prepare the VmVolume/VmVolumeSet if needed, then create the snapshot
        case CREATE_SNAPSHOT: {
          Debug.write(this, "CREATE_SNAPSHOT - prepare and then create");

          // not prepared as yet, perform prepare before create
          if ((volume != null && !volume.isInstant())
              || (volumeSet != null && !volumeSet.isInstant())) {
            // When the selection is not yet instant-ready, a prepare runs first with the same
            // settings as ENABLE_FMR. op points at the prepare so that a failed prepare reports
            // its own result.
            VmSnapPrepare prepare_op = new VmSnapPrepare(selection);
            op = prepare_op;

            // get the values
            prepare_op.setNdcomirs(Integer.toString(getPrepareMirrors(config_data)));
            // The region size is read as KB and sent with a k suffix, so 64 becomes "64k" and 0
            // becomes "0k".
            prepare_op.setRegionsize(Integer.toString(getPrepareRegionSize(config_data))
                + 'k');
            prepare_op.setDrl(getPrepareDRL(config_data));
            Vector disks = getPrepareDisks(config_data);
            // if we have selected the disks
            if (disks != null && disks.size() > 0) {
              // The selected disks become one allocation string, passed as a one-element list.
              String alloc_str = VxVmLibCommon.createAllocString(disks, new Vector());
              Vector alloc = new Vector();
              alloc.add(alloc_str);
              prepare_op.setAlloc(alloc);
            }

            // call do op and check the results
            prepare_op.doOperation();
            // The case falls through, so the make operation below overwrites this result with its
            // own.
            result =
                prepare_op.getOperationResult(environment.getCurrentLocaleID());
            result.setResult(VxVmSchemaHandler.resource.getText(
                "SnapshotManagerWizardHandler_PREPARE_SUCCESS",
                environment.getCurrentLocaleID()));
          } else {
            // A selection that is already instant-ready skips the prepare and goes straight to
            // create.
            Debug.write(this, selection + " is already prepared for snapshot operation");
          }
          // falls through to perform the create operation
        }
        // create a new snapshot on an already prepared volume
        case CREATE_SNAPSHOT_NO_FMR: {
          // Reached directly for prepared objects, or by falling through from CREATE_SNAPSHOT.
          Debug.write(this, "CREATE_SNAPSHOT_NO_FMR - already prepared, only create");
          // call make
          int type = getCreateType(config_data);
          boolean full = getFullCreate(config_data);
          // soCacheSize is true when a nonzero cache size was entered under the _SEC key.
          // createCache is true when a size was entered or an existing cache object was chosen, so
          // size 0 with a chosen cache object still gives createCache true.
          int soCacheSizeSeed = 0;
          if (getSOCacheSizeSec(config_data) > 0)
            soCacheSizeSeed = 1;
          boolean soCacheSize = (soCacheSizeSeed == 1);

          IData cacheObj = getCacheObject(config_data);
          int cacheSeed = 0;
          if (soCacheSize || cacheObj != null)
            cacheSeed = 1;
          boolean createCache = (cacheSeed == 1);

          // Allocator volumes with a full or space-optimized type go to createAllocatorSnapShot,
          // whose result ends the branch. Break-off types, and volume sets, continue with
          // VmSnapMake below.
          if (allocator == true && volume != null
              && (type == CREATE_FULL || type == CREATE_SO)) {
            result = this.createAllocatorSnapShot(config_data, selection);
            break;
          }

          boolean soAutogrow = getSOAutogrow(config_data);

          // get the values and build the vector of request strings
          String soCacheSizeStr = getSOCacheSize(config_data);
          // getUnit turns the unit label into a one-letter suffix, so size "500" with unit "MB"
          // becomes "500m".
          String soCacheSizeUnitStr = getSOCacheSizeUnit(config_data);
          soCacheSizeUnitStr = getUnit(soCacheSizeUnitStr);

          String cacheSize = soCacheSizeStr + soCacheSizeUnitStr;

          int nCacheMirrors = getSODCOMirrors(config_data);

          // Inputs for the three make variants: an existing full snapshot volume, a break-off
          // mirror count or plex list, and the sync flag for full snapshots.
          IData fullSnapVol = getFullVolume(config_data);
          int nMirrors = getBreakNumMirrors(config_data);
          Vector plexList = getBreakPlexes(config_data);
          boolean fullSync = getFullSyncing(config_data);
          String smName = getSnapshotName(config_data);
          String smComment = getSnapshotComment(config_data);

          if (smComment == null)
            smComment = "";
          int size = getPrepareRegionSize(config_data);
          boolean isSizeZero = false;
          if (size == 0)
            isSizeZero = true;
          // intermediate booleans
          boolean makeparts = false;
          // makeparts means break-off input was given, either a positive mirror count or a
          // non-empty plex list.
          if (nMirrors > 0 || (plexList != null && plexList.size() > 0))
            makeparts = true;

          VmVolume snapVolume = null;

          // now perform the make operation also set the common info in the op
          VmSnapMake smOp = new VmSnapMake(selection);
          // op now points at the make, so a make failure that reaches the outer catch reports the
          // make's result, not the prepare's.
          op = smOp;
          // For a volume with links and break-off input, each plexList entry is treated as a
          // VmVolume snapshot target. Sources and comments repeat the selected volume and comment
          // once per entry, and the disk group list follows each target, so the four lists stay
          // aligned by index.
          if (makeparts && volume != null && volume.hasLinks()) {
            Vector sources = new Vector();
            Vector comment = new Vector();
            Vector diskGroup = new Vector();
            // get all the VmVolumes for the plexes
            VmVolume plex = null;
            for (int i = 0; i < plexList.size(); i++) {
              plex = (VmVolume) plexList.get(i);
              sources.add(volume);
              comment.add(smComment);
              diskGroup.add(plex.getDiskGroup());
            }
            smOp.setSnapvol(plexList);
            smOp.setSources(sources);
            smOp.setComment(comment);
            smOp.setSnapDG(diskGroup);
          } else {
            // Otherwise the variant is chosen in this order: full first, then space-optimized when
            // createCache holds, then break-off. The comment and source are set whichever variant
            // ran.
            if (full) // full
            {
              // A chosen existing volume is used as it is. Otherwise a new volume is created in
              // the source volume's disk group from the volume-creation pages, and if that fails
              // the creation's result is returned at once, without running make.
              if (fullSnapVol != null)
                smOp.setSnapvol(new VmObject(fullSnapVol));
              else
              {
                VmDiskGroupVolcreate vcreate = new VmDiskGroupVolcreate(
                    volume.getDiskGroup());
                try {
                  snapVolume = createSnapVolume(config_data, volume, vcreate);
                } catch (XError e) {
                  result = vcreate.getOperationResult(environment.getCurrentLocaleID());
                  return result;
                }
                smOp.setSnapvol(snapVolume);
              }
              // The syncing choice applies only to the full variant.
              smOp.setSyncing(fullSync);
            } else if (createCache) // space optimized make
            {
              // An existing cache object takes precedence. Otherwise a new cache is described by
              // the size string, the autogrow flag and the SO_DCO_MIRRORS value as its mirror
              // count. Either way the new snapshot volume is named smName.
              if (cacheObj != null) {
                // just use the cache volume
                smOp.setCache(new VmObject(cacheObj));
              } else {
                smOp.setAutogrow(soAutogrow);
                smOp.setCacheSize(cacheSize);
                smOp.setNcachemirror(Integer.toString(nCacheMirrors));
              }
              smOp.setNewvol(smName);
            } else if (makeparts) // breakoff
            {
              // A non-empty plex list takes precedence over the mirror count; with only a count,
              // for example 2, the count is sent as "2".
              if (plexList != null && plexList.size() > 0)
                smOp.setPlexlists(plexList);
              else
                smOp.setNmirror(Integer.toString(nMirrors));
              smOp.setNewvol(smName);
            }
            smOp.setComment(smComment);
            smOp.setSources(selection);
          }

          // On success the selection's snapshot database is refreshed before leaving the branch.
          try {
            // call do op and check the results
            smOp.doOperation();
            result = smOp.getOperationResult(environment.getCurrentLocaleID());
            result.setResult(VxVmSchemaHandler.resource.getText(
                "SnapshotManagerWizardHandler_CREATE_SNAPSHOT_SUCCESS",
                environment.getCurrentLocaleID()));
            // refresh the volume database
            VxVmLibCommon.refreshSnapDatabase(selection.getIData());
          } catch (XError e) {
            // On failure the partly created snapshot volume is destroyed: the one created above,
            // or one found by the new volume name. The original exception is then rethrown to the
            // outer catch, which reports op's result; if the cleanup itself fails, its own error
            // is rethrown instead.
            Debug.write(this, "Create Snapshot failed - reasong - " + e);
            try {
              if (snapVolume == null) // find the created snapshot volume
                snapVolume = findCreatedVolume(config_data);

              Debug.write(this, "perform snapshot make cleanup...");
              VmMiscDestroy miscDestroy;
              if (snapVolume != null) {
                miscDestroy = new VmMiscDestroy(snapVolume);
                miscDestroy.doOperation();
              }
            } catch (XError error) {
              Debug.write(this, error);
              throw error;
            }
            // The rethrow sends control to the outer catch, so the break below runs only on
            // success.
            throw e; // throw the original exception
          }

          break;
        }

        // add a mirror of a snapshot to the VmVolume/VmVolumeSet
        case ADD_MIRROR: {
          Debug.write(this, "perform add snap mirror operation...");
          // With disks given, allocator or layered volumes receive them as mirror VmVolumes, with
          // the selection repeated as the id for each entry and each mirror's disk group. Other
          // volumes and volume sets get the disks as assigned storage. With no disks, no storage
          // is set.
          VmSnapAddmirror addmirr_op = new VmSnapAddmirror(selection);
          op = addmirr_op;

          // get the values
          Vector disks = this.getAddMirrorDisks(config_data);
          if (disks != null && disks.size() > 0) {
            if (volume != null
                && (volume.isAllocatorVolume() == true || volume.isLayered() == true)) {
              Vector ids = new Vector();
              Vector diskGroup = new Vector();
              VmVolume mirrvol = null;
              for (int i = 0; i < disks.size(); i++) {
                mirrvol = (VmVolume) disks.get(i);
                ids.add(selection);
                diskGroup.add(mirrvol.getDiskGroup());
              }
              addmirr_op.setMirrorVolume(disks);
              addmirr_op.setIds(ids);
              addmirr_op.setMirrorDiskGroup(diskGroup);
            } else
              addmirr_op.setAssignedStorage(disks, new Vector());
          }
          // call do op and check the results
          addmirr_op.doOperation();
          result = addmirr_op.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_ADD_MIRROR_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }
        // remove a mirror of a snapshot to the VmVolume/VmVolumeSet
        case REMOVE_MIRROR: {
          VmSnapRemovemirror remmirr_op = new VmSnapRemovemirror(selection);
          op = remmirr_op;
          Debug.write(this, "perform remove snap mirror operation...");
          // get the values
          Vector mirrors = getRemoveMirror(config_data);
          // For volumes with links, the chosen mirrors are VmVolumes passed with aligned id and
          // disk group lists; otherwise they are passed as plex ids. An empty choice sets neither.
          if (mirrors != null && mirrors.size() > 0) {
            if (volume != null && volume.hasLinks()) {
              Vector ids = new Vector();
              Vector diskGroup = new Vector();
              VmVolume mirrvol = null;
              for (int i = 0; i < mirrors.size(); i++) {
                mirrvol = (VmVolume) mirrors.get(i);
                ids.add(selection);
                diskGroup.add(mirrvol.getDiskGroup());
              }
              remmirr_op.setIds(ids);
              remmirr_op.setMirrorVolumes(mirrors);
              remmirr_op.setDiskGroup(diskGroup);
            } else
              remmirr_op.setPlexids(mirrors);
          }
          // call do op and check the results
          remmirr_op.doOperation();
          result = remmirr_op.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_REMOVE_MIRROR_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }

        // prepare the vol for FMR
        case ENABLE_FMR: {
          // The same preparation as the first step of CREATE_SNAPSHOT, run on its own; a region
          // size of 0 is sent as "0k".
          VmSnapPrepare snapPrepare = new VmSnapPrepare(selection);
          op = snapPrepare;
          Debug.write(this, "perform prepare volume (enable fmr) operation...");
          snapPrepare.setNdcomirs(Integer.toString(getPrepareMirrors(config_data)));
          snapPrepare.setRegionsize(Integer.toString(getPrepareRegionSize(config_data))
              + 'k');
          Debug.write(this, "region size "
              + Integer.toString(getPrepareRegionSize(config_data)) + 'k');
          snapPrepare.setDrl(getPrepareDRL(config_data));
          Vector disks = getPrepareDisks(config_data);
          // if we have selected the disks
          if (disks != null && disks.size() > 0) {
            String alloc_str = VxVmLibCommon.createAllocString(disks, new Vector());
            Vector alloc = new Vector();
            alloc.add(alloc_str);
            snapPrepare.setAlloc(alloc);
          }
          // call do op and check the results
          snapPrepare.doOperation();
          result =
              snapPrepare.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_PREPARE_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }
        // unprepare the vol for FMR
        case DISABLE_FMR: {
          // DISABLE_FMR, DISSOCIATE, SPLIT and START_SYNC take no input beyond the selection; the
          // wizard reaches them through their confirmation pages.
          VmSnapUnprepare snapUnprepare = new VmSnapUnprepare(selection);
          op = snapUnprepare;
          Debug.write(this, "perform unprepare volume (disable fmr) operation...");

          // call do op and check the results
          snapUnprepare.doOperation();
          result =
              snapUnprepare.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_UNPREPARE_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }

        // dissociate the snapshot from the VmVolume/VmVolumeSet
        case DISSOCIATE: {
          VmSnapDis snapDis = new VmSnapDis(selection);
          op = snapDis;
          Debug.write(this, "perform snap dissociate operation...");
          // call do op and check the results
          snapDis.doOperation();
          result = snapDis.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_DISSOCIATE_SUCCESS",
              environment.getCurrentLocaleID()));
          // Apart from snapshot creation, dissociation is the only operation here that refreshes
          // the snapshot database afterwards.
          VxVmLibCommon.refreshSnapDatabase(selection.getIData());
          break;
        }

        // split the snapshot from the VmVolume/VmVolumeSet
        case SPLIT: {
          VmSnapSplit snapSplit = new VmSnapSplit(selection);
          op = snapSplit;
          Debug.write(this, "perform snap split operation...");
          // call do op and check the results
          snapSplit.doOperation();
          result = snapSplit.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_SPLIT_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }

        // refresh the VmVolume/VmVolumeSet with data from a snapshot
        case REFRESH: {
          // The only input is the REFRESH_SYNCING_ID choice, passed to setSync.
          VmSnapRefresh snapRefresh = new VmSnapRefresh(selection);
          op = snapRefresh;
          Debug.write(this, "perform refresh snapshot operation...");

          // get the values

          snapRefresh.setSync(getRefreshSyncing(config_data));

          // call do op and check the results
          snapRefresh.doOperation();
          result = snapRefresh.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_REFRESH_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }

        // restore the VmVolumeSet with a snapshot
        case RESTORE: {
          // The chosen snapshot is wrapped as a one-element source list. The RESTORE_ATTACH_ID
          // choice is passed to setDestroy and RESTORE_SYNCING_ID to setSync.
          VmSnapRestore snapRestore = new VmSnapRestore(selection);
          op = snapRestore;
          Debug.write(this, "perform restore snapshot operation...");

          // get the values
          snapRestore.setSync(getRestoreSyncing(config_data));
          snapRestore.setDestroy(getRestoreAttach(config_data));
          Vector snap = new Vector();
          snap.add(new VmObject(getRestoreSnapshot(config_data)));
          snapRestore.setSources(snap);
          // call do op and check the results
          snapRestore.doOperation();
          result = snapRestore.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_RESTORE_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }

        // reattach a snapshot with its originating volume
        case REATTACH: {
          VmSnapReattach snapReattach = new VmSnapReattach(selection);
          op = snapReattach;
          Debug.write(this, "perform reattach snapshot operation...");

          // get the values
          Vector snap = new Vector();
          // The volume chosen on the reattach page becomes the single source.
          snap.add(new VmObject(getReattachVolume(config_data)));
          snapReattach.setSources(snap);

          // call do op and check the results
          snapReattach.doOperation();
          result =
              snapReattach.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_REATTACH_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }

        // start the syncing for the snapshot
        case START_SYNC: {
          VmSnapSyncstart snapsync = new VmSnapSyncstart(selection);
          op = snapsync;
          Debug.write(this, "perform start sync operation...");

          // call do op and check the results
          snapsync.doOperation();
          result = snapsync.getOperationResult(environment.getCurrentLocaleID());
          result.setResult(VxVmSchemaHandler.resource.getText(
              "SnapshotManagerWizardHandler_START_SYNC_SUCCESS",
              environment.getCurrentLocaleID()));
          break;
        }

        // add map to snapshot
        case ADD_MAP: {
          // allocator volumes go through the allocator request handler
          if (allocator == true && volume != null) {
            // create the AlloReqHandler
            String szStoragePoolName = "";
            // The allocator path builds no Vm operation object, so op keeps its null start value.
            // Errors are handled inside this block rather than by the outer catch.
            IData ldata = selection.getIData(); // volume should not be null
            // This local container comes from the volume's parent and hides the field of the same
            // name for the rest of the block.
            IContainer container = ldata.getParentContainer();
            AllocatorRequestHandler arh = new AllocatorRequestHandler(container);
            ArrayList mlstDiskNames = null;
            ArrayList mlstVolNames = null;
            // Selected disks become a list of their dm names; with none selected the list stays
            // null and is passed as null to generateUseStorageRule.
            Vector disks = this.getAddMapDisks(config_data);
            VolumeCreationData vcd = null;
            if (disks != null && disks.size() > 0) {
              mlstDiskNames = new ArrayList();
              for (int i = 0; i < disks.size(); i++) {
                mlstDiskNames.add(((VmDisk) disks.elementAt(i)).getDmname());
              }
            }
            mlstVolNames = new ArrayList();
            mlstVolNames.add((((VmVolume) selection).getName()));

            // Details are requested only for the selected volume, in its disk group and storage
            // pool. The first returned entry is used, and vcd stays null if nothing came back.
            ArrayList volDetail =
                arh.getVolumesDetails(
                    ((VmVolume) selection).getDiskGroup().getName(),
                    AllocatorHelper.getStoragePoolName(ldata),
                    mlstVolNames);

            if (volDetail != null && volDetail.size() > 0) {
              vcd = (VolumeCreationData) volDetail.get(0);
            }

            String szUseStorageRuleString =
                AllocatorHelper.generateUseStorageRule(mlstDiskNames);
            try {
              // The map count from ADDMAP_MAPS_ID and the storage rule go to the allocator. On
              // success the result carries only the localized success text.
              int nNoOfMaps = getAddMapMaps(config_data);
              arh.addMap(vcd, nNoOfMaps, szUseStorageRuleString);
              String msgAddMap =
                  VxVmSchemaHandler.resource.getText(
                      "SnapshotManagerWizardHandler_ADDMAP_SUCCESS",
                      environment.getCurrentLocaleID());
              result = new VISISOperationResult(msgAddMap);
            } catch (XError error) {
              Debug.write(this, "error in add map alloc occurred " + error);
              // When the current-locale description is null or blank, the error text falls back to
              // the allocator's default locale. The result is that text, a newline, then the
              // localized failure message.
              errmsg = error.getErrorDescription();
              String msgAddMap = "";
              if (errmsg == null || (errmsg.trim()).equals(""))
                errmsg = error.getErrorDescription(AllocatorConstants.defaultLocale);

              msgAddMap = errmsg + '\n';
              msgAddMap +=
                  VxVmSchemaHandler.resource.getText(
                      "SnapshotManagerWizardHandler_ADDMAP_FAIL",
                      environment.getCurrentLocaleID());
              result = new VISISOperationResult(msgAddMap);
            }
          } else {
            // The non-allocator path follows the prepare steps: the map count as a string, and the
            // selected disks as one allocation string.
            VmSnapAddmap addmap = new VmSnapAddmap(selection);
            op = addmap;
            Debug.write(this, "perform add map operation...");

            // get the values
            addmap.setNumber(Integer.toString(getAddMapMaps(config_data)));
            Vector disks = this.getAddMapDisks(config_data);
            if (disks != null && disks.size() > 0) {
              String alloc_str = VxVmLibCommon.createAllocString(disks, new Vector());
              Vector alloc = new Vector();
              alloc.add(alloc_str);
              addmap.setAlloc(alloc);
            }
            // call do op and check the results
            addmap.doOperation();
            result = addmap.getOperationResult(environment.getCurrentLocaleID());
            result.setResult(VxVmSchemaHandler.resource.getText(
                "SnapshotManagerWizardHandler_ADDMAP_SUCCESS",
                environment.getCurrentLocaleID()));
          }
          break;
        }
        // Unknown codes, including SM_DEFAULT, leave result as it was.
        default: // sm_default
        {
          break;
        }
      }
    } catch (XError e) {
      // Reports the result of whichever operation op held last, which for a failed make is the
      // VmSnapMake.
      Debug.write(this, e);
      result = op.getOperationResult(environment.getCurrentLocaleID());
    }

    Debug.write(this, "done with doOperation");
    return result;
  }

  /**
   * Looks up the volume named on the volume-creation page among the volumes in the disk group of
   * the first selected object. Returns the first name match, or null. doOperation uses it to find
   * the volume to destroy after a failed make.
   */
  private final VmVolume findCreatedVolume(HashMap config_data) {
    Vector v_selection = getSelection(config_data);
    VmObject selection = null;
    if (v_selection != null && v_selection.size() > 0)
      selection = (VmObject) v_selection.elementAt(0);

    VmVolume newvmvol = null;
    Vector allVolumes = VmVolume.getDiskGroup(selection.getIData()).getVolumes();
    // The name comes from the volume-creation pages' key, not from CreateVol_VOLNAME_ID, so it
    // matches the name createSnapVolume sent.
    String volName = CreateVolumeWizardHandler.getVolName(config_data);
    VmVolume vmVolume = null;
    for (int i = 0; i < allVolumes.size(); i++) {
      vmVolume = (VmVolume) allVolumes.elementAt(i);
      if ((vmVolume.getName()).equals(volName)) {
        newvmvol = vmVolume;
        break;
      }
    }

    return newvmvol;
  }

  public String getHandlerId() {
    Debug.write(this, "In getHandlerId");
    return WIZID;
  }

  // static helpers
  public static int getSelectedOperation(HashMap config_data) {
    // Each static getter reads one config key through WizardUtility; what a missing key yields is
    // up to WizardUtility. Pages and doOperation share values only through these keys.
    return WizardUtility.getInteger(config_data, SELECTED_OP_ID);
  }

  public static boolean getSelectPrepareDisks(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, PREPARE_SEL_DISKS_ID);
  }

  public static boolean getSelectAddMapDisks(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, ADDMAP_SEL_DISKS_ID);
  }

  public static Vector getPrepareDisks(HashMap config_data) {
    return WizardUtility.getVector(config_data, PREPARE_DISKS_ID);
  }

  public static int getPrepareMirrors(HashMap config_data) {
    return WizardUtility.getInteger(config_data, PREPARE_MIRRORS_ID);
  }

  /**
   * The value is in KB; 0 tells createSnapVolume and createAllocatorSnapShot to fall back to the
   * source volume's DCO region size.
   */
  public static int getPrepareRegionSize(HashMap config_data) {
    return WizardUtility.getInteger(config_data, PREPARE_REGION_SIZE_ID);
  }

  public static boolean getPrepareDRL(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, PREPARE_DRL_ID);
  }

  public static int getCreateType(HashMap config_data) {
    return WizardUtility.getInteger(config_data, CREATE_TYPE_ID);
  }

  public static boolean getCreateSelectDisks(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, CreateVol_IS_SELDISKS_ID);
  }

  public static Vector getCreateDisks(HashMap config_data) {
    return WizardUtility.getVector(config_data, CreateVol_SEL_DISKS_ID);
  }

  public static int getCreateMirrorAcross(HashMap config_data) {
    return WizardUtility.getInteger(config_data, CreateVol_MIRROR_ACROSS_ID);
  }

  public static int getCreateStripeAcross(HashMap config_data) {
    return WizardUtility.getInteger(config_data, CreateVol_STRIPE_ACROSS_ID);
  }

  public static String getCreateVolumeName(HashMap config_data) {
    return WizardUtility.getString(config_data, CreateVol_VOLNAME_ID);
  }

  public static String getCreateComment(HashMap config_data) {
    return WizardUtility.getString(config_data, CreateVol_COMMENT_ID);
  }

  public static int getCreateLayout(HashMap config_data) {
    return WizardUtility.getInteger(config_data, CreateVol_LAYOUT_ID);
  }

  public static int getCreateMirrors(HashMap config_data) {
    return WizardUtility.getInteger(config_data, CreateVol_SEL_MIRRORS_ID);
  }

  public static boolean getCreateLogging(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, CreateVol_LOGGING_ID);
  }

  public static boolean getCreateNoLayer(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, CreateVol_NOLAYER_ID);
  }

  public static int getCreateColumns(HashMap config_data) {
    return WizardUtility.getInteger(config_data, CreateVol_COLUMNS_ID);
  }

  public static int getCreateStripeSize(HashMap config_data) {
    return WizardUtility.getInteger(config_data, CreateVol_STRIPE_USIZE_ID);
  }

  public static boolean getFullCreate(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, FULL_CREATE_ID);
  }

  public static IData getFullVolume(HashMap config_data) {
    return WizardUtility.getIData(config_data, FULL_VOLUME_ID);
  }

  /**
   * An empty string from this key makes createAllocatorSnapShot use the volume's own pool name.
   */
  public static String getStoragePool(HashMap config_data) {
    return WizardUtility.getString(config_data, SP_ID);
  }
  public static boolean getFullSyncing(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, FULL_SYNCING_ID);
  }

  public static String getSOCacheSize(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_CACHE_SIZE_ID);
  }

  /**
   * The numeric cache size; doOperation and createAllocatorSnapShot treat any value above 0 as a
   * request for a new cache.
   */
  public static long getSOCacheSizeSec(HashMap config_data) {
    return WizardUtility.getLong(config_data, SO_CACHE_SIZE_SEC_ID);
  }

  public static String getSOCacheSizeUnit(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_CACHE_SIZE_UNIT_ID);
  }

  public static int getSODCOMirrors(HashMap config_data) {
    return WizardUtility.getInteger(config_data, SO_DCO_MIRRORS_ID);
  }

  public static boolean getSOAutogrow(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, SO_AUTOGROW_ID);
  }

  public static String getSOName(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_NAME_ID);
  }

  public static long getSOHighWaterSec(HashMap config_data) {
    return WizardUtility.getLong(config_data, SO_HIGHWATER_SEC_ID);
  }

  public static String getSOHighWater(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_HIGHWATER_ID);
  }

  public static String getSOHighWaterUnit(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_HIGHWATER_UNIT_ID);
  }

  public static long getSOMaxGrowSec(HashMap config_data) {
    return WizardUtility.getLong(config_data, SO_MAXGROW_SEC_ID);
  }

  public static String getSOMaxGrow(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_MAXGROW_ID);
  }

  public static String getSOMaxGrowUnit(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_MAXGROW_UNIT_ID);
  }

  public static long getSOAddBySec(HashMap config_data) {
    return WizardUtility.getLong(config_data, SO_ADDBY_SEC_ID);
  }

  public static String getSOAddBy(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_ADDBY_ID);
  }

  public static String getSOAddByUnit(HashMap config_data) {
    return WizardUtility.getString(config_data, SO_ADDBY_UNIT_ID);
  }

  public static IData getCacheObject(HashMap config_data) {
    return WizardUtility.getIData(config_data, SO_CACHE_OBJ_ID);
  }

  public static Vector getBreakPlexes(HashMap config_data) {
    return WizardUtility.getVector(config_data, BREAK_PLEXES_ID);
  }

  /**
   * A positive count, or a non-empty list from getBreakPlexes, marks a break-off make in
   * doOperation.
   */
  public static int getBreakNumMirrors(HashMap config_data) {
    return WizardUtility.getInteger(config_data, BREAK_NUMMIRRORS_ID);
  }

  public static String getSnapshotName(HashMap config_data) {
    return WizardUtility.getString(config_data, SNAPSHOT_NAME_ID);
  }

  public static String getSnapshotComment(HashMap config_data) {
    return WizardUtility.getString(config_data, SNAPSHOT_COMMENT_ID);
  }

  public static Vector getAddMirrorDisks(HashMap config_data) {
    return WizardUtility.getVector(config_data, ADD_MIRROR_DISKS_ID);
  }

  public static Vector getRemoveMirror(HashMap config_data) {
    return WizardUtility.getVector(config_data, REMOVE_MIRROR_ID);
  }

  public static int getRemoveMirrorNumber(HashMap config_data) {
    return WizardUtility.getInteger(config_data, REMOVE_MIRROR_NUM_ID);
  }

  public static boolean getRefreshSyncing(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, REFRESH_SYNCING_ID);
  }

  public static IData getRestoreSnapshot(HashMap config_data) {
    return WizardUtility.getIData(config_data, RESTORE_SNAPSHOT_ID);
  }

  public static boolean getRestoreSyncing(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, RESTORE_SYNCING_ID);
  }

  public static boolean getRestoreAttach(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, RESTORE_ATTACH_ID);
  }

  public static IData getReattachVolume(HashMap config_data) {
    return WizardUtility.getIData(config_data, REATTACH_VOLUME_ID);
  }

  public static boolean getReattachSyncing(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, REATTACH_PARENT_SYNC_ID);
  }

  /**
   * The count is passed to the allocator as an int, and to VmSnapAddmap as its decimal string.
   */
  public static int getAddMapMaps(HashMap config_data) {
    return WizardUtility.getInteger(config_data, ADDMAP_MAPS_ID);
  }


  /**
   * Reads the same PREPARE_DISKS_ID key as getPrepareDisks, so the add-map and prepare flows use
   * one disk list.
   */
  public static Vector getAddMapDisks(HashMap config_data) {
    return WizardUtility.getVector(config_data, PREPARE_DISKS_ID);
  }

  public static Vector getSelection(HashMap config_data) {
    return WizardUtility.getVector(config_data, SELECTION_ID);
  }

  public static IData getMisc(HashMap config_data) {
    return WizardUtility.getIData(config_data, MISC_ID);
  }

  /**
   * True when the config holds a non-empty selection.
   */
  public static boolean isSnapshotManager(HashMap config_data) {
    Vector sels = getSelection(config_data);
    if (sels != null && sels.size() > 0)
      return true;
    else
      return false;
  }

  /**
   * Reads the boolean stored under FMR_CREATE.
   */
  public static boolean isFMRCreateVolume(HashMap config_data) {
    return WizardUtility.getBoolean(config_data, FMR_CREATE);
  }

  /**
   * Creates the volume that receives a full snapshot, sized to the source in sectors and shaped by
   * the CreateVolumeWizardHandler settings. Returns the new VmVolume, or null when the created
   * object cannot be typed as a volume. An XError from the creation is logged and rethrown so that
   * the caller can return vcreate's result.
   */
  private final VmVolume createSnapVolume(HashMap config_data, VmVolume srcVolume,
      VmDiskGroupVolcreate vcreate) throws XError {

    VmVolume snapVolume = null;
    int regionSize = getPrepareRegionSize(config_data);
    boolean isSizeZero = false;
    if (regionSize == 0)
      isSizeZero = true;
    // A region size of 0 falls back to the source volume's DCO region size.
    if (isSizeZero)
      regionSize = srcVolume.getDCORegionSize();
    // The size is the source size with an s suffix, so 2097152 becomes "2097152s".
    String size = new String(Long.toString(srcVolume.getSize()) + 's');
    String volName = CreateVolumeWizardHandler.getVolName(config_data);
    int layout = CreateVolumeWizardHandler.getLayout(config_data);
    String comment = CreateVolumeWizardHandler.getComment(config_data);
    boolean noLayer = CreateVolumeWizardHandler.getNoLayered(config_data);
    boolean mirrored = CreateVolumeWizardHandler.getMirrored(config_data);
    int nMirrors = CreateVolumeWizardHandler.getSelMirrors(config_data);
    int nColumns = CreateVolumeWizardHandler.getSelColumns(config_data);
    int stripeSize = CreateVolumeWizardHandler.getStripeUnitSize(config_data);
    Vector selDisks = CreateVolumeWizardHandler.getSelDisks(config_data);
    boolean logging = CreateVolumeWizardHandler.getLogging(config_data);

    // create logtypedco etc. parameters
    String extraSpecs = "";
    // An entered value gets a k suffix, while the fallback is sent bare: 64 gives "regionsz=64k",
    // a fallback of 128 gives "regionsz=128". No regionsz is sent when the value is 0 or less.
    if (regionSize > 0) {
      extraSpecs = "regionsz=" + regionSize;
      if (isSizeZero == false)
        extraSpecs += 'k';
    }

    // now set the parameters in the vmvolumecreate operation
    try {
      // drl is enabled only when logging is selected
      if (logging)
        vcreate.setExtra_specs(" logtype=dco dcoversion=20 drl=yes init=active "
            + extraSpecs);
      else
        vcreate.setExtra_specs(" logtype=dco dcoversion=20 drl=no init=active "
            + extraSpecs);
      // The layout, mirror, column and stripe settings are copied straight from the
      // volume-creation pages; verify and the dash-b option are turned off.
      vcreate.setNotlayered(noLayer);
      vcreate.setMirrored(mirrored);
      vcreate.setNcolumns(nColumns);
      vcreate.setNmirrors(nMirrors);
      vcreate.setSize(size);
      vcreate.setVerify(false);
      vcreate.setLayout(layout);
      vcreate.setComment(comment);
      vcreate.setVolname(volName);
      vcreate.setStripeunit(stripeSize);
      vcreate.setDash_b(false);
      // Disks chosen on the selection page become assigned storage; otherwise none is given.
      if (selDisks != null && selDisks.size() > 0)
        vcreate.setAssignedStorage(selDisks, new Vector());

      Debug.write(this, "creating volume for snapshot...");

      vcreate.doOperation();
      // The created object's id is resolved against the source volume's IData and wrapped as a
      // volume.
      VxObjID id = vcreate.getObjectid();
      try {
        snapVolume =
            VmObjectFactory.createVolume(VmObjectFactory.getIDataFromId(
                srcVolume.getIData(), id));
      } catch (InvalidTypeException e2) {}
    } catch (XError e) {
      Debug.write(this, "Couldn't get handle to created volume.");
      throw e;
    }
    return snapVolume;

  }


  /**
   * Builds a SnapShotObject for an allocator volume and gives it to the capability model:
   * makeSnapShot when a new snapshot or cache is involved, associateSnapShotWithVolume when an
   * existing full snapshot volume was chosen. XErrors become a result holding the allocator's
   * error text instead of being thrown.
   */
  private final VISISOperationResult createAllocatorSnapShot(HashMap config_data,
      VmObject selection) {

    Debug.write(this, "createAllocatorSnapShot");

    // get values
    VmVolume volume = null;
    VmVolumeSet volSet = null;

    if (selection instanceof VmVolume)
      volume = (VmVolume) selection;
    else if (selection instanceof VmVolumeSet)
      volSet = (VmVolumeSet) selection;

    // For example, 64 KB becomes 65536.
    int regionSize = getPrepareRegionSize(config_data); // this returns it in KB
    regionSize *= 1024; // now its in bytes
    Debug.write(this,
        "******* RegionSize (getPrepareRegionSize) " + regionSize);
    boolean isSizeZero = false;
    if (regionSize == 0)
      isSizeZero = true;
    // The DCO region size is multiplied by 512, so 128 gives 65536, the same as an entered 64.
    if (isSizeZero) {
      regionSize = volume.getDCORegionSize();
      regionSize *= 512; // now regionSize in bytes
      Debug.write(this,
          "******* RegionSize (getDCORegionSize) " + regionSize);
    }
    String volSize = new String(Long.toString(volume.getSize()) + 's');
    String volName = CreateVolumeWizardHandler.getVolName(config_data);
    int layout = CreateVolumeWizardHandler.getLayout(config_data);
    String comment = CreateVolumeWizardHandler.getComment(config_data);
    boolean noLayer = CreateVolumeWizardHandler.getNoLayered(config_data);
    boolean mirrored = CreateVolumeWizardHandler.getMirrored(config_data);
    int nMirrors = CreateVolumeWizardHandler.getSelMirrors(config_data);
    int nColumns = CreateVolumeWizardHandler.getSelColumns(config_data);
    int stripeSize = CreateVolumeWizardHandler.getStripeUnitSize(config_data);
    Vector selDisks = CreateVolumeWizardHandler.getSelDisks(config_data);
    boolean logging = CreateVolumeWizardHandler.getLogging(config_data);

    int type = getCreateType(config_data);
    IData fullSnapVol = getFullVolume(config_data);
    IData iData = selection.getIData();

    IContainer container = iData.getParentContainer();
    // A capability model left by the allocator pages is reused. Only when none is stored is a new
    // one built on the selection's parent container, and if that fails an error result is returned
    // at once.
    CapabilityModel capModel = CreateVolumeWizardHandler.getCapabilityModel(config_data);
    try {
      if (capModel == null)
        capModel = new CapabilityModel(container);
    } catch (XError e) {
      Debug.write(this, "error creating capability model" + e);
      return new VISISOperationResult(AllocatorRequestHandler.getErrorFromOutputPropSet(e));
    }
    capModel.getAllocatorReqHandler();
    SnapShotObject sObj = new SnapShotObject();
    sObj.setVolumeName(volume.getName());
    sObj.setDiskGroupName(volume.getDiskGroup().getName());
    // The volume size is multiplied by the block size; for example, 2097152 with a block size of
    // 512 gives 1073741824.
    sObj.setVolumeSize((volume.getSize()) * (VxVmLibCommon.getBlockSize(volume.getIData())));
    sObj.setRegionSize(regionSize);
    String spId = getStoragePool(config_data);
    // An empty pool id falls back to the volume's own pool name; a null id is passed on unchanged.
    if (spId != null && spId.equals(""))
      spId = volume.getPoolName();
    sObj.setStoragePoolName(spId, volume.getDiskGroup().getName());
    sObj.setSync(getFullSyncing(config_data));

    boolean createSnapShot = false;
    // For a full snapshot, a new snapshot takes its name and comment from the volume-creation
    // pages. A chosen existing volume only supplies its name and leaves createSnapShot false, so
    // it is associated rather than made; if it cannot be read as a volume, the name stays unset.
    if (type == CREATE_FULL) {
      sObj.setSnapShotType(EnumSnapShotType.FULL);
      if (fullSnapVol == null) {
        createSnapShot = true;
        // the new volume name is used as the snapshot name
        sObj.setSnapShotName(volName);
        sObj.setSnapShotDescription(CreateVolumeWizardHandler.getComment(config_data));
      }
      else {
        // snap shot exists
        try {
          VmVolume snapshot = new VmVolume(fullSnapVol);
          sObj.setSnapShotName(snapshot.getName());
        } catch (InvalidTypeException e) {
        }
      }
    } else if (type == CREATE_SO) {
      sObj.setSnapShotType(EnumSnapShotType.SPACE_OPTIMIZED);
      // now need to populate the cache volume etc.

      boolean createCache = false;
      // A nonzero cache size means a new cache; otherwise the chosen existing cache object is
      // used. Both branches set createSnapShot.
      if (getSOCacheSizeSec(config_data) > 0)
        createCache = true;

      if (createCache == true) {
        Debug.write(this, "creating new cache");
        // create the new cache volume
        createSnapShot = true;
        CacheVolumeObject cacheObj;
        // getBlockValue scales each amount by its unit, so 2 with "GB" gives 2147483648; an
        // unrecognised unit gives 0.
        long cacheSize = getSOCacheSizeSec(config_data);
        cacheSize =
            getBlockValue(cacheSize, getSOCacheSizeUnit(config_data));
        long growBy = getSOAddBySec(config_data);
        growBy = getBlockValue(growBy, getSOAddByUnit(config_data));

        long maxGrow = getSOMaxGrowSec(config_data);
        maxGrow = getBlockValue(maxGrow, getSOMaxGrowUnit(config_data));

        long hwm = getSOHighWaterSec(config_data);
        hwm = getBlockValue(hwm, getSOHighWaterUnit(config_data));
        int mirrors = getSODCOMirrors(config_data);

        sObj.setCacheVolume(true); // do not remove
        cacheObj = new CacheVolumeObject();
        cacheObj.setCacheObjectName(getSOName(config_data));
        cacheObj.setCacheSize(cacheSize);
        cacheObj.setAutoGrow(getSOAutogrow(config_data));
        cacheObj.setGrowBy(growBy);
        cacheObj.setMaxGrow(maxGrow);
        cacheObj.setHighWaterMark(hwm);
        sObj.setCacheVolume(cacheObj);
      } // create new cache end
      else {
        // take existing cache volume
        IData existCache = getCacheObject(config_data);
        // Only the existing cache's VM name is carried over. If the object cannot be read as a
        // volume, no cache is set, but the snapshot is still made.
        Debug.write(this, "using existing cache " + existCache);
        try {
          createSnapShot = true;
          VmVolume cacheVol = new VmVolume(existCache);
          CacheVolumeObject cacheObj = new CacheVolumeObject();
          cacheObj.setCacheObjectName(cacheVol.getVMName());
          sObj.setCacheVolume(cacheObj);
        } catch (InvalidTypeException e) {
          Debug.write(this, "invalid type" + e);
        }
      }// end else
      // Space-optimized snapshots take their name and comment from the snapshot details page.
      sObj.setSnapShotName(getSnapshotName(config_data));
      sObj.setSnapShotDescription(getSnapshotComment(config_data));
    }

    VISISOperationResult res = null;

    // The refresh happens only after a successful make or associate. The success text is looked up
    // without a locale id, unlike the other messages.
    try {
      if (createSnapShot == true)
        capModel.makeSnapShot(sObj);
      else
        capModel.associateSnapShotWithVolume(sObj);
      // refresh the volume database
      VxVmLibCommon.refreshSnapDatabase(selection.getIData());
      res =
          new VISISOperationResult(
              VxVmSchemaHandler.resource
                  .getText("SnapshotManagerWizardHandler_CREATE_SNAPSHOT_SUCCESS"));
    } catch (XError error) {
      String errmsg = "";
      Debug.write(this, "error creating alloc snapshot" + error);
      errmsg = AllocatorRequestHandler.getErrorFromOutputPropSet(error);
      res = new VISISOperationResult(errmsg);
    }

    return res;
  }


  // helper to get cache size unit
  private final String getUnit(String cacheUnit) {
    // Maps the cache size unit label to the one-letter suffix used in the cache size string.
    // Matching is case-sensitive, so any other label, for example "mb", gives "s".
    String unitString = "g";
    if (cacheUnit.equals("GB"))
      unitString = "g";
    else if (cacheUnit.equals("MB"))
      unitString = "m";
    else if (cacheUnit.equals("TB"))
      unitString = "t";
    else if (cacheUnit.equals("KB"))
      unitString = "k";
    else if (cacheUnit.equals("PB"))
      unitString = "p";
    else
      unitString = "s";
    return unitString;
  }

  /**
   * Multiplies a size by 1024 raised to the unit's power (KB 1, MB 2, GB 3, TB 4, PB 5), ignoring
   * case; for example, 3 MB gives 3145728. Any other unit returns 0, and a product too large for a
   * long wraps without warning.
   */
  public static long getBlockValue(long size, String unit) {
    long result = 0;

    if (unit.equalsIgnoreCase("KB")) {
      Double tmp = new Double(Math.pow(1024, 1));
      result = size * tmp.longValue();
    } else if (unit.equalsIgnoreCase("MB")) {
      Double tmp = new Double(Math.pow(1024, 2));
      result = size * tmp.longValue();
    } else if (unit.equalsIgnoreCase("GB")) {
      Double tmp = new Double(Math.pow(1024, 3));
      result = size * tmp.longValue();
    } else if (unit.equalsIgnoreCase("TB")) {
      Double tmp = new Double(Math.pow(1024, 4));
      result = size * tmp.longValue();
    } else if (unit.equalsIgnoreCase("PB")) {
      Double tmp = new Double(Math.pow(1024, 5));
      result = size * tmp.longValue();
    }
    return result;
  }

  // private helpers
  private final void initialize() {
    // Sets the fields to their starting values; both constructors call it first.
    hostContextName = "";
    container = null;

    // initialize result for use as place-holder in case of errors
    result = null;
    errmsg = "";
  }

  // constructor
  public SnapshotManagerWizardHandler() {
    initialize();
  }

  public SnapshotManagerWizardHandler(Map properties) {
    initialize();
    // The HostContext property picks the parent container in init; a missing key replaces the
    // empty string from initialize with null.
    hostContextName = (String) properties.get("HostContext");
  }

}
