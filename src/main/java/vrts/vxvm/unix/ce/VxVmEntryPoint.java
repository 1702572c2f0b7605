/*
 * Acts as a storage-management GUI extension. At startup it checks whether the configuration
 * daemon is reported unavailable and either warns the user or starts an asynchronous refresh whose
 * progress it listens to. It also registers search types, reads task-assistant tasks and keywords
 * from a bundled XML file, and later serves or runs those tasks. When the user selects an object,
 * it picks the content panels placed in the view store by the object's type and state. View/panel
 * pairs are created once, then retargeted on later selections, and are dropped on shutdown. The
 * constructor must fill the task collections before init appends to them.
 */
package vrts.vxvm.unix.ce;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.assistant.ITaskHandler;
import vrts.ob.common.assistant.ITaskSupplier;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IViewStore;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.event.VISISObjectListener;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSEntryPoint;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmActionViewCustomizer;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.assistant.ConfigReader;
import vrts.vxvm.ce.gui.assistant.TaskInvocation;
import vrts.vxvm.ce.gui.props.ClusterNodePropertyPage;
import vrts.vxvm.ce.gui.props.ControllerPropertyPage;
import vrts.vxvm.ce.gui.props.EnclosurePropertyPage;
import vrts.vxvm.ce.gui.props.HostPropertyPage;
import vrts.vxvm.ce.gui.props.PathPropertyPage;
import vrts.vxvm.ce.gui.props.VolumeSetPropertyPage;
import vrts.vxvm.ce.gui.views.AllClusterNodesView;
import vrts.vxvm.ce.gui.views.AllControllersView;
import vrts.vxvm.ce.gui.views.AllEnclosuresView;
import vrts.vxvm.ce.gui.views.AllVolumeSetsView;
import vrts.vxvm.ce.gui.views.CacheVolumeView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.ControllerView;
import vrts.vxvm.ce.gui.views.DCLVolumeView;
import vrts.vxvm.ce.gui.views.DiskRegionView;
import vrts.vxvm.ce.gui.views.DiskView;
import vrts.vxvm.ce.gui.views.EnclosureView;
import vrts.vxvm.ce.gui.views.LinksetView;
import vrts.vxvm.ce.gui.views.LogView;
import vrts.vxvm.ce.gui.views.MirrorView;
import vrts.vxvm.ce.gui.views.PathView;
import vrts.vxvm.ce.gui.views.SnapView;
import vrts.vxvm.ce.gui.views.SnapVolumeView;
import vrts.vxvm.ce.gui.views.StoragePoolView;
import vrts.vxvm.ce.gui.views.SubDiskView;
import vrts.vxvm.ce.gui.views.VolumeSetView;
import vrts.vxvm.ce.gui.views.VolumeView;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmClusterNode;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscCheckInstall;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRefresh;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Extends the base entry point and adds three roles: it supplies and runs assistant tasks, and it
 * listens to the progress object started during init so it can re-check the daemon once that
 * object reaches its final state.
 */
