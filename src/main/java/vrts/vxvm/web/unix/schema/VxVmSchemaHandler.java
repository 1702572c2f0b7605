/*
 * Acts as the Unix-side schema entry point through which the web console asks for VxVM-specific
 * parts: data handlers by component id, wizard handlers by operation id, customizers, search
 * types, property pages, tab pruning, icons and help topic ids. Most lookups are chains of exact
 * string comparisons. Data handlers, the search handler, the renderer and the navigation graph
 * customizer are built on first request and kept in fields. Wizard handlers, icon handlers and
 * details page customizers are new on each call. The constructor fills the page id fields and
 * clears the component view customizers. init must run before getCustomizer can return those
 * customizers, and before setResource or updateSearchTypes use the static bundles; init also
 * starts the base schema handler and publishes it for getBaseSchema.
 */
package vrts.vxvm.web.unix.schema;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.search.SearchProperty;
import vrts.ob.common.search.SearchType;
import vrts.ob.common.search.VectorItem;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.web.core.Environment;
import vrts.ob.web.core.connection.IConnection;
import vrts.ob.web.extension.IRenderer;
import vrts.ob.web.extension.IWebIcon;
import vrts.ob.web.schema.datahandler.IWebCustomizer;
import vrts.ob.web.schema.datahandler.IWebDataHandler;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;
import vrts.ob.web.schema.datahandler.UnknownHostException;
import vrts.ob.web.schema.property.IPropertyPages;
import vrts.ob.web.schema.search.ISearchHandler;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.view.ISummaryView;
import vrts.ob.web.view.TabCollection;
import vrts.ob.web.view.TabNotFoundException;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.customizers.DetailsPageViewCustomizer;
import vrts.vxvm.web.unix.schema.customizers.DiskViewComponentCustomizer;
import vrts.vxvm.web.unix.schema.customizers.DiskgroupViewComponentCustomizer;
import vrts.vxvm.web.unix.schema.customizers.VolumeViewComponentCustomizer;
import vrts.vxvm.web.unix.schema.dhandlers.AlertSummaryWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.AlertsWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.AllControllersWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.AllEnclosuresWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.AllVolumesWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.CachesWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.CommonTaskWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.ControllerSummaryWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.ControllerTaskWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.ControllersWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.DCOWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.DiskGroupTaskWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.DiskTaskWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.DisksWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.EnclosureSummaryWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.EnclosuresWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.PathsWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.PoolsWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.SnapshotsWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.VolumeSummaryWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.VolumeTaskWebDataHandler;
import vrts.vxvm.web.unix.schema.dhandlers.VolumesWebDataHandler;
import vrts.vxvm.web.unix.schema.props.ControllerPropertyPage;
import vrts.vxvm.web.unix.schema.props.DiskPropertyPage;
import vrts.vxvm.web.unix.schema.props.DiskgroupPropertyPage;
import vrts.vxvm.web.unix.schema.props.EnclosurePropertyPage;
import vrts.vxvm.web.unix.schema.props.VolumePropertyPage;
import vrts.vxvm.web.unix.schema.props.VolumeSetPropertyPage;
import vrts.vxvm.web.unix.schema.wizards.campuscluster.DGSiteWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.campuscluster.HostSiteWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.campuscluster.VolSiteWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.AddDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.CommentDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.CreateDiskGroupWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.EvacuateDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.InitDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.RemoveDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.RenameDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.ResizeDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.ScanDisksWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.SetDiskUsageWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.disk.TagDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.CommentDiskGroupWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.DeportDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.DestroyDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.ImportDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.JoinDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.NewStoragePoolWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.OrganizeDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.RenameDiskGroupWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.SSLunImportDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.TagDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.UpgradeDGWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.diskgroup.VolMigrationWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.multivolume.CreateMultiVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.path.DisablePathWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.path.EnablePathWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.storagepool.AddRemoveDiskWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.storagepool.AssociateTemplateSetWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.storagepool.DeleteStoragePoolWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.storagepool.DisassociateTemplateSetWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.storagepool.RenameStoragePoolWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.storagepool.SetPoolPolicyWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.AddMirrorWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.AddVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.CommentVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.CreateVolumeSetWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.CreateVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.DelVolWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.FSTagVolWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.MoveVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.RemoveVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.RenameVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.ResizeVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.StartVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.StopVolumeWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.TagVSetWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.TagVolWizardHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.VolumeUsageWizardHandler;

/**
 *
 * This is the main handler class for the Schema.
 *
 * 
 */
public class VxVmSchemaHandler extends SchemaHandlerAdapter
{

   //--------------------------------------------------------------------
   //----Private static objects
   //--------------------------------------------------------------------
   private static vrts.vxvm.web.schema.VxVmSchemaHandler m_baseSchema;

   /**
    * Static bundle shared by every instance of this class and read for every search label in
    * updateSearchTypes. It stays null until init creates it, and setResource switches its locale
    * for each property page request, so its locale is whatever the most recent caller set.
    */
   public static VLocalizedResource resource = null;

   /**
    * Filled lazily by getInstance. The constructor stays public, so other instances can still be
    * made with new; each such instance keeps its own cached handlers and customizers, while the
    * static bundles, images and base schema are shared by all of them.
    */
   private static VxVmSchemaHandler m_instance = null;

   /**
    * The images for any icon drawn by VEA Web.
    */
   public static VxVmImages images = null;

   //--------------------------------------------------------------------
   //----Private objects
   //--------------------------------------------------------------------
   private String
         ALL_DISKGROUP_DETAIL_PAGE_ID,
         ALL_CONTROLLER_DETAIL_PAGE_ID,
         ALL_ENCLOSURE_DETAIL_PAGE_ID,
         ALL_ALERT_DETAIL_PAGE_ID,
         DISKGROUP_DETAIL_PAGE_ID,
         DISK_DETAIL_PAGE_ID,
         VOLUME_DETAIL_PAGE_ID,
         VOLUME_SET_DETAIL_PAGE_ID,
         CONTROLLER_DETAIL_PAGE_ID,
         ENCLOSURE_DETAIL_PAGE_ID,
         VSET_VOLUME_DETAIL_PAGE_ID,
         SO_VOLUME_DETAIL_PAGE_ID,
         CACHE_DETAIL_PAGE_ID,
         DCO_DETAIL_PAGE_ID,
         SO_VOLUME_SET_DETAIL_PAGE_ID,
         SO_VSET_VOLUME_DETAIL_PAGE_ID;

   //--------------------------------------------------------------------
   //----DataHandlers
   //--------------------------------------------------------------------
   ControllerSummaryWebDataHandler controller_summary;
   /**
    * This field and the data handler fields after it start null. getDataHandler fills each one the
    * first time one of its component ids is requested, and every later request for any id mapped
    * to that field, from any view, gets the same object.
    */
   EnclosureSummaryWebDataHandler enclosure_summary;
   AlertSummaryWebDataHandler alert_summary;
   VolumeSummaryWebDataHandler volume_summary;

   AllControllersWebDataHandler all_controllers;
   AllEnclosuresWebDataHandler  all_enclosures;
   AllVolumesWebDataHandler all_volumes;

   /**
    * The per-object handlers from here to dco serve detail panels of a single selected object.
    * Several of them are mapped from more than one component id in getDataHandler, so one instance
    * serves several different panels.
    */
   SnapshotsWebDataHandler snapshots;
   PoolsWebDataHandler pools;
   PathsWebDataHandler paths;
   ControllersWebDataHandler controllers;
   EnclosuresWebDataHandler enclosures;
   DisksWebDataHandler disks;
   AlertsWebDataHandler alerts;
   VolumesWebDataHandler volumes;
   CachesWebDataHandler caches;
   DCOWebDataHandler dco;

   /**
    * Created by getSearchHandler with the Environment of its first call and then reused for every
    * later search, whatever environment or search type those later calls pass.
    */
   VxVmSearchHandler  search_handler;

   /**
    * Task handler fields, also filled lazily by getDataHandler. There are five task component ids,
    * from COMP_ALL_TASKS to COMP_CONTROLLER_TASKS, and each maps to its own field; none of these
    * handlers is shared with another id.
    */
   CommonTaskWebDataHandler tsk_common;
   VolumeTaskWebDataHandler tsk_volume;
   DiskTaskWebDataHandler tsk_disk;
   DiskGroupTaskWebDataHandler tsk_diskgroup;
   ControllerTaskWebDataHandler tsk_controller;

   //--------------------------------------------------------------------
   //----CUSTOMIZERS
   //--------------------------------------------------------------------

   VxVmNavigationGraphCustomizer graph_customizer;
   /**
    * The constructor, through initPageIds, sets these three customizers to null, and init creates
    * them. Until init has run, getCustomizer therefore returns null for every component view id,
    * even the ones it recognises.
    */
   DiskViewComponentCustomizer diskViewCompCustomizer;
   DiskgroupViewComponentCustomizer diskgroupViewCompCustomizer;
   VolumeViewComponentCustomizer volumeViewCompCustomizer;

   //-------------------------------------------------------------------
   //----FOR ICONS
   //-------------------------------------------------------------------
   protected VxVmRenderer renderer;
   /**
    * Not used by getObjectIcon, which creates a handler per object.
    */
   protected VxVmIconHandler icon_handler;

   //--------------------------------------------------------------------
   //----IMPLEMENTATION -INITILIZATION-
   //--------------------------------------------------------------------
   public void init()
   {
      // Runs in a fixed order: web flag, this schema's bundle, the library bundle, images, the
      // component view customizers, and finally the base schema handler. Static objects are
      // created only when still null, so repeated calls keep them, while the customizers are
      // replaced on every call.
      Debug.write (this, "init - unix");
      // Turns on the web flag in VISISCommon, a process-wide setting, on every call to init and
      // not only on the first one.
      VISISCommon.setWeb(true);
      // The bundle is static, so this null check makes a second init call, or init on another
      // instance, reuse the bundle already loaded, together with whatever locale setResource has
      // already given it.
      if (resource==null)
      {
         Debug.write (this, "init - unix resource");
         // Loaded through this class's own class loader, so the bundle is looked up wherever this
         // schema's classes were loaded from rather than through the caller's loader.
         resource = new VLocalizedResource("VmUnixSchemaResourceBundle", getClass().getClassLoader(), false );
      }
      // The library bundle is a static field of VxVmLibCommon and may already have been set by
      // other code; it is built here only while still null. setResource needs it non-null, which
      // is one reason init must precede setResource.
      if (vrts.vxvm.util.VxVmLibCommon.resource==null)
      {
         // A throwaway VxVmLibCommon instance is created only to reach its class loader, so the
         // library bundle is resolved through the library's loader instead of this schema's.
         vrts.vxvm.util.VxVmLibCommon.resource =
             new VLocalizedResource("VmLibResourceBundle", new VxVmLibCommon().getClass().getClassLoader(), true );
      }

      // Images are also static and built once; later init calls, on this or any other instance,
      // keep the existing image set.
      if (images==null)
         {
           images = new VxVmImages();
         }


      // Unlike the static objects above, these three customizers belong to this instance and are
      // rebuilt on every init call, replacing any earlier ones that getCustomizer may already have
      // handed out.
      diskViewCompCustomizer = new DiskViewComponentCustomizer();
      diskgroupViewCompCustomizer = new DiskgroupViewComponentCustomizer();
      volumeViewCompCustomizer = new VolumeViewComponentCustomizer();

      // Fetches the base schema handler from the vrts.vxvm.web.schema package through its own
      // getInstance and initialises it before storing it in the static m_baseSchema. Until this
      // line has run once, getBaseSchema returns null; every later init call runs the base
      // handler's init again.
      vrts.vxvm.web.schema.VxVmSchemaHandler base_schema = vrts.vxvm.web.schema.VxVmSchemaHandler.getInstance();
      base_schema.init();
      VxVmSchemaHandler.m_baseSchema=base_schema;
      Debug.write (this, "finished init");
   }

   //--------------------------------------------------------------------
   //----IMPLEMENTATION -DATAHANDLER-
   //--------------------------------------------------------------------

