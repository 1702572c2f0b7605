package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.objects.VISISObject;

public class VmVolumeSetAcPt extends VISISObject {

      // Bits of AccessPoint
    public static final int BITS_SANVM = 0x2;

    public String getBlockPath() {
        // This returns an empty string when blockpath_w is absent.
        String blockPath = "";
        Property prop = getIData().getProperty("blockpath_w");
        if(prop != null) {
            blockPath = prop.getValue().toString();
        }
        return blockPath;
    }

    public String getRawPath() {
        // This returns an empty string when rawpath_w is absent.
        String blockPath = "";
        Property prop = getIData().getProperty("rawpath_w");
        if(prop != null) {
            blockPath = prop.getValue().toString();
        }
        return blockPath;
    }

     /**
     * Gets the bits set on the volume Access Point
     */
    public long getBits() {
        // This returns 0 when the bits property is absent.
        Property prop = getIData().getProperty("bits");
        if(prop != null) {
            return ((Uint64)prop.getValue()).longValue();
        } else {
            return 0;
        }
    }

    
    public boolean isSANVM() {
        // A non-zero result on bit 0x2 of the access point's bits marks it as SANVM.
        if((getBits() & BITS_SANVM) != 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns the volumeset of which this access point is part of..
     * @return VmVolumeSet
     */
    public VmVolumeSet getVolumeSet() {
        return VmObjectFactory.getVolumeSet(this);
    }
    
   /**
    * @param data - The IData object used to create the
    * volume set access point object.
    */
    public VmVolumeSetAcPt(IData  data) {
        super(data);
    }
}
