package vrts.vxvm.web.schema;

import java.util.Locale;
import java.util.Map;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.IRenderer;
import vrts.ob.web.extension.IWebIcon;
import vrts.ob.web.schema.datahandler.IWebDataHandler;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;
import vrts.ob.web.schema.datahandler.UnknownHostException;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.dhandlers.AllDiskGroupsWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.AllDisksWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.AllVolumesWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.CommonTaskWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.DiskGroupInfoPanelWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.DiskGroupSummaryWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.DiskGroupsWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.DiskInfoPanelWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.DiskSummaryWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.DisksWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.VolumeInfoPanelWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.VolumeSummaryWebDataHandler;
import vrts.vxvm.web.schema.dhandlers.VolumesWebDataHandler;

/**
 * Schema Handler for the Veritas Volume Manager (VxVM) agent.
 * The methods in this class will generate the data handlers for the summary pages of volume, disk, 
 * disk group, as well as the detail tab pages which have more than one table in it.
 * 
 * 
 * @see vrts.vxvm.web.schema.dhandlers.AllVolumesWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.AllDisksWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.AllDiskGroupsWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.VolumesWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.DisksWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.DiskGroupsWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.DiskInfoPanelWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.DiskGroupInfoPanelWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.VolumeInfoPanelWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.VolumeSummaryWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.DiskSummaryWebDataHandler
 * @see vrts.vxvm.web.schema.dhandlers.DiskGroupSummaryWebDataHandler
 * @see vrts.util.resource.VLocalizedResource
 * @see vrts.vxvm.ce.VxVmImages
 */

public class VxVmSchemaHandler extends SchemaHandlerAdapter {

  /**
   * The resource bundles and images are static. They are loaded once by the first init and shared
   * by all instances.
   */
  public  static VLocalizedResource resource;
  protected static VxVmImages images;
  private static VxVmSchemaHandler m_instance;
 
  // The summary datahandlers.
  VolumeSummaryWebDataHandler volume_summary;
  DiskSummaryWebDataHandler disk_summary;
  DiskGroupSummaryWebDataHandler diskgroup_summary;

  // The all objects datahandlers.
  AllVolumesWebDataHandler all_volumes;
  AllDisksWebDataHandler all_disks;
  AllDiskGroupsWebDataHandler all_diskgroups;

  // The detail objects datahandlers.
  VolumesWebDataHandler volumes;
  DisksWebDataHandler disks;
  DiskGroupsWebDataHandler diskgroups;

  // The infopanel datahandlers.
  DiskInfoPanelWebDataHandler disk_infopanel;
  DiskGroupInfoPanelWebDataHandler diskgroup_infopanel;
  VolumeInfoPanelWebDataHandler volume_infopanel;

  // The graph customizer
  VxVmNavigationGraphCustomizer graph_customizer;

  // The renderer
  protected VxVmRenderer renderer;

  // The icon handler
  protected VxVmIconHandler icon_handler;


  public void init() {
    
    Debug.write(this, "init");

    VISISCommon.setWeb(true);
    // After init, getInstance returns this framework-created instance. Before init, getInstance
    // builds a separate instance that has not been initialized.
    this.m_instance = this;
  
    // Initialize the strings needed by the schema body.
    if (VxVmSchemaHandler.resource == null) {

      Debug.write(this, "init - resource");
      VxVmSchemaHandler.resource = 
                            new VLocalizedResource("VmSchemaResourceBundle", 
                                                    null, false);
    }

    // Initialize the strings needed by the library.
    if (VxVmLibCommon.resource == null)
    {
      // The library bundle is loaded through VxVmLibCommon's class loader. The schema bundle above
      // passes null.
      VxVmLibCommon.resource = 
                            new VLocalizedResource("VmLibResourceBundle",
				    new VxVmLibCommon().getClass().getClassLoader(),
				    true);
    }


    if (images==null){
      images = new VxVmImages();
    }

    Debug.write(this, "finished init");
  }


