package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.event.ModelEvent;
import vrts.salloc.common.AllocatorRequestHandler;

/** Model to retrieve data from the corresponding annotation provider.
 * It holds the luns and their properties.
 */
public class AttributeModel extends AnnotationModel 
{
	/*---------------------------------INSTANCE VARIABLES----------------------------------*/			
	/** The resource bundle */
	private ResourceBundle bundle = null;
	
	/** The request handler object */
	private AllocatorRequestHandler attrReqHandler; 	
	
	/*---------------------------------METHODS----------------------------------------*/			
	
	/** Loads all the luns visible to the host */
	private final void init() throws XError
	{
		// If the handler throws, lunList is left as this new empty list and no refresh event
		// follows, because refresh() calls init() before firing.
		lunList = new ArrayList();
		lunList.addAll(attrReqHandler.getAllLunsVisibleToHost());
	}
	
	
	/** Get the lun names in the form dmName(dgName).
	 * @return aList the list of lun names
	 */	
	public ArrayList getLunNames()
	{
		// Names are built as dmName(dgName): a LUN with dm name disk1 in group dg1 gives
		// "disk1(dg1)". This is the form that getLUNObject(String) parses back.
		ArrayList aList =  new ArrayList();;		
		LUNObject lObj = null;
		Iterator iter = lunList.iterator();
		StringBuffer buffer = new StringBuffer();
		while(iter.hasNext())
		{
			lObj = (LUNObject)iter.next();			
			// The one buffer is reused for every LUN, so it must be cleared before each name is
			// built.
			buffer.delete(0, buffer.length());
			buffer.append(lObj.getDmName());
			buffer.append("(");
			buffer.append(lObj.getDgName());
			buffer.append(")");
			aList.add(buffer.toString());
		}
		return aList;
	}
	
	/** Get the lun IDs.
	 * @return aList the list of lun IDs
	 */	
	public ArrayList getLunIDs()
	{
		ArrayList aList =  new ArrayList();;		
		LUNObject lObj = null;
		Iterator iter = lunList.iterator();
		while(iter.hasNext())
		{
			lObj = (LUNObject)iter.next();			
			aList.add(lObj.getUniqueIdentifier());	
		}
		return aList;
	}
	
	
	/** Get the properties of a lun.
	 *  @param lunName the device manager name of the lun
	 *  @param diskGroup the disk group of the lun
	 *  @return propList the list of properties, empty if the lun is not found */	 
	
	public ArrayList getLUNProperties(String lunName, String diskGroup )
	{
		ArrayList propList = null;
		LUNObject lObj = getLUNObject(lunName, diskGroup);
		if( lObj != null )
		{
			HashMap properties = lObj.getProperties();
			// The order of the values follows the HashMap and is not fixed. Callers get an empty
			// list rather than null when no LUN matches.
			propList = new ArrayList(properties.values());
			
		}
		if(propList == null)
			propList = new ArrayList();
		return propList;
	}
	
	/**
	 * Looks up a LUN by its unique identifier and returns its property values, or an empty list if
	 * there is no match.
	 */
	public ArrayList getLUNIDProperties(String uniqueIdentifier)
	{
		ArrayList propList = null;
		LUNObject lObj = getLUNObjectForID(uniqueIdentifier);
		if( lObj != null )
		{
			HashMap properties = lObj.getProperties();
			propList = new ArrayList(properties.values());
			
		}
		if(propList == null)
			propList = new ArrayList();
		return propList;
	}
	
	/**
	 * Looks up a LUN by a name of the form dmName(dgName) and returns its property values, or an
	 * empty list if the name does not parse or does not match.
	 */
	public ArrayList getLUNProperties(String id)
	{
		LUNObject lObj = getLUNObject(id);
		ArrayList propList = null;
		if( lObj != null )
		{			
			HashMap properties = lObj.getProperties();
			propList = new ArrayList(properties.values());
		}
		if(propList == null)
			propList = new ArrayList();
		return propList;		
	}
	
	
	/**
	 * Returns the first LUN whose dm name and disk group both match exactly, or null. dmName must
	 * not be null.
	 */
	public LUNObject  getLUNObject(String dmName, String diskGroup)
	{
		LUNObject ret = null;
		LUNObject lObj = null;
		Iterator iter = lunList.iterator();
		while(iter.hasNext())
		{
			lObj = (LUNObject)iter.next();
			String name = lObj.getDmName();
			String disk = lObj.getDgName();
			if(dmName.equals(name) && diskGroup.equals(disk))
			{
				ret = lObj;
				break;
			}
		}		
		return ret;		
	}	

	/** Looks up a lun by a name of the form dmName(dgName) */
	public LUNObject  getLUNObject(String id)
	{		
		LUNObject ret = null;
		// The name is split at the first "(" and the first ")", so " disk1(dg1) " gives disk1 and
		// dg1. A name lacking either bracket returns null. id must not be null.
		id = id.trim();
		int index = id.indexOf("(");
		int index_ = id.indexOf(")");
		if (index != -1 && index_ != -1)
		{
			String daName = id.substring(0, index);
			String dgName = id.substring(index + 1, index_);
			ret = getLUNObject(daName, dgName); 
		}
		return ret;		
	}