public class VxVmEntryPoint
extends vrts.vxvm.ce.VxVmEntryPoint
implements ITaskSupplier, ITaskHandler, VISISObjectListener
{

	/**
	 * Each view below is paired with the content panel that wraps it. Both are created on first
	 * use and reused on later selections; only setCurrentSelectedObject retargets them. They are
	 * nulled in shutdown.
	 */
	private ControllerView controllerView;
	private ContentPanel controllerViewCP;
	private PathView pathView;
	private ContentPanel pathViewCP;
	private EnclosureView enclosureView;
	private ContentPanel enclosureViewCP;
	private AllControllersView allControllersView;
	private ContentPanel allControllersViewCP;
	private AllClusterNodesView allClusterNodesView;
	private ContentPanel allClusterNodesViewCP;
	private AllEnclosuresView allEnclosuresView;
	private ContentPanel allEnclosuresViewCP;
	private AllVolumeSetsView allVolumeSetsView;
	private ContentPanel allVolumeSetsViewCP;
	private VolumeSetView vsetView;
	private ContentPanel vsetViewCP;
	private CacheVolumeView cvolView;
	private ContentPanel cvolViewCP;
	private StoragePoolView storagePoolView;
	private ContentPanel storagePoolViewCP;
	/**
	 * The progress object currently listened to. It is set by setTask and cleared by removed. This
	 * class registers itself as a listener on it, so the listener must be detached before the
	 * reference is replaced or dropped.
	 */
	private VISISProgress task;
	/**
	 * Makes sure the daemon re-check in change runs at most once per tracked task. setTask resets
	 * it only when it replaces an existing task.
	 */
	protected boolean taskCompleted;
	private LinksetView linksetView;
	private ContentPanel linksetViewCP;
	/**
	 * keywords, tasks and invocationMap are created empty by initFields and filled from the
	 * assistant configuration in init. invocationMap maps a task name to the TaskInvocation that
	 * doAssistantTask runs.
	 */
	private List keywords;
	private List tasks;
	private Map invocationMap;
	private IData envIData;

  public void init(Environment environment)
  {
    // The shared icon object is assigned before the base class initializes.
    VxVmCommon.vxvmIcon = new VxVmIcon();
    super.init(environment);
    vListener = new VxVmViewEvent();
    EventInfrastructure.getEventInfrastructure().addViewEventListener(vListener);
    viewCustomizer = new VxVmActionViewCustomizer();
    try {
    // Takes the first system group in the container, so the code assumes the container holds at
    // least one. elementAt(0) on an empty vector throws an index exception, which is not an XError
    // and is not caught by the handler below.
    IData sgIData = (IData)(environment.getContainer().getObjects("VRTS_SystemGroup").elementAt(0));
    // A non-empty result means daemon-unavailable objects exist. There are three outcomes: an
    // existing install database leads to the NO_VXINSTALL warning; otherwise a miscellaneous
    // object leads to the NO_VXCONFIGD warning; if neither applies, a refresh is attempted.
    Vector died = VmObjectFactory.getObjects(sgIData, Codes.vrts_vxvm_vxconfigd_unavailable);
    if ((died != null) && (died.size() > 0)) {
      VmMiscCheckInstall mobj =
        new VmMiscCheckInstall(new VmObject(sgIData));
      mobj.doOperation();
      boolean vxinstall_db_exists = mobj.getInstall_db_exists();
      if (vxinstall_db_exists) {
        String message = VxVmCommon.resource.getUMIMessage("NO_VXINSTALL", 1);
        vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog((vrts.common.ui.frame.VBaseFrame)Environment.getParentFrame(), message, VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
      }
      else {
        VmMisc misc = VmObjectFactory.getMiscObject(sgIData);
        if (misc != null) {
          String message = VxVmCommon.resource.getUMIMessage("NO_VXCONFIGD", 1);
          vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog((vrts.common.ui.frame.VBaseFrame) Environment.getParentFrame(), message, VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
        }
        else {
          try {
            VmRefresh refresh = new VmRefresh(new VmObject(sgIData));
            // Runs asynchronously so init does not block. The returned progress object, when
            // present, is tracked through setTask so that change can repeat the daemon check once
            // the refresh reaches its final state.
            refresh.setAsynchronous(true);
            refresh.doOperation();
            VmProgress progress = refresh.getTask();
            if (progress != null) {
              setTask(progress);
            }
          } catch (XError re) {
            // A failed refresh is only printed to standard output. Initialization carries on with
            // the file system extension and the assistant configuration.
            System.out.println(re);
          }
        }
      }
    }
    }catch (XError xe) {
	  Bug.log(xe);
   }
    (new FSEntryPoint()).secondary_init(environment);
    // Defaults to true. Any exception during the lookup, including a missing system group, leaves
    // it true, so the configuration reader then sees the allocator as present.
    boolean allocatorPresent = true;
    try {
      IData sgIData = (IData)(environment.getContainer().getObjects("VRTS_SystemGroup").elementAt(0));
      VmMisc misc = VmObjectFactory.getMiscObject(sgIData);
      if (misc != null) {
        allocatorPresent = misc.isAllocatorPresent();
      }
    }
    catch(Exception e) {
    }

    try {
      // Any exception while reading or parsing the configuration is logged and swallowed. If it
      // happens before the addAll calls, keywords and tasks stay empty and invocationMap keeps the
      // empty map from initFields, so every assistant task is then reported as unsupported.
      Bug.log ("Task Assistant - reading AssistantConfig.xml file");
      ClassLoader cl = getClass().getClassLoader();
      ConfigReader configReader = null;
      configReader = new ConfigReader ();
      configReader.setAllocatorPresent(allocatorPresent);
      // The file is loaded through the class loader as a classpath resource, not from the file
      // system.
      configReader.parseConfigFile(cl.getResourceAsStream("vrts/vxvm/ce/gui/assistant/assistantconfig.xml"));
      if (configReader != null) {
        keywords.addAll (configReader.getKeywordList());
        tasks.addAll (configReader.getTaskList());
        // The field is replaced by the reader's map rather than merged, unlike the two lists
        // above, which are appended to.
        invocationMap = configReader.getInvocationMap();
      } 
    }
    catch(Exception e) {
      Bug.log ("Task Assistant - Exception while reading AssistantConfig.xml : "+e.getMessage()); 
    }
  }

  /**
   * Called when the tracked progress object is removed. It detaches this listener and drops the
   * reference so a later setTask starts fresh. It expects task to be non-null.
   */
  public void removed(VxObjID id, PropertySet p_set)
  {
    task.removeObjectListener(this);
    task = null;
  }

  public void remove(VISISObject vobj) {}

  /**
   * Receives change notifications for the tracked progress object, which setTask also calls
   * directly. The cast assumes only progress objects are delivered here.
   */
  public void change(VISISObject vobj)
  {
    vrts.util.objects.VISISProgress p_task = (vrts.util.objects.VISISProgress)vobj;
    int status = p_task.getState();
    // When the state equals 2, the flag is set before the daemon check, so later notifications in
    // the same state do nothing. If daemon-unavailable objects are still present, the NO_VXCONFIGD
    // warning is shown once.
    if ((status == 2) && (!taskCompleted)) {
      taskCompleted = true;
      Vector died = VmObjectFactory.getObjects(vobj.getIData(), Codes.vrts_vxvm_vxconfigd_unavailable);
      if ((died != null) && (died.size() > 0)) {
        String message = VxVmCommon.resource.getUMIMessage("NO_VXCONFIGD", 1);
        vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog((vrts.common.ui.frame.VBaseFrame)Environment.getParentFrame(), message, VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
      }
    }
  }

  /**
   * Replaces the tracked task: detaches from the old one, resets the completion flag, then listens
   * to the new one. The direct call to change handles a task that is already in state 2 when it is
   * handed over, since no further notification may arrive.
   */
  private final void setTask(vrts.util.objects.VISISProgress p_task)
  {
    if (task != null) {
      task.removeObjectListener(this);
      // Reset only when a previous task existed. On the first call the flag still holds its
      // default of false.
      taskCompleted = false;
    }
    task = p_task;
    task.addObjectListener(this);
    change(task);
  }

  /**
   * Maps the numeric OS type to a help-id prefix. For example, ostype 1 returns "sol_vxvm_5.0" and
   * ostype 6 returns "aix_vxvm_5.0". Any value other than 1, 3, 5 or 6 falls through to
   * "x86_vxvm_5.0".
   */
  private final String getHelpID(IData sgIData) {
    String helpid = null;
    int ostype = VxVmCommon.getOSType(sgIData);
    if (ostype == 3) helpid = "hp_vxvm_5.0";
    else if (ostype == 1) helpid = "sol_vxvm_5.0";
    else if (ostype == 5) helpid = "lnx_vxvm_5.0";
    else if (ostype == 6) helpid = "aix_vxvm_5.0";
    else helpid = "x86_vxvm_5.0";
    return helpid;
  }


  /**
   * Registers the searchable object types once per process, using the static flag on VxVmCommon.
   * The search classes are referenced directly, so the extension's presence is probed with
   * Class.forName first. When it is absent, the flag is set so the probe is not repeated.
   */
  public void loadSearchTypes(IData hg_idata)
  {
    if (VxVmCommon.loadedSearchTypes) return;
    try {
      Class.forName("vrts.search.SearchCommon");
    } catch (ClassNotFoundException c) {
       VxVmCommon.loadedSearchTypes = true;
       Bug.log("Not loading Search Types, since extension not found");
       return;
    }
    // The block size is passed to every size-valued property (volume size, disk size and free
    // space, disk group size and free space) together with the sector unit label.
    int blockSize = VxVmCommon.getBlockSize(hg_idata);
    String helpid = getHelpID(hg_idata);
    // The help id is the OS prefix with "VmSearchDialog" appended. For ostype 5 that gives
    // "lnx_vxvm_5.0VmSearchDialog".
    vrts.search.SearchCommon.addHelpID(helpid+"VmSearchDialog",VxVmCommon.resource.getText("PRODUCT_NAME"));
       vrts.search.SearchProperty volumeNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Name"),"Name",0);                                                                       
       // Relation-based properties carry a query fragment containing REPLACE_STATEMENT. The search
       // code is expected to put the user's criterion in its place, so matching happens on a
       // related object's attribute (here the parent disk group's Name) instead of on the volume
       // itself.
       vrts.search.SearchProperty volumeDiskGroupProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Disk_group"),"Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",6);
       vrts.search.SearchProperty volumeSizeProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Size"),"size",blockSize,VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);
       // Each VectorItem pairs a display label with the stored attribute value it matches. The
       // volume state values are the powers of two 1, 2, 4, 8 and 16.
       Vector volStates = new Vector();
       volStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLSTATE_UNINITIALIZED"), "1"));
       volStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLSTATE_STARTED"), "2"));
       volStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLSTATE_STOPPED"), "4"));
       volStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLSTATE_DEGRADED"), "8"));
       volStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLSTATE_UNUSABLE"), "16"));
       vrts.search.SearchProperty volumeStatusProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Status"),"vxvmstate",volStates,4);
       // Matches volumes by disk name through the chain volume, plex, subdisk, disk. The
       // device-name property below uses the same chain but matches the disk's daname.
       vrts.search.SearchProperty volumeDiskNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Disk_name"),"dmname"," child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",6);
       vrts.search.SearchProperty volumeDeviceNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Device_name"),"daname"," child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",6);
       vrts.search.SearchProperty volumeMirrorsProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Number_mirrors"),"nummirrors",2);
       Vector volLayouts = new Vector();
       volLayouts.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLTYPE_RAID5"), "1"));
       volLayouts.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLTYPE_STRIPED"), "2"));
       volLayouts.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLTYPE_CONCAT"), "3"));
       volLayouts.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLTYPE_STRIPEDMIRROR"), "4"));
       volLayouts.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLTYPE_CONCATMIRROR"), "5"));
       // The layout choices skip the value 6; only 1 to 5, 7 and 8 are offered.
       volLayouts.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLTYPE_ROOT"), "7"));
       volLayouts.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLTYPE_MIXED"), "8"));
       vrts.search.SearchProperty volumeLayoutProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_layout"),"type",volLayouts,5);
       Vector volUses = new Vector();
       // The use choices store object type names rather than numbers and are matched against the
       // "type" attribute, so picking one selects a volume subtype.
       volUses.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLUSE_DATA"), "vrts_vxvm_volume"));
       volUses.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLUSE_CACHE"), "vrts_vxvm_cache_volume"));
       volUses.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLUSE_DCO"), "vrts_vxvm_dco_log"));
       volUses.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("VOLUSE_VSET"), "vrts_vxvm_vset_volume"));
       vrts.search.SearchProperty volumeUseProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_use"),"type",volUses,9);
       Vector volumeProps = new Vector();
       volumeProps.add(volumeNameProp);
       volumeProps.add(volumeDiskGroupProp);
       volumeProps.add(volumeSizeProp);
       volumeProps.add(volumeStatusProp);
       volumeProps.add(volumeDiskNameProp);
       volumeProps.add(volumeDeviceNameProp);
       volumeProps.add(volumeMirrorsProp);
       volumeProps.add(volumeLayoutProp);
       volumeProps.add(volumeUseProp);
       // Every property of a type is gathered into one vector, and the type is bound to the object
       // type code it searches.
       vrts.search.SearchType volumeType = new vrts.search.SearchType(VxVmCommon.resource.getText("SEARCH_Volumes"), Codes.vrts_vxvm_base_volume, volumeProps);
       vrts.search.SearchProperty volumeSetNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Set_Name"),"Name",0);
       vrts.search.SearchProperty volumeSetDiskGroupProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Volume_Set_Disk_group"),"Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",6);
       Vector volumeSetProps = new Vector();
       volumeSetProps.add(volumeSetNameProp);
       volumeSetProps.add(volumeSetDiskGroupProp);
       vrts.search.SearchType volumeSetType = new vrts.search.SearchType(VxVmCommon.resource.getText("SEARCH_Volume_Sets"), Codes.vrts_vxvm_volume_set, volumeSetProps);
       vrts.search.SearchProperty diskNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Name"),"dmname",0);
       vrts.search.SearchProperty diskDiskGroupProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Disk_group"),"Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)",6);
       vrts.search.SearchProperty diskControllerProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Controller_Name"),"Name", "child in (type vrts_ddl_disk and child in (type vrts_ddl_path and parent in (type vrts_ddl_controller REPLACE_STATEMENT) ) )",6);
       vrts.search.SearchProperty diskDeviceProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Device"),"daname",0);
       Vector diskStates = new Vector();
       // The disk states run from 0 to 14 in order, and each stored value is the string form of
       // its position.
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_DISCONNECTED"), "0"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_OFFLINE"), "1"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_NOTSETUP"), "2"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_NOTINITIALIZED"), "3"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_IMPORTED"), "4"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_NOATTRS"), "5"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_FREE"), "6"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_DEPORTED"), "7"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_LOCKED"), "8"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_INACTIVE"), "9"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_IMPORTFAILED"), "10"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_FOREIGNOWNED"), "11"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_UNLABELED"), "12"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_UNREADABLE"), "13"));
       diskStates.add(new vrts.search.VectorItem(VxVmLibCommon.resource.getText("DISKSTATE_FAILING"), "14"));
       vrts.search.SearchProperty diskStatusProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Status"),"vxvmstate",diskStates,5);
       vrts.search.SearchProperty diskSizeProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Size"),"publen",blockSize,VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);
       vrts.search.SearchProperty diskFreeSpaceProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Free_space"),"unallocated",blockSize,VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);

       Vector diskProps = new Vector();
       diskProps.add(diskNameProp);
       diskProps.add(diskDiskGroupProp);
       // The controller criterion is offered only when the host has controller objects. Without
       // them the disk search omits it, and the remaining disk properties move up one place.
       Vector dctrlLst = VxVmCommon.getObjects(hg_idata, "vrts_ddl_controller");
       if (dctrlLst != null && dctrlLst.size() > 0){
           diskProps.add(diskControllerProp);
       }
       diskProps.add(diskDeviceProp);
       diskProps.add(diskStatusProp);
       diskProps.add(diskSizeProp);
       diskProps.add(diskFreeSpaceProp);
       vrts.search.SearchType diskType = new vrts.search.SearchType(VxVmCommon.resource.getText("SEARCH_Disks"), Codes.vrts_vxvm_disk, diskProps);
       vrts.search.SearchProperty dgNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Group_Name"),"Name",0);
       vrts.search.SearchProperty dgImportedProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Group_Imported"),"imported",3);
       vrts.search.SearchProperty dgSizeProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Group_Size"),"size",blockSize,VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);
       vrts.search.SearchProperty dgFreeSpaceProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Group_Free_space"),"freespace",blockSize,VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);
       vrts.search.SearchProperty dgVolumesProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Group_Num_Volumes"),"numvolumes",2);
       vrts.search.SearchProperty dgDisksProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Disk_Group_Num_Disks"),"numdisks",2);

       Vector diskGroupProps = new Vector();
       diskGroupProps.add(dgNameProp);
       diskGroupProps.add(dgImportedProp);
       diskGroupProps.add(dgSizeProp);
       diskGroupProps.add(dgFreeSpaceProp);
       diskGroupProps.add(dgVolumesProp);
       diskGroupProps.add(dgDisksProp);

       vrts.search.SearchType diskGroupType = new vrts.search.SearchType(VxVmCommon.resource.getText("SEARCH_Disk_Groups"), Codes.vrts_vxvm_diskgroup, diskGroupProps);

       vrts.search.SearchProperty controllerNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Controller_Name"),"Name",0);
       vrts.search.SearchProperty controllerPhysicalNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Controller_Physical_name"),"PhysicalName",0);

       Vector controllerProps = new Vector();
       controllerProps.add(controllerNameProp);
       controllerProps.add(controllerPhysicalNameProp);
       // Controllers and enclosures are bound by literal type names, while the other types use the
       // Codes constants.
       vrts.search.SearchType controllerType = new vrts.search.SearchType(VxVmCommon.resource.getText("SEARCH_Controllers"), "vrts_ddl_controller", controllerProps);
       vrts.search.SearchProperty enclosureNameProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Enclosure_Name"),"Name",0);
       vrts.search.SearchProperty enclosureTypeProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Enclosure_Type"),"ArrayType",0);
       vrts.search.SearchProperty enclosureConnectedProp = new vrts.search.SearchProperty(VxVmCommon.resource.getText("SEARCH_Enclosure_Connected"),"Connected",3);
       Vector enclosureProps = new Vector();
       enclosureProps.add(enclosureNameProp);
       enclosureProps.add(enclosureTypeProp);
       enclosureProps.add(enclosureConnectedProp);
       vrts.search.SearchType enclosureType = new vrts.search.SearchType(VxVmCommon.resource.getText("SEARCH_Enclosures"), "vrts_ddl_enclosure", enclosureProps);
       // The flag is set only after all six types are registered. A runtime exception part-way
       // through leaves it false, so a later call builds and registers the types again.
       vrts.search.SearchCommon.addType(volumeType);
       vrts.search.SearchCommon.addType(volumeSetType);
       vrts.search.SearchCommon.addType(diskType);
       vrts.search.SearchCommon.addType(diskGroupType);
       vrts.search.SearchCommon.addType(controllerType);
       vrts.search.SearchCommon.addType(enclosureType);
       VxVmCommon.loadedSearchTypes = true;
  }

    /**
     * After the base preferences load, a present system group sets a JVM-wide system property, so
     * every reader of showWizardModeOptionKey in the process sees "true".
     */
    protected void loadPreferences(IData sgIData)
    {
        super.loadPreferences(sgIData); 
        if (sgIData != null) {
            System.setProperty(showWizardModeOptionKey, "true");
        }
    }

  /**
   * The base class adds its views first. This method then appends panels for the selection, and
   * the first matching branch wins. Generic group nodes are dispatched by their group kind; a
   * generic group of any other kind gets nothing more here. For other objects the cache volume
   * test runs before the volume set, controller, enclosure and file system tests.
   */
  public void updateViews(IData vmgrp, IViewStore vStore)
  {
    super.updateViews(vmgrp, vStore);
    if (VxVmCommon.isGenericGroup(vmgrp)) {
       if (VxVmCommon.getTypeOfGenericGroup(vmgrp) == VxVmCommon.CONTROLLER_GROUP_NODE) {
           updateAllControllersView(vmgrp, vStore, null);
       } else if (VxVmCommon.getTypeOfGenericGroup(vmgrp) == VxVmCommon.ENCLOSURE_GROUP_NODE) {
           updateAllEnclosuresView(vmgrp, vStore, null);
       } else if (VxVmCommon.getTypeOfGenericGroup(vmgrp) == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
           updateAllClusterNodesView(vmgrp, vStore, null);
       } else if (VxVmCommon.getTypeOfGenericGroup(vmgrp) == VxVmCommon.VOLUME_SET_GROUP_NODE) {
           updateAllVolumeSetsView(vmgrp, vStore, null);
       }
     } else if (vmgrp.isA(Codes.vrts_vxvm_cache_volume)) {
       updateCacheVolumeView(vmgrp, vStore, null);
    } else if (vmgrp.isA(Codes.vrts_vxvm_volume_set)) {
       updateVolumeSetView(vmgrp, vStore, null);
    } else if (vmgrp.isA("vrts_ddl_controller")) {
       updateControllerView(vmgrp, vStore, null);
    } else if (vmgrp.isA("vrts_ddl_enclosure")) {
       updateEnclosureView(vmgrp, vStore, null);
    } else if (vmgrp.isA("vrts_fs_basic")) {
        updateFileSystemView(vmgrp, vStore, null);
    }
  }

  /**
   * The method clears the details pane, then retargets or creates the list view, wraps it in a
   * content panel once, adds it, and appends the disk and alert views. Unlike the sibling methods,
   * it refreshes the view on every call, not only when the view is created.
   */
  protected void updateAllControllersView(IData parent, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);
    if (allControllersView == null) {
      allControllersView = new AllControllersView(parent);
      allControllersView.refresh();
    } else {
      allControllersView.setCurrentSelectedObject(parent);
      allControllersView.refresh();
    }
    // buildViews runs only when the panel is created. Later selections reuse the panel built for
    // the first parent and only retarget the view inside it.
    if (allControllersViewCP == null) {
      allControllersViewCP = new ContentPanel(allControllersView);
      allControllersViewCP.buildViews(parent, false);
    }
    vStore.add(allControllersViewCP);
    addDiskView(true,parent, vStore);
    addAlertView(parent, vStore);
  }

  protected void updateAllEnclosuresView(IData parent, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);
    if (allEnclosuresView == null) {
      allEnclosuresView = new AllEnclosuresView(parent);
      allEnclosuresView.refresh();
    } else {
      allEnclosuresView.setCurrentSelectedObject(parent);
    }
    if (allEnclosuresViewCP == null) {
      allEnclosuresViewCP = new ContentPanel(allEnclosuresView);
      allEnclosuresViewCP.buildViews(parent, false);
    }
    vStore.add(allEnclosuresViewCP);
    addDiskView(true,parent, vStore);
    addAlertView(parent, vStore);
  }

  /**
   * Same pattern as the controllers list, but the view is refreshed only on creation, and no disk
   * view is appended, only the alert view.
   */
  protected void updateAllClusterNodesView(IData parent, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);
    if (allClusterNodesView == null) {
      allClusterNodesView = new AllClusterNodesView(parent);
      allClusterNodesView.refresh();
    } else {
      allClusterNodesView.setCurrentSelectedObject(parent);
    }
    if (allClusterNodesViewCP == null) {
      allClusterNodesViewCP = new ContentPanel(allClusterNodesView);
      allClusterNodesViewCP.buildViews(parent, false);
    }
    vStore.add(allClusterNodesViewCP);
    addAlertView(parent, vStore);
  }

  protected void updateAllVolumeSetsView(IData parent, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);
    if (allVolumeSetsView == null) {
      allVolumeSetsView = new AllVolumeSetsView(parent);
      allVolumeSetsView.refresh();
    } else {
      allVolumeSetsView.setCurrentSelectedObject(parent);
    }
    if (allVolumeSetsViewCP == null) {
      allVolumeSetsViewCP = new ContentPanel(allVolumeSetsView);
      allVolumeSetsViewCP.buildViews(parent, false);
    }
    vStore.add(allVolumeSetsViewCP);
    addDiskView(true, parent, vStore);
    addAlertView(parent, vStore);
  }

  /**
   * Disk and volume panels are always shown, and their buildViews runs on every call. The volume
   * set, storage pool and link set panels are added only when the disk group object can be created
   * and reports such children. If creation fails, vmdg stays null and every conditional panel is
   * skipped.
   */
  protected void updateDiskGroupView(IData dg, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);
    if (diskView == null) {
      diskView = new DiskView(dg);
      diskView.refresh();
    } else {
      diskView.setCurrentSelectedObject(dg);
    }
    if (diskViewCP == null) {
      diskViewCP = new ContentPanel(diskView);
    }
    diskViewCP.buildViews(dg, true);
    vStore.add(diskViewCP);
    if (volumeView == null) {
      volumeView = new VolumeView(dg);
      volumeView.refresh();
    } else {
      volumeView.setCurrentSelectedObject(dg);
    }
    if (volumeViewCP == null) {
      volumeViewCP = new ContentPanel(volumeView);
    }
    volumeViewCP.buildViews(dg, true);
    vStore.add(volumeViewCP);
    VmDiskGroup vmdg = null;
    try {
		vmdg = VmObjectFactory.createDiskGroup(dg);
	} catch (InvalidTypeException e) { }
    if (vmdg != null && vmdg.hasVolumeSet()) {
        if (vsetView == null) {
            vsetView = new VolumeSetView(dg);
            vsetView.refresh();
        } else {
            vsetView.setCurrentSelectedObject(dg);
        }
        if (vsetViewCP == null) {
            vsetViewCP = new ContentPanel(vsetView);
        }
        vsetViewCP.buildViews(dg, false);
        vStore.add(vsetViewCP);
    }
    // The pool vector is fetched only when the disk group object exists. A null or empty vector
    // suppresses the storage pool panel.
    Vector sps = (vmdg != null) ? vmdg.getStoragePools() : null;
    if (vmdg != null && sps!= null && sps.size() > 0) {
       if (storagePoolView == null) {
           storagePoolView = new StoragePoolView(dg);
           storagePoolView.refresh();
       } else {
           storagePoolView.setCurrentSelectedObject(dg);
       } 
       if (storagePoolViewCP == null) {
           storagePoolViewCP = new ContentPanel(storagePoolView);
       } 
       storagePoolViewCP.buildViews(dg, false);
       vStore.add(storagePoolViewCP);
    }
    // Link sets are fetched only when live links are enabled for this disk group, and the panel
    // needs at least one link set.
    if (vmdg != null && VxVmCommon.isLiveLinksEnabled(dg)) {
        Vector lss = vmdg.getLinkSets();
        if (lss!= null && lss.size() > 0) {
           if (linksetView == null) {
               linksetView = new LinksetView(dg);
               linksetView.refresh();
           } else {
               linksetView.setCurrentSelectedObject(dg);
           } 
           if (linksetViewCP == null) {
               linksetViewCP = new ContentPanel(linksetView);
           } 
           linksetViewCP.buildViews(dg, false);
           vStore.add(linksetViewCP);
        }
    }
    // When the file system provider is loaded and the group has at least one file system, the
    // client extension owning the first file system is found and adds its own views for this disk
    // group to the same store.
    if(VxFileSystemObjectFactory.isProviderLoaded(dg)) {
         Vector fSystems = VxFileSystemObjectFactory.getFileSystems(dg); 
         if (fSystems != null && fSystems.size() > 0) {
            IClientExtension iext = VISISCommon.getClientExtension(((VISISObject)fSystems.elementAt(0)).getIData());
            if ( iext != null) {
                iext.updateViews(dg, vStore);  
            }
         }
    }
    addDiskView(true,dg, vStore);
    addAlertView(dg, vStore);
  }

  /**
   * The disk panel is always added. The path and enclosure panels follow only when a miscellaneous
   * object exists and getDmp_enabled returns true.
   */
  protected void updateControllerView(IData hd, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);
    if (diskView == null) {
      diskView = new DiskView(hd);
      diskView.refresh();
    } else {
      diskView.setCurrentSelectedObject(hd);
    }
    if (diskViewCP == null) {
      diskViewCP = new ContentPanel(diskView);
    }
    diskViewCP.buildViews(hd, true);
    vStore.add(diskViewCP);

    VmMisc misc = VmObjectFactory.getMiscObject(hd);
    if ((misc != null) && misc.getDmp_enabled())  {
      if (pathView == null) {
        pathView = new PathView(hd);
        pathView.refresh();
      } else {
       pathView.setCurrentSelectedObject(hd);
      }
      if (pathViewCP == null) {
        pathViewCP = new ContentPanel(pathView);
      }
      pathViewCP.buildViews(hd, false);
      vStore.add(pathViewCP);
      if (enclosureView == null) {
        enclosureView = new EnclosureView(hd);
        enclosureView.refresh();
      } else {
        enclosureView.setCurrentSelectedObject(hd);
      }
      if (enclosureViewCP == null) {
        enclosureViewCP = new ContentPanel(enclosureView);
      }
      enclosureViewCP.buildViews(hd, false);
      vStore.add(enclosureViewCP);
    }
    addDiskView(true,hd, vStore);
    addAlertView(hd, vStore);
  }

  /**
   * An enclosure selection shows its disks and controllers, then the shared disk and alert views.
   */
  protected void updateEnclosureView(IData hd, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);
    if (diskView == null) {
      diskView = new DiskView(hd);
      diskView.refresh();
    } else {
      diskView.setCurrentSelectedObject(hd);
    }
    if (diskViewCP == null) {
      diskViewCP = new ContentPanel(diskView);
    }
    diskViewCP.buildViews(hd, true);
    vStore.add(diskViewCP);
    if (controllerView == null) {
      controllerView = new ControllerView(hd);
      controllerView.refresh();
    } else {
      controllerView.setCurrentSelectedObject(hd);
    }
    if (controllerViewCP == null) {
      controllerViewCP = new ContentPanel(controllerView);
    }
    controllerViewCP.buildViews(hd, false);
    vStore.add(controllerViewCP);
    addDiskView(true,hd, vStore);
    addAlertView(hd, vStore);
  }

  /**
   * Builds volume panels in two passes, each creating its own volume object so that a failure in
   * the first pass still lets the second run. Example: a plain volume that is not layered or
   * instant and has no cache volume, snapshot or dco gets the disk, mirror, log and subdisk
   * panels, then addDiskView and the alert view.
   */
  protected void updateVolumeView(IData hd, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);

    try {
       VmVolume tvol = VmObjectFactory.createVolume(hd);
       // Volumes with a cache volume skip the whole first pass, including the subdisk panel. They
       // also skip addDiskView in the second pass.
       if (!tvol.hasCacheVolume()) {
	   if (diskView == null) {
	      diskView = new DiskView(hd);
	      diskView.refresh();
	   } else {
              diskView.setCurrentSelectedObject(hd);
	   }
	   if (diskViewCP == null) {
	      diskViewCP = new ContentPanel(diskView);
	   }
            diskViewCP.buildViews(hd, true);
	   vStore.add(diskViewCP);
	   // Non-layered volumes get mirror and, unless instant, log panels. Layered volumes that
	   // report a snap and are not themselves cache volumes get the snap panel instead.
	   if (!tvol.isLayered()) {
	      if (mirrorView == null) {
	          mirrorView = new MirrorView(hd);
		  mirrorView.refresh();
	      } else {
	          mirrorView.setCurrentSelectedObject(hd);
	      }
	      if (mirrorViewCP == null) {
		  mirrorViewCP = new ContentPanel(mirrorView);
	      }
	      mirrorViewCP.buildViews(hd, false);
	      vStore.add(mirrorViewCP);
	      if(!tvol.isInstant()){
	      if (logView == null) {
		  logView = new LogView(hd);
		  logView.refresh();
	      } else {
                  logView.setCurrentSelectedObject(hd);
	      }
	      if (logViewCP == null) {
	         logViewCP = new ContentPanel(logView);
	      }
	      logViewCP.buildViews(hd, false);
	      vStore.add(logViewCP);
	      }
	   } else if (tvol.getHassnap()
            && !hd.isA(Codes.vrts_vxvm_cache_volume)) {
		   if (snapView == null) {
		      snapView = new SnapView(hd);
              snapView.refresh();
		   } else {
               snapView.setCurrentSelectedObject(hd);
		   }
		   if (snapViewCP == null) {
		      snapViewCP = new ContentPanel(snapView);
		   }
		   snapViewCP.buildViews(hd, false);
		   vStore.add(snapViewCP);
	       }
	   if (sdView == null) {
	      sdView = new SubDiskView(hd);
	      sdView.refresh();
	   } else {
	     sdView.setCurrentSelectedObject(hd);
	   }
	   if (sdViewCP == null) {
	      sdViewCP = new ContentPanel(sdView);
	   }
	   sdViewCP.buildViews(hd, true);
	   vStore.add(sdViewCP);
       }
       } catch (InvalidTypeException inex) {
       // If the volume object cannot be created, the first pass is skipped, and the second pass
       // will hit the same exception and add nothing either. Only the alert view is then added.
       Bug.log("Create snap volume failed.");
       }
	   try {
		VmVolume tvol = VmObjectFactory.createVolume(hd);
       // The cache volume, snapshot volume and dco panels are never shown when the selected object
       // is itself a cache volume.
       if (!hd.isA(Codes.vrts_vxvm_cache_volume)){
	   if (tvol.hasCacheVolume()) {
	      if (cvolView == null) {
		  cvolView = new CacheVolumeView(hd);
		  cvolView.refresh();
	      } else {
	          cvolView.setCurrentSelectedObject(hd);
	      }
	      if (cvolViewCP == null) {
		  cvolViewCP = new ContentPanel(cvolView);
	      }
	      cvolViewCP.buildViews(hd, false);
	      vStore.add(cvolViewCP);
	   }
	   if (tvol.hasSnapshot()) {
	      if (snapVolumeView == null) {
		  snapVolumeView = new SnapVolumeView(hd);
		  snapVolumeView.refresh();
	      } else {
	          snapVolumeView.setCurrentSelectedObject(hd);
	      }
	      if (snapVolumeViewCP == null) {
		  snapVolumeViewCP = new ContentPanel(snapVolumeView);
	      }
	      snapVolumeViewCP.buildViews(hd, false);
	      vStore.add(snapVolumeViewCP);
	   }
	   if (tvol.hasdco()) {
	      if (dclVolumeView == null) {
		  dclVolumeView = new DCLVolumeView(hd);
		  dclVolumeView.refresh();
	      } else {
	          dclVolumeView.setCurrentSelectedObject(hd);
	      }
	      if (dclVolumeViewCP == null) {
		  dclVolumeViewCP = new ContentPanel(dclVolumeView);
	      }
	      dclVolumeViewCP.buildViews(hd, false);
	      vStore.add(dclVolumeViewCP);
	   }
       }
       if (!tvol.hasCacheVolume()) {
       addDiskView(true,hd, vStore);
       }
      } catch (InvalidTypeException inex) {
          Bug.log(inex);
      }
      addAlertView(hd, vStore);
  }
  /**
   * Disk and, for non-layered cache volumes, mirror panels depend on the volume object being
   * created. The subdisk and snapshot-volume panels that follow are added even when creation
   * fails.
   */
  protected void updateCacheVolumeView(IData hd, IViewStore vStore, IView view)
  {
     removeDetailsPane(vStore);
          try {
              VmVolume tvol = VmObjectFactory.createVolume(hd);
              if (diskView == null) {
                  diskView = new DiskView(hd);
                  diskView.refresh();
              } else {
                  diskView.setCurrentSelectedObject(hd);
              }
              if (diskViewCP == null) {
                  diskViewCP = new ContentPanel(diskView);
              }
              diskViewCP.buildViews(hd, true);
              vStore.add(diskViewCP);
              if (!tvol.isLayered()) {
                  if (mirrorView == null) {
                      mirrorView = new MirrorView(hd);
                      mirrorView.refresh();
                  } else {
                      mirrorView.setCurrentSelectedObject(hd);
                  }
                  if (mirrorViewCP == null) {
                      mirrorViewCP = new ContentPanel(mirrorView);
                  }
                  mirrorViewCP.buildViews(hd, false);
                  vStore.add(mirrorViewCP);
              }
          } catch (InvalidTypeException inex) {
              Bug.log("Create snap volume failed.");
          }
              if (sdView == null) {
                 sdView = new SubDiskView(hd);
                 sdView.refresh();
              } else {
                  sdView.setCurrentSelectedObject(hd);
              }
              if (sdViewCP == null) {
                  sdViewCP = new ContentPanel(sdView);
              }
              sdViewCP.buildViews(hd, true);
              vStore.add(sdViewCP);
         
              if (snapVolumeView == null) {
                  snapVolumeView = new SnapVolumeView(hd);
                  snapVolumeView.refresh();
              } else {
                  snapVolumeView.setCurrentSelectedObject(hd);
              }
              if (snapVolumeViewCP == null) {
                  snapVolumeViewCP = new ContentPanel(snapVolumeView);
              }
              // Here the snapshot-volume panel is built with true, while the volume and volume set
              // paths pass false.
              snapVolumeViewCP.buildViews(hd, true);
              vStore.add(snapVolumeViewCP);
        addDiskView(true,hd, vStore);
        addAlertView(hd, vStore);
  }

  /**
   * The member-volume panel is always added. The set object then decides the rest: a snapshot adds
   * the snapshot-volume panel; a space-optimized set shows the cache volume panel instead of the
   * disk panels. addDiskView is called only in the disk branch.
   */
  protected void updateVolumeSetView(IData hd, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);

    if (volumeView == null) {
      volumeView = new VolumeView(hd);
      volumeView.refresh();
    } else {
      volumeView.setCurrentSelectedObject(hd);
    }
    if (volumeViewCP == null) {
      volumeViewCP = new ContentPanel(volumeView);
    }
    volumeViewCP.buildViews(hd, true);
    vStore.add(volumeViewCP);
    try {
	VmVolumeSet vmvset = VmObjectFactory.createVolumeSet(hd);
	if (vmvset.hasSnapshot()) {
	    if (snapVolumeView == null) {
		snapVolumeView = new SnapVolumeView(hd);
		snapVolumeView.refresh();
	    } else {
		snapVolumeView.setCurrentSelectedObject(hd);
	    }
	    if (snapVolumeViewCP == null) {
		snapVolumeViewCP = new ContentPanel(snapVolumeView);
	    }
	    snapVolumeViewCP.buildViews(hd, false);
	    vStore.add(snapVolumeViewCP);
	}
	if (vmvset.isSpaceOptimized()) {
	    //Show CacheVolume View
	    if (cvolView == null) {
		cvolView = new CacheVolumeView(hd);
		cvolView.refresh();
	    } else {
		cvolView.setCurrentSelectedObject(hd);
	    }
	    if (cvolViewCP == null) {
		cvolViewCP = new ContentPanel(cvolView);
	    }
	    cvolViewCP.buildViews(hd, false);
	    vStore.add(cvolViewCP);
	} else {
	    if (diskView == null) {
		diskView = new DiskView(hd);
		diskView.refresh();
	    } else {
		diskView.setCurrentSelectedObject(hd);
	    }
	    if (diskViewCP == null) {
		diskViewCP = new ContentPanel(diskView);
	    }
	    diskViewCP.buildViews(hd, true);
	    vStore.add(diskViewCP);
	    addDiskView(true,hd, vStore);
 	}
      } catch (InvalidTypeException inex) {
    	  Bug.log(inex);
      }
      addAlertView(hd, vStore);
  }

  /**
   * Volume and disk-region panels are always added. The controller panel needs controller objects
   * on the host, and the path panel needs a miscellaneous object with getDmp_enabled true plus at
   * least one child of type vrts_ddl_disk.
   */
  protected void updateDiskView(IData hd, IViewStore vStore, IView view)
  {
    removeDetailsPane(vStore);
    if (volumeView == null) {
      volumeView = new VolumeView(hd);
      volumeView.refresh();
    } else {
      volumeView.setCurrentSelectedObject(hd);
    }
    if (volumeViewCP == null) {
      volumeViewCP = new ContentPanel(volumeView);
    }
    volumeViewCP.buildViews(hd, true);
    vStore.add(volumeViewCP);
    if (diskRegionView == null) {
      diskRegionView = new DiskRegionView(hd);
      diskRegionView.refresh();
    } else {
      diskRegionView.setCurrentSelectedObject(hd);
    }
    if (diskRegionViewCP == null) {
      diskRegionViewCP = new ContentPanel(diskRegionView);
    }
    diskRegionViewCP.buildViews(hd, false);
    vStore.add(diskRegionViewCP);
    try {
       Vector dctrlLst = VxVmCommon.getObjects(hd, "vrts_ddl_controller");
       if (dctrlLst != null && dctrlLst.size() > 0){
	   if (controllerView == null) {
	      controllerView = new ControllerView(hd); 
 	      controllerView.refresh();
	   } else {
	      controllerView.setCurrentSelectedObject(hd);
	   }
	   if (controllerViewCP == null) {
	      controllerViewCP = new ContentPanel(controllerView);
	   }
	   controllerViewCP.buildViews(hd, false);
	   vStore.add(controllerViewCP);
       }

       VmMisc misc = VmObjectFactory.getMiscObject(hd);
       if ((misc != null) && misc.getDmp_enabled())  {
           Vector childLst = hd.getChildren("vrts_ddl_disk");
          if (childLst != null && childLst.size() > 0){
	      if (pathView == null) {
		 pathView = new PathView(hd); 
		 pathView.refresh();
	      } else {
		 pathView.setCurrentSelectedObject(hd);
	      }
	      if (pathViewCP == null) {
		 pathViewCP = new ContentPanel(pathView);
	      }
	      pathViewCP.buildViews(hd, false);
	      vStore.add(pathViewCP);
          }
      }
    } catch (XError e) {}

    addDiskView(true,hd, vStore);
    addAlertView(hd, vStore);
  }
    /**
     * A file system selection shows the volume panel when it reports a volume access point, and
     * the volume set panel when it reports a volume set access point; both can appear. No disk or
     * alert view is appended. If creation fails, nothing is added after the details pane is
     * cleared.
     */
    protected void updateFileSystemView(IData fsi, IViewStore vStore, IView view) {
        removeDetailsPane(vStore);
        try {
            VxFileSystem tfs = VxFileSystemObjectFactory.createFileSystem(fsi);
            if (tfs.getVolumeAcPt() != null) {
                if (volumeView == null) {
                    volumeView = new VolumeView(fsi);
                    volumeView.refresh();
                 } else {
                     volumeView.setCurrentSelectedObject(fsi);
                 }
                 if (volumeViewCP == null) {
                     volumeViewCP = new ContentPanel(volumeView);
                 }
                 volumeViewCP.buildViews(fsi, true);
                 vStore.add(volumeViewCP);
            }
            if (tfs.getVolumeSetAcPt() != null) {
                if (vsetView == null) {
                    vsetView = new VolumeSetView(fsi);
                    vsetView.refresh();
                 } else {
                     vsetView.setCurrentSelectedObject(fsi);
                 }
                 if (vsetViewCP == null) {
                     vsetViewCP = new ContentPanel(vsetView);
                 }
                 vsetViewCP.buildViews(fsi, false);
                 vStore.add(vsetViewCP);
            }
        } catch (InvalidTypeException ite) {} 
      }

  /**
   * The base pages are added first. A system group gets a host page, independent of the type chain
   * that follows, so an object can receive both. At most one of the controller, enclosure, path,
   * volume set or cluster node pages is then added. Each page is handed uiPPages when it is
   * constructed and is not kept here.
   */
  public void updatePropertyPages(IData ld, IPropertyPages uiPPages)
  {
      super.updatePropertyPages(ld, uiPPages);
      ld.getType();
      if (VxVmCommon.isSystemGroup(ld)) {
          VmObject vmo = VmObjectFactory.createVmObject(ld);
          HostPropertyPage hpp = new HostPropertyPage(vmo, uiPPages);
      }
     if (ld.isA("vrts_ddl_controller")) { 
         try {
	    Controller cd = VmObjectFactory.createController(ld);
	    ControllerPropertyPage cpp = new ControllerPropertyPage(cd, uiPPages);
	} catch (InvalidTypeException re) {  }
     } else if (ld.isA("vrts_ddl_enclosure")) {
         try {
	    Enclosure ec = VmObjectFactory.createEnclosure(ld);
	    EnclosurePropertyPage epp = new EnclosurePropertyPage(ec, uiPPages);
	} catch (InvalidTypeException re) {  }
     } else if (ld.isA("vrts_ddl_path")) {
         try {
	    Path path = VmObjectFactory.createDdlPath(ld);
	    PathPropertyPage ppp = new PathPropertyPage(path, uiPPages);
	} catch (InvalidTypeException re) {  }
    } else if (ld.isA(Codes.vrts_vxvm_volume_set)) {
         try {
	    VmVolumeSet volumeSet = VmObjectFactory.createVolumeSet(ld);
	    VolumeSetPropertyPage vpp = new VolumeSetPropertyPage(volumeSet, uiPPages);
	} catch (InvalidTypeException re) {  }
    } else if (ld.isA("vrts_vxvm_cluster_node")) {
         try {
	    VmClusterNode clusterNode = VmObjectFactory.createClusterNode(ld);
	    ClusterNodePropertyPage cnpp = new ClusterNodePropertyPage(clusterNode, uiPPages);
	} catch (InvalidTypeException re) {  }
    }
  }

    /**
     * After the base fills the child list, it is emptied for enclosures, cache volumes and
     * controllers. These objects therefore report no children, even when the base found some.
     */
    public void updateChildVector(IData hg_idata, Vector children)
    {
        super.updateChildVector(hg_idata,children);
        if ((hg_idata.isA("vrts_ddl_enclosure") ||
            hg_idata.isA(Codes.vrts_vxvm_cache_volume) ||
            hg_idata.isA("vrts_ddl_controller"))
            && children != null && children.size() > 0) {
	    // The caller's vector is emptied in place, so the change is seen by whoever passed it in.
	    children.removeAllElements();
        }
    }
	
	/**
	 * The locale is ignored, and the same task list is returned for every locale.
	 */
	public void updateTasks(List taskList, java.util.Locale locale)
	{
		Bug.log ("Task Assistant - updateTasks");
		updateTasks(taskList); 
	}
	
	public void updateTasks(List taskList)
	{
			// Appends every task read in init. Calling it twice with the same list adds the
			// entries twice.
			taskList.addAll(tasks);
	}
	
	public void updateKeywords(List keywordList, java.util.Locale locale)
	{
		Bug.log ("Task Assistant - updateKeyword");
		updateKeywords(keywordList);
	}
	
	public void updateKeywords(List keywordList)
	{
		// Appends every keyword read in init, so it has the same append-on-each-call behavior as
		// updateTasks.
		keywordList.addAll(keywords);
	}
	
	public void doAssistantTask(String taskName)
	{
	}	
	
	/**
	 * Runs a named assistant task against the first generic group in the container. An unknown
	 * name shows "This task is not supported." Any exception, including an empty group list, is
	 * turned into a message dialog. Both dialogs use a null parent.
	 */
	public void doAssistantTask(String taskName, IContainer container, Window parentWindow)
	{
		try{
			Bug.log("Task Assistant - doAssistantTask");
			List generalGroupList = container.getObjects("VRTS_GenericGroup");
			
			IData dom_data = (IData)generalGroupList.get(0);
			// The name must match a key read from the assistant configuration exactly. If reading
			// it failed in init, the map is empty and every name lands in the unsupported branch.
			TaskInvocation taskInvocation = (TaskInvocation)invocationMap.get(taskName);
			if (taskInvocation != null) {
				// The reference object must be set before invokeTask, so the task runs against
				// this generic group.
				taskInvocation.setReferenceObject(dom_data);
				taskInvocation.invokeTask();
			} else {
				JOptionPane.showMessageDialog(null, "This task is not supported.");
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Exception : "+e.getMessage());
		}
				
	}
		  
  /**
   * After the base shuts down, the view/panel pairs listed here are dropped, so the next selection
   * after a restart builds them anew.
   */
  public void shutdown()
  {
    super.shutdown();
    controllerView = null;
    controllerViewCP = null;
    vsetView = null;
    vsetViewCP = null;
    storagePoolView = null;
    storagePoolViewCP = null;
    pathView = null;
    pathViewCP = null;
    enclosureView = null;
    enclosureViewCP = null;
    allControllersView = null;
    allControllersViewCP = null;
    allClusterNodesView = null;
    allClusterNodesViewCP = null;
    allVolumeSetsView = null;
    allVolumeSetsViewCP = null;
    allEnclosuresView = null;
    allEnclosuresViewCP = null;
  }
  
  /**
   * Creates the collections that init appends to. It must run before init, or the addAll calls
   * there would throw; the constructor guarantees this order.
   */
  private final void initFields()
  {
	keywords = new ArrayList();
	tasks = new ArrayList();
	invocationMap = new HashMap();
	envIData = null;
  }
  
  /**
   * Only prepares the empty task collections. Views, the tracked task and the assistant data are
   * set up later by init and by selection events.
   */
  public VxVmEntryPoint()
  {
   initFields();
  }
  

}
