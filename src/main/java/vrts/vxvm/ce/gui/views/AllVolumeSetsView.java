package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class AllVolumeSetsView extends BaseTableView {
    IData object;

    public AllVolumeSetsView() {
    }

    public AllVolumeSetsView(IData iData) {
        m_currentSelectedObject = iData;
    }

    public String getTitle(){
        return VxVmCommon.resource.getText("Tab_VOLUME_SETS"); 
    }

    public Image getIcon(){
        return (VxVmImages.VOLUME_SET.getImage());
    }

    /**
     * Replaces the shown object and rebuilds straight away.
     */
    public void setSelectedObject(IData iData){
        m_currentSelectedObject=iData;
        fillData();
    }

    public void fillData(){
        makeRowVector(m_currentSelectedObject);
    }

    protected Vector makeRowVector(IData iData){
        Vector v;

        if (getClone()) 
		{
            iData = getOriginalObject();
        }

        // Here the base class field doubles as the first-call marker. A null selection is filled
        // in and no rows are returned.
        if  (m_currentSelectedObject == null){
            m_currentSelectedObject = iData;
            return new Vector();
        }else if  ( VxVmCommon.getTypeOfGenericGroup(iData) != VxVmCommon.VOLUME_SET_GROUP_NODE ) {
               return null;
        }

        v = VmObjectFactory.getObjects(iData, Codes.vrts_vxvm_volume_set);

        if (  (v == null) || (v.size() == 0) ){
            // Unlike the sibling views, a null or empty result is returned as it is rather than
            // turned into null.
            return v;
        }

        // remove SAN VM objects
        VmObjectFactory.removeSANVMObjects(v);
        if (v.size() > 0) {
            // Set only when volume sets remain after SAN VM removal.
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
        return("AllVolumeSetsView");
    }
}
