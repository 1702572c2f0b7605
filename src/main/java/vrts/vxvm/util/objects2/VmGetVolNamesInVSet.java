package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VmGetVolNamesInVSet extends VISISOperation{

    public Vector getVolumeNames() throws XError {
		Vector propertySets = getParameterVector("VsetVolumes");
        Vector componentVolumes = new Vector();
        if (propertySets == null) {
            return componentVolumes;
        }
        
        for (int i = 0; i < propertySets.size(); i++) {
            PropertySet ps = (PropertySet) propertySets.elementAt(i);
            if (ps == null) {
                continue;
            }
            
            Property pr = ps.getProperty("Name");
            if (pr != null) {
                componentVolumes.add(pr.getValue().toString());
            }
        }
        
        return componentVolumes;
    }

    public Vector getComponentVolumeData() throws XError {
		Vector propertySets = getParameterVector("VsetVolumes");
        Vector componentVolumes = new Vector();
        if (propertySets == null) {
            return componentVolumes;
        }
        
        for (int i = 0; i < propertySets.size(); i++) {
            PropertySet ps = (PropertySet) propertySets.elementAt(i);
            if (ps == null) {
                continue;
            }
            
            String volName = "";
            Property pr = ps.getProperty("Name");
            if (pr != null) {
                volName = pr.getValue().toString();
            }

            long volSize = 0;
            pr = ps.getProperty("size");
            if (pr != null) {
                volSize = ((Uint64) pr.getValue()).longValue();
            }

            // block size defaults to 512 when not reported
            int blkSize = 512;
            pr = ps.getProperty("blocksize");
            if (pr != null) {
                blkSize = ((Int32) pr.getValue()).intValue();
            }
            
            VxObjID volID = null;
            pr = ps.getProperty("Objid");
            if (pr != null) {
                volID = (VxObjID) pr.getValue();
            }
            
            componentVolumes.add(new VmComponentVolumeData(volName, volSize, blkSize, volID));
        }
        
        return componentVolumes;
    }

    public VmGetVolNamesInVSet(VISISObject a_obj) {
	super(0, 15001);
	/*-Do not edit automatically below this line [Constructor] -*/
	setObject(a_obj);
	/*+Do not edit automatically above this line [Constructor] +*/

	setInterface("{69fd9408-1dd2-11b2-a547-d4ff4e5804cf}");
        setShowErrors(false);
    }
}
