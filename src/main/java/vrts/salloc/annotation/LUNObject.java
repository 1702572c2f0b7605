package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.salloc.common.AllocatorRequestHandler;

/** LUNObject encapsulates the properties of a LUN.
 */

public class LUNObject extends AnnotationObject implements Comparable
{
	
	/*---------------------------------INSTANCE VARIABLES----------------------------------*/			
	private String dmName;
	private String dgName;
	private String daName;
	private long freeSpace;
	private static ResourceBundle bundle  =  ResourceBundle.getBundle(
	"vrts/salloc/i18n/AllocatorProperties");
	
	/** Get the device manager name of the lun.
	 * @return dmName the device manager name of the lun
	 */
	public String getDmName(){
		return dmName;
	}
	
	public void setDmName(String devMgrName){
		dmName = devMgrName;		
	}
	
	/** Get the disk group name of the lun.
	 * @return dgName the disk group of the lun
	 */	
	public String getDgName(){
		return dgName;
	}

	public void setDgName(String diskGroup){
		dgName = diskGroup;
	}

	/** Get the disk array name of the lun.
	 * @return daName the disk array of the lun
	 */	
	public String getDaName(){
		return daName;
	}
	public void setDaName(String diskArray){
		daName = diskArray;
	}
	
	/** Get the free space of the lun.
	 * @return freeSpace the free space of the lun
	 */	
	public long getFreeSpace(){
		return freeSpace;
	}
	public void setFreeSpace(long free){
		freeSpace = free;
	}	
	
	public LUNPropertyObject getLunProperty( String propName) {
		
		LUNPropertyObject lunProp = (LUNPropertyObject)properties.get(propName );
		return lunProp;
	}

	/** Converts the object to string.
	 * @return objectName the string representation of this object
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		// A non-blank device name takes precedence. Otherwise the text is dmName(dgName).
		if( daName != null && !daName.trim().equals("") )
		{
			buffer.append( daName );	
		}
		else
		{
			buffer.append(dmName)
				  .append("(")
				  .append( dgName )
				  .append(")");
		}		
		return buffer.toString();
	}
	
	/** Overrides the default equals and compares the fields of this object
	 * to the passed object.
	 * @param obj the object to compare
	 * @return true id the objects are equal/ same object, else false
	 */
	public boolean equals( Object obj ) 
	{
		// Only dm name, disk group, unique identifier and the property map are compared. Device
		// name and free space are ignored. uniqueIdentifier must not be null.
		if(obj instanceof LUNObject)
		{
			LUNObject temp = (LUNObject)obj;
			if(!this.dmName.equals(temp.getDmName()))
				return false;
			if(!this.dgName.equals(temp.getDgName()))
				return false;
			if(!this.uniqueIdentifier.equals(temp.getUniqueIdentifier()))
				return false;
			if(this.properties != null)
			{
				if(!this.properties.equals(temp.getProperties()))
					return false;
			}
			else if(temp.getProperties() != null)
				return false;		
			return true;
		}
		return false;
	}
	
