package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDynamicDiskConvert extends VmOperation {
    public void setStyle(int style) throws XError 
    {
        setUint32Parameter("STYLE", style);
    }

    public VmDynamicDiskConvert(VmObject obj)
    {
        super(0, 1111);
	/*-Do not edit automatically below this line [Constructor] -*/
        setObject(obj);
	    /*+Do not edit automatically above this line [Constructor] +*/
    }
}
