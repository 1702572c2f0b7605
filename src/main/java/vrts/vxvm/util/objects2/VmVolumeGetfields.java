package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**  Gets the selected data for an existing volume.
To be a valid Operation to get a valid CacheOperation Object call
VmVolume.getfieldsOp().
Then use the appropriate setMethods to create the Operation:
the parameters listed below need a call to setSimpleStringParameter with a
String describing this parameter. */
/* <pre>
 Parameters:        
    name type    range 

    comment
    fmr
    layered       
    plex          
    prefer        
    raid          
    round         
    select        
    shared        
    usetype       
    
    qlog_device_num
    regionsz
    
    __OTHER
    

 </pre> */

public class VmVolumeGetfields extends VmOperation
{

	public String getComment() throws XError
	{
	return getParameterString("comment");
	}
	
	/**
	 * The field name is stored as both key and value. A field without its own getter is requested
	 * by name here and read back with getOther under the same name.
	 */
	public void setGetOther(String param) throws XError
	{
	   setSimpleStringParameter(param, param);
	}
	public String getOther(String param) throws XError
	{
	   return getParameterString(param);
	}
	
	
    public boolean getFmr() throws XError
	{
	return getParameterboolean("fmr");
	}
	
	public boolean getLayered() throws XError
	{
	return getParameterboolean("layered");
	}
	
	/**
	 * plex comes back untyped, and the caller must cast it.
	 */
	public Object getPlex() throws XError
	{
		return getParameterObject("plex");
	}
	public boolean getPrefer() throws XError
	{
		return getParameterboolean("prefer");
	}
	public boolean getRaid() throws XError
	{
		return getParameterboolean("raid");
	}
	public boolean getRound() throws XError
	{
		return getParameterboolean("round");
	}
	public boolean getSelect() throws XError
	{
		return getParameterboolean("select");
	}
	public boolean getShared() throws XError
	{
		return getParameterboolean("shared");
	}
	public String getUsetype() throws XError
	{
		return getParameterString("usetype");
	}
	/**
	 *
	 * <qlog_device_num>  The QuickLog device number of the volume.
	 *
	 */

	public int getQlog_device_num() throws XError
	{
		// qlog_device_num is read as Int32 and regionsz as Uint64. Each getter must match the
		// stored type.
		return getParameterInt32("qlog_device_num");
	}
	/**
	 * <regionsz> The region size.
	 */
	public long getRegionsz() throws XError
	{
		return getParameterUint64("regionsz");
	}

	/**
	* @param vo the volume to operate on
	*/
	public VmVolumeGetfields(VmObject vo)
	{
		super(0, 3028);
		setObject(vo);
		if (VxVmLibCommon.isPal(vo))
		{
		setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
		}
	}
}



// vi:ts=3
