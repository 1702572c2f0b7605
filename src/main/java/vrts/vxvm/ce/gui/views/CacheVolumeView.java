/*
 * Builds the rows of a cache volume table. makeRowVector gathers cache volume children of a
 * selected disk group or base volume, or of every member volume of a selected volume set, and
 * keeps the first one found in object. setSelectedObject stores the selection, then refills
 * through fillData.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class CacheVolumeView extends BaseTableView {
    /**
     * Holds the first cache volume from the last build that found any; a build that finds none
     * leaves it unchanged.
     */
    IData	object;

    public CacheVolumeView() {
    }

    public CacheVolumeView(IData iData) {
        m_currentSelectedObject = iData;
	}

    public String getTitle(){
        return VxVmCommon.resource.getText("Tab_CACHE_VOLUMES"); 
    }

    public Image getIcon(){
        return VxVmImages.CACHE.getImage();
    }

    public void setSelectedObject(IData iData){
        m_currentSelectedObject=iData;
        fillData();
    }

    public void fillData(){
        makeRowVector(m_currentSelectedObject);
    }

    protected Vector makeRowVector(IData iData) {
        Vector v;

        if (getClone()) 
		{
            iData = getOriginalObject();
        }
        
        // With no current selection, the argument only becomes the selection and an empty vector
        // is returned, so the first build of a view made without an object shows no rows.
        if  (m_currentSelectedObject == null){
            m_currentSelectedObject = iData;
            return new Vector();
        }

        v = new Vector();
        iData.getType();

        // Any other object type leaves v as the empty vector made above.
        if ( iData.isA(Codes.vrts_vxvm_diskgroup) || iData.isA(Codes.vrts_vxvm_base_volume) ){
            v = VmObjectFactory.getChildren(iData, Codes.vrts_vxvm_cache_volume);

        } else if ( iData.isA(Codes.vrts_vxvm_volume_set) ){
            try {
                Vector volumes = VmObjectFactory.createVolumeSet(iData).getVolumes();

                for(int i=0; i<volumes.size(); i++){
                    VmVolume vm_vol = (VmVolume)volumes.elementAt(i);
                    Vector c_vols = VmObjectFactory.getChildren(vm_vol.getIData(), Codes.vrts_vxvm_cache_volume);
                    v.addAll(c_vols);
                }
            }catch(InvalidTypeException ite) {
                // Returns the cache volumes gathered before the failure, without setting object.
                return v;
            }
        }

        // Returns v as it stands, whether null or empty.
        if ((v == null) || (v.size() == 0)) {
            return(v);
        } 

        if (v.size() > 0) {
            object = (IData) v.elementAt(0);
        }
        return(v);
    }

    /**
     * Method returns a unique identifying string which should not be translated.
     * Subclasses can return methods here that can be used in order to persist the
     * state of the UI.
     * @return A unique string that identifies this view.
     */
    public String getID(){
        return("CacheVolumeView");
    }
}