	/**
	 * The id is trimmed before the match, but the stored identifiers are compared as they are. The
	 * first match wins.
	 */
	public LUNObject  getLUNObjectForID(String id)
	{		
		LUNObject ret = null; //the return object if it works out
		LUNObject lObj = null;
		id = id.trim();
		Iterator iter = lunList.iterator();
		while(iter.hasNext())
		{
			lObj = (LUNObject)iter.next();
			String currentId = lObj.getUniqueIdentifier();
			if(id.equals(currentId) )
			{
				ret = lObj;
				break;
			}
		}				
		return ret;		
	}
	
	
	
	/**
	 * Retrieves all the LUNs having given storagepool.
	 * @param dgName Disk group name
	 * @param poolValue Storage pool name
	 * @return list of LUNs (dmName(dg)) having the given storage pool.
	 */
	public ArrayList getLUNs(String dgName, String poolValue)
	{
		// An empty list is returned, not null, when no LUNs are loaded.
		ArrayList list = new ArrayList();
		if (lunList == null) {
			return list;
		}

		LUNObject lObj = null;
		Iterator iter = lunList.iterator();

		while (iter.hasNext()) {

			lObj = (LUNObject) iter.next();
			if (!lObj.getDgName().equals(dgName)) {
				continue;
			}
	
			// The pool property is looked up under the localized "StoragePool" name, so it must
			// match the key under which fromPropertySet stored it.
			LUNPropertyObject poolProp = lObj.getLunProperty(
				bundle.getString("StoragePool"));

			if (poolProp == null) {
				continue;
			}

			String value = poolProp.getPropertyValuesString();
			// The pool value is compared with the comma-joined values string. A LUN holding
			// several pool values matches only that exact joined string.
			if (value.equals(poolValue)) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(lObj.getDmName());
				buffer.append("(");
				buffer.append(lObj.getDgName());
				buffer.append(")");
				list.add(buffer.toString());
			}
		}
		return list;
	}
	
	/**
	 * API for given storagepool and returns all the lun objects having it.
	 * @param dgName Disk group name
	 * @param poolValue Storage pool name
	 * @return list of LUN objects  having the given storage pool.
	 */
	public ArrayList getLUNObjects(String dgName, String poolValue) 
	{
		ArrayList list = new ArrayList();
		if (lunList == null) {
			return list;
		}

		LUNObject lObj = null;

		Iterator iter = lunList.iterator();

		while (iter.hasNext()) {
		
			lObj = (LUNObject) iter.next();		
			if (!lObj.getDgName().equals(dgName)) {
				continue;
			}
	
			// Same filter as getLUNs, but it returns the LUN objects instead of their
			// dmName(dgName) names.
			LUNPropertyObject lunProperty = lObj.getLunProperty( 
												bundle.getString( "StoragePool"));
			if (lunProperty != null) {
				String lunPropVal = lunProperty.getPropertyValuesString();
				if (lunPropVal.equals(poolValue)) 
					list.add(lObj);
			}
		}
		return list;		
	}

	/** Checks if a lun name is valid
	 * @param name name of the lun
	 * @return true if it is a valid name, else false
	 */	
	public boolean isValidLUNName(String name)
	{
		boolean found = false;
		LUNObject lObj = null;
		Iterator iter = lunList.iterator();
		while(iter.hasNext())
		{
			lObj = (LUNObject)iter.next();			
			String lunName = lObj.getDmName();
			// Only the dm name is checked, so a name in use in any disk group counts as valid.
			if(lunName.equals(name))
			{
				found = true;
				break;
			}
		}
		return found;		
	}
	
	/** Refreshes the model (reloads the luns) and notifies the listeners */
	public void refresh()throws XError
	{
		// The LUNs are reloaded before the event is fired, so listeners read the new list.
		init();
		this.fireModelRefreshed(new ModelEvent(this));
	}		
	
	/** Asks the request handler whether the annotation provider is loaded
	 * @return true if the annotation provider is loaded, else false
	 */	
	public boolean isAnnotationProviderLoaded()
	{
		return attrReqHandler.isAnnotationProviderLoaded();
	}
	/*---------------------------------PRIVATE METHODS----------------------------------------*/			
	/** Initializes the resource bundle */
	private final void initBundle()
	{
		bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
	}
	
	/*---------------------------------CONSTRUCTOR----------------------------------------*/	
	/** Constructor. Creates the request handler for the container and loads the luns.
	 * @param container the owner container		
	 */
	public AttributeModel(IContainer container)throws XError
	{
		super(container);		
		initBundle();		
		// The handler must exist before init(), which asks it for the LUNs.
		attrReqHandler = new AllocatorRequestHandler(container);
		init();			
	}
}
