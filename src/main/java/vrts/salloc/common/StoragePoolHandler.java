/*
 * Wraps one remote service object that manages storage pools inside disk groups. Each call to the
 * service is built the same way: an ISISOperation carries the object's id, an interface GUID and
 * an input PropertySet whose keys come from the AllocatorProperties bundle, and callDispatch sends
 * it. Change methods return the service's numeric result. Query methods unpack the returned
 * PropertySet into lists of names, Capability, StoragePoolObject or LUNObject values.
 * createStoragePool(StoragePoolObject) chains three calls in order (create the pool, add its
 * templates, activate them) and stops at the first nonzero result.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.capability.Capability;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * This class facilitates for all the interactions with the LAL2's storage pool.
 * 
 * 
 */
public class StoragePoolHandler {
  /**
   * Property names sent to and read from the service are looked up here by key, so the names
   * actually exchanged are whatever this bundle maps the keys to. ResourceBundle.getString throws
   * MissingResourceException for a key the bundle lacks, so a missing entry fails at call time,
   * not at load. The bundle is loaded once for the class.
   */
  private static ResourceBundle bundle = 
  ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

  /**
   * Target of every operation: its id is written as ObjectId into each request. Several methods
   * also pass it to VxVmLibCommon.isPal to choose between two interface ids.
   */
  private IData serviceObject;

  /**
   * Parent container of serviceObject, read once in the constructor and not reassigned afterwards.
   */
  private IContainer container;
  
  
  /**
   * Returns the list of capabilitites on DG or pool level depending on the 
   * parameters passed
   * 
   * @param dgName - disk group name
   * @param pName - pool name
   * 
   * @return capabilities - ArrayList object of Capability objects
   * 
   * @throws XError
   */
  public ArrayList getCapabilities(String dgName, String pName) 
  throws XError {
    // Interface id for the capability query. Together with ObjectId and the operation pair it
    // tells the service which handler runs the request.
    GUID iid = null;
    try {
      iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // This operation pair is used by no other method in this class. Any change must match the
    // interface id set below.
    ISISOperation op = new ISISOperation(5, 5);

    // ObjectId and InterfaceId are set before the input set; every method here builds its request
    // in this same order.
    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    // The disk group is always sent. With no pool name the service is asked for disk-group-level
    // capabilities.
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);
    
    // Null and "" are treated alike and both give the disk-group-level query. A real pool name
    // adds PoolName and also sets ConsiderPolicy to true, so pool-level queries always take policy
    // into account.
    if(pName != null && !pName.equals("")) {
      inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(pName),
      0);
      inPropSet.insert(bundle.getString("ConsiderPolicy"), new Bool(true), 0);
    }

    op.setOperationValue("InputPropertySet", inPropSet);
    // Every operation in this class sends a default-constructed Uint32 as OperationFlag.
    op.setOperationValue("OperationFlag", new Uint32());

    // The response is expected to carry two vectors, capability names and implemented flags, which
    // pair up by index.
    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();
    Property capability = propSet.getProperty(
    bundle.getString("Capabilities"));
    Property implementation = propSet.getProperty(
    bundle.getString("Implemented"));

    ArrayList list = new ArrayList();
    
    // If either vector is absent the result is an empty list and no exception is thrown, so
    // callers cannot tell "none reported" from "not returned".
    if(capability == null || implementation == null) {
      return list;
    }

    Vector capNames = (Vector) capability.getValue();
    Vector capImpl = (Vector) implementation.getValue();
    
    // The pairing is only sound when both vectors have equal length. For example, names [a, b, c]
    // with flags [true, false] yields an empty list rather than a partial one.
    if(capImpl.size() != capNames.size()) {
      return list;
    }
    
    int len = capImpl.size();
    
    // Example: names [Mirror, Stripe] and flags [true, false] give two Capability objects in
    // response order, with Mirror marked implemented and Stripe not.
    for(int i=0; i<len; i++) {
      String capName = 
      capNames.get(i).toString();
      
      // Each element of the flags vector must be a Bool, or the cast fails.
      boolean isImpl = ((Bool) capImpl.get(i)).booleanValue();
      Capability cap = new Capability(capName, "");
      cap.setIsImplemented(isImpl);
      
      list.add(cap);
    }
    
