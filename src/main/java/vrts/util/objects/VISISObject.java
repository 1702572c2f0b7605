/*
 * Wraps one IData record, identified by its VxObjID, and fans out its change and delete events to
 * any number of listeners. Equality and hashing go by id alone. The first addObjectListener
 * creates a VISISObjectWatcher that reports back to this object. change and remove then call each
 * non-null registered listener with this object. Removing the last listener, or receiving a
 * delete, releases the watcher through cleanup.
 */
package vrts.util.objects;

import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.utils.PropertyUtility;
import vrts.util.VISISCommon;
import vrts.util.event.VISISObjectListener;
import vrts.util.event.VISISObjectWatcher;

public class VISISObject implements VISISObjectListener
{
  protected VxObjID id;
  protected IContainer container;  // keep try to minimize the use of container object.. try not to use at all.
  
  protected VISISObjectWatcher watcher; // watcher to watch changing data.. especially when this object change or remove from database
  protected Vector listeners;
  protected IData data;
  
  public void setIData( IData d )
  {
    // Replaces id, container and data together; an existing watcher keeps watching the events of
    // the id it was built with.
    id = d.getId();
    container = d.getParentContainer();
    data = d;
  }
  
  public IData getIData()
  {
    return data;
  }
  public vrts.ob.ci.dom.IContainer getIContainer()
  {
    // Reads the container from the current IData rather than from the stored container field.
    return getIData().getParentContainer();
  }
  public String getName()
  { 
    return getName(getIData());
  }

  public VxObjID getId()
  {
    return id;
  }
  
  /**
   * Two wrappers are equal when their ids are equal, even if their IData objects differ.
   */
  public boolean equals( Object obj )
  {
    if ( obj instanceof VISISObject )
    {
      if ( getId().equals( ((VISISObject) obj).getId() ) )
        return true;
      else
        return false;
    }
    else
      return false;
  }
  
  public int hashCode()
  {
    return getId().hashCode();
  }

  public String getISISType()
  {
    return getIData().getType();
  }
  public javax.swing.ImageIcon getIcon()
  {
    return null;
  }
  public int getOverlay()
  {
    return 0;
  }
  
  public void addObjectListener( VISISObjectListener l )
  {
    // The watcher is created only when the list goes from empty to non-empty, so one watcher
    // serves all listeners.
    if ( listeners.size() == 0 )
    {
      watcher = new VISISObjectWatcher(this);
      watcher.addObjectListener(this);
    }
    listeners.add(l);
  }
    
  public void removeObjectListener( VISISObjectListener l )
  {
    // If the list ends up empty, cleanup runs even when l was never registered; cleanup does
    // nothing when there is no watcher.
    listeners.remove(l);
    if ( listeners.size() == 0 )
    {
      cleanup();
    }
  }
  
  public void change( VISISObject o )
  {
    // Null entries are dropped as they are found, and decrementing i stops the shifted next
    // element from being skipped. Listeners always receive this object, not the argument o.
    for( int i = 0; i < listeners.size(); i++ )
    {
      VISISObjectListener v = (VISISObjectListener) listeners.elementAt(i);
      if ( v != null )
        v.change( this );
      else
      {
        listeners.removeElementAt(i);
        i--;
      }
    }
  }
  
  public void remove( VISISObject o )
  {
    for( int i = 0; i < listeners.size(); i++ )
    {
      VISISObjectListener v = (VISISObjectListener) listeners.elementAt(i);
      if ( v != null )
        v.remove( this );
      else
      {
        listeners.removeElementAt(i);
        i--;
      }
    }
    // After a delete the watcher is released, but the listener list is kept.
    cleanup();
  }
  
  public void cleanup()
  {
    if ( watcher != null )
    {
      watcher.cleanup();
      watcher = null;
    }
  }
  
  public static String getName( IData dt )
  {
    String result = "";
    if ( dt == null )
      return result;
    
  	Property nameprop = dt.getProperty("Name");
  	if ( nameprop != null )
  	{
  		// Outside web mode the value goes through PropertyUtility; if that returns a Property, it
  		// is unwrapped once. In web mode the raw property value is used.
  		if ( !VISISCommon.getWeb() )
  		{
	  		Object obj = PropertyUtility.getPropertyValue(dt, nameprop);
	  		if ( obj != null )
	  		{
	  			if ( obj instanceof Property )
	  			{
		  			Object val = ((Property) obj).getValue();
		  			if ( val != null )
		  				result = val.toString();
	  			}
	  			else
	  				result = obj.toString();
	  		}
  		}
  		else
  			if ( nameprop.getValue() != null )
  				result = nameprop.getValue().toString();
  	}
  	return result.trim();
  }
  private void this_()
  {
    // The list must exist before addObjectListener reads its size.
    listeners = new Vector();
  }
  
  public VISISObject( vrts.ob.ci.dom.IData d )
  {
    this_();
    
    id = d.getId();
    container = d.getParentContainer();
    data = d;
  }
}