	/** Converts the passed incomming property set to a LUN object
	 * @param pset the property set to be converted
	 * @return LUNObj the LUN obejct instance created. Null if conversion is
	 * not possible */	
	public static LUNObject fromPropertySet(PropertySet pset)
	{
		LUNObject LUNObj = null;
		String dmName = null;
		String dgName = null;
		String uniqueIdentifier = null;
		String daName = null;
		long freeSpace = 0;
		HashMap properties = new HashMap();
		// Without a count property the result is null. With a count of n, entries are read under
		// the keys PROPNAME, PROPVALUE and PROPFLAG each followed by an index from 1 to n.
		Property p = pset.getProperty(bundle.getString("NumProperties"));
		Uint32 numProperties = null;
		Object value = null;
		String pName = null;
		if(p != null)
		{
			numProperties = (Uint32)p.getValue();	
			if(numProperties == null)
				return LUNObj;
			else
			{
				StringBuffer buffer = new StringBuffer();
				int num = numProperties.intValue();
				for(int i=1;i<=num;i++)
				{
					buffer.setLength(0);
					buffer.append(AllocatorRequestHandler.PROPNAME)
						  .append(i);
					p = pset.getProperty(buffer.toString());
					// A missing or null name entry skips only that index.
					if(p == null)
						continue;
					else
					{
						Property nameProp = p;
						value = p.getValue();
						if(value == null)
							continue;
						pName = value.toString();
						
						// For the DM, DiskGroup, LunId, DeviceName and Total Free Space names, a
						// missing or null value makes the whole conversion return null.
						if(pName.equals(bundle.getString("DM")))
						{
							buffer.setLength(0);
							buffer.append(AllocatorRequestHandler.PROPVALUE)
							.append(i);
							p = pset.getProperty(buffer.toString());
							if(p == null)
								return LUNObj;
							else
							{
								value = p.getValue();	
								if(value == null)
									return LUNObj;
								else
								{
									dmName = value.toString();								
								}
							}	
						}
						
						if(pName.equals(bundle.getString("DiskGroup")))
						{
							buffer.setLength(0);
							buffer.append(AllocatorRequestHandler.PROPVALUE)
							.append(i);
							p = pset.getProperty(buffer.toString());
							if(p == null)
								return LUNObj;
							else
							{
								value = p.getValue();	
								if(value == null)
									return LUNObj;
								else
								{
									dgName = value.toString();								
								}
							}							
						}	
						
						// Paths entries are not kept as properties.
						if(pName.equals(bundle.getString("Paths")))
						{
							continue;
						}


						if(pName.equals(bundle.getString("LunId")))
						{
							buffer.setLength(0);
							buffer.append(AllocatorRequestHandler.PROPVALUE)
							.append(i);
							p = pset.getProperty(buffer.toString());
							if(p == null)
								return LUNObj;
							else
							{
								value = p.getValue();	
								if(value == null)
									return LUNObj;
								else
								{
									uniqueIdentifier = value.toString();								
								}
							}						
						}

						if(pName.equals(bundle.getString("DeviceName")))
						{
							buffer.setLength(0);
							buffer.append(AllocatorRequestHandler.PROPVALUE)
							.append(i);
							p = pset.getProperty(buffer.toString());
							if(p == null)
								return LUNObj;
							else
							{
								value = p.getValue();	
								if(value == null)
									return LUNObj;
								else
								{
									daName = value.toString();								
								}
							}	
								
						}	
						
						if(pName.equals(bundle.getString("Total Free Space")))
						{
							buffer.setLength(0);
							buffer.append(AllocatorRequestHandler.PROPVALUE)
							.append(i);
							p = pset.getProperty(buffer.toString());
							if(p == null) {
								return LUNObj;
							} else
							{
								value = p.getValue();	
								if(value == null)
									return LUNObj;
								else
								{
									// The free space value is expected as a Uint64.
									freeSpace = ((Uint64)value).longValue();								
								}
							}	
								
						}
						
						// Every name other than Paths, the key fields included, is also stored as
						// a property keyed by its name. A later index with the same name replaces
						// an earlier one. The list always holds three entries, some possibly null.
						ArrayList list = new ArrayList();
						list.add(nameProp);
						buffer.setLength(0);
						buffer.append(AllocatorRequestHandler.PROPVALUE)
						.append(i);
						p = pset.getProperty(buffer.toString());
						list.add(p);
						buffer.setLength(0);
						buffer.append(AllocatorRequestHandler.PROPFLAG)
						.append(i);
						p = pset.getProperty(buffer.toString());
						list.add(p);
						PropertyObject pObj = null;
						try
						{
							pObj = PropertyObject.fromProperty(list);
							if(pObj != null)
							{
								LUNPropertyObject lPObj = new LUNPropertyObject(pObj);
								properties.put(pObj.getPropertyName() , lPObj );
							}							
						}
						catch(IllegalArgumentException iaEx)
						{	
						}
					}	
				}
				// A LUN is built only when a DM name was found. Disk group, identifier and device
				// name may still be null.
				if(dmName != null )
					LUNObj = new LUNObject(dmName, dgName, properties,uniqueIdentifier ,daName ,freeSpace);
			}
		}
		return LUNObj;
	}	

/*---------------------------------CONSTRUCTOR----------------------------------------*/	
	
	/** Constructs a new instance of LUNObject
	 * @param dm name of the device mgr
	 * @param disk name of the disk group
	 */ 	
	public LUNObject(String dm, String disk)
	{
		// Starts with an empty property map.
		this( dm, disk, new HashMap() );
	}

	/** Constructs a new instance of LUNObject
	 * @param dm name of the device mgr
	 * @param dg name of the disk group
	 * @param properties the list of properties of the lun
	 */ 	
	public LUNObject(String dm, String dg, HashMap properties)
	{
		// Sets no unique identifier.
		this(dm, dg, properties, null);
	}

	

	/** Constructs a new instance of LUNObject
	 * @param dm name of the device mgr
	 * @param dg name of the disk group
	 * @param properties the list of properties of the lun
	 * @param uniqueIdentity unique id of the lun
	 */ 	
	public LUNObject( String dm, String dg, HashMap properties, String uniqueIdentity )
	{
		// Sets no device name.
		this( dm, dg, properties, uniqueIdentity, null );
	}
	

	/** Constructs a new instance of LUNObject
	 * @param dm name of the device mgr
	 * @param dg name of the disk group
	 * @param properties the list of properties of the lun
	 * @param uniqueIdentity unique id of the lun
	 * @param devName the actual device name of the lun
	 */ 	
	
	public LUNObject( String dm, String dg, HashMap properties, String uniqueIdentity, String devName )
	{
		// Sets free space to 0.
		this( dm, dg, properties, uniqueIdentity, devName, 0 );
	}		

	
	
	/** Constructs a new instance of LUNObject
	 * @param dm name of the device manager
	 * @param dg name of the disk group
	 * @param properties the list of properties of the lun
	 * @param uniqueIdentifier unique id of the lun
	 * @param daName the actual device name of the lun
	 * @param freeSpace the free space of the lun
	 */ 
	public LUNObject( String dm, String dg, HashMap properties, String uniqueIdentifier, String daName, long freeSpace)
	{
		super( daName,uniqueIdentifier );
		// dm must not be null. A null disk group is stored as "".
		dmName = dm.trim();	
		if(dg != null)
			dgName = dg.trim();
		else
			dgName = "";
		this.daName = daName;
		this.freeSpace = freeSpace;
		// The map is kept by reference, not copied, so later changes by the caller show up here. A
		// null map becomes an empty one.
		if(properties != null)
			this.properties = properties;
		else
			this.properties = new HashMap();		
	}
}
