/*
 * Caches VISISObject wrappers in a Hashtable keyed by VxObjID and drops entries when the container
 * reports their deletion. The constructor registers for one event string, by default the delete
 * pattern for every object type. onChange removes the matching id on a delete notification.
 * cleanup empties the cache and unregisters that same string.
 */
package vrts.util.objects;

import java.util.Enumeration;
import java.util.Hashtable;

import vrts.ob.ci.dom.DefaultDatabaseListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

public class VISISObjectDatabase extends DefaultDatabaseListener
{
  private Hashtable db;
  private IContainer container;
  private String eventString;
  
  public void put( VISISObject obj )
  {
    db.put( obj.getId(), obj);
  }
  public boolean contains( VISISObject obj )
  {
    // Hashtable.contains tests values, so this gives the same result as containsValue; both
    // compare through VISISObject.equals, which uses ids.
    return db.contains( obj );
  }
  public boolean containsKey( VxObjID key )
  {
    return db.containsKey( key );
  }
  public boolean containsValue( VISISObject obj )
  {
    return db.containsValue( obj );
  }
  public VISISObject get( VxObjID id )
  {
    return (VISISObject) db.get( id );
  }
  public void remove( VxObjID id )
  {
    db.remove( id );
  }
  public void clear()
  {
    Enumeration en = db.keys();
    while(en.hasMoreElements() )
      remove( (VxObjID) en.nextElement() );
    
    db.clear();
  }
  public void cleanup()
  {
    db.clear();
    unregisterForEvent(eventString);
  }
  
  public void onChange( ChangeNotification n )
  {
    String _eventString = n.getNotificationId();
    
    // A notification that does not match the delete pattern is ignored, even if a custom
    // typeString subscribed to it.
    if ( EventTreeModel.eventMatch( container, _eventString, "event.vrts.dom.object.*.object.delete") )
    {
      VxObjID iid = n.getObjectId();
      if ( db.containsKey(iid) )
        remove(iid);
    }
  }
  
  protected void registerForEvent( String _eventString )
  {
    try
    {
      container.registerForEvent( this, _eventString );
    }
    catch( XError er )
    {
    }
  }
  protected void unregisterForEvent( String _eventString)
  {
    try
    {
      container.unRegisterForEvent( this, _eventString );
    }
    catch( XError er )
    {
    }
  }
  
  private void this_()
  {
    container = null;
  }
  
  public VISISObjectDatabase( IData idata )
  {
    this( idata, "event.vrts.dom.object.*.object.delete");
  }
  
  public VISISObjectDatabase( IData idata, String typeString )
  {
    this_();
    container = idata.getParentContainer();
    db = new Hashtable();
    
    eventString = typeString;
    registerForEvent(eventString);
  }
}
