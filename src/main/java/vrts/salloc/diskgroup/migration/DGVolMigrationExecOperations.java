/*
 * Sends volume migration requests for one disk group as dispatched operations. Each public do
 * method builds an ISISOperation aimed at the disk group's object id under an interface GUID, and
 * attaches an input property set that starts with the disk group name. It then sets the operation
 * flag, dispatches through the disk group's IData and returns the response's result code.
 * setDiskgroup must be called before any do method, and setMigrationData or
 * setRerverseMigrationData before doMigration or doReverseMigration respectively, since those
 * methods read the fields they set.
 */
package vrts.salloc.diskgroup.migration;

import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGVolMigrationExecOperations
{
	/**
	 * Target of every operation: its IData supplies the object id and performs the dispatch, and
	 * its name fills the DiskGroup property.
	 */
	private VmDiskGroup dg;
	
	/**
	 * Only the values are used, each a Vector with the volume name at index 0 and the destination
	 * storage pool at index 1.
	 */
	private Hashtable migData;
	
	/**
	 * Each element's toString is sent as one volume name.
	 */
	private Vector revMigData;
	
	/**
	 * Sends one nested property set per element of revMigData under Volumes, each carrying only a
	 * VolumeName.
	 */
	public long doReverseMigration () throws XError
	{
		long val = 0;
		
        GUID intfce = null;
    			
		// An exception while building the GUID is printed and execution goes on with a null
		// interface id.
		try
		{
			intfce = new GUID("{60ea7ee6-1dd2-11b2-8789-0003ba7f4d85}");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
        
		try
		{
			ISISOperation isOperation =
				new ISISOperation(4, 37);
			isOperation.setOperationValue("ObjectId", dg.getIData ().getId ());
			isOperation.setOperationValue("InterfaceId", intfce);
			
			PropertySet ps = new PropertySet();
			ps.insert("DiskGroup", new UnicodeString(dg.getName ()), 0L);
			
			Object idn = null;
			Object prop = null;
			Vector vp = new Vector();
			                                                                  
			for(int a = 0; a < revMigData.size(); a++)
			{
				prop = new UnicodeString(revMigData.get(a).toString());
				PropertySet sp = new PropertySet();
				sp.insert("VolumeName", prop, 0L);
				vp.add(sp);
			}
                                                                                                              			
			
			// add the volume list to the property set
			ps.insert("Volumes", vp, 0L);
			
			// insert PropertySet in ISISOperation
			isOperation.setOperationValue ("InputPropertySet", ps);
			
			isOperation.setOperationValue ("OperationFlag",new Uint32(1));
                                                                          
			OperationResponse response = dg.getIData ().callDispatch (isOperation);
			// The task id is only logged, and callers receive just the result code.
			Bug.log ("response.getTaskId() " + response.getTaskId());
			val = response.getResult();
			return val;   
			
		}
		catch (XError xe)
		{
			// The dispatch error is logged and rethrown unchanged so the caller can report it.
			Bug.log ("Reverse migration operation " + xe);		
			throw xe;
		}		
	}
	
	/**
	 * Builds the same request as doReverseMigration but with a different operation code and no
	 * Volumes entry, sending only the disk group name.
	 */
	public long doReverseMigrationAll () throws XError
	{
		long val = 0;
		
        GUID intfce = null;
		
        try
		{
			intfce = new GUID("{60ea7ee6-1dd2-11b2-8789-0003ba7f4d85}");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			ISISOperation isOperation =
				new ISISOperation(4, 38);
			isOperation.setOperationValue("ObjectId", dg.getIData ().getId ());
			isOperation.setOperationValue("InterfaceId", intfce);
			
			PropertySet ps = new PropertySet();
			PropertySet sp = new PropertySet();
			ps.insert("DiskGroup", new UnicodeString(dg.getName ()), 0L);
			
			// insert PropertySet in ISISOperation
			isOperation.setOperationValue ("InputPropertySet", ps);
			
			isOperation.setOperationValue ("OperationFlag",new Uint32(1));
			
			OperationResponse response = dg.getIData ().callDispatch (isOperation);
			Bug.log ("response.getTaskId() " + response.getTaskId());
			val = response.getResult();
			return val;
			
		}
		catch (XError xe)
		{
			Bug.log ("Reverse migration all operation " + xe);		
			throw xe;
		}
	}
	
	//This is for migration
	public long doMigration () throws  XError
	{
		long val = 0;

        GUID intfce = null;
    	
        try
		{
			intfce = new GUID("{5c4a2448-1dd2-11b2-a992-0003ba02f694}");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
    
		try
		{
			ISISOperation isOperation =
				new ISISOperation(4, 28);
			isOperation.setOperationValue("ObjectId", dg.getIData ().getId ());
			isOperation.setOperationValue("InterfaceId", intfce);
			
			PropertySet ps = new PropertySet();
			ps.insert("DiskGroup", new UnicodeString(dg.getName ()), 0L);
			
			Object volumeName = null;
			Object poolName = null;
			Object prop = null;
						                                                                  
			Vector vals = new Vector();
			
			Vector vec = new Vector();
			// With no migration data, the Volumes entry is sent as an empty vector rather than
			// failing.
			if(migData!=null)
				vec = new Vector(migData.values());
			
			Vector volumeEntry = null;
			// each entry holds the volume name and the target storage pool
			for(int a = 0; a < vec.size(); a++)
			{
				// A value of [vol1, poolA] becomes a property set with VolumeName vol1 and
				// StoragePool poolA; entries follow the Hashtable's iteration order, not the order
				// in which they were added.
				volumeEntry = (Vector)vec.get(a); 
				volumeName = new UnicodeString(volumeEntry.get(0).toString());
				poolName = new UnicodeString(volumeEntry.get(1).toString());
				PropertySet sp = new PropertySet();
				sp.insert("VolumeName", volumeName, 0L);
				sp.insert("StoragePool", poolName, 0L);
				vals.add(sp);
			}
                                                                                                              			
			// add the volume list to the property set
			ps.insert("Volumes", vals, 0L);
			
			// insert PropertySet in ISISOperation
			isOperation.setOperationValue ("InputPropertySet", ps);
			
			isOperation.setOperationValue ("OperationFlag",new Uint32(1));
                                                                          
			OperationResponse response = dg.getIData ().callDispatch (isOperation);
			Bug.log ("response.getTaskId() " + response.getTaskId());
			val = response.getResult();
		}	
		catch (XError xe)
		{
			Bug.log ("Migration operation " + xe);
			throw xe;	
		}
		
		return val;
	}
	public void setDiskgroup (VmDiskGroup dg)
	{
		this.dg = dg;
	}
	
	public void setMigrationData (Hashtable migData)
	{
		this.migData = migData;
	}
	
	public void setRerverseMigrationData (Vector revMigData)
	{
		this.revMigData = revMigData;
	}
	/**
	 * All three inputs start unset, so the setters must run before the matching do method.
	 */
	private final void initFields()
	{
		dg = null;
		migData = null;
		revMigData = null;
	}
	
	public DGVolMigrationExecOperations() {
		initFields();
	}
}
