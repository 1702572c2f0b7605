/*
 * Lists the disks behind a selected storage object in a table tab. makeRowVector chooses the disks
 * by object type: the disk children of a disk group, the disks of a volume or of its first cache
 * volume, the non-SAN disks of a controller or enclosure, or the disks of a volume set. The first
 * row is cached in object, and applyClientExtensionCustomization uses it as the template row while
 * VxVmCommon.isShowHost is switched off. setSelectedObject stores the selection and refills the
 * view through fillData.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class DiskView  extends BaseTableView {

  
    /**
     * Convenience variable. Always caches a reference to the
     * selected object
     */
  protected IData selectedObject;

    /**
     * Operating system type of the viewed object
     */
    
    int OSType;

    public DiskView() {
        super();
        init();
    }

    public DiskView(IData viewObject) {
        super();
        init();
        m_currentSelectedObject = viewObject;
        OSType = VxVmCommon.getOSType(viewObject);
    }

  private final void init() {
    selectedObject = null;
	// OSType stays 1 unless the one-argument constructor reads it from the view object.
	OSType = 1;
  }

  public String getTitle() {
    return VxVmCommon.resource.getText("Tab_DISKS");
  }
  
  public Image getIcon() {
        return VxVmImages.DISK.getImage();
    }

      /**
     * Selected object has changed. Refill the view data
     */
    public void setSelectedObject(IData viewObject) {
        m_currentSelectedObject = viewObject;
        selectedObject = m_currentSelectedObject;
        fillData();
    }
  

    public void fillData() {
      makeRowVector(selectedObject);
    }

    protected Vector makeRowVector(IData currentObject) {

  
      if (getClone())
        currentObject = getOriginalObject();

    
      // The first call with no selection only records the object and returns an empty list.
      if (selectedObject == null) {
          Bug.log("^^^ Selected object = null ");
          selectedObject = currentObject;
        return new Vector();
      }
      Bug.log("^^^ Selected object = " + selectedObject.getType());

      Vector rows = new Vector();
      String oType = currentObject.getType();
     

      // Type checks run in order, so an object matching several types takes the first matching
      // branch; any other type yields an empty list.
      if (currentObject.isA(Codes.vrts_vxvm_diskgroup))
          
          {
              rows = VmObjectFactory.getChildren(currentObject, Codes.vrts_vxvm_disk);

          }
      else if(currentObject.isA(Codes.vrts_vxvm_volume) || currentObject.isA(Codes.vrts_vxvm_cache_volume) ||  currentObject.isA(Codes.vrts_vxvm_vset_volume))
         {
             VmVolume v;
             rows = new Vector();
                 // An InvalidTypeException from the factory is swallowed, leaving whatever rows
                 // were already added.
                 try { 
                         // If the volume has cache volumes, the first one replaces it and that
                         // cache volume's disks are listed instead.
                         v = VmObjectFactory.createVolume(currentObject);
                         Vector cvs = v.getCacheVolumes();
                         if(cvs != null && cvs.size() > 0)
                             {
                                 v = VmObjectFactory.createVolume(((VmVolume)cvs.elementAt(0)).getIData());
                             }
                         Vector disks = v.getDisksForVolume();                                 
                         for(int x = 0; x < disks.size(); x++)
                             {
                                 rows.addElement(((vrts.vxvm.util.objects2.VmDisk)disks.elementAt(x)).getIData());
                             }
                     } catch (InvalidTypeException e) {}
         
                 
             }
      else if(currentObject.isA("vrts_ddl_controller"))
          try {

              // Disks that VmObjectFactory reports as SAN VM objects are left out; the enclosure
              // branch below filters the same way.
              Vector disks = new Controller(currentObject).getDisks();

              for (int x=0; x < disks.size(); x++ )
                  {
                      VmDisk disk;
                      disk = (VmDisk) disks.elementAt(x);
                      IData data = disk.getIData();
                      if (!VmObjectFactory.isSANVMObject(disk))
                          rows.addElement(data);
                  }
          } 
      catch (InvalidTypeException e) {}
      
   
      
      else if(currentObject.isA("vrts_ddl_enclosure"))
          try {

              Vector disks = new Enclosure(currentObject).getDisks();

              for (int x=0; x < disks.size(); x++ )
                  {
                      VmDisk disk;
                      disk = (VmDisk) disks.elementAt(x);
                      IData data = disk.getIData();
                      if (!VmObjectFactory.isSANVMObject(disk))
                          rows.addElement(data);
                  }
          } 
      catch (InvalidTypeException e) {}
      else if(currentObject.isA(Codes.vrts_vxvm_volume_set))
          {
              VmVolumeSet volSet;
              
              try {
                  // Every disk of the volume set is added, with no SAN filter.
                  volSet =  new VmVolumeSet(currentObject);
                  Vector disks = volSet.getDisks();
                  for(int x = 0; x <disks.size(); x++)
                      rows.addElement(((vrts.vxvm.util.objects2.VmDisk)disks.elementAt(x)).getIData());
                      
                  }
              catch(InvalidTypeException e) {}

          }
    // A null or empty result is returned without updating object, so the previously cached row
    // remains.
    if (rows == null)
      return rows;
  
    if (rows.size() == 0)
      return rows;
  
    // The first disk becomes the template row for column customization.
    if (rows != null && rows.size() > 0)
      object = (IData) rows.elementAt(0);

    return rows;

    }


    protected void applyClientExtensionCustomization(IData data)
    {
        
        // isShowHost is cleared only for the super call and restored to true afterwards.
        if (object != null) {
            VxVmCommon.isShowHost = false; 
            super.applyClientExtensionCustomization(object);
            VxVmCommon.isShowHost = true; 
        }

    }



    public String getID() {
        return "VxVmDiskView";
    }

    protected IData object;
}
