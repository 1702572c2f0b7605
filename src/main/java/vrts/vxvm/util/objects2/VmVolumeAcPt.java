package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;

/** 
 * Access point of a VmVolume, giving its block and raw device paths.
 */
public class VmVolumeAcPt extends VmObject
{

    /**
     * Same mask value as VmVolume.BITS_SANVM, tested against this access point's own bits
     * property.
     */
    public static final int BITS_SANVM = 0x2;

    public String getBlockPath()
    {
	String value = "";
	// Missing blockpath_w or rawpath_w gives "" rather than null.
	Property ps = (Property) getIData().getProperty("blockpath_w");
	if(ps!=null)
	{
	    value = ps.getValue().toString();
	}
	return value;
    }

    public String getRawPath()
    {
	String value = "";
	Property ps = (Property) getIData().getProperty("rawpath_w");
	if(ps!=null)
	{
	    value = ps.getValue().toString();
	}
	return value;
    }

    public long getSize()
    {
	Uint64 value;
	Property ps = (Property) getIData().getProperty("size");
	if(ps!=null)
	{
	    value = (Uint64)ps.getValue();
	    return value.longValue();
	}
	return 0;
    }

	// flags of the access point, see BITS_SANVM
	public long getBits()
	{
	    Uint64 value;
	    Property ps = (Property) getIData().getProperty("bits");
	    if(ps!=null)
	    {
		value = (Uint64)ps.getValue();
		return value.longValue();
	    }
	    return 0;
	}

    public boolean isSANVM()
    {
	return ((getBits() & BITS_SANVM ) != 0);

    }

    /**
    * return the volume a volumes acpt belongs to.
    */
    public VmVolume getVolume()
    {
	return VmObjectFactory.getVolume(this);
    }


     // Returns the blocksize of the acpt
     
    public int getBlockSize()
    {
        Property ps = (Property) getIData().getProperty("blocksize");
        if(ps!=null)
        {
            Int32 value = (Int32)ps.getValue();
            return value.intValue();
        }
        return 0;
    }

	/**
	 * Returns the size in bytes (block size * size)
	 */
	 public long getSize_in_bytes()
	 {
		// Product of the size and blocksize properties. For example, size 2048 and blocksize 512
		// give 1048576 bytes. The result is 0 if either property is missing.
		return (this.getSize()*this.getBlockSize());
	 }


    /**
    * creates an access point instance.
     */
	public VmVolumeAcPt(IData data)
	{
	    super(data);
	}
}