  /** 
   * Retrieves data handlers for the known command IDs. Handlers are
   * created once and reused, except for the common task handler,
   * which is created on every call.
   *<BR><BR>
   * If a command ID is not one of the ones mentioned below,
   * it returns null. 
   */


  public IWebDataHandler getDataHandler(String command_id, 
                                        Map context, Environment env) 
            throws UnknownHostException { 

    // For the instance when the command id is for a summary page
    if (command_id.compareTo("COMP_SUMMARY_ALL_VOLUMES") == 0) {

      Debug.write(this, "Volume Summary Update."); 
      if (this.volume_summary == null) {

        this.volume_summary = new VolumeSummaryWebDataHandler();
      }
      return this.volume_summary;  

    }
    else if (command_id.compareTo("COMP_SUMMARY_ALL_DISKS") == 0) {

      Debug.write(this, "Disk Summary Update."); 
      if (this.disk_summary == null) {
        this.disk_summary = new DiskSummaryWebDataHandler();
      }
      return this.disk_summary;  

    }
    else if (command_id.compareTo("COMP_SUMMARY_ALL_DISKGROUPS") == 0) {

      if (this.diskgroup_summary == null) {
        this.diskgroup_summary = new DiskGroupSummaryWebDataHandler();
      }
      return this.diskgroup_summary;  

    }

    // The all objects handlers.
    if (command_id.compareTo("COMP_DETAIL_ALL_VOLUMES") == 0) {

      Debug.write(this, "All Volumes Update."); 
      if (this.all_volumes == null) {
        this.all_volumes = new AllVolumesWebDataHandler();
      }
      return this.all_volumes;  

    }
    else if (command_id.compareTo("COMP_DETAIL_ALL_DISKS") == 0) {

      Debug.write(this, "All Disks Update."); 
      if (this.all_disks == null) {
        this.all_disks = new AllDisksWebDataHandler();
      }
      return this.all_disks;  

    }
    else if (command_id.compareTo("COMP_DETAIL_ALL_DISKGROUPS") == 0) {

      Debug.write(this, "All Disk Groups Update."); 
      if (this.all_diskgroups == null) {
        this.all_diskgroups = new AllDiskGroupsWebDataHandler();
      }
      return this.all_diskgroups;  

    }


    // The detail objects handlers
    else if (command_id.compareTo("COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES") == 0 ||
             command_id.compareTo("COMP_DETAIL_DISK_DETAILS_VOLUMES") == 0) {
      Debug.write(this, "Volumes Update."); 
      if (this.volumes == null) {
        this.volumes = new VolumesWebDataHandler();
      }
      return this.volumes;  

    }
    else if (command_id.compareTo("COMP_DETAIL_DISKGROUP_DETAILS_DISKS") == 0 ||
             command_id.compareTo("COMP_DETAIL_VOLUME_DETAILS_DISKS") == 0) {

      Debug.write(this, "Disks Update."); 
      if (this.disks == null) {
        this.disks = new DisksWebDataHandler();
      }
      return this.disks;
    }

    // the infopanel data handlers
    else if (command_id.compareTo("DISK_SUMMARY") == 0) {

      Debug.write(this, "Disk info panel Update."); 
      if (this.disk_infopanel == null) {
        this.disk_infopanel = new DiskInfoPanelWebDataHandler();
      }  
      return this.disk_infopanel;
 
    }
    else if (command_id.compareTo("DISKGROUP_SUMMARY_VOLUMES") == 0 ||
             command_id.compareTo("DISKGROUP_SUMMARY_DISKS") == 0) {

      Debug.write(this, "Disk group info panel Update."); 

      if (this.diskgroup_infopanel == null) {
        this.diskgroup_infopanel = new DiskGroupInfoPanelWebDataHandler();
      }
      return this.diskgroup_infopanel;
 

    }
    else if (command_id.compareTo("VOLUME_SUMMARY") == 0) {

      Debug.write(this, "Volume info panel Update."); 
      if (this.volume_infopanel == null) {
        this.volume_infopanel = new VolumeInfoPanelWebDataHandler();
      }
      return this.volume_infopanel;

    }
    else if (command_id.compareTo("COMP_ALL_TASKS") == 0) {

      Debug.write(this, "Common task handler update."); 
      // A new handler is created for every call, unlike all the others.
      return (new CommonTaskWebDataHandler());

    }
    else {
      Debug.write(this, "No Data Handler returned.");
    }


    // Unknown command IDs yield null.
    return null;
  }