   public IWebDataHandler getDataHandler(String comp_id, Map contextInfo, Environment env)
          throws UnknownHostException
   {
      // The handler is chosen by comp_id alone; contextInfo and env are not read. The chain is
      // tested top to bottom and an id matching no branch gets null. Several ids can map to one
      // handler: for example, COMP_DETAIL_DISK_DETAILS_PATHS and
      // COMP_DETAIL_CONTROLLER_DETAILS_PATHS both return the same PathsWebDataHandler object, so
      // anything it keeps is shared between those two views.
      Debug.write (this, "getDataHandler... "+comp_id);

      //-----------------------------------------------------------------
      //----SUMMARY HANDLERS
      //-----------------------------------------------------------------
      if (comp_id.compareTo("COMP_SUMMARY_ALL_VOLUMES")==0)
      {
            // compareTo(...)==0 holds exactly when the two strings are equal, so every test in
            // this chain is an exact, case-sensitive match on the full id.
            Debug.write (this, "Volume Summary Update.");
            // Built on the first request and kept in the field, so every later
            // COMP_SUMMARY_ALL_VOLUMES request gets the same object. The other summary branches
            // below follow the same lazy pattern, each with its own field.
            if (volume_summary==null)
               volume_summary = new VolumeSummaryWebDataHandler();

            return volume_summary;
      }
      else if (comp_id.compareTo("COMP_SUMMARY_ALL_CONTROLLERS")==0)
      {
            Debug.write (this, "Controller Summary Update.");
            if (controller_summary==null)
               controller_summary = new ControllerSummaryWebDataHandler();

            return controller_summary;
      }
      else if (comp_id.compareTo("COMP_SUMMARY_ALL_ENCLOSURES")==0)
      {
            Debug.write (this, "Enclosure Summary Update.");
            if (enclosure_summary==null)
               enclosure_summary = new EnclosureSummaryWebDataHandler();

            return enclosure_summary;
      }
      else if (comp_id.compareTo("COMP_SUMMARY_ALL_ALERTS")==0)
      {
            Debug.write (this, "Alert Summary Update.");
            if (alert_summary==null)
               alert_summary = new AlertSummaryWebDataHandler();

            return alert_summary;
      }
      //-----------------------------------------------------------------
      //----COMPLEX DATA HANDLERS
      //-----------------------------------------------------------------
      else
      if (comp_id.compareTo("COMP_DETAIL_ALL_CONTROLLERS")==0)
      {
            // The COMP_DETAIL_ALL_* ids get handlers separate from the per-object ones further
            // down. For example, COMP_DETAIL_ALL_CONTROLLERS returns AllControllersWebDataHandler,
            // while the controller list inside a disk's details,
            // COMP_DETAIL_DISK_DETAILS_CONTROLLERS, returns ControllersWebDataHandler.
            Debug.write (this, "All Controllers Update.");
            if (all_controllers==null)
               all_controllers = new AllControllersWebDataHandler();

            return all_controllers;
      }
      else
      if (comp_id.compareTo("COMP_DETAIL_ALL_ENCLOSURES")==0)
      {
            Debug.write (this, "All Enclosures Update.");
            if (all_enclosures==null)
               all_enclosures = new AllEnclosuresWebDataHandler();

            return all_enclosures;
      }
      //-----------------------------------------------------------------
      //----OBJECT UPDATERS
      //-----------------------------------------------------------------
      else if ( comp_id.compareTo("COMP_DETAIL_VOLUME_DETAILS_SNAPSHOTS")==0
                || comp_id.compareTo("COMP_DETAIL_SO_VOLUME_DETAILS_SNAPSHOTS")==0
                || comp_id.compareTo("COMP_DETAIL_SO_VSET_VOLUME_DETAILS_SNAPSHOTS")==0
                || comp_id.compareTo("COMP_DETAIL_VSET_VOLUME_DETAILS_SNAPSHOTS")==0
        )
      {
            // Four snapshot panel ids share one SnapshotsWebDataHandler: plain volumes, volume set
            // volumes, and the SO variants of both.
            Debug.write (this, "Snapshot Update.");
            if (snapshots==null)
               snapshots = new SnapshotsWebDataHandler();

            return snapshots;

      }
      else if (comp_id.compareTo("COMP_DETAIL_DISKGROUP_DETAILS_POOLS")==0)
      {
            // Only the disk group pools panel maps here, so the pools handler is not shared with
            // any other id.
            Debug.write (this, "Pools Update.");
             if ( pools==null )
               pools = new PoolsWebDataHandler();

            return pools;
      }
      else if (comp_id.compareTo("COMP_DETAIL_DISK_DETAILS_PATHS")==0
                  || comp_id.compareTo("COMP_DETAIL_CONTROLLER_DETAILS_PATHS")==0
        )
      {
            // The paths handler serves both the disk details panel and the controller details
            // panel.
            Debug.write (this, "Paths Update.");
            if (paths==null)
               paths = new PathsWebDataHandler();

            return paths;
      }
      else if (comp_id.compareTo("COMP_DETAIL_DISK_DETAILS_CONTROLLERS")==0
                  || comp_id.compareTo("COMP_DETAIL_ENCLOSURE_DETAILS_CONTROLLERS")==0
        )
      {
            // The controllers handler serves both the disk details panel and the enclosure details
            // panel.
            Debug.write (this, "Controllers Update.");
            if (controllers==null)
               controllers = new ControllersWebDataHandler();

            return controllers;
      }
      else if (comp_id.compareTo("COMP_DETAIL_CONTROLLER_DETAILS_DISKS")==0
                  || comp_id.compareTo("COMP_DETAIL_VOLUME_DETAILS_DISKS")==0
                  || comp_id.compareTo("COMP_DETAIL_VSET_VOLUME_DETAILS_DISKS")==0
                  || comp_id.compareTo("COMP_DETAIL_CACHE_DETAILS_DISKS")==0
                  || comp_id.compareTo("COMP_DETAIL_DCO_DETAILS_DISKS")==0
                  || comp_id.compareTo("COMP_DETAIL_ENCLOSURE_DETAILS_DISKS")==0
        )
      {
            // Six disk panel ids share one DisksWebDataHandler. COMP_DETAIL_ALL_DISKS and
            // COMP_DETAIL_DISKGROUP_DETAILS_DISKS are not in this list or any other, so they reach
            // the final branch and get null.
            Debug.write (this, "Disks Update.");
            if (disks==null)
               disks = new DisksWebDataHandler();

            return disks;
      }
      else if (comp_id.compareTo("COMP_DETAIL_CONTROLLER_DETAILS_ENCLOSURES")==0 )
      {
            Debug.write (this, "Enclosures Update.");
            if (enclosures==null)
               enclosures = new EnclosuresWebDataHandler();

            return enclosures;
      }
      else if ( comp_id.compareTo("COMP_DETAIL_ALERTS")==0
                || comp_id.compareTo("COMP_DETAIL_ALL_ALERTS")==0
        )
      {
            // The per-object alert panel and the all-alerts panel share one AlertsWebDataHandler,
            // unlike the other COMP_DETAIL_ALL_* ids in this chain, which each have their own
            // handler.
            Debug.write (this, "Alerts Update.");
            if (alerts==null)
               alerts = new AlertsWebDataHandler();

            return alerts;
      }
      else if (comp_id.compareTo("COMP_DETAIL_ALL_VOLUMES")==0)
      {
            // COMP_DETAIL_ALL_VOLUMES is matched here, before the shared volumes branch below, and
            // gets AllVolumesWebDataHandler rather than VolumesWebDataHandler.
            Debug.write (this, "All Volumes Update.");
            if (all_volumes==null)
               all_volumes = new AllVolumesWebDataHandler();

            return all_volumes;
      }
      else if (comp_id.compareTo("COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES")==0
                  || comp_id.compareTo("COMP_DETAIL_VOLUME_DETAILS_COMPONENTS")==0
                  || comp_id.compareTo("COMP_DETAIL_CACHE_DETAILS_VOLUMES")==0
                  || comp_id.compareTo("COMP_DETAIL_DISK_DETAILS_VOLUMES")==0
      )
      {
            // Four ids share VolumesWebDataHandler, among them the component list of a volume and
            // the volumes on a disk or a cache.
            Debug.write (this, "Volumes Update.");
            if (volumes==null)
               volumes = new VolumesWebDataHandler();

            return volumes;
      }
      else if (comp_id.compareTo("COMP_DETAIL_DISKGROUP_DETAILS_CACHES")==0
                  || comp_id.compareTo("COMP_DETAIL_SO_VSET_VOLUME_DETAILS_CACHE")==0
                  || comp_id.compareTo("COMP_DETAIL_SO_VOLUME_DETAILS_CACHE")==0
        )
      {
            // Three cache ids share one handler: the disk group caches panel and the cache panels
            // of SO volumes and SO volume set volumes.
            Debug.write (this, "Cache Object Update.");
            if (caches==null)
               caches = new CachesWebDataHandler();

            return caches;
      }
      else if (comp_id.compareTo("COMP_DETAIL_VOLUME_DETAILS_DCO")==0)
      {
            // Only the plain volume DCO panel maps here; no volume set volume DCO id is matched in
            // this chain.
            Debug.write (this, "DCO Update.");
            if (dco==null)
               dco = new DCOWebDataHandler();

            return dco;
      }

      //-----------------------------------------------------------------
      //----TASK HANDLERS
      //-----------------------------------------------------------------
      else
      if (comp_id.compareTo("COMP_ALL_TASKS")==0)
      {
            // Task handlers form their own group at the end of the chain. Each of the five task
            // ids has its own cached handler.
            Debug.write (this, "Common task handler update.");
            if ( tsk_common==null)
                  tsk_common = new CommonTaskWebDataHandler();

            return tsk_common;
      }
      else
      if (comp_id.compareTo("COMP_VOLUME_TASKS")==0)
      {
            Debug.write (this, "Volume task handler update.");
            if ( tsk_volume==null)
                  tsk_volume = new VolumeTaskWebDataHandler();

            return tsk_volume;
      }
      else
      if (comp_id.compareTo("COMP_DISK_TASKS")==0)
      {
            Debug.write (this, "Disk task handler update.");
            if ( tsk_disk==null)
                  tsk_disk = new DiskTaskWebDataHandler();

            return tsk_disk;
      }
      else
      if (comp_id.compareTo("COMP_DISKGROUP_TASKS")==0)
      {
            Debug.write (this, "Disk group task handler update.");
            if ( tsk_diskgroup==null)
                  tsk_diskgroup = new DiskGroupTaskWebDataHandler();

            return tsk_diskgroup;
      }
      else
      if (comp_id.compareTo("COMP_CONTROLLER_TASKS")==0)
      {
            Debug.write (this, "Controller task handler update.");
            if (tsk_controller==null)
                  tsk_controller = new ControllerTaskWebDataHandler();

            return tsk_controller;
      }


      //-------------------------------------------------------------------
      else
      {
         // An id matching none of the branches above is only logged, and the caller receives null.
         Debug.write (this, "No Data Handler returned.");
         return null;
      }

   }

   //--------------------------------------------------------------------
   //----IMPLEMENTATION -WIZARD HANDER-
   //--------------------------------------------------------------------

