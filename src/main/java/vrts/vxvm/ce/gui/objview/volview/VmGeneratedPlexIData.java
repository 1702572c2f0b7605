/*
 * Wraps an existing plex's IData under a different object id. getId returns the id passed to the
 * constructor. Type, flags, properties, relations, interfaces, dispatch and the parent container
 * are all forwarded to the plex's own IData, so changes made through this object land on that
 * plex. getDomainContainer and getInterface return null instead of forwarding.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmPlex;

public class VmGeneratedPlexIData implements IData {
  /**
   * Returned only by getId; no forwarded call uses it.
   */
  VxObjID id;
  /**
   * Target of every forwarded call, set once in the constructor.
   */
  IData topIdata;

  public IContainer getParentContainer() {
    return topIdata.getParentContainer();
  }

  public IContainer getDomainContainer() {
    return null;
  }
   /**
    * Provides no provider interface; always returns null.
    */
  public ProviderInterface getInterface(GUID id) {
    return null;
  }

  /**
   * Returns the VxObjID.
   */
  public VxObjID getId() {
    return id;
  }

   /**
    * Returns the type of the object.
    */
  public String getType() {
    return topIdata.getType();
  }

   /**
    * Returns the flags of the object.
    */
  public long getFlags() {
    return topIdata.getFlags();
  }

  public Provider getCreatorProvider() {
    return topIdata.getCreatorProvider();
  }

  public PropertySet getProperties() {
    return topIdata.getProperties();
  }

  public Property getProperty(String whichprop) {
    return topIdata.getProperty(whichprop);
  }

   /**
    * Sends the operation to the provider(s) for the object
    */
  public OperationResponse callDispatch(IOperation request) throws XError {
    // The request goes to the wrapped plex's providers, not to anything tied to id.
    return topIdata.callDispatch(request);
  }

   /**
    * Returns the id of each parent
    */
  public Vector getParents(String relationtype) throws XError {
    return topIdata.getParents(relationtype);
  }

  public Vector getChildren(String relationtype) throws XError {
    return topIdata.getChildren(relationtype);
  }

  public Vector queryInterfaces() { 
    return topIdata.queryInterfaces();
  } 

  public Provider getProviderForInterface(GUID pid) {
    return topIdata.getProviderForInterface(pid);
  } 

  public boolean isA(String type) {
    return topIdata.isA(type);
  }

  public Vector getContainedTypes() {
    return topIdata.getContainedTypes();
  }
  
  /**
   * Writes to the wrapped plex's IData; this object keeps no properties of its own.
   */
  public void setProperty(Property nprop)
        throws XError {
    topIdata.setProperty(nprop);
  }

  public void registerInterface(GUID id, VxObjID provider)
        throws XError {
    topIdata.registerInterface(id, provider);
  }

  public void deregisterInterface(GUID id) throws XError{
    topIdata.deregisterInterface(id);
  }

  public void addChild(VxObjID newchild) throws XError {
    topIdata.addChild(newchild);
  }

  public void removeChild(VxObjID oldchild) throws XError {
    topIdata.removeChild(oldchild);
  }

  public void addParent(VxObjID newparent) throws XError {
    topIdata.addParent(newparent);
  }

  public void removeParent(VxObjID oldparent) throws XError {
     topIdata.removeParent(oldparent);
  }

  public void setProperties(PropertySet ps) throws XError {
     topIdata.setProperties(ps);
  }

  public VmGeneratedPlexIData (VxObjID id, VmPlex vplex) throws InvalidTypeException {
    this.id = id;
    // An InvalidTypeException from getIData propagates, so no wrapper is created.
    topIdata = vplex.getIData();    
  }
}