  /**
   * Method that looks for renderers.
   * @param data  the omib object which has the property that needs to be rendered 
   * @return IRenderer  returns the single renderer shared by all objects. 
   */ 
  public IRenderer getRenderer(IData data) {
    // The data argument is ignored, and every object gets the same lazily created renderer.
    if (this.renderer == null) {
      this.renderer = new VxVmRenderer();
    }
    return renderer;
  }


  /**
   * Method to return instance of the VxVmSchemaHandler.
   * Useful for varying the resource strings.
   */ 
  public static VxVmSchemaHandler getInstance() {

    // If init has not run yet, this creates an instance whose static resources may still be null.
    if (VxVmSchemaHandler.m_instance == null) { 
      VxVmSchemaHandler.m_instance= new VxVmSchemaHandler();
    }
    return VxVmSchemaHandler.m_instance; 
  }

  /**
   * Only the library bundle is switched to the new locale. The schema bundle keeps the locale it
   * was loaded with.
   */
  public synchronized void setResource(Locale locale) {
    VxVmLibCommon.resource.setResource(locale);
  }

  /**
   * Basic file systems, quick log volumes and VxFS sub file systems get no icon (null). Every
   * other object gets its own icon handler.
   */
  public synchronized IWebIcon getObjectIcon(IData clsIdata, Environment env) {
     
    if (clsIdata.isA("vrts_fs_basic")) {       // if Basic filesystem 
       Debug.write(this, "Codes.vrts_fs_basic");
      return null;    
   } 
        
    else {
       if (isQLogDevice(clsIdata)){  //if volume used to store VxFS quick logs
                 Debug.write(this, "isQLogDevice");
               return null;
            }
            else if (clsIdata.isA("vrts_fs_vxfs_subfs")) {
                return null;
           }
    
            else {
                Debug.write(this, "else");
                 // A new handler is created for every call, so it describes only this object.
                 VxVmIconHandler handler =  new VxVmIconHandler();
                 handler.setCurrentObject(clsIdata);
                 return handler; 
           }
    }
 
            
  }//getObjectIcon 

       
/**
 * method to get whether volume is used as QuickLog device
 * @param clsIdata  volume IData object 
 * @return boolean true if volume is QuickLog device.
 */

   
public static boolean isQLogDevice(IData clsIdata){
 
   // This is true only for a volume, or a volume access point whose volume, is a quick log device.
   // Any exception while building those objects, and any other object type, gives false.
   boolean isQuickLog = false;

   //check firstly if the Idata is volume type
     if (clsIdata.isA(Codes.vrts_vxvm_volume)){

         //if yes, then retrieve the vol specific info. object and call the method
         try {
             VmVolume vm_volume = VmObjectFactory.createVolume(clsIdata);
             isQuickLog = vm_volume.isQLogDevice();
         }catch(Exception ex) {
             //return false!!
              isQuickLog = false;
         }       
   }  
       
  // now handle volume AC point
  else if (clsIdata.isA(Codes.vrts_vxvm_volume_access_point)) {
        try {
            // An access point is resolved to its underlying volume before the check.
            isQuickLog = VmObjectFactory.createVolumeAcPt(clsIdata).getVolume().isQLogDevice();
        } catch (Exception ex) {
                //return false!!
                isQuickLog = false;
         }
  }

 // else its clear that we are dealing with something that is not volume.
 	
  return(isQuickLog);

}//isQLogDevice
   
}