    return list;
  }  
  
  /**
   * @param dgName
   * @throws XError
   */
  public ArrayList getStoragePoolNames(String dgName)
  throws XError {
    // The same interface id is used by getStoragePool, getStoragePools, getDisks and
    // getDiskDetails.
    GUID iid = null;
    try {
      iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This is the same pair getStoragePool and getStoragePools send. No pool name goes into the
    // input here, so the response lists every pool of the disk group.
    ISISOperation op = new ISISOperation(2, 3);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();
    // Of the query methods, only this one guards against a null returned set; the result is then
    // an empty list.
    if(propSet == null) {
      return new ArrayList();
    }

    Property propStoragePools = propSet.getProperty(
    bundle.getString("StoragePools"));
    // A response without a StoragePools property also gives an empty list.
    if(propStoragePools == null) {
      return new ArrayList();
    }

    Vector storagePools = (Vector) propStoragePools.getValue();
    int len = storagePools.size();

    ArrayList list = new ArrayList();
    for (int i = 0; i < len; i++) {
      // Each pool entry is a nested PropertySet. Only its PoolName value is kept, converted with
      // toString, and response order is preserved.
      PropertySet spPropSet = (PropertySet) storagePools.elementAt(i);
      Property propSpName = spPropSet.getProperty(
      bundle.getString("PoolName"));
      list.add(propSpName.getValue().toString());
    }

    return list;
  }


  /**
   * @param dgName
   * @param spName
   * @throws XError
   */
  public StoragePoolObject getStoragePool(String dgName, String spName)
  throws XError {
    GUID iid = null;
    try {
      iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    ISISOperation op = new ISISOperation(2, 3);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);

    // The pool name is sent wrapped in a one-element Vector. Other methods send PoolName as a
    // single UnicodeString.
    Vector poolNames = new Vector();
    poolNames.add(new UnicodeString(spName));
    inPropSet.insert(bundle.getString("PoolName"), poolNames, 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();

    Property propStoragePools = propSet.getProperty(
    bundle.getString("StoragePools"));
    // With no StoragePools property in the response, the result is null, not an empty object.
    if(propStoragePools == null) {
      return null;
    }

    Vector storagePools = (Vector) propStoragePools.getValue();
    // Exactly one pool is expected for the given name
    if(storagePools.size() != 1) {
      // Zero matches and more than one match both return null, just like an absent property.
      // Callers see only "not found".
      return null;
    }
    
    PropertySet spPropSet = (PropertySet) storagePools.elementAt(0);
    // The whole pool entry is turned into an object by StoragePoolObject.fromPropertySet. The disk
    // group name is then set from the argument onto the returned object.
    StoragePoolObject spObj = StoragePoolObject.fromPropertySet(spPropSet);
    spObj.setDgName(dgName);
    return spObj;
  }

  /**
   * @param dgName
   * @throws XError
   */
  public ArrayList getStoragePools(String dgName)
  throws XError {
    GUID iid = null;
    try {
      iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This sends the same request as getStoragePoolNames, but each entry is converted into a full
    // StoragePoolObject instead of just its name.
    ISISOperation op = new ISISOperation(2, 3);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();
    Property propStoragePools = propSet.getProperty(
    bundle.getString("StoragePools"));
    // An absent StoragePools property gives an empty list, never null.
    ArrayList list = new ArrayList();
    if(propStoragePools == null) {
      return list;
    }
    Vector storagePools = (Vector) propStoragePools.getValue();
    
    // A null vector value is also tolerated and gives an empty list.
    if(storagePools != null) {
      for(Iterator iter = storagePools.iterator(); iter.hasNext();) {
        PropertySet spPropSet = (PropertySet) iter.next();
        StoragePoolObject spObj = StoragePoolObject.fromPropertySet(spPropSet);
        // Each pool gets the caller's disk group name, as in getStoragePool.
        spObj.setDgName(dgName);
        list.add(spObj);
      }
    }

    return list;
  }

  /**
   * 1) Create Storage Pool 
   * 2) Add templates to the Storage Pool
   * 3) Activate Templates
   * @param sp
   * @throws XError
   */
  public long createStoragePool(StoragePoolObject sp) throws XError {
  	
  	// All inputs for the three steps are read from sp. The same disk group and pool names are
  	// reused for the template calls.
  	String dgName = sp.getDgName();
  	String spName = sp.getSpName();
  	String description = sp.getSpDescription();
  	int autogrow = sp.getAutoGrow();
  	int selfSufficient = sp.getSelfSufficient();
  	  	
  	ArrayList disks = sp.getDisks();
  	  	
  	// Step 1 delegates to the overload below. Any nonzero result is returned at once, so no
  	// template work is attempted on a pool that was not created.
  	long res = createStoragePool(dgName, spName, description, autogrow,
  						 				 				 selfSufficient, disks);
  	// Zero is taken as success here and in the steps after it.
  	if(res != 0) {
  		return res;
  	}
  	  	
  	ArrayList templateList = sp.getTemplates();
  	  	
  	// With a null or empty template list the result of pool creation (0 at this point) is
  	// returned, and neither addTemplates nor activateTemplates is called.
  	if(templateList == null || templateList.size() <= 0) {
			return res;
		}
  	  	
  	// Step 2 adds the same templates that step 3 will activate. Activation is never reached if
  	// adding fails.
  	res = addTemplates(dgName, spName, templateList);
  	if(res != 0) {
  		return res;
  	}
  	  	
  	// 3) Activate templates
  	res = activateTemplates(dgName, spName, templateList);
	// The activation result becomes the method's result. A nonzero result from step 2 or 3 is
	// returned as-is, and the pool created in step 1 stays in place because nothing here deletes
	// it.
	return res;
  }
  
  /**
   * @param dgName
   * @param spName
   * @param description
   * @param autogrow
   * @param selfSufficient
   * @param disks
   * @throws XError
   */
  public long createStoragePool(String dgName, String spName, 
  String description, int autogrow, int selfSufficient, ArrayList disks) 
  throws XError {
    // The same interface id is used by deleteStoragePool, and by renameStoragePool and
    // setPoolPolicy when isPal is false.
    GUID iid = null;
    try {
      iid = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This operation pair is used only for creation. deleteStoragePool uses the same interface
    // with a different second value.
    ISISOperation op = new ISISOperation(2, 1);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);
    inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(spName), 
    0);
    // autogrow and selfSufficient are wrapped as Uint32 from plain ints with no range check here.
    // Whatever the caller passes reaches the service.
    inPropSet.insert(bundle.getString("Autogrow"), new Uint32(autogrow), 0);
    inPropSet.insert(bundle.getString("SelfSufficient"), 
    new Uint32(selfSufficient), 0);

    // The description is optional and only sent when non-null. An empty string is still sent.
    if (description != null) {
      inPropSet.insert(bundle.getString("Description"),
      new UnicodeString(description), 0);
    }

    // Each element of disks must be a LUNObject, because only its DM name is extracted. A null
    // list, or one that yields no names, leaves the DMs property out entirely.
    if (disks != null) {
      Vector dmName = new Vector();
      for (Iterator iter = disks.iterator(); iter.hasNext();) {
        LUNObject dm = (LUNObject) iter.next();
        dmName.add(new SimpleString(dm.getDmName()));
      }
      if(dmName.size() > 0) {
        inPropSet.insert(bundle.getString("DMs"), dmName, 0);
      }
    }

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    // The service's numeric result is returned unchanged. createStoragePool(StoragePoolObject)
    // treats only 0 as success.
    return serviceObject.callDispatch(op).getResult();
  }

  /**
   * @param dgName
   * @param poolname
   * @throws XError
   */
  public long deleteStoragePool(String dgName, String poolname)
  throws XError {
    // The same interface as pool creation.
    GUID iid = null;
    try {
      iid = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This pair differs from creation only in its second value.
    ISISOperation op = new ISISOperation(2, 2);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);
    inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(poolname),
    0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    // The pool is identified by disk group and name; no other input is sent.
    return serviceObject.callDispatch(op).getResult();
  }

  /**
   * @param sp
   * @param newPoolName
   * @throws XError
   */
  public long renameStoragePool(StoragePoolObject sp, String newPoolName) 
  throws XError {
    GUID iid = null;
    try {
      // When VxVmLibCommon.isPal reports true for the service object, a different interface id is
      // used. The other branch is the id that create and delete use, so both cases must stay in
      // step with the operation pair below.
      if(VxVmLibCommon.isPal(serviceObject)) {
        iid = new GUID("{a79ffda6-1dd1-11b2-ba81-080020feefc9}");
      } else {
        iid = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
      }
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    ISISOperation op = new ISISOperation(2, 9);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    // The pool is located by sp's disk group and its current name. The new name travels
    // separately.
    inPropSet.insert(bundle.getString("DiskGroup"), 
    new UnicodeString(sp.getDgName()), 0);
    inPropSet.insert(bundle.getString("PoolName"), 
    new UnicodeString(sp.getSpName()), 0);
    // This key is a literal string, not a bundle lookup as every other property name in this class
    // is, so changing the bundle does not affect it.
    inPropSet.insert("NewPoolName", new UnicodeString(newPoolName), 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }

  /**
   * @param sp
   * @param autogrow
   * @param selfSufficient
   * @throws XError
   */
  public long setPoolPolicy(StoragePoolObject sp, int autogrow, 
  int selfSufficient) throws XError {
    GUID iid = null;
    try {
      // As in renameStoragePool, isPal chooses the interface id. The non-isPal id is the shared
      // pool-management one.
      if(VxVmLibCommon.isPal(serviceObject)) {
        iid = new GUID("{6341f68e-1dd2-11b2-a98f-0003ba02f694}");
      } else {
        iid = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
      }
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // The operation pair is shared across both interface ids.
    ISISOperation op = new ISISOperation(2, 10);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), 
    new UnicodeString(sp.getDgName()), 0);
    inPropSet.insert(bundle.getString("PoolName"), 
    new UnicodeString(sp.getSpName()), 0);
    // The new policy values are sent unchecked, just as in createStoragePool.
    inPropSet.insert(bundle.getString("Autogrow"), new Uint32(autogrow), 0);
    inPropSet.insert(bundle.getString("SelfSufficient"), 
    new Uint32(selfSufficient), 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }

  /**
   * Adds templates to the given pool of the disk group.
   * @param dgName
   * @param poolName
   * @param templates
   * @throws XError
   */
  public long addTemplates(String dgName, String poolName, ArrayList templates) 
  throws XError {
    
    // Nothing to add counts as success and nothing is dispatched. createStoragePool relies on 0
    // meaning success.
    if(templates == null || templates.size() == 0) {
      return 0; // Success
    }
    
    GUID iid = null;
    try {
      // This id is also used by installTemplateSets and unInstallTemplateSets when isPal is false.
      iid = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    ISISOperation op = new ISISOperation(1, 1);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();

    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 
    0);
    inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 
    0);

    //templates should be added
    Vector templatesVect = new Vector();
    for (Iterator iter = templates.iterator(); iter.hasNext();) {
      // Elements are converted with toString, so the list may hold strings or any objects whose
      // string form is the template name.
      String templateName = iter.next().toString();
      templatesVect.add(new SimpleString(templateName));
    }
    inPropSet.insert(bundle.getString("TemplateNames"), templatesVect, 0);

    // Recurse is always sent as true here. The matching deleteTemplates sends no such property.
    inPropSet.insert(bundle.getString("Recurse"), new Bool(true), 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }

  /**
   * @param dgName
   * @param poolName
   * @param templates
   * @throws XError
   */
  public long deleteTemplates(String dgName, String poolName, 
    ArrayList templates) throws XError {
    
    // An empty or null list returns 0 without a call, mirroring addTemplates.
    if(templates == null || templates.size() == 0) {
      return 0;
    }
    
    GUID iid = null;
    try {
      // This is the same interface id that renameStoragePool uses when isPal is true.
      iid = new GUID("{a79ffda6-1dd1-11b2-ba81-080020feefc9}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // The operation pair differs from addTemplates, which uses another interface and pair.
    ISISOperation op = new ISISOperation(2, 5);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();

    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 
    0);
    inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 
    0);

    Vector templatesVect = new Vector();
    for (Iterator iter = templates.iterator(); iter.hasNext();) {
      String templateName = iter.next().toString();
      templatesVect.add(new SimpleString(templateName));
    }
    inPropSet.insert(bundle.getString("TemplateNames"), templatesVect, 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }
  
  /**
   * @param dgName
   * @param poolName
   * @param disks
   * @throws XError
   */
  public long addDisks(String dgName, String poolName, ArrayList disks) 
  throws XError {
    
    // An empty or null list returns 0 without dispatching. Elements here are names taken with
    // toString, unlike createStoragePool, which expects LUNObject elements.
    if(disks == null || disks.size() == 0) {
      return 0;
    }
    
    GUID iid = null;
    try {
      // This is the same isPal switch and the same two ids as removeDisks; only the operation pair
      // differs.
      if(VxVmLibCommon.isPal(serviceObject)) {
        iid = new GUID("{c8bf8ab8-1dd1-11b2-a98f-0003ba02f694}");
      } else {
        iid = new GUID(
            "{80b078c8-1dd2-11b2-ba81-080020feefc9}");
      } 
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This pair differs from removeDisks only in its second value, so swapping them would reverse
    // the action.
    ISISOperation op = new ISISOperation(
      2, 6);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();

    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 
    0);
    inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 
    0);

    Vector diskVect = new Vector();
    for (Iterator iter = disks.iterator(); iter.hasNext();) {
      String disk = iter.next().toString();
      diskVect.add(new SimpleString(disk));
    }
    // The names go under the same DMs key that createStoragePool uses.
    inPropSet.insert(bundle.getString("DMs"), diskVect, 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }

  /**
   * @param dgName
   * @param poolName
   * @param disks
   * @throws XError
   */
  public long removeDisks(String dgName, String poolName, ArrayList disks) 
  throws XError {
    
    // An empty or null list returns 0 without a call.
    if(disks == null || disks.size() == 0) {
      return 0;
    }
    
    GUID iid = null;
    try {
      // The interface ids are identical to those in addDisks.
      if(VxVmLibCommon.isPal(serviceObject)) {
        iid = new GUID("{c8bf8ab8-1dd1-11b2-a98f-0003ba02f694}");
      } else {
        iid = new GUID(
            "{80b078c8-1dd2-11b2-ba81-080020feefc9}");
      } 
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This pair differs from addDisks only in its second value.
    ISISOperation op = new ISISOperation(
     2, 7);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();

    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 
    0);
    inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 
    0);

    Vector diskVect = new Vector();
    for (Iterator iter = disks.iterator(); iter.hasNext();) {
      String disk = iter.next().toString();
      diskVect.add(new SimpleString(disk));
    }
    inPropSet.insert(bundle.getString("DMs"), diskVect, 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }
  
  /**
   * @param dgName
   * @param poolName
   * @throws XError
   */
  public ArrayList getTemplateNames(String dgName, String poolName)
  throws XError {
    
    // getActivatedTemplateNames and getDeactivatedTemplateNames send this same interface and pair.
    // They differ only in how they filter the reply.
    GUID iid = null;
    try {
      iid = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    ISISOperation op = new ISISOperation(
    1,
    4);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    // A null disk group or pool name is left out of the request rather than sent empty, which
    // widens the query.
    if (dgName != null) {
      inPropSet.insert(bundle.getString("DiskGroup"),
      new UnicodeString(dgName), 0);
    }
    if (poolName != null) {
      inPropSet.insert(bundle.getString("PoolName"),
      new UnicodeString(poolName), 0);
    }
    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();
    ArrayList templateNameList = new ArrayList();
    Property templateNames = propSet.getProperty(
    bundle.getString("TemplateNames"));

    // A missing TemplateNames property gives an empty list.
    if(templateNames == null) {
      return templateNameList;
    }

    Vector templateNamesVector = (Vector) templateNames.getValue();

    // Every name is returned, active or not, in response order.
    for (Iterator iter = templateNamesVector.iterator(); iter.hasNext();) {
      Object name = iter.next();
      templateNameList.add(name.toString());
    }

    return templateNameList;
  }

  /**
   * @param dgName
   * @param poolName
   * @throws XError
   */
  public ArrayList getActivatedTemplateNames(String dgName, String poolName)
  throws XError {
    
    GUID iid = null;
    try {
      iid = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    ISISOperation op = new ISISOperation(
    1,
    4);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    if (dgName != null) {
      inPropSet.insert(bundle.getString("DiskGroup"),
      new UnicodeString(dgName), 0);
    }
    if (poolName != null) {
      inPropSet.insert(bundle.getString("PoolName"),
      new UnicodeString(poolName), 0);
    }
    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();
    ArrayList templateNameList = new ArrayList();
    Property templateNames = propSet.getProperty(
    bundle.getString("TemplateNames"));

    if(templateNames == null) {
      return templateNameList;
    }

    Vector templateNamesVector = (Vector) templateNames.getValue();

    // The Active vector must be present and pair by index with TemplateNames. Each element must be
    // a Bool.
    Vector activeFlags = 
    (Vector) propSet.getProperty(bundle.getString("Active")).getValue();

    // count walks the Active vector in step with the name iterator.
    int count = 0;
    for (Iterator iter = templateNamesVector.iterator(); iter.hasNext();) {
      Object name = iter.next();

      // Example: names [t1, t2, t3] with flags [true, false, true] yields [t1, t3].
      if(((Bool) activeFlags.elementAt(count)).booleanValue() == true) {
        templateNameList.add(name.toString());
      }
      count++;
    }

    return templateNameList;
  }

  /**
   * @param dgName
   * @param poolName
   * @throws XError
   */
  public ArrayList getDeactivatedTemplateNames(String dgName, String poolName)
  throws XError {
    
    GUID iid = null;
    try {
      iid = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    ISISOperation op = new ISISOperation(
    1,
    4);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    if (dgName != null) {
      inPropSet.insert(bundle.getString("DiskGroup"),
      new UnicodeString(dgName), 0);
    }
    if (poolName != null) {
      inPropSet.insert(bundle.getString("PoolName"),
      new UnicodeString(poolName), 0);
    }
    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();
    ArrayList templateNameList = new ArrayList();
    Property templateNames = propSet.getProperty(
    bundle.getString("TemplateNames"));
    
    if(templateNames == null) {
      return templateNameList;
    }

    Vector templateNamesVector = (Vector) templateNames.getValue();

    // As in getActivatedTemplateNames, the flags are read by the same index as the names.
    Vector activeFlags = 
    (Vector) propSet.getProperty(bundle.getString("Active")).getValue();
    
    int count = 0;
    for (Iterator iter = templateNamesVector.iterator(); iter.hasNext();) {
      Object name = iter.next();

      // With the same example, names [t1, t2, t3] and flags [true, false, true], this yields only
      // [t2].
      if(((Bool) activeFlags.elementAt(count)).booleanValue() == false) {
        templateNameList.add(name.toString());
      }
      count++;
    }

    return templateNameList;
  }

  /**
   * Activates the given templates, or all templates if none are given
   * @param dgName
   * @param poolName - optional
   * @param templates
   * @throws XError
   */
  public long activateTemplates(String dgName, String poolName, 
  ArrayList templates) throws XError {

    // This is the same interface as deactivateTemplates. The two differ only in the operation
    // pair.
    GUID iid = null;
    try {
      iid = new GUID("{a45c12a4-1dd1-11b2-ba85-080020feefc9}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This pair's second value separates activation from deactivation.
    ISISOperation op = new ISISOperation(
    1,
    2);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);
    // Pool name is optional here. A null pool name leaves PoolName out, while the disk group is
    // always sent.
    if (poolName != null) {
      inPropSet.insert(bundle.getString("PoolName"),
      new UnicodeString(poolName), 0);
    }
    Vector templatesVect = new Vector();
    
    // With a null or empty list no TemplateNames property is sent, so the request names only the
    // disk group and optional pool.
    if (templates != null && templates.size() > 0) {
      for (Iterator iter = templates.iterator(); iter.hasNext();) {
        String templateName = iter.next().toString();
        templatesVect.add(new SimpleString(templateName));
      }
      inPropSet.insert(bundle.getString("TemplateNames"), templatesVect, 0);
    }

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }

  /**
   * @param dgName
   * @param poolName
   * @throws XError
   */
  public long deactivateTemplates(String dgName, String poolName, 
  ArrayList templates)
  throws XError {
    GUID iid = null;
    try {
      iid = new GUID("{a45c12a4-1dd1-11b2-ba85-080020feefc9}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // The request mirrors activateTemplates, with a different second value in the pair.
    ISISOperation op = new ISISOperation(
    1,
    3);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);
    if (poolName != null) {
      inPropSet.insert(bundle.getString("PoolName"),
      new UnicodeString(poolName), 0);
    }
    Vector templatesVect = new Vector();
    
    // As with activation, an empty or null list sends no TemplateNames property.
    if (templates != null && templates.size() > 0) {
      for (Iterator iter = templates.iterator(); iter.hasNext();) {
        String templateName = iter.next().toString();
        templatesVect.add(new SimpleString(templateName));
      }
      inPropSet.insert(bundle.getString("TemplateNames"), templatesVect, 0);
    }

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }


  /**
   * Used to get the disks for the given disk group and pool name
   * @param dgName
   * @param poolName
   * @throws XError
   */
  public ArrayList getDisks(String dgName, String poolName, 
      boolean considerPolicy) throws XError {

    GUID iid = null;
    try {
      iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // getDiskDetails sends this same pair and interface. This method keeps only the DM names from
    // the reply.
    ISISOperation op = new ISISOperation(2 , 
        8);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName),
    0);
    inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 
    0);
    // considerPolicy is passed through as given. getCapabilities, by contrast, fixes it to true
    // when a pool is named.
    inPropSet.insert(bundle.getString("ConsiderPolicy"), 
        new Bool(considerPolicy), 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();
    ArrayList list = new ArrayList();
    // A missing Disks property gives an empty list.
    Property propDisks = propSet.getProperty(bundle.getString("Disks"));
    if (propDisks == null) {
      return list;
    }
    Vector disks = (Vector) propDisks.getValue();

    for (Iterator iter = disks.iterator(); iter.hasNext();) {
      PropertySet dp = (PropertySet) iter.next();
      // Entries lacking a DM property, with a null value, or with a blank name after trimming are
      // skipped, not reported.
      Property pDm = dp.getProperty(bundle.getString("DM"));
      if(pDm == null) {
        continue;
      }

      Object dmValue = pDm.getValue();
      if(dmValue == null) {
        continue;
      }

      String dmName = dmValue.toString();
      if(dmName == null || dmName.trim().equals("")) {
        continue;
      }

      // The untrimmed name is what gets added, even though blankness was tested on the trimmed
      // form.
      list.add(dmName);
    }

    return list;
  }

  /**
   * Used to get the disk details for the given disk group and pool name
   * @param dgName
   * @param poolName
   * @throws XError
   */
  public ArrayList getDiskDetails(String dgName, String poolName, 
      boolean considerPolicy) throws XError {

    GUID iid = null;
    try {
      iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    ISISOperation op = new ISISOperation(
    2,
    8);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();
    inPropSet.insert(bundle.getString("DiskGroup"), 
    new UnicodeString(dgName), 0);
    inPropSet.insert(bundle.getString("PoolName"), 
    new UnicodeString(poolName), 0);

    inPropSet.insert(bundle.getString("ConsiderPolicy"), 
    new Bool(considerPolicy), 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    PropertySet propSet = serviceObject.callDispatch(op).getPropertySet();
    ArrayList list = new ArrayList();
    Property propDisks = propSet.getProperty(bundle.getString("Disks"));
    if (propDisks == null) {
      return list;
    }
    Vector disks = (Vector) propDisks.getValue();

    for (Iterator iter = disks.iterator(); iter.hasNext();) {
      PropertySet dp = (PropertySet) iter.next();
      // Entries that cannot form a complete LUNObject come back as null and are dropped.
      LUNObject lun = getLUNObjectFromPropSet(dp, dgName);
      if (lun != null) {
        list.add(lun);
      }
    }
    
    return list;
  }

  /**
   * Returns null unless DM, LunId and DeviceName are all present and non-blank and Total Free
   * Space is present. For example, an entry with DM and LunId but no DeviceName gives null. Checks
   * run in this order and stop at the first gap.
   */
  private final LUNObject getLUNObjectFromPropSet(PropertySet dp, 
      String dgName) {
    String dmName = null;
    String lunId = null;
    String devName = null;
    // This 0 is only the initial value; a LUNObject is built only after a real free-space value is
    // read.
    long freeSpace = 0;
    LUNObject lun = null;

    Property pDm = dp.getProperty(bundle.getString("DM"));
    if(pDm == null) {
      return lun;
    }

    Object dmValue = pDm.getValue();
    if(dmValue == null) {
      return lun;
    }

    dmName = dmValue.toString();
    if(dmName == null || dmName.trim().equals("")) {
      return lun;
    }

    Property pLun = dp.getProperty(bundle.getString("LunId"));
    if(pLun == null) {
      return lun;
    }

    Object lunValue = pLun.getValue();
    if(lunValue == null) {
      return lun;
    }

    lunId = lunValue.toString();
    if(lunId == null || lunId.trim().equals("")) {
      return lun;
    }

    Property pDevName = dp.getProperty(bundle.getString("DeviceName"));
    if(pDevName == null) {
      return lun;
    }

    Object devNameValue = pDevName.getValue();
    if(devNameValue == null) {
      return lun;
    }

    devName = devNameValue.toString();
    if(devName == null || devName.trim().equals("")) {
      return lun;
    }

    // This bundle key contains spaces, unlike the other keys used here.
    Property pTotalFreeSpace = 
    dp.getProperty(bundle.getString("Total Free Space"));
    if(pTotalFreeSpace == null) {
      return lun;
    }

    Object freeSpaceValue = pTotalFreeSpace.getValue();
    if(freeSpaceValue == null) {
      return lun;
    }

    // The free-space value must be a Uint64; its longValue becomes the LUNObject's free space.
    freeSpace = ((Uint64)freeSpaceValue).longValue();

    // The disk group comes from the caller and the third argument is always null.
    lun = new LUNObject(dmName, dgName, null, lunId, 
    devName, freeSpace);

    return lun;
  }

  /**
   * Installs named template sets into a disk group and, optionally, a pool. It returns 0 without a
   * call when the list is null or empty.
   */
  public long installTemplateSets(String dgName, String poolName, 
      ArrayList templateSets) throws XError {
    
    GUID iid = null;
    try {
      // This is the same isPal switch used by unInstallTemplateSets. The non-isPal id is the one
      // addTemplates uses.
      if(VxVmLibCommon.isPal(serviceObject)) {
        iid = new GUID("{c0119976-1dd1-11b2-a98e-0003ba02f694}");
      }
      else {
        iid = new GUID(
          "{30f5a096-1dd2-11b2-ba84-080020feefc9}");
      }
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This pair differs from uninstall only in its second value.
    ISISOperation op = new ISISOperation(
      1, 
      9);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();

    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 
    0);
    
    // The pool name is sent only when it is non-blank after trimming. Null, "" and all-space names
    // all give a disk-group-level request.
    if (poolName != null && !poolName.trim().equals("")) {
      inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 
          0);
    }
    
    // This check comes after the input set is partly built, so for an empty list that work is
    // discarded and 0 is returned.
    if(templateSets == null || templateSets.size() <= 0) {
      return 0;
    }
    
    Vector templateNames = new Vector();
    for(Iterator iter = templateSets.iterator(); iter.hasNext();) {
      // Each element must be a TemplateSetObject. Only its set name is sent.
      TemplateSetObject ts = (TemplateSetObject) iter.next();
      templateNames.add(new SimpleString(ts.getTemplateSetName()));
    }
    
    inPropSet.insert(bundle.getString("TemplateSets"), templateNames, 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    return serviceObject.callDispatch(op).getResult();
  }

  /**
   * @param dgName
   * @param poolName
   * @param templateSets - template sets to be uninstalled
   * @throws XError 
   */
  public long unInstallTemplateSets(String dgName, String poolName, 
      ArrayList templateSets) throws XError {
    
    GUID iid = null;
    try {
      // The interface ids are identical to those in installTemplateSets.
      if(VxVmLibCommon.isPal(serviceObject)) {
        iid = new GUID("{c0119976-1dd1-11b2-a98e-0003ba02f694}");
      }
      else {
        iid = new GUID(
          "{30f5a096-1dd2-11b2-ba84-080020feefc9}");
      }
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This pair's second value separates uninstall from install.
    ISISOperation op = new ISISOperation(
      1, 
      10);

    op.setOperationValue("ObjectId", serviceObject.getId());
    op.setOperationValue("InterfaceId", iid);

    PropertySet inPropSet = new PropertySet();

    inPropSet.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 
    0);
    
    // As in install, a blank or null pool name is left out.
    if (poolName != null && !poolName.trim().equals("")) {
      inPropSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 
          0);
    }
    
    // A null or empty list returns 0 and nothing is dispatched.
    if(templateSets == null || templateSets.size() <= 0) {
      return 0;
    }
    
    Vector templateNames = new Vector();
    for(Iterator iter = templateSets.iterator(); iter.hasNext();) {
      TemplateSetObject ts = (TemplateSetObject) iter.next();
      templateNames.add(new SimpleString(ts.getTemplateSetName()));
    }
    
    inPropSet.insert(bundle.getString("TemplateSets"), templateNames, 0);

    op.setOperationValue("InputPropertySet", inPropSet);
    op.setOperationValue("OperationFlag", new Uint32());

    // The service's numeric result is returned unchanged.
    return serviceObject.callDispatch(op).getResult();         
  }
  
  /**
   * @param sd
   */
  public StoragePoolHandler(IData sd) throws XError {
    // Both fields are set only here. Every method afterwards dispatches through this object.
    this.serviceObject = sd;
    // The container is read once, right away.
    container = this.serviceObject.getParentContainer();
  }
}
