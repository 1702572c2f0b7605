/*
 * Watches one database object for data changes and deletion, and passes both events to a single
 * listener. The constructor reads the object's type and its lower-cased id string. It then
 * registers with the object's container for two event strings built from them. onChange matches
 * each incoming notification against the change and delete patterns and calls the listener's
 * change or remove with the watched object. A delete is passed on only when the notified id equals
 * the stored id, ignoring case. cleanup drops the listener and object and unregisters the same two
 * strings.
 */
package vrts.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.DefaultDatabaseListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;

public class VISISObjectWatcher extends DefaultDatabaseListener
{
  protected IContainer container;
  protected VISISObject object;
  /**
   * Lower-cased string form of the watched object's id, used both in the event strings and in the
   * case-insensitive delete check.
   */
  protected String id;
  
  private String objecttype;
  
  protected VISISObjectListener objectListener;
  
  /**
   * Only one listener is held; a new call replaces the previous one, and null stops forwarding.
   */
  public void addObjectListener( VISISObjectListener vl )
  {
    objectListener = vl;
  }
  /**
   * An XError from the container is swallowed, so a failed registration leaves the watcher
   * receiving nothing.
   */
  protected void registerForEvent( String eventString )
  {
    try
    {
      container.registerForEvent( this, eventString );
    }
    catch( XError er )
    {
    }
  }
  protected void unregisterForEvent( String eventString )
  {
    try
    {
      container.unRegisterForEvent( this, eventString );
    }
    catch( XError er )
    {
    }
  }
  
  public void onChange( ChangeNotification nf )
  {
    String eventString = nf.getNotificationId();
    
    // Change events are forwarded without checking the object id; this relies on registration
    // having used this object's own event string.
    if ( EventTreeModel.eventMatch(container, eventString, "event.vrts.dom.object.*.data.change") )
    {
      // object mulai berubah,, give notification
      if ( objectListener != null )
        objectListener.change(object);
    }
    else if ( EventTreeModel.eventMatch(container, eventString, "event.vrts.dom.object.*.object.delete") )
    {
      String type = nf.getObjectType();
      VxObjID iid = nf.getObjectId();
      
      if ( iid.toString().equalsIgnoreCase(id) )
      {
        if ( objectListener != null )
          objectListener.remove(object);
      }
    }
  }
  
  /**
   * Returns, in newLines order, each id of newLines that is not a key of oldLines. For example,
   * keys {A,B} and new [B,C] give [C].
   */
  public Vector getAddedObjects( HashMap oldLines, Vector newLines )
  {
    // we get new lines
    // we check if each new line already exists in old lines,, if not return it
    Vector addedObjects = new Vector();
    
    for( int i = 0; i < newLines.size(); i++ )
    {
      VxObjID iid = (VxObjID) newLines.elementAt(i);
      if ( !oldLines.containsKey(iid) ) // object is not exists in hash oldlines
        addedObjects.add(iid);      
    }
    return addedObjects;
  }
  
  /**
   * Compares the values of oldLines, not its keys, against newLines by a linear scan per value.
   * For example, values {A,B} and new [B,C] give [A].
   */
  public Vector getRemovedObjects( HashMap oldLines, Vector newLines )
  {
    // we get old lines
    // we check if old lines is not exists in new lines,, if so,, return it.
    Vector ol = new Vector(oldLines.values());
    Vector removedObjects = new Vector();
    for( int i = 0; i < ol.size(); i++ )
    {
      VxObjID iid = (VxObjID) ol.elementAt(i);
      boolean found = false;
      for( int ii = 0; ii < newLines.size(); ii++ )
      {
        if ( iid.equals( (VxObjID) newLines.elementAt( ii) ) )
          found = true;
      }
      if ( !found )
        removedObjects.add(iid);
    }
    return removedObjects;
  }
  

  public void cleanup()
  {
    objectListener = null;
    object = null;
    
    // These strings must match the ones built in the constructor, so objecttype and id must stay
    // unchanged between registration and cleanup.
    String changeEvent = "event.vrts.dom.object."+objecttype+".data.change."+id;
    unregisterForEvent(changeEvent);
    
    String deleteEvent = "event.vrts.dom.object."+objecttype+".object.delete."+id;
    unregisterForEvent(deleteEvent);
  }
  
  private void this_()
  {
    container = null;
    object = null;
    id = null;
    objecttype = "";
    objectListener = null;
  }
  
  public VISISObjectWatcher( VISISObject obj )
  {
    this_();
    object = obj;
    // obj and its IData must be non-null here, since the id is read before any registration.
    id = object.getIData().getId().toString().toLowerCase();
    container = object.getIContainer();
    objecttype = object.getIData().getType();
    
    //register for event change.
    String changeEvent = "event.vrts.dom.object."+objecttype+".data.change."+id;
    registerForEvent(changeEvent);
    
    //register for event delete.
    String deleteEvent = "event.vrts.dom.object."+objecttype+".object.delete."+id;
    registerForEvent(deleteEvent);
  }
    
}