   public IWizardHandler getWizardHandler( String opId, Map contextInfo )
   {
      // Every call builds a new wizard handler, so no wizard state carries over between operations
      // or requests. Matching is by exact, case-sensitive opId. Most handlers receive contextInfo,
      // but UpgradeDG, DeportDG and SetPoolPolicy are built without it.
      Debug.write (this, "In getWizardHandler.");
      Debug.write(this,"Op Id:" + opId);
      // Checked first because every branch below calls equals on opId, which would throw
      // NullPointerException for null.
      if (opId == null)
         return null;

      // The opId strings follow no single pattern: some carry a VM_ prefix, and they end in
      // Operation, OperationHandler or OP. A new entry has to use exactly the string the caller
      // sends.
      if ( opId.equals("VM_AddMirrorOperation") )
      {
         return new AddMirrorWizardHandler(contextInfo);
      }
    else if ( opId.equals("VM_AddDiskOperation") )
      {
        return new AddDiskWizardHandler(contextInfo);
      }
     else if ( opId.equals("VM_CreateDiskGroupOperation") )
      {
        return new CreateDiskGroupWizardHandler(contextInfo);
      }
    else if ( opId.equals("VM_AddVolumeOperation") )
      {
        return new AddVolumeWizardHandler(contextInfo);
      }
      else if ( opId.equals("VM_RemoveVolumeOperation") )
      {
        return new RemoveVolumeWizardHandler(contextInfo);
      }
      else if ( opId.equals("VolumeUsageOperation") )
      {
        return new VolumeUsageWizardHandler(contextInfo);
      }
      else if ( opId.equals("VM_CreateVolumeSetOperation") )
      {
        return new CreateVolumeSetWizardHandler(contextInfo);
      }
    else if (opId.equals("VM_ResizeVolumeOperation"))
      {
        return new ResizeVolumeWizardHandler(contextInfo);
      }
      else if (opId.equals("DelVolOperation"))
      {
        return new DelVolWizardHandler(contextInfo);
      }


      else if (opId.equals("ImportDGOperation"))
      {
         // The disk group, path and disk branches from here on pass the same contextInfo map
         // unchanged, as the volume branches above do.
         return new ImportDGWizardHandler(contextInfo);
      }
      else if (opId.equals("DisablePathOperation"))
      {
         return new DisablePathWizardHandler(contextInfo);
      }
      else if (opId.equals("EnablePathOperation"))
      {
         return new EnablePathWizardHandler(contextInfo);
      }
      else if (opId.equals("ScanDisksOperation"))
      {
         return new ScanDisksWizardHandler(contextInfo);
      }
      else if (opId.equals("ResizeDiskOperation"))
      {
         return new ResizeDiskWizardHandler(contextInfo);
      }

      //   *** RENAME ***************************************
      else if ( opId.equals("VM_RenameVolumeOperationHandler"))
      {
         return new RenameVolumeWizardHandler(contextInfo);
      }
      //   *** Comment ***************************************
      else if ( opId.equals("VM_CommentVolumeOperationHandler"))
      {
         return new CommentVolumeWizardHandler(contextInfo);
      }
      //   *** RENAME Disk **********************************
      else if ( opId.equals("VM_RenameDiskOperationHandler"))
      {
         return new RenameDiskWizardHandler(contextInfo);
      }
      //   *** COMMENT Disk **********************************
      else if ( opId.equals("VM_CommentDiskOperationHandler"))
      {
         return new CommentDiskWizardHandler(contextInfo);
      }
      //   *** Evacuate Disk *********************************
      else if ( opId.equals("EvacuateDiskOperation"))
      {
         return new EvacuateDiskWizardHandler(contextInfo);
      }

      //   *** RENAME DISKGROUP **********************************
      else if (opId.equals("VM_RenameDiskGroupOperationHandler"))
      {
         return new RenameDiskGroupWizardHandler(contextInfo);
      }
      //   *** COMMENT DISKGROUP **********************************
      else if (opId.equals("VM_CommentDiskGroupOperationHandler"))
      {
         return new CommentDiskGroupWizardHandler(contextInfo);
      }

      else if (opId.equals("CreateVolumeOperation"))
      {
         return new CreateVolumeWizardHandler(contextInfo);
      }
    else if (opId.equals("UpgradeDGOperation"))
         return new UpgradeDGWizardHandler();

     else if (opId.equals("VM_SnapshotManagerOperation"))
         return new SnapshotManagerWizardHandler(contextInfo);
   else if (opId.equals("DestroyDGOperation"))
         return new DestroyDGWizardHandler( contextInfo );
      else if (opId.equals("DeportDGOperation"))      {
         // DeportDGWizardHandler, like UpgradeDGWizardHandler above, is built with no arguments,
         // so contextInfo does not reach it.
         return new DeportDGWizardHandler();
      }
      else if (opId.equals("RemoveDiskOperation"))
      {
        return new RemoveDiskWizardHandler(contextInfo);
      }
      else if (opId.equals("JoinDGOperation"))
      {
        return new JoinDGWizardHandler(contextInfo);
      }
      else if (opId.equals("SplitDGOperation"))
      {
        return new SplitDGWizardHandler(contextInfo);
      }
      else if (opId.equals("MoveDGOperation"))
      {
        return new MoveDGWizardHandler(contextInfo);
      }
      else if (opId.equals("SetDiskUsageOperation"))
      {
        return new SetDiskUsageWizardHandler(contextInfo);
      }
      else if (opId.equals("OrganizeDGOperation"))
      {
        return new OrganizeDGWizardHandler(contextInfo);
      }
      else if (opId.equals("NewStoragePoolOperation"))
      {
        return new NewStoragePoolWizardHandler(contextInfo);
      }
      else if (opId.equals("RenameStoragePoolOperation"))
      {
        return new RenameStoragePoolWizardHandler(contextInfo);
      }
      else if (opId.equals("DeleteStoragePoolOperation"))
      {
        return new DeleteStoragePoolWizardHandler(contextInfo);
      }
      else if (opId.equals("AddRemoveDiskOperation"))
      {
        return new AddRemoveDiskWizardHandler(contextInfo);
      }
      else if (opId.equals("AssociateTemplateSetOperation"))
      {
        return new AssociateTemplateSetWizardHandler( contextInfo );
      }
      else if (opId.equals("DisassociateTemplateSetOperation"))
      {
        return new DisassociateTemplateSetWizardHandler( contextInfo );
      }
      else if (opId.equals("SetPoolPolicyOperation"))
      {
        // SetPoolPolicyWizardHandler is the third handler built without contextInfo.
        return new SetPoolPolicyWizardHandler();
      }
      else if (opId.equals("InitDiskOperation"))
      {
        return new InitDiskWizardHandler(contextInfo);
      }

      else if (opId.equals("CreateMultiVolumeOperation"))
      {
         return new CreateMultiVolumeWizardHandler( contextInfo );
      }
    else if(opId.equals("MoveVolumeOperation"))
      {
         return new MoveVolumeWizardHandler( contextInfo );
      }
    else if(opId.equals("TagDGOperation"))
      {
         return new TagDGWizardHandler(contextInfo);
      }
    else if(opId.equals("TagDiskOperation"))
      {
       return new TagDiskWizardHandler(contextInfo);
     }
    else if(opId.equals("TagVolOperation"))
      {
        return new TagVolWizardHandler(contextInfo);
     }
    else if(opId.equals("FSTagVolOperation"))
      {
        return new FSTagVolWizardHandler(contextInfo );
    }
    else if(opId.equals("SSLunImportDGOperation"))
      {
         return new SSLunImportDGWizardHandler(contextInfo);
      }
    else if(opId.equals("TagVSetOperation"))
      {
        return new TagVSetWizardHandler(contextInfo);
      }
   else if (opId.equals("HostSiteOperationHandler")) {
        // The three site handlers and the migration handler are matched by ids ending in
        // OperationHandler, while the start and stop volume ids below end in OP.
        return new HostSiteWizardHandler( contextInfo );
      }   else if (opId.equals("DGSiteOperationHandler")) {
        return new DGSiteWizardHandler( contextInfo );
      }   else if (opId.equals("VolSiteOperationHandler")) {
        return new VolSiteWizardHandler( contextInfo );
   }   else if (opId.equals("VolMigrationOperationHandler")) {
        return new VolMigrationWizardHandler( contextInfo );
   }   else if ( opId.equals("StartVolumeOP") ) {
       return new StartVolumeWizardHandler(contextInfo);
     } else if ( opId.equals("StopVolumeOP")  ) {
       return new StopVolumeWizardHandler(contextInfo);
     }
     // Reached for a non-null opId that matched none of the branches; the caller receives null, as
     // it does for a null opId.
     Debug.write (this, "Returning nothing...");
     return null;
   }

