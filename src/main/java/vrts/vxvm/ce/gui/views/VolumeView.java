package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
  * <B>VolumeView</B> class is a subclass of BaseTableView, and
  * is used to display the properties of the selected node in a 
  * table format.
  * This class has capability to create table row according to
  * the nodes in VxVm Console Tree.
  * @see BaseTableView
  * @see ObTableViewCustomizer
  **/
public class VolumeView 
    extends  BaseTableView
    implements KeyListener
{

    protected IData        object;

    ObTable       m_Table;
    IContainer    container;
    

    public long getId() {return 0L;}
    public String getTitle() 
    {
        return VxVmCommon.resource.getText("Tab_VOLUMES");
    }

    public Image getIcon() {return VxVmImages.VOLUME.getImage();}
    public void fillData() {
        makeRowVector(m_currentSelectedObject);
    }

    /**
     * Builds the rows for the selected disk group, disk, file system or volume set. Returns null
     * for a null selection and an empty vector when nothing matches. Any other type also yields an
     * empty vector.
     */
    protected Vector makeRowVector(IData selectedObject)
    {
        //the selectedObject could be of type DG or disk or
        //Disk group or file system IData
        if (getClone()) {  //if multi select then make the DG object from the total set
            selectedObject = getOriginalObject();
        }

        object = null;
        if (selectedObject == null) {
          return null;
        }

        // The selection's parent container turns child references into full volume objects.
        IContainer dgContainer =  selectedObject.getParentContainer();
        Vector vDisks = new Vector();
        Vector volobjs = new Vector();

        String type = selectedObject.getType();
        if (selectedObject.isA(Codes.vrts_vxvm_diskgroup)) {
            try {
                /**
                //here get 'vrts_vxvm_volume children and translate them into real volume objects
                **/
                Vector vchildren = selectedObject.getChildren(Codes.vrts_vxvm_volume);
                // Replaces the empty vector with the resolved volumes. Cache and volume-set
                // volumes are appended after them even when this lookup found nothing.
                if (vchildren != null) volobjs = dgContainer.getObjects(vchildren);

                Vector vCV = VmObjectFactory.getChildren(selectedObject, Codes.vrts_vxvm_cache_volume);
                volobjs.addAll(vCV);
                Vector vVset = VmObjectFactory.getChildren(selectedObject,Codes.vrts_vxvm_vset_volume);
                volobjs.addAll(vVset);
            } catch (XError e) {
                Bug.log(getID(),e);
            }


        } else if (selectedObject.isA(Codes.vrts_vxvm_disk)) {

            /**
                Selecting on a disk object.
                Get the list of "VxVolume* from "VmDisk" object.
                * "VxVolume" from common/.../VolumeOnDisk' structure, not 
                  'VxVolum_' object from common lib.
            **/

            Vector vVolumesOnDisk = new Vector();

          try {
                // If the disk cannot be built, the vector stays empty and the loop below adds
                // nothing.
                vVolumesOnDisk = VmObjectFactory.createDisk(selectedObject).getVolumesOnDisk();
            } catch (InvalidTypeException e) {
                Bug.log(getID(),"Create VmDisk failed");
            }
            for (int i=0;i<vVolumesOnDisk.size();i++) {
         
                /** 
                    For disk object. Since the
                  "VolumeOnDisk" structure doesn't have device path on it,
                  It is  no easy way to trace back volume of accessPoint
                  object.
                */

                VmVolume myVol = (VmVolume) vVolumesOnDisk.elementAt(i);
                // Each element is expected to be a VmVolume; its IData is what the table rows
                // hold.
                volobjs.addElement(myVol.getIData());
            }

            
        } else if (selectedObject.isA("vrts_fs_basic")) {
            /** 
                For file system object
                 Get the object of "VxVolumnAccessPoint", ObType: "vrts_vxvm_volume_access_point".
              Then using the matched device path of 'VxVolume(_)' to get back
              volume objects
            */
            volobjs = VmObjectFactory.getChildParent(selectedObject, Codes.vrts_vxvm_volume_access_point, 
                                                 Codes.vrts_vxvm_base_volume);
        } else if (selectedObject.isA(Codes.vrts_vxvm_volume_set)) {
            //volume set
            try {
                Vector vchildren = selectedObject.getChildren(Codes.vrts_vxvm_vset_volume);
                // An empty volume set returns before filtering, so the first-volume field stays
                // null.
                if (vchildren == null) return volobjs;//if got nothing, just return it right away
                volobjs = dgContainer.getObjects(vchildren);
            } catch (XError e) {
                    Bug.log(getID(),e);
            }
        }

        if (volobjs.size() == 0) return volobjs;

     
        Vector v = new Vector(); 
        for (int i=0;i<volobjs.size();i++)
        {
            IData volobj = (IData)volobjs.elementAt(i);
            // skip objects carrying flag bit 2
            if ((volobj.getFlags() & 2) == 0) {
                v.add(volobj);
            }
        }

        // Remembered for applyClientExtensionCustomization. It stays null unless at least one
        // row survives the filter.
        if (v.size()>0)
            object = (IData) v.elementAt(0);

        return v;

    }

    /**
     * Customizes with the first listed volume kept in makeRowVector, not with the selection passed
     * in. Nothing happens when that list was empty.
     */
    protected void applyClientExtensionCustomization(IData currentSelectedObject)
    {
        if (object != null) {
            // Host display is off only for the super call. It is set back to true, not to its
            // earlier value, and only if the call returns normally.
            VxVmCommon.isShowHost = false;
            super.applyClientExtensionCustomization(object);
            VxVmCommon.isShowHost = true;
        }
    }

    //need to be called exactly the name of the view
    public String getID() 
    {
        return "VxVmVolumeView";
    }
    

    /**
     * Delete handler for the table. Rows that cannot be wrapped as a VmVolume are dropped
     * silently, and the delete action runs only when at least one volume remains.
     */
    private final void deleteSelectedVolumes() 
    {
        //get row header to find IData for each chosen cells in the table
        ObTableModel tableModel = (ObTableModel)m_Table.getModel();
        Vector v = tableModel.getRowHeader();
        int rc   = m_Table.getSelectedRowCount();
        int[] a  = m_Table.getSelectedRows();
        if (a.length == 0) {
            return;
        }

        Vector vc = new Vector();
        // Loops to the selected-row count but indexes the selected-rows array, so the two are
        // expected to agree.
        for (int i=0;i< rc; i++) {
            // Selected row indexes are used directly as positions in the model's row header to
            // find each row's IData.
            IData adata = (IData)v.elementAt(a[i]);
            try {
                VmVolume avol = new VmVolume(adata);
                vc.add(avol);
            } catch (InvalidTypeException ivt) {
                //do not add to the volume vector
            }
        }
        if (vc.size() >0) {
            new VolDeleteAction(vc).actionPerformed(null);
        }
    }

    //Methods needed for KeyListener
    public void keyPressed(KeyEvent e) 
    {
        int code = e.getKeyCode();
        // Only the Delete key acts; the other key callbacks exist to satisfy KeyListener.
        if (code == KeyEvent.VK_DELETE) {
            deleteSelectedVolumes();
        }
    }

    public void keyReleased(KeyEvent e) 
    {
    }

    public void keyTyped(KeyEvent e) 
    {
    }

    //class initializer
    private final void init() 
    {
        m_Table = null;
        container = null;
    }

    public VolumeView()
    {
        init();
        m_Table  = getTable();
        // The key listener is attached only when the base view supplies a table.
        if (m_Table != null) {
          m_Table.addKeyListener(this);
        }
    }

    public VolumeView(IData selectedObject)
    {
        init();
        m_currentSelectedObject = selectedObject;
        m_Table  = getTable(); 
        if (m_Table != null) {
              m_Table.addKeyListener(this);
        }
        // The selection must be non-null here, since its parent container is read right away.
        container =  m_currentSelectedObject.getParentContainer();
    }
}