   //--------------------------------------------------------------------
   //----IMPLEMENTATION -GRAPHS- - SEARCH TYPES -
   //--------------------------------------------------------------------
   public void updateSearchTypes( List searchTypes, List contextInfo, Environment env)
   {
      // Builds the search types offered for this host and appends them to searchTypes in a fixed
      // order: volumes, cache volumes, DCO volumes, volume set volumes, volume sets, disks and
      // disk groups, then controllers and enclosures only when such objects exist. contextInfo
      // locates the parent container, and env supplies the locale for every label.
      Vector internal_types= null;
      IData internal_data = null;
      VectorItem vi = null;

      // Defaults to 1 but is always overwritten from the misc object before first use, because the
      // method returns early whenever no misc object is found.
      int block_size = 1;

      //Dependent on the misc object.
      //Call the static function to get the one and only misc objectin the Parent.

      IContainer parent_container = VxVmWebCommon.getParentContainer(contextInfo);

      // Only the first object of type vrts_vxvm_misc is used. An XError from the query is
      // swallowed and leaves internal_data null, which the check below treats the same as an empty
      // result.
      try
      {

         internal_types = parent_container.getObjects(Codes.vrts_vxvm_misc);
         if (internal_types!=null && internal_types.size()>0)
            internal_data = (IData) internal_types.elementAt(0);
      }
      catch (XError eXError)
      {
         //Nothing to worry about.
      }

      // Without a misc object no block size is known, so the method returns having added nothing
      // to searchTypes; in that case no VxVM search types are offered at all.
      if ( internal_data==null )
         {
            Debug.write (this, "Search Types no loaded, no misc found.");
            return;
         }

      // This block size is passed to every size-like property below, namely the volume, cache, DCO
      // and volume set volume sizes, disk size and free space, and disk group size and free space,
      // each time together with the localized sector unit label.
      block_size=vrts.vxvm.util.VxVmLibCommon.getBlockSize(internal_data);
      //------------------------------------------------------------------
      //---VOLUMES
      SearchProperty sp_volume_name = new SearchProperty(resource.getText("SEARCH_Volume_Name", env.getCurrentLocaleID()),
                                                   "Name", 0);
      // Matches volumes by the name of their parent disk group. The third argument is a query
      // fragment over vrts_vxvm_diskgroup containing a REPLACE_STATEMENT token, and it is passed
      // to SearchProperty unchanged.
      SearchProperty sp_volume_dg_name = new SearchProperty(resource.getText("SEARCH_Volume_Disk_group", env.getCurrentLocaleID()),
                                                      "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",
                                                       6);
      // Size property on the volume's size attribute; it carries the block size and the localized
      // sector unit label along with it.
      SearchProperty sp_volume_size = new SearchProperty(resource.getText("SEARCH_Volume_Size", env.getCurrentLocaleID()),
                                                         "size", block_size,resource.getText("UNIT_SECTOR", env.getCurrentLocaleID()),1);
      //...State
        Vector stateValues = new Vector();
        // Each state choice pairs a localized label with a code string. The codes are the powers
        // of two 1, 2, 4, 8 and 16, offered for the vxvmstate attribute named in the status
        // property below.
        vi=new VectorItem(resource.getText("VOLSTATE_UNINITIALIZED", env.getCurrentLocaleID()), "1");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_STARTED", env.getCurrentLocaleID()), "2");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_STOPPED", env.getCurrentLocaleID()), "4");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_DEGRADED", env.getCurrentLocaleID()), "8");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_UNUSABLE", env.getCurrentLocaleID()), "16");
        stateValues.add(vi);

      // The status property is built from this state list. The same five states are rebuilt from
      // scratch for each volume-like type further down.
      SearchProperty sp_volume_status = new SearchProperty(resource.getText("SEARCH_Volume_Status", env.getCurrentLocaleID()),
                                                         "vxvmstate", stateValues, 4);
      //...Disk name
      SearchProperty sp_volume_disk_name = new SearchProperty(resource.getText("SEARCH_Volume_Disk_name", env.getCurrentLocaleID()),
                                                         "dmname", " child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
                                                         6);


      // Disk name, above, and device name here both reach through the volume's plexes and subdisks
      // to their parent disks; they differ only in the attribute searched, dmname there and daname
      // here.
      SearchProperty sp_volume_dev_name = new SearchProperty(resource.getText("SEARCH_Volume_Device_name", env.getCurrentLocaleID()),
                                                         "daname", " child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
                                                         6);

      // Mirror count property on the nummirrors attribute, built with the short three-argument
      // form and no value list.
      SearchProperty sp_volume_mirror = new SearchProperty(resource.getText("SEARCH_Volume_Number_mirrors", env.getCurrentLocaleID()),
                                                         "nummirrors", 2);

      //...Type
        Vector layoutValues = new Vector();
        // Layout codes run from 1 to 5 and then 7 and 8; no entry carries code 6, so no choice in
        // this list maps to it.
        vi=new VectorItem(resource.getText("VOLTYPE_RAID5", env.getCurrentLocaleID()), "1");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_STRIPED", env.getCurrentLocaleID()), "2");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_CONCAT", env.getCurrentLocaleID()), "3");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_STRIPEDMIRROR", env.getCurrentLocaleID()), "4");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_CONCATMIRROR", env.getCurrentLocaleID()), "5");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_ROOT", env.getCurrentLocaleID()), "7");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_MIXED", env.getCurrentLocaleID()), "8");
        layoutValues.add(vi);
      SearchProperty sp_volume_type = new SearchProperty(resource.getText("SEARCH_Volume_layout", env.getCurrentLocaleID()),
                                                         "type", layoutValues, 5);

      // The order of adding sets the order of properties in the volume search type: name, disk
      // group, size, status, disk name, device name, mirrors, layout.
      Vector v_volume = new Vector();
        v_volume.add(sp_volume_name);
        v_volume.add(sp_volume_dg_name);
        v_volume.add(sp_volume_size);
        v_volume.add(sp_volume_status);
        v_volume.add(sp_volume_disk_name);
        v_volume.add(sp_volume_dev_name);
        v_volume.add(sp_volume_mirror);
        v_volume.add(sp_volume_type);

     // This first search type targets Codes.vrts_vxvm_volume. The three types that follow use the
     // same eight properties in the same order, but for other object types.
     SearchType st_volume = new SearchType(resource.getText("SEARCH_Volumes", env.getCurrentLocaleID()),
                                           Codes.vrts_vxvm_volume, v_volume);
     //------------------------------------------------------------------
     //----CACHE VOLUMES
      sp_volume_name = new SearchProperty(resource.getText("SEARCH_Volume_Name", env.getCurrentLocaleID()),
                                                   "Name", 0);
      // The cache volume properties are created afresh instead of reusing the objects above, so
      // each SearchType holds its own SearchProperty and VectorItem instances; only the local
      // variables are reused.
      sp_volume_dg_name = new SearchProperty(resource.getText("SEARCH_Volume_Disk_group", env.getCurrentLocaleID()),
                                                      "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",
                                                       6);
      sp_volume_size = new SearchProperty(resource.getText("SEARCH_Volume_Size", env.getCurrentLocaleID()),
                                                         "size", block_size,resource.getText("UNIT_SECTOR", env.getCurrentLocaleID()),1);

      //------------------
        stateValues = new Vector();
        // Same five state codes, 1 to 16, as for plain volumes, rebuilt into a new Vector for the
        // cache volume type.
        vi=new VectorItem(resource.getText("VOLSTATE_UNINITIALIZED", env.getCurrentLocaleID()), "1");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_STARTED", env.getCurrentLocaleID()), "2");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_STOPPED", env.getCurrentLocaleID()), "4");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_DEGRADED", env.getCurrentLocaleID()), "8");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_UNUSABLE", env.getCurrentLocaleID()), "16");
        stateValues.add(vi);

      sp_volume_status = new SearchProperty(resource.getText("SEARCH_Volume_Status", env.getCurrentLocaleID()),
                                                         "vxvmstate", stateValues, 4);
      sp_volume_disk_name = new SearchProperty(resource.getText("SEARCH_Volume_Disk_name", env.getCurrentLocaleID()),
                                                         "dmname", " child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
                                                         6);

      sp_volume_dev_name = new SearchProperty(resource.getText("SEARCH_Volume_Device_name", env.getCurrentLocaleID()),
                                                         "daname", " child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
                                                         6);
      sp_volume_mirror = new SearchProperty(resource.getText("SEARCH_Volume_Number_mirrors", env.getCurrentLocaleID()),
                                                         "nummirrors", 2);
        layoutValues = new Vector();
        vi=new VectorItem(resource.getText("VOLTYPE_RAID5", env.getCurrentLocaleID()), "1");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_STRIPED", env.getCurrentLocaleID()), "2");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_CONCAT", env.getCurrentLocaleID()), "3");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_STRIPEDMIRROR", env.getCurrentLocaleID()), "4");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_CONCATMIRROR", env.getCurrentLocaleID()), "5");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_ROOT", env.getCurrentLocaleID()), "7");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_MIXED", env.getCurrentLocaleID()), "8");
        layoutValues.add(vi);
      sp_volume_type = new SearchProperty(resource.getText("SEARCH_Volume_layout", env.getCurrentLocaleID()),
                                                         "type", layoutValues, 5);

      Vector v_cache_volumes = new Vector();
        v_cache_volumes.add(sp_volume_name);
        v_cache_volumes.add(sp_volume_dg_name);
        v_cache_volumes.add(sp_volume_size);
        v_cache_volumes.add(sp_volume_status);
        v_cache_volumes.add(sp_volume_disk_name);
        v_cache_volumes.add(sp_volume_dev_name);
        v_cache_volumes.add(sp_volume_mirror);
        v_cache_volumes.add(sp_volume_type);

     // Cache volumes are searched as Codes.vrts_vxvm_cache_volume with the same eight properties
     // as plain volumes.
     SearchType st_cache_volume = new SearchType(resource.getText("SEARCH_Cache_Volumes", env.getCurrentLocaleID()),
                                           Codes.vrts_vxvm_cache_volume, v_cache_volumes);
     //------------------------------------------------------------------
     //----DCO Objects
      //...DCO VOLUMES
      sp_volume_name = new SearchProperty(resource.getText("SEARCH_Volume_Name", env.getCurrentLocaleID()),
                                                   "Name", 0);
      // Third copy of the volume property list, this time for DCO objects; each property again
      // gets a new instance.
      sp_volume_dg_name = new SearchProperty(resource.getText("SEARCH_Volume_Disk_group", env.getCurrentLocaleID()),
                                                      "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",
                                                       6);
      sp_volume_size = new SearchProperty(resource.getText("SEARCH_Volume_Size", env.getCurrentLocaleID()),
                                                         "size", block_size,resource.getText("UNIT_SECTOR", env.getCurrentLocaleID()),1);

      //------------------
        stateValues = new Vector();
        vi=new VectorItem(resource.getText("VOLSTATE_UNINITIALIZED", env.getCurrentLocaleID()), "1");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_STARTED", env.getCurrentLocaleID()), "2");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_STOPPED", env.getCurrentLocaleID()), "4");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_DEGRADED", env.getCurrentLocaleID()), "8");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_UNUSABLE", env.getCurrentLocaleID()), "16");
        stateValues.add(vi);

      sp_volume_status = new SearchProperty(resource.getText("SEARCH_Volume_Status", env.getCurrentLocaleID()),
                                                         "vxvmstate", stateValues, 4);
      sp_volume_disk_name = new SearchProperty(resource.getText("SEARCH_Volume_Disk_name", env.getCurrentLocaleID()),
                                                         "dmname", " child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
                                                         6);
      sp_volume_dev_name = new SearchProperty(resource.getText("SEARCH_Volume_Device_name", env.getCurrentLocaleID()),
                                                         "daname", " child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
                                                         6);

      sp_volume_mirror = new SearchProperty(resource.getText("SEARCH_Volume_Number_mirrors", env.getCurrentLocaleID()),
                                                         "nummirrors", 2);

        layoutValues = new Vector();
        vi=new VectorItem(resource.getText("VOLTYPE_RAID5", env.getCurrentLocaleID()), "1");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_STRIPED", env.getCurrentLocaleID()), "2");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_CONCAT", env.getCurrentLocaleID()), "3");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_STRIPEDMIRROR", env.getCurrentLocaleID()), "4");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_CONCATMIRROR", env.getCurrentLocaleID()), "5");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_ROOT", env.getCurrentLocaleID()), "7");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_MIXED", env.getCurrentLocaleID()), "8");
        layoutValues.add(vi);

      sp_volume_type = new SearchProperty(resource.getText("SEARCH_Volume_layout", env.getCurrentLocaleID()),
                                                         "type", layoutValues, 5);

      Vector v_dco_volumes = new Vector();
        v_dco_volumes.add(sp_volume_name);
        v_dco_volumes.add(sp_volume_dg_name);
        v_dco_volumes.add(sp_volume_size);
        v_dco_volumes.add(sp_volume_status);
        v_dco_volumes.add(sp_volume_disk_name);
        v_dco_volumes.add(sp_volume_dev_name);
        v_dco_volumes.add(sp_volume_mirror);
        v_dco_volumes.add(sp_volume_type);

     // DCO objects are searched with type Codes.vrts_vxvm_dco_log, a log code rather than a volume
     // code, yet with the full volume property list.
     SearchType st_dco_volume = new SearchType(resource.getText("SEARCH_DCO_Volumes", env.getCurrentLocaleID()),
                                           Codes.vrts_vxvm_dco_log, v_dco_volumes);
     //------------------------------------------------------------------
     //----VSET
     //...Volumes in a VSET
      sp_volume_name = new SearchProperty(resource.getText("SEARCH_Volume_Name", env.getCurrentLocaleID()),
                                                   "Name", 0);
      // Fourth copy of the volume property list, for volumes that belong to a volume set.
      sp_volume_dg_name = new SearchProperty(resource.getText("SEARCH_Volume_Disk_group", env.getCurrentLocaleID()),
                                                      "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",
                                                       6);
      sp_volume_size = new SearchProperty(resource.getText("SEARCH_Volume_Size", env.getCurrentLocaleID()),
                                                         "size", block_size,resource.getText("UNIT_SECTOR", env.getCurrentLocaleID()),1);

      //------------------
        stateValues = new Vector();
        vi=new VectorItem(resource.getText("VOLSTATE_UNINITIALIZED", env.getCurrentLocaleID()), "1");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_STARTED", env.getCurrentLocaleID()), "2");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_STOPPED", env.getCurrentLocaleID()), "4");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_DEGRADED", env.getCurrentLocaleID()), "8");
        stateValues.add(vi);
        vi=new VectorItem(resource.getText("VOLSTATE_UNUSABLE", env.getCurrentLocaleID()), "16");
        stateValues.add(vi);

      sp_volume_status = new SearchProperty(resource.getText("SEARCH_Volume_Status", env.getCurrentLocaleID()),
                                                         "vxvmstate", stateValues, 4);
      sp_volume_disk_name = new SearchProperty(resource.getText("SEARCH_Volume_Disk_name", env.getCurrentLocaleID()),
                                                         "dmname", " child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
                                                         6);
      sp_volume_dev_name = new SearchProperty(resource.getText("SEARCH_Volume_Device_name", env.getCurrentLocaleID()),
                                                         "daname", " child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
                                                         6);


      sp_volume_mirror = new SearchProperty(resource.getText("SEARCH_Volume_Number_mirrors", env.getCurrentLocaleID()),
                                                         "nummirrors", 2);
        layoutValues = new Vector();
        vi=new VectorItem(resource.getText("VOLTYPE_RAID5", env.getCurrentLocaleID()), "1");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_STRIPED", env.getCurrentLocaleID()), "2");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_CONCAT", env.getCurrentLocaleID()), "3");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_STRIPEDMIRROR", env.getCurrentLocaleID()), "4");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_CONCATMIRROR", env.getCurrentLocaleID()), "5");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_ROOT", env.getCurrentLocaleID()), "7");
        layoutValues.add(vi);
        vi=new VectorItem(resource.getText("VOLTYPE_MIXED", env.getCurrentLocaleID()), "8");
        layoutValues.add(vi);
      sp_volume_type = new SearchProperty(resource.getText("SEARCH_Volume_layout", env.getCurrentLocaleID()),
                                                         "type", layoutValues, 5);

      Vector v_vset_volumes = new Vector();
        v_vset_volumes.add(sp_volume_name);
        v_vset_volumes.add(sp_volume_dg_name);
        v_vset_volumes.add(sp_volume_size);
        v_vset_volumes.add(sp_volume_status);
        v_vset_volumes.add(sp_volume_disk_name);
        v_vset_volumes.add(sp_volume_dev_name);
        v_vset_volumes.add(sp_volume_mirror);
        v_vset_volumes.add(sp_volume_type);

     // Volumes inside a volume set use Codes.vrts_vxvm_vset_volume; this is the last of the four
     // volume-like types sharing one property layout.
     SearchType st_vset_volume = new SearchType(resource.getText("SEARCH_VSET_Volumes", env.getCurrentLocaleID()),
                                           Codes.vrts_vxvm_vset_volume, v_vset_volumes);

     //------------------------------------------------------------------
     //----VOLUME SETS
     //...search type for the volume sets.
      SearchProperty sp_vset_name = new SearchProperty(resource.getText("SEARCH_Volume_Set_Name", env.getCurrentLocaleID()), "Name",0);

      // Volume sets get only two properties, the set's name and its disk group's name, the latter
      // using the same parent query fragment as the volume types.
      SearchProperty sp_vset_dg_name = new SearchProperty(resource.getText("SEARCH_Volume_Set_Disk_group", env.getCurrentLocaleID()),
                                                      "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",
                                                       6);
      Vector vSet_search_types = new Vector();
        vSet_search_types.add(sp_vset_name);
        vSet_search_types.add(sp_vset_dg_name);

     SearchType st_vset = new SearchType(resource.getText("SEARCH_Volume_Sets", env.getCurrentLocaleID()),
                                           Codes.vrts_vxvm_volume_set, vSet_search_types);

     //------------------------------------------------------------------
     //----DISKS
      SearchProperty sp_disk_name = new SearchProperty(resource.getText("SEARCH_Disk_Name", env.getCurrentLocaleID()),
                                                   "dmname", 0);

      // Disk group name for a disk, reached through the same parent query fragment used for
      // volumes.
      SearchProperty sp_disk_dg_name = new SearchProperty(resource.getText("SEARCH_Disk_Disk_group", env.getCurrentLocaleID()),
                                                      "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",
                                                       6);
      // Reaches from the VxVM disk to its DDL disk, then to that disk's paths, then to their
      // parent controllers. The property is built unconditionally but added to the disk type
      // further down only when controllers exist.
      SearchProperty sp_disk_controller_name = new SearchProperty(resource.getText("SEARCH_Disk_Controller_Name", env.getCurrentLocaleID()),
                                                         "Name", "child in (type vrts_ddl_disk and child in (type vrts_ddl_path and parent in (type vrts_ddl_controller REPLACE_STATEMENT) ) )",
                                                         6);
      // Device name searched directly on the disk's daname attribute, with no query fragment.
      SearchProperty sp_disk_dev_name = new SearchProperty(resource.getText("SEARCH_Disk_Device", env.getCurrentLocaleID()),
                                                         "daname", 0);

     //------------------
        Vector v_state = new Vector();
        // Disk states use the consecutive codes 0 to 14, one per state, unlike the power-of-two
        // codes of the volume states above.
        vi=new VectorItem(resource.getText("DISKSTATE_DISCONNECTED", env.getCurrentLocaleID()), "0");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_OFFLINE", env.getCurrentLocaleID()), "1");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_NOTSETUP", env.getCurrentLocaleID()), "2");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_NOTINITIALIZED", env.getCurrentLocaleID()), "3");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_IMPORTED", env.getCurrentLocaleID()), "4");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_NOATTRS", env.getCurrentLocaleID()), "5");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_FREE", env.getCurrentLocaleID()), "6");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_DEPORTED", env.getCurrentLocaleID()), "7");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_LOCKED", env.getCurrentLocaleID()), "8");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_INACTIVE", env.getCurrentLocaleID()), "9");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_IMPORTFAILED", env.getCurrentLocaleID()), "10");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_FOREIGNOWNED", env.getCurrentLocaleID()), "11");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_UNLABELED", env.getCurrentLocaleID()), "12");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_UNREADABLE", env.getCurrentLocaleID()), "13");
        v_state.add(vi);
        vi=new VectorItem(resource.getText("DISKSTATE_FAILING", env.getCurrentLocaleID()), "14");
        v_state.add(vi);

      // Status property on the disk's vxvmstate attribute, built from the fifteen-entry state
      // list.
      SearchProperty sp_disk_vmstate = new SearchProperty(resource.getText("SEARCH_Disk_Status", env.getCurrentLocaleID()),
                                                          "vxvmstate", v_state, 5);
      // Disk size is read from the publen attribute rather than a size attribute, with the block
      // size and sector label as for volumes.
      SearchProperty sp_disk_size = new SearchProperty(resource.getText("SEARCH_Disk_Size", env.getCurrentLocaleID()),
                                                          "publen", block_size,resource.getText("UNIT_SECTOR", env.getCurrentLocaleID()),1);

      // Free space on a disk is read from the unallocated attribute.
      SearchProperty sp_disk_free_space = new SearchProperty(resource.getText("SEARCH_Disk_Free_space", env.getCurrentLocaleID()),
                                                          "unallocated", block_size, resource.getText("UNIT_SECTOR", env.getCurrentLocaleID()),1);

      // Name and disk group always lead the disk list; the remaining properties are added after
      // the controller check, so the controller property, when present, sits between disk group
      // and device name.
      Vector v_disks = new Vector();
        v_disks.add(sp_disk_name);
        v_disks.add(sp_disk_dg_name);

      internal_types=null;
      // Both flags start false and stay false when the query for their type returns null, returns
      // an empty list, or throws.
      boolean controllers_exist=false;
      boolean enclosures_exist=false;
      // Both queries share one try block, so if the controller query throws, the enclosure query
      // is skipped and enclosures_exist stays false. If the controller query finds, say, 2
      // controllers and the enclosure query then throws, controllers are offered but enclosures
      // are not.
      try
      {
         internal_types = parent_container.getObjects("vrts_ddl_controller");
         if (internal_types!=null && internal_types.size()>0)
         {controllers_exist=true;}

         internal_types = parent_container.getObjects("vrts_ddl_enclosure");
         if (internal_types!=null && internal_types.size()>0)
         {enclosures_exist=true;}
      }
      catch (XError eXError)
      {
         // The error is only logged; the disk and other search types are still built, just without
         // the parts that depend on these flags.
         Debug.write (this, "Trouble getting objects");
      }
      // With no controllers the disk type has six properties; with controllers it has seven.
      if (controllers_exist)
         {v_disks.add(sp_disk_controller_name);}
      v_disks.add(sp_disk_dev_name);
      v_disks.add(sp_disk_vmstate);
      v_disks.add(sp_disk_size);
      v_disks.add(sp_disk_free_space);

     // The disk search type targets Codes.vrts_vxvm_disk.
     SearchType st_disk = new SearchType(resource.getText("SEARCH_Disks", env.getCurrentLocaleID()),
                                           Codes.vrts_vxvm_disk, v_disks);
     //------------------------------------------------------------------
     //----DISKGROUP SEARCH TYPES
      SearchProperty sp_dg_name = new SearchProperty(resource.getText("SEARCH_Disk_Group_Name", env.getCurrentLocaleID()),
                                                       "Name", 0);
      // Imported flag of the disk group, built with the three-argument form and no value list.
      SearchProperty sp_dg_imported = new SearchProperty(resource.getText("SEARCH_Disk_Group_Imported", env.getCurrentLocaleID()),
                                                       "imported", 3);
      // Disk group size and free space both carry the block size and sector label like the volume
      // and disk sizes.
      SearchProperty sp_dg_size = new SearchProperty(resource.getText("SEARCH_Disk_Group_Size", env.getCurrentLocaleID()),
                                                       "size", block_size, resource.getText("UNIT_SECTOR", env.getCurrentLocaleID()), 1);
      SearchProperty sp_dg_freespace = new SearchProperty(resource.getText("SEARCH_Disk_Group_Free_space", env.getCurrentLocaleID()),
                                                       "freespace", block_size, resource.getText("UNIT_SECTOR", env.getCurrentLocaleID()), 1);
      // Volume and disk counts of the disk group, on the numvolumes and numdisks attributes.
      SearchProperty sp_dg_numvols = new SearchProperty(resource.getText("SEARCH_Disk_Group_Num_Volumes", env.getCurrentLocaleID()),
                                                       "numvolumes", 2);
      SearchProperty sp_dg_numdisks = new SearchProperty(resource.getText("SEARCH_Disk_Group_Num_Disks", env.getCurrentLocaleID()),
                                                       "numdisks", 2);

      Vector v_dgs = new Vector();
        v_dgs.add(sp_dg_name);
        v_dgs.add(sp_dg_imported);
        v_dgs.add(sp_dg_size);
        v_dgs.add(sp_dg_freespace);
        v_dgs.add(sp_dg_numvols);
        v_dgs.add(sp_dg_numdisks);

     // The disk group search type targets Codes.vrts_vxvm_diskgroup with six properties.
     SearchType st_dg = new SearchType(resource.getText("SEARCH_Disk_Groups", env.getCurrentLocaleID()),
                                         Codes.vrts_vxvm_diskgroup, v_dgs);


     //------------------------------------------------------------------
     //----CONTROLLERS
      SearchProperty sp_controller_name = new SearchProperty(resource.getText("SEARCH_Controller_Name", env.getCurrentLocaleID()),
                                                             "Name", 0);
      // Controllers are matched on Name and PhysicalName. Their search type below uses the literal
      // type string vrts_ddl_controller, the same string as the existence query above, rather than
      // a Codes constant.
      SearchProperty sp_controller_phyname = new SearchProperty(resource.getText("SEARCH_Controller_Physical_name", env.getCurrentLocaleID()),
                                                             "PhysicalName", 0);

      Vector v_controllers = new Vector();
        v_controllers.add(sp_controller_name);
        v_controllers.add(sp_controller_phyname);

     SearchType st_controller = new SearchType(resource.getText("SEARCH_Controllers", env.getCurrentLocaleID()),
                                                "vrts_ddl_controller", v_controllers);

     //------------------------------------------------------------------
     //----ENCLOSURES
      SearchProperty sp_enclosure_name = new SearchProperty(resource.getText("SEARCH_Enclosure_Name", env.getCurrentLocaleID()),
                                                       "Name", 0);
      SearchProperty sp_enclosure_array_type = new SearchProperty(resource.getText("SEARCH_Enclosure_Type", env.getCurrentLocaleID()),
                                                       "ArrayType", 0);
      // Connected flag of the enclosure; like Name and ArrayType it is an attribute of
      // vrts_ddl_enclosure, the literal type used for the existence query.
      SearchProperty sp_enclosure_connected = new SearchProperty(resource.getText("SEARCH_Enclosure_Connected", env.getCurrentLocaleID()),
                                                                 "Connected", 3);

      Vector v_enclosures = new Vector();
        v_enclosures.add(sp_enclosure_name);
        v_enclosures.add(sp_enclosure_array_type);
        v_enclosures.add(sp_enclosure_connected);

     SearchType st_enclosure = new SearchType(resource.getText("SEARCH_Enclosures", env.getCurrentLocaleID()),
                                              "vrts_ddl_enclosure", v_enclosures);

      // Appends to the list rather than replacing it, so anything already in searchTypes stays
      // ahead of these entries.
      searchTypes.add (st_volume);
      searchTypes.add (st_cache_volume);
     searchTypes.add (st_dco_volume);
     searchTypes.add (st_vset_volume);
     searchTypes.add (st_vset);
      searchTypes.add (st_disk);
      searchTypes.add (st_dg);

     // The controller and enclosure search types are added only when the earlier queries found
     // such objects, matching the conditional controller property on disks.
     if (controllers_exist)
         searchTypes.add (st_controller);

     if (enclosures_exist)
         searchTypes.add (st_enclosure);

   }
   //--------------------------------------------------------------------
   //----IMPLEMENTATION -SEARCH HANDLER-
   //--------------------------------------------------------------------
   public ISearchHandler getSearchHandler(Environment env, SearchType st)
   {
      Debug.write (this, "in getSearchHandler");
      // One handler serves every search type; st is not read.
      if (search_handler==null)
      {
         // The environment from this first call is kept inside the handler and is not replaced by
         // later calls.
         search_handler = new VxVmSearchHandler(env);
      }
      Debug.write (this, "done getSearchHandler");
      return search_handler;
   }


   public IWebCustomizer getCustomizer(int customizer_type,  String comp_id)
   {
       // Type 1 chooses among the three component view customizers by comp_id; type 2 returns one
       // navigation graph customizer made on first use; type 3 returns a new
       // DetailsPageViewCustomizer on every call; any other type returns null. return_value is
       // never assigned, so every path that does not return inside the switch returns null.
       IWebCustomizer return_value = null;

       switch (customizer_type)
       {
       // component view customizer
       case  1:
            // Disk views: five ids, including the all-disks and disk group disks panels, which
            // getDataHandler does not map to any handler.
            if (comp_id.equals("COMP_DETAIL_ALL_DISKS")
                || comp_id.equals("COMP_DETAIL_DISKGROUP_DETAILS_DISKS") // From the details of a dg
                || comp_id.equals("COMP_DETAIL_VOLUME_DETAILS_DISKS")
                || comp_id.equals("COMP_DETAIL_CONTROLLER_DETAILS_DISKS")
                || comp_id.equals("COMP_DETAIL_ENCLOSURE_DETAILS_DISKS")

               )
            {
               // Returns the instance init created; before init has run this field is null, and so
               // is the result.
               return diskViewCompCustomizer;
            }
            else
            if (comp_id.equals("COMP_DETAIL_ALL_DISKGROUPS"))
            {
               // Only the all disk groups view uses the disk group customizer.
               return diskgroupViewCompCustomizer;
            }
            else
            if ( comp_id.equals("COMP_DETAIL_ALL_VOLUMES")
                || comp_id.equals("COMP_DETAIL_VOLUME_DETAILS_COMPONENTS")
                || comp_id.equals("COMP_DETAIL_CACHE_DETAILS_VOLUMES")
                || comp_id.equals("COMP_DETAIL_SO_VOLUME_DETAILS_CACHE")
                || comp_id.equals("COMP_DETAIL_SO_VSET_VOLUME_DETAILS_CACHE")
                || comp_id.equals("COMP_DETAIL_VOLUME_DETAILS_SNAPSHOTS")
                || comp_id.equals("COMP_DETAIL_VOLUME_DETAILS_DCO")
                || comp_id.equals("COMP_DETAIL_DISK_DETAILS_VOLUMES")
                || comp_id.equals("COMP_DETAIL_DISKGROUP_DETAILS_CACHES")
                || comp_id.equals("COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES")

            )
            {
               // Ten volume-like panel ids share the volume customizer, covering cache, snapshot
               // and DCO panels among others; the volume set volume and SO snapshot ids that
               // getDataHandler maps to the snapshot handler are not in this list.
               return volumeViewCompCustomizer;
            }

            
            // A type 1 id that matched none of the lists leaves the switch here and falls through
            // to the final return of null.
            break;
       //A customizer that can be passed to a ViewExplorer or a Navigation graph.
       case  2:
            Debug.write (this, "Return nav graph customizer.");
            // Built once and kept, so the same navigation graph customizer is returned for every
            // type 2 request, whatever comp_id is passed.
            if (graph_customizer==null)
               graph_customizer = new VxVmNavigationGraphCustomizer();

            return graph_customizer;
       // details page view customizer
       case  3:
            // Not cached: every type 3 request gets its own details page customizer.
            return new DetailsPageViewCustomizer();
           
       default:
            break;
        }

       return return_value;
    }

   //--------------------------------------------------------------------
   //----IMPLEMENTATION -PROPERTY PAGES-
   //--------------------------------------------------------------------
   public void updatePropertyPages(IPropertyPages pages, Map contextInfo, List contextObjects,Environment env)
   {
      // The map entry ContextInfo is cast to String and, together with contextObjects, resolves
      // the IData that the page will show; the cast requires that entry to be a String or absent.
      String contexInfo = (String)contextInfo.get("ContextInfo");
      // Switches both shared bundles to this request's locale before any property page is built.
      setResource(env.getCurrentLocaleID());
      // The current page id alone selects the branch. It is compared with the fields set by
      // initPageIds, and a page id that matches none of them adds no property page.
      String curr_page_id = env.getCurrentPageID();
      //-----------------------------------------------------------------
      // Disk Group
      //-----------------------------------------------------------------
      if (curr_page_id.equals(DISKGROUP_DETAIL_PAGE_ID))
      {
         IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);
         if  (dg_obj_data.isA(Codes.vrts_vxvm_diskgroup))
         {
            DiskgroupPropertyPage dg_page = new DiskgroupPropertyPage(dg_obj_data, env);
            pages.addPropertyPage(dg_page);
            pages.showPropertyPage(dg_page);
            // Disk group, disk and all volume-like pages set Ok to 1 and Apply to 0; the
            // controller and enclosure pages further down set both buttons to 1.
            pages.setButtonState("Ok"   , 1);
            pages.setButtonState("Apply", 0);
         }
      }
      //-----------------------------------------------------------------
      // Disk
      //-----------------------------------------------------------------

      else if (curr_page_id.equals(DISK_DETAIL_PAGE_ID))
      {
         IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);
         if  (dg_obj_data.isA(Codes.vrts_vxvm_disk))
         {
            DiskPropertyPage dg_page = new DiskPropertyPage(dg_obj_data, env);
            pages.addPropertyPage(dg_page);
            pages.showPropertyPage(dg_page);
            pages.setButtonState("Ok"   , 1);
            pages.setButtonState("Apply", 0);
         }
      }
      //-----------------------------------------------------------------
      // Volume
      //-----------------------------------------------------------------

      else
      if (curr_page_id.equals(VOLUME_DETAIL_PAGE_ID))
      {
         // The volume page accepts either a plain volume or a volume set volume. The two tests are
         // separate ifs, not else-if, so an object for which both isA checks hold would get two
         // pages.
         IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);
         if  (dg_obj_data.isA(Codes.vrts_vxvm_volume))
         {
            VolumePropertyPage dg_page = new VolumePropertyPage(dg_obj_data, env);
            pages.addPropertyPage(dg_page);
            pages.showPropertyPage(dg_page);
            pages.setButtonState("Ok"   , 1);
            pages.setButtonState("Apply", 0);
         }
         if  (dg_obj_data.isA(Codes.vrts_vxvm_vset_volume))
         {
            VolumePropertyPage dg_page = new VolumePropertyPage(dg_obj_data, env);
            pages.addPropertyPage(dg_page);
            pages.showPropertyPage(dg_page);
            pages.setButtonState("Ok"   , 1);
            pages.setButtonState("Apply", 0);
         }
      }
      //-----------------------------------------------------------------
      // SO Volume
      //-----------------------------------------------------------------

      else
      if (curr_page_id.equals(SO_VOLUME_DETAIL_PAGE_ID))
      {
         // The SO volume page accepts only plain volumes, with the same VolumePropertyPage and
         // button states.
         IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);

         if  (dg_obj_data.isA(Codes.vrts_vxvm_volume))
         {
            VolumePropertyPage dg_page = new VolumePropertyPage(dg_obj_data, env);
            pages.addPropertyPage(dg_page);
            pages.showPropertyPage(dg_page);
            pages.setButtonState("Ok"   , 1);
            pages.setButtonState("Apply", 0);
         }

      }
      //-----------------------------------------------------------------
      // Cache Objects Volume
      //-----------------------------------------------------------------
      else if (curr_page_id.equals(CACHE_DETAIL_PAGE_ID))
      {
         // Cache volumes reuse VolumePropertyPage; no separate cache page class is used.
         IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);
         if  (dg_obj_data.isA(Codes.vrts_vxvm_cache_volume))
         {
            VolumePropertyPage dg_page = new VolumePropertyPage(dg_obj_data, env);
            pages.addPropertyPage(dg_page);
            pages.showPropertyPage(dg_page);
            pages.setButtonState("Ok"   , 1);
            pages.setButtonState("Apply", 0);
         }
      }
      //-----------------------------------------------------------------
      // DCO Objects Volume
      //-----------------------------------------------------------------
      else if (curr_page_id.equals(DCO_DETAIL_PAGE_ID))
      {
         // DCO log objects also reuse VolumePropertyPage.
         IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);
         if  (dg_obj_data.isA(Codes.vrts_vxvm_dco_log))
         {
            VolumePropertyPage dg_page = new VolumePropertyPage(dg_obj_data, env);
            pages.addPropertyPage(dg_page);
            pages.showPropertyPage(dg_page);
            pages.setButtonState("Ok"   , 1);
            pages.setButtonState("Apply", 0);
         }
      }

      //-----------------------------------------------------------------
      // Volume Set
      //-----------------------------------------------------------------

      else if (curr_page_id.equals(VOLUME_SET_DETAIL_PAGE_ID))
      {
            // Volume sets get their own VolumeSetPropertyPage.
            IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);

            if  (dg_obj_data.isA(Codes.vrts_vxvm_volume_set))
            {
               VolumeSetPropertyPage dg_page = new VolumeSetPropertyPage(dg_obj_data, env);
               pages.addPropertyPage(dg_page);
               pages.showPropertyPage(dg_page);
               pages.setButtonState("Ok"   , 1);
               pages.setButtonState("Apply", 0);
            }
         }
         //-----------------------------------------------------------------
         // SO Volume Set
         //-----------------------------------------------------------------

         else
         if (curr_page_id.equals(SO_VOLUME_SET_DETAIL_PAGE_ID))
         {
            // The SO volume set page checks the same type and builds the same page as the plain
            // volume set page.
            IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);

            if  (dg_obj_data.isA(Codes.vrts_vxvm_volume_set))
            {
               VolumeSetPropertyPage dg_page = new VolumeSetPropertyPage(dg_obj_data, env);
               pages.addPropertyPage(dg_page);
               pages.showPropertyPage(dg_page);
               pages.setButtonState("Ok"   , 1);
               pages.setButtonState("Apply", 0);
            }
         }
         //-----------------------------------------------------------------
         // Volume Set Volume
         //-----------------------------------------------------------------

         else
         if (curr_page_id.equals(VSET_VOLUME_DETAIL_PAGE_ID))
         {
            // Volume set volumes get VolumePropertyPage here, as they may on the volume page
            // above.
            IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);

            if  (dg_obj_data.isA(Codes.vrts_vxvm_vset_volume))
            {
               VolumePropertyPage dg_page = new VolumePropertyPage(dg_obj_data, env);
               pages.addPropertyPage(dg_page);
               pages.showPropertyPage(dg_page);
               pages.setButtonState("Ok"   , 1);
               pages.setButtonState("Apply", 0);
            }
         }
         //-----------------------------------------------------------------
         // SO Volume Set Volume
         //-----------------------------------------------------------------

         else
         if (curr_page_id.equals(SO_VSET_VOLUME_DETAIL_PAGE_ID))
         {
            // The SO volume set volume page repeats the volume set volume branch with its own page
            // id.
            IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);

            if  (dg_obj_data.isA(Codes.vrts_vxvm_vset_volume))
            {
               VolumePropertyPage dg_page = new VolumePropertyPage(dg_obj_data, env);
               pages.addPropertyPage(dg_page);
               pages.showPropertyPage(dg_page);
               pages.setButtonState("Ok"   , 1);
               pages.setButtonState("Apply", 0);
            }
         }
         //-----------------------------------------------------------------
         // Controller
         //-----------------------------------------------------------------
         else
         if (curr_page_id.equals(CONTROLLER_DETAIL_PAGE_ID))
         {
            IData dg_obj_data = ContextUtility.getIData(contexInfo, contextObjects);
            // Controllers are checked with the literal type string vrts_ddl_controller, the same
            // string used by the search and tab code.
            if  (dg_obj_data.isA("vrts_ddl_controller"))
            {
               ControllerPropertyPage dg_page = new ControllerPropertyPage(dg_obj_data, env);
               pages.addPropertyPage(dg_page);
               pages.showPropertyPage(dg_page);
               pages.setButtonState("Ok"   , 1);
               // Apply is given state 1 here, as on the enclosure page, rather than the 0 used on
               // the disk and volume pages.
               pages.setButtonState("Apply", 1);
            }
         }
         //-----------------------------------------------------------------
         // Enclosure
         //-----------------------------------------------------------------
         else if (curr_page_id.equals(ENCLOSURE_DETAIL_PAGE_ID))
         {
            IData enclosure_obj_data = ContextUtility.getIData(contexInfo, contextObjects);
            // Enclosures are checked with the literal type vrts_ddl_enclosure and, like
            // controllers, leave Apply at state 1.
            if  (enclosure_obj_data.isA("vrts_ddl_enclosure"))
            {
               EnclosurePropertyPage dg_page = new EnclosurePropertyPage(enclosure_obj_data, env);
               pages.addPropertyPage(dg_page);
               pages.showPropertyPage(dg_page);
               pages.setButtonState("Ok"   , 1);
               pages.setButtonState("Apply", 1);
            }
         }



   }

   /**
    * Synchronized on this handler, but it changes static bundles shared with other classes: this
    * schema's own and the library's. It needs both to be set, which init does.
    */
   public synchronized void setResource(Locale loc)
   {
      // Sets this schema's bundle first and then the library's. Both bundles are process-wide
      // statics, so everything that reads them uses this locale until the next call.
      resource.setResource(loc);
      vrts.vxvm.util.VxVmLibCommon.resource.setResource(loc);
   }

   //--------------------------------------------------------------------
   //----IMPLEMENTATION -TAB AND SUBTAB MANAGEMENT-
   //--------------------------------------------------------------------
   public void updateTabs( TabCollection tab_collection, Environment env,
         Map contextInfo )
   {
      // Removes the controller and enclosure detail subtabs from TAB.VM.SYSTEM when the selected
      // connection's database holds no objects of that type or the query for them fails. With no
      // selected connection, or no database, nothing is removed.
      Debug.write (this, "in updateTabs");
      IConnection conn = env.getSelectedConnection();
      IContainer container = null;

      if (conn != null)
      {
         container = conn.getDatabase();
      }

      if ( container != null )
      {
         try
         {
              // A null list and an empty list both count as no controllers, and either one removes
              // the subtab.
              List objects = container.getObjects( "vrts_ddl_controller" );
              if ( objects == null || objects.size() == 0 )
              {
                 try
                 {
                    tab_collection.deleteSubtab( "SUBTAB.CONTROLLER.DETAILS",
                                                 "TAB.VM.SYSTEM" );
                 }
                 catch ( TabNotFoundException e )
                 {
                    // A subtab that is already gone is only logged, so calling updateTabs again on
                    // the same collection does no more than log.
                    Debug.write (this, "Controller subtab not found.");
                 }
              }
            }
            catch ( XError e )
            {
                 // A failed controller query is treated the same as an empty result: the subtab is
                 // removed.
                 try
                 {
                    tab_collection.deleteSubtab( "SUBTAB.CONTROLLER.DETAILS",
                                                  "TAB.VM.SYSTEM" );
                 }
                 catch ( TabNotFoundException tnfe )
                 {
                    Debug.write (this, "Controller subtab not found.");
                 }
            }


           // The enclosure check runs in its own try block, so a failure in the controller check
           // does not stop it.
           try
           {
              List objects = container.getObjects( "vrts_ddl_enclosure" );
              if ( objects == null || objects.size() == 0 )
              {
                 try
                 {
                    tab_collection.deleteSubtab( "SUBTAB.ENCLOSURE.DETAILS",
                                                 "TAB.VM.SYSTEM" );
                 }
                 catch ( TabNotFoundException e )
                 {
                    Debug.write (this, "Enclosure subtab not found.");
                 }
              }
           }
           catch ( XError e )
           {
              try
              {
                 tab_collection.deleteSubtab( "SUBTAB.ENCLOSURE.DETAILS",
                                              "TAB.VM.SYSTEM" );
              }
              catch ( TabNotFoundException tnfe )
              {
                 Debug.write (this, "Enclosure subtab not found.");
              }
           }

      }

      Debug.write (this, "done updateTabs");
   }

   //--------------------------------------------------------------------
   //----IMPLEMENTATION -SUMMARY VIEW-
   //--------------------------------------------------------------------
   public void updateSummaryView(ISummaryView summary_view,
         Environment env, Map contextInfo)
   {
      // The library locale set on the next line is this method's only effect; summary_view is not
      // changed.
      Debug.write (this, "in updateSummaryView");
      // Sets the library's web locale from the locale of the current request.
      vrts.vxvm.util.VxVmLibCommon.setWebLocale(env.getCurrentLocaleID());
      IConnection conn = env.getSelectedConnection();
      IContainer container = null;

      if (conn != null)
      {
         container = VxVmWebCommon.getParentContainer(conn.getDatabase());
      }
      Debug.write (this, "done updateSummaryView");
   }

   //--------------------------------------------------------------------
   //----IMPLEMENTATION -INSTANCE-
   //--------------------------------------------------------------------

   public static VxVmSchemaHandler getInstance()
   {
      // Creates the instance on the first call and returns that same object afterwards. The
      // constructor runs initPageIds but not init, so the caller still has to call init on the
      // returned object.
      if (VxVmSchemaHandler.m_instance == null)
      {
         VxVmSchemaHandler.m_instance = new VxVmSchemaHandler();
      }
      return VxVmSchemaHandler.m_instance;
   }

   public static vrts.vxvm.web.schema.VxVmSchemaHandler getBaseSchema()
   {
      // Null until init has run on some instance of this class, because init is what stores the
      // base schema here.
      return VxVmSchemaHandler.m_baseSchema;
   }
   //--------------------------------------------------------------------
   //----IMPLEMENTATION -ICONS-
   //--------------------------------------------------------------------

    public IRenderer getRenderer(IData data)
   {
       // One renderer serves all objects; the data argument is not read.
       if (renderer==null)
           renderer = new VxVmRenderer();
       return renderer;
   }

    /**
     * Returns null for basic file system objects, sub file systems, and QLog volumes or their
     * access points. Every other object gets its own icon handler.
     */
    public synchronized IWebIcon getObjectIcon(IData ob_data, Environment env)
   {
       // Checks run in order: basic file system objects, then QLog volumes and their access
       // points, then sub file systems. Each of these returns null; any other object gets a new
       // handler.
       if (ob_data.isA("vrts_fs_basic"))
       {
           Debug.write (this, "Codes.vrts_fs_basic");
           return null;
       }

       if (isQLogDevice(ob_data))
       {
           Debug.write (this, "isQLogDevice");
           return null;
       }

       if (ob_data.isA("vrts_fs_vxfs_subfs"))
           return null;

       Debug.write (this, "else");
       // A new handler for every call, so it describes only this object.
       VxVmIconHandler handler = new VxVmIconHandler();
       // The new handler is bound to this one object through setCurrentObject before it is
       // returned.
       handler.setCurrentObject(ob_data);

       return handler;
   }

    public static boolean isQLogDevice(IData ob_data)
    {
        // Defaults to false; only volumes and volume access points are checked, and any other
        // object type returns false without building anything.
        boolean is_qlog=false;
        if (ob_data.isA(Codes.vrts_vxvm_volume))
        {
            try
            {
                // Wraps the data in a volume object and asks it; any exception while building the
                // object or asking it counts as not a QLog device.
                is_qlog=VmObjectFactory.createVolume(ob_data).isQLogDevice();
            }
            catch ( Exception eException )
            {
                is_qlog=false;
            }
        }
        else
        if (ob_data.isA(Codes.vrts_vxvm_volume_access_point))
        {
            try
            {
                // For an access point the check goes through the volume it belongs to, so an
                // access point of a QLog volume also counts; a failure anywhere in that chain
                // gives false.
                is_qlog=VmObjectFactory.createVolumeAcPt(ob_data).getVolume().isQLogDevice();
            }
            catch ( Exception eException )
            {
                is_qlog=false;
            }
        }
        return is_qlog;
   }

   //--------------------------------------------------------------------
 	/**
 	 * Returns the help context id for this schema.
 	 * @return String
 	 */
    public String getHelpContextId()
    {
		// Logs to standard output on every call and returns the fixed id vm_help, whatever page is
		// current.
		System.out.println("getHelpContextId: vm_help");
        return "vm_help";
	}

     /**
  * Gets the help topic id for the current view.
  *
  *  @param currentPageId Name (id) of the page.
  *  @param currentPanelId Name (id) of the panel.
  *  @return The help topic id or null if currentPageId is null.
  */
 public String getHelpTopicId(String currentPageId, String currentPanelId) {
      // Logs both ids to standard output on every call, including when either is null.
      System.out.println("getHelpTopicId(2c): currentPage=" +
              currentPageId + ", currentPanel=" + currentPanelId);


      if (currentPageId == null)
              return null;

      String topicId = null;
      // Each page has a default topic used both when currentPanelId is null and when it names an
      // unlisted panel. For example, page PAGE.DISK.DETAILS with panel DISK_DETAILS_PATHS_PANEL
      // gives DeviceViewPathsTab, while the same page with a null or unknown panel gives
      // DeviceViewVolumesTab. The all-alerts page ignores the panel and always gives
      // AllAlertsView. A page id outside this list leaves topicId null. The all-volumes and
      // all-disks pages are matched by literal strings rather than by fields.
      if (currentPageId.equals("PAGE.ALL_VOLUME.DETAILS"))
      {
              // All volumes
              if (currentPanelId == null)
                              topicId = "ALL_VOLUME_VIEW_ALL_VOLUME_TAB";
              else if (currentPanelId.equals("ALL_VOLUME_DETAS_PANEL"))
                              topicId = "ALL_VOLUME_VIEW_ALL_VOLUME_TAB";
              else if (currentPanelId.equals("ALL_VOLUME_DETAILS_ALERTS_PANEL"))
                              topicId = "ALL_VOLUME_VIEW_ACTIVE_ALERT_TAB";
              else
                              topicId = "ALL_VOLUME_VIEW_ALL_VOLUME_TAB";
      }
      else if (currentPageId.equals(VOLUME_DETAIL_PAGE_ID))
      {
              // Volume
              if (currentPanelId == null)
                      topicId = "VolumeViewDisksTab";
              else if (currentPanelId.equals("VOLUME_DETAILS_DISKS_PANEL"))
                      topicId = "VolumeViewDisksTab";
              else if (currentPanelId.equals("VOLUME_DETAILS_SNAPSHOTS_PANEL"))
                      topicId = "VolumeViewSSTab";
              else if (currentPanelId.equals("VOLUME_DETAILS_DCO_PANEL"))
                      topicId = "VolumeViewDCOTab";
              else if (currentPanelId.equals("VOLUME_DETAILS_ALERTS_PANEL"))
                      topicId = "VolumeViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "VolumeViewPropertiesTab";
              else
                      topicId = "VolumeViewDisksTab";
      }
      else if (currentPageId.equals(DISKGROUP_DETAIL_PAGE_ID))
      {
              // Disk Group
              if (currentPanelId == null)
                      topicId = "DGViewVolumesTab";
              else if (currentPanelId.equals("DISKGROUP_DETAILS_VOLUMES_PANEL"))
                      topicId = "DGViewVolumesTab";
              else if (currentPanelId.equals("DISKGROUP_S_DISKS_PANEL"))
                      topicId = "DGViewDisksTab";
              else if (currentPanelId.equals("DISKGROUP_DETAILS_CACHES_PANEL"))
                      topicId = "DGViewCachesTab";
              else if (currentPanelId.equals("DISKGROUP_DETAILS_POOLS_PANEL"))
                      topicId = "DGViewStoragePoolsTab";
      
              else if (currentPanelId.equals("DISKGROUP_DETAILS_ALERTS_PANEL"))
                      topicId = "DGViewAlertsTab";

              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "DGViewPropertiesTab";
              else
                      topicId = "DGViewVolumesTab";
      }
      else if (currentPageId.equals(DISK_DETAIL_PAGE_ID))
      {
              // Disk
              if (currentPanelId == null)
                      topicId = "DeviceViewVolumesTab";
              else if (currentPanelId.equals("DISK_DETAILS_VOLUMES_PANEL"))
                      topicId = "DeviceViewVolumesTab";
              else if (currentPanelId.equals("DISK_DETAILS_PATHS_PANEL"))
                      topicId = "DeviceViewPathsTab";
              else if (currentPanelId.equals("DISK_DETAILS_CONTROLLERS_PANEL"))
                      topicId = "DeviceViewControllersTab";
              else if (currentPanelId.equals("DISK_DETAILS_ALERTS_PANEL"))
                      topicId = "DeviceViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "DeviceViewPropertiesTab";
              else
                      topicId = "DeviceViewVolumesTab";
      }
      else if (currentPageId.equals(CONTROLLER_DETAIL_PAGE_ID))
      {
              // Controller
              if (currentPanelId == null)
                      topicId = "ControllerViewAllDisksTab";
              else if (currentPanelId.equals("CONTROLLER_DETAILS_DISKS_PANEL"))
                      topicId = "ControllerViewAllDisksTab";
              else if (currentPanelId.equals("CONTROLLER_DETAILS_PATHS_PANEL"))
                      topicId = "ControllerViewPathsTab";
              else if (currentPanelId.equals("CONTROLLER_DETAILS_ENCLOSURES_PANEL"))
                      topicId = "ControllerViewEnclosuresTab";
              else if (currentPanelId.equals("CONTROLLER_DETAILS_ALERTS_PANEL"))
                      topicId = "ControllerViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "ControllerViewPropertiesTab";
              else
                      topicId = "ControllerViewAllDisksTab";
      }
      else if (currentPageId.equals(ENCLOSURE_DETAIL_PAGE_ID))
      {
              // Enclosure
              if (currentPanelId == null)
                      topicId = "EnclosureViewDisksTab";
              else if (currentPanelId.equals("ENCLOSURE_DETAILS_DISKS_PANEL"))
                      topicId = "EnclosureViewDisksTab";
              else if (currentPanelId.equals("ENCLOSURE_DETAILS_CONTROLLERS_PANEL"))
                      topicId = "EnclosureViewControllersTab";
              else if (currentPanelId.equals("ENCLOSURE_DETAILS_ALERTS_PANEL"))
                      topicId = "EnclosureViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "EnclosureViewPropertiesTab";
              else
                      topicId = "EnclosureViewDisksTab";
      }
      else if (currentPageId.equals("PAGE.ALL_DISK.DETAILS"))
      {
              // All disks
              if (currentPanelId == null)
                      topicId = "AllDisksViewAllDisksTab";
              else if (currentPanelId.equals("ALL_DISK_DETAILS_PANEL"))
                      topicId = "AllDisksViewAllDisksTab";
              else if (currentPanelId.equals("ALL_DISK_DETAILS_ALERTS_PANEL"))
                      topicId = "AllDisksViewAlertsTab";
              else
                      topicId = "AllDisksViewAllDisksTab";
      }
      else if (currentPageId.equals(ALL_DISKGROUP_DETAIL_PAGE_ID))
      {
              // All disk groups
              if (currentPanelId == null)
                      topicId = "AllDgsViewAllDgsTab";
              else if (currentPanelId.equals("ALL_DISKGROUP_DETAILS_PANEL"))
                      topicId = "AllDgsViewAllDgsTab";
              else if (currentPanelId.equals("ALL_DISKGROUP_DETAILS_ALERTS_PANEL"))
                      topicId = "AllDgsViewAlertsTab";
              else
                      topicId = "AllDgsViewAllDgsTab";
      }
      else if (currentPageId.equals(ALL_CONTROLLER_DETAIL_PAGE_ID))
      {
              // All controllers
              if (currentPanelId == null)
                      topicId = "AllControllersViewAllControllersTab";
              else if (currentPanelId.equals("ALL_CONTROLLER_DETAILS_PANEL"))
                      topicId = "AllControllersViewAllControllersTab";
              else if (currentPanelId.equals("ALL_CONTROLLER_DETAILS_ALERTS_PANEL"))
                      topicId = "AllControllersViewAlertsTab";
              else
                      topicId = "AllControllersViewAllControllersTab";
      }
      else if (currentPageId.equals(ALL_ENCLOSURE_DETAIL_PAGE_ID))
      {
              // All Enclosures
              if (currentPanelId == null)
                      topicId = "AllEnclosuresViewAllEnclosuresTab";
              else if (currentPanelId.equals("ALL_ENCLOSURE_DETAILS_PANEL"))
                      topicId = "AllEnclosuresViewAllEnclosuresTab";
              else if (currentPanelId.equals("ALL_ENCLOSURE_DETAILS_ALERTS_PANEL"))
                      topicId = "AllEnclosuresViewAlertsTab";
              else
                      topicId = "AllEnclosuresViewAllEnclosuresTab";
      }
      else if (currentPageId.equals(ALL_ALERT_DETAIL_PAGE_ID))
      {
              // All Alerts
              topicId = "AllAlertsView";
      }
      else if (currentPageId.equals(VOLUME_SET_DETAIL_PAGE_ID))
      {
              // Volume Set
              if (currentPanelId == null)
                      topicId = "VSetViewCompTab";
              else if (currentPanelId.equals("VOLUME_SET_DETAILS_COMPONENTS_PANEL"))
                      topicId = "VSetViewCompTab";
              else if (currentPanelId.equals("VOLUME_SET_DETAILS_DISKS_PANEL"))
                      topicId = "VSetViewDisksTab";
              else if (currentPanelId.equals("VOLUME_SET_DETAILS_SNAPSHOTS_PANEL"))
                      topicId = "VSetViewSSTab";
              else if (currentPanelId.equals("VOLUME_SET_DETAILS_ALERTS_PANEL"))
                      topicId = "VSetViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "VSetViewPropertiesTab";
              else
                      topicId = "VSetViewCompTab";
      }
      else if (currentPageId.equals(VSET_VOLUME_DETAIL_PAGE_ID))
      {
              // Volume in a Volume Set
              if (currentPanelId == null)
                      topicId = "VSetVolViewDisksTab";
              else if (currentPanelId.equals("VSET_VOLUME_DETAILS_DISKS_PANEL"))
                      topicId = "VSetVolViewDisksTab";
              else if (currentPanelId.equals("VSET_VOLUME_DETAILS_DCO_PANEL"))
                      topicId = "VSetVolViewDCOTab";
              else if (currentPanelId.equals("VSET_VOLUME_DETAILS_SNAPSHOTS_PANEL"))
                      topicId = "VSetVolViewSSTab";
              else if (currentPanelId.equals("VSET_VOLUME_DETAILS_ALERTS_PANEL"))
                      topicId = "VSetVolViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "VSetVolViewPropertiesTab";
              else
                      topicId = "VSetVolViewDisksTab";
      }
      else if (currentPageId.equals(CACHE_DETAIL_PAGE_ID))
      {
              // Cache View
              if (currentPanelId == null)
                      topicId = "CacheViewDisksTab";
              else if (currentPanelId.equals("CACHE_DETAILS_DISKS_PANEL"))
                      topicId = "CacheViewDisksTab";
              else if (currentPanelId.equals("CACHE_DETAILS_VOLUMES_PANEL"))
                      topicId = "CacheViewVolumesTab";
              else if (currentPanelId.equals("CACHE_DETAILS_ALERTS_PANEL"))
                      topicId = "CacheViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "CacheViewPropertiesTab";
              else
                      topicId = "CacheViewDisksTab";
      }
      else if (currentPageId.equals(SO_VOLUME_DETAIL_PAGE_ID))
      {
              // Snapshot Optimizer Volume
              if (currentPanelId == null)
                      topicId = "SOVolViewCacheTab";
              else if (currentPanelId.equals("SO_VOLUME_DETAILS_CACHE_PANEL"))
                      topicId = "SOVolViewCacheTab";
              else if (currentPanelId.equals("SO_VOLUME_DETAILS_DCO_PANEL"))
                      topicId = "SOVolViewDCOTab";
              else if (currentPanelId.equals("SO_VOLUME_DETAILS_SNAPSHOTS_PANEL"))
                      topicId = "SOVolViewSSTab";
              else if (currentPanelId.equals("SO_VOLUME_DETAILS_ALERTS_PANEL"))
                      topicId = "SOVolViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "SOVolViewPropertiesTab";
              else
                      topicId = "SOVolViewCacheTab";
      }
      else if (currentPageId.equals(DCO_DETAIL_PAGE_ID))
      {
              // DCO Volume
              if (currentPanelId == null)
                      topicId = "DCOViewDisksTab";
              else if (currentPanelId.equals("DCO_DETAILS_DISKS_PANEL"))
                      topicId = "DCOViewDisksTab";
              else if (currentPanelId.equals("DCO_DETAILS_ALERTS_PANEL"))
                      topicId = "DCOViewAlertTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "DCOViewPropertiesTab";
              else
                      topicId = "DCOViewDisksTab";
      }
      else if (currentPageId.equals(SO_VOLUME_SET_DETAIL_PAGE_ID))
      {
              // Snapshot Optimizer Volume Set
              if (currentPanelId == null)
                      topicId = "SOVSetViewCompTab";
              else if (currentPanelId.equals("SO_VOLUME_SET_DETAILS_COMPONENTS_PANEL"))
                      topicId = "SOVSetViewCompTab";
              else if (currentPanelId.equals("SO_VOLUME_SET_DETAILS_SNAPSHOTS_PANEL"))
                      topicId = "SOVSetViewSSTab";
              else if (currentPanelId.equals("SO_VOLUME_SET_DETAILS_ALERTS_PANEL"))
                      topicId = "SOVSetViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "SOVSetViewPropertiesTab";
              else
                      topicId = "SOVSetViewCompTab";
      }
      else if (currentPageId.equals(SO_VSET_VOLUME_DETAIL_PAGE_ID))
      {
              // Volume in a Snapshot Optimizer Volume Set
              if (currentPanelId == null)
                      topicId = "SOVSetVolViewCacheTab";
              else if (currentPanelId.equals("SO_VSET_VOLUME_DETAILS_CACHE_PANEL"))
                      topicId = "SOVSetVolViewCacheTab";
              else if (currentPanelId.equals("SO_VSET_VOLUME_DETAILS_DCO_PANEL"))
                      topicId = "SOVSetVolViewDCOTab";
              else if (currentPanelId.equals("SO_VSET_VOLUME_DETAILS_SNAPSHOTS_PANEL"))
                      topicId = "SOVSetVolViewSSTab";
              else if (currentPanelId.equals("SO_VSET_VOLUME_DETAILS_ALERTS_PANEL"))
                      topicId = "SOVSetVolViewAlertsTab";
              else if (currentPanelId.equals("VEA_PropertiesPanel"))
                      topicId = "SOVSetVolViewPropertiesTab";
              else
                      topicId = "SOVSetVolViewCacheTab";
      }

      // Logged for every call, including when topicId is still null.
      System.out.println("View Topic ID is " + topicId);

      return topicId;
   }


   /**
    * Called only from the constructor. It fills the page id fields that updatePropertyPages and
    * getHelpTopicId compare against, and it clears the component view customizers, which init then
    * creates.
    */
   private final void initPageIds()
   {
      // These ids must match the current page ids the framework reports, because both
      // updatePropertyPages and getHelpTopicId test exact equality against them.
      ALL_DISKGROUP_DETAIL_PAGE_ID = "PAGE.ALL_DISKGROUP.DETAILS";
      ALL_CONTROLLER_DETAIL_PAGE_ID = "PAGE.ALL_CONTROLLER.DETAILS";
      ALL_ENCLOSURE_DETAIL_PAGE_ID = "PAGE.ALL_ENCLOSURE.DETAILS";
      ALL_ALERT_DETAIL_PAGE_ID = "PAGE.ALL_ALERT.DETAILS";

      DISKGROUP_DETAIL_PAGE_ID = "PAGE.DISKGROUP.DETAILS";
      DISK_DETAIL_PAGE_ID = "PAGE.DISK.DETAILS";
      VOLUME_DETAIL_PAGE_ID = "PAGE.VOLUME.DETAILS";
      VOLUME_SET_DETAIL_PAGE_ID = "PAGE.VOLUME_SET.DETAILS";
      CONTROLLER_DETAIL_PAGE_ID = "PAGE.CONTROLLER.DETAILS";
      ENCLOSURE_DETAIL_PAGE_ID = "PAGE.ENCLOSURE.DETAILS";
      VSET_VOLUME_DETAIL_PAGE_ID = "PAGE.VSET_VOLUME.DETAILS";
	  SO_VOLUME_DETAIL_PAGE_ID = "PAGE.SO_VOLUME.DETAILS";
	  CACHE_DETAIL_PAGE_ID = "PAGE.CACHE.DETAILS";
	  DCO_DETAIL_PAGE_ID = "PAGE.DCO.DETAILS";
      SO_VOLUME_SET_DETAIL_PAGE_ID = "PAGE.SO_VOLUME_SET.DETAILS";
      SO_VSET_VOLUME_DETAIL_PAGE_ID = "PAGE.SO_VSET_VOLUME.DETAILS";


      // Leaves the three customizers null, so getCustomizer returns null for component views until
      // init builds them.
      diskViewCompCustomizer = null; 
      diskgroupViewCompCustomizer = null ;
	  volumeViewCompCustomizer = null ;
	  
   }

   //--------------------------------------------------------------------
   //----SINGLETON CONSTRUCTOR AND CONSTRUCTOR
   //--------------------------------------------------------------------
   public VxVmSchemaHandler(){initPageIds();}

}
