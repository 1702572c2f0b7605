/*
 * Static helpers that resolve related objects through the container of a given IData. Relation
 * lookups first collect id links with getChildren or getParents and then turn them into IData
 * objects with one container getObjects call. The two-level variants gather second-level links
 * from every first-level object before resolving them together. Several methods turn any exception
 * into an empty Vector. The overloads that take a Vector of VISISObject return de-duplicated
 * VxObjID links, not resolved objects.
 */
package vrts.util.objects;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;

public class VISISObjectFactory
{
  
  /**
   * Runs the query on the container; any failure gives an empty Vector instead of an exception.
   */
  public static Vector getObjects( IData idata, String mquery )
  {
    try
    {
      return idata.getParentContainer().getObjects(mquery);
    }
    catch ( Exception ex )
    {
    }
    return new Vector();
  }

  /**
   * Keeps objects whose named property value, as a string, equals propertyvalue exactly and
   * case-sensitively, so "a" does not match "A". Query errors are absorbed by getObjects, but a
   * property with a null value throws here.
   */
  public static Vector getObjects( IData idata, 
                                     String mquery,
                                     String propertyname,
                                     String propertyvalue )
  {
    Vector ivalues = new Vector();
    Vector objects = getObjects( idata, mquery );
    
    if ( objects == null )
      return ivalues;
    
    for( int i = 0; i < objects.size(); i++ )
    {
      IData data = (IData) objects.elementAt(i);
      Property nodename = (Property) data.getProperty(propertyname);
      if ( nodename != null )
      {
        String snodename = nodename.getValue().toString();
        if ( snodename.equals( propertyvalue ) )
          ivalues.add(data);
      }
    }
    
    return ivalues;
  }
  
  /**
   * Resolves the children of idata in relationame and keeps those whose propertyname value string
   * equals propertyvalue exactly.
   */
  public static Vector getChildren( IData idata, String relationame, String propertyname, String propertyvalue )
  {
    try
    {
      Vector lineslink = idata.getChildren(relationame);
      Vector lines = idata.getParentContainer().getObjects(lineslink);
      Vector ivalues = new Vector();
      
      for( int i = 0; i < lines.size(); i++ )
      {
        IData data = (IData) lines.elementAt(i);
        // Objects without the property are skipped. A null value throws inside the try, and the
        // whole call then returns an empty Vector.
        Property nodename = (Property) data.getProperty(propertyname);
        if ( nodename == null )
          continue;
        String snodename = nodename.getValue().toString();
        if ( snodename.equals( propertyvalue ) )
          ivalues.add(data);
      }
      return ivalues;
    }
    catch( Exception ex )
    {
      return new Vector();
    }
  }

  
  /**
   * Resolves the direct children of idata in one relation; any error gives an empty Vector.
   */
  public static Vector getChildren( IData idata, String relationame )
  {
    try{
    	Vector lineslink = idata.getChildren(relationame);
    	Vector lines = idata.getParentContainer().getObjects(lineslink);
    	return lines;
    }
    catch( Exception ex )
    {
    	return new Vector();
    }
  }

  /**
   * For example, two children holding two and three links in nextrelation give five links,
   * resolved in one getObjects call; duplicate links are not removed.
   */
  public static Vector getGrandChildren( IData idata, String relationame, String nextrelation )
  {
    try
    {
    	Vector lineslink = idata.getChildren(relationame);
    	
    	Vector links = idata.getParentContainer().getObjects( lineslink );
    	
    	Vector gchildrenlink = new Vector();
    	
    	for( int i = 0; i < links.size(); i++ )
    	{
    		IData dt = (IData) links.elementAt(i);
        gchildrenlink.addAll( dt.getChildren( nextrelation ) );
    	}
    	Vector gchildren = idata.getParentContainer().getObjects(gchildrenlink);
    	return gchildren;
    }
    catch( Exception ex )
    {
    	return new Vector();
    }
  }

  /**
   * Same two-step path as getGrandChildren, except the second step follows getParents in
   * nextrelation from each child.
   */
  public static Vector getChildParent( IData idata, String relationame, String nextrelation )
  {
    try
    {
    	Vector lineslink = idata.getChildren(relationame);
    	
    	Vector links = idata.getParentContainer().getObjects( lineslink );
    	
    	Vector gchildrenlink = new Vector();
    	
    	for( int i = 0; i < links.size(); i++ )
    	{
    		IData dt = (IData) links.elementAt(i);
          gchildrenlink.addAll( dt.getParents( nextrelation ) );
    	}
    	Vector gchildren = idata.getParentContainer().getObjects(gchildrenlink);
    	return gchildren;
    }
    catch( Exception ex )
    {
    	return new Vector();
    }
  }

  /**
   * Returns null when the lookup fails. idata must be non-null, since its container is read
   * outside the try.
   */
  public static IData getIDataFromId( IData idata, VxObjID xid )
  {
    IContainer cc = idata.getParentContainer();
    IData data = null;
    try
    {
      data = cc.getObject(xid);
    }
    catch( Exception ex )
    {
    }
    return data;
  }
  
  /**
   * A failed lookup gives an empty Vector, but reading the container of a null idata throws before
   * the try.
   */
  public static Vector getIDataFromId( IData idata, Vector iids )
  {
    Vector datas;
    
    IContainer cc = idata.getParentContainer();
    
    try
    {
      datas = cc.getObjects( iids );
      return datas;
    }
    catch( Exception ex )
    {
    }
    
    return new Vector();
  }
  

  /**
   * Resolves the parents of idata in the given relationship; any error gives an empty Vector.
   */
  public static Vector getParents(IData idata, String relationship) {
	  
	  try {
		  Vector lineslink = idata.getParents(relationship);
		  Vector lines = idata.getParentContainer().getObjects(lineslink);
		  return lines;
	  }
	  catch( Exception ex ) {
		  return new Vector();
	  }
	  
  }
  
  /**
   * Collects parent ids over all relations of each wrapped object, in first-seen order, with nulls
   * and duplicates dropped. The linear contains check makes this quadratic in the link count. An
   * element that is not a VISISObject, or whose IData is not a DBNode, throws.
   */
  public static Vector getParents(Vector objs) {
	  
	  Vector links = new Vector();
	  
	  if (objs.size() == 0)
		  return links;	  
	  VISISObject visisobj = (VISISObject)objs.elementAt(0);
	  
	  for (int i=0; i<objs.size(); i++) {
		  DBNode data = (DBNode)((VISISObject)objs.elementAt(i)).getIData();
		  Vector parents = data.getParents();
		  if (parents != null) {
			  for (int i_link=0; i_link<parents.size(); i_link++) {
				  VxObjID vid = (VxObjID)parents.elementAt(i_link);
				  if (vid != null)
					  if (!links.contains(vid))
						  links.add(vid);
			  }
		  }
	  }	  	  
	  return links; 
  }
  
  /**
   * A failure on one object, including a failed cast, skips only that object.
   */
  public static Vector getParents(Vector objs, String rel) {
  
	  Vector links = new Vector();
	  
	  if (objs.size() == 0)
		  return links;	  
	  VISISObject visisobj = (VISISObject)objs.elementAt(0);
	  
	  for (int i=0; i<objs.size(); i++) {
		  try {
			  DBNode data = (DBNode)((VISISObject)objs.elementAt(i)).getIData();	  
			  Vector parents = data.getParents(rel);
			  if (parents != null) {
				  for (int i_link=0; i_link<parents.size(); i_link++) {
					  VxObjID vid = (VxObjID)parents.elementAt(i_link);
					  if (vid != null)
						  if (!links.contains(vid))
							  links.add(vid);
				  }
			  }	  
		  } catch (Exception e) {
		  }

	  }	  	  
	  return links; 
  }
  
  /**
   * Child-link counterpart of getParents(Vector), with the same ordering, de-duplication and cast
   * rules.
   */
  public static Vector getChildren(Vector objs) {

	  Vector links = new Vector();
	  
	  if (objs.size() == 0)
		  return links;	  
	  VISISObject visisobj = (VISISObject)objs.elementAt(0);
	  
	  for (int i=0; i<objs.size(); i++) {
          DBNode data = (DBNode)((VISISObject)objs.elementAt(i)).getIData();
          Vector children = data.getChildren();
          // An object with a null children list is skipped.
          if (children == null)
              continue;
          for (int i_link=0; i_link<children.size(); i_link++) {
        	  VxObjID vid = (VxObjID)children.elementAt(i_link);
        	  if (vid != null)
        		  if (!links.contains(vid))
        			  links.add(vid);
          }
	  }	  	  
	  return links;
  }
  
  /**
   * Child-link counterpart of getParents(Vector, String), limited to one relation.
   */
  public static Vector getChildren(Vector objs, String rel) {
	  
	  Vector links = new Vector();
	  
	  if (objs.size() == 0)
		  return links;	  
	  VISISObject visisobj = (VISISObject)objs.elementAt(0);
	  
	  for (int i=0; i<objs.size(); i++) {
          try {
        	  DBNode data = (DBNode)((VISISObject)objs.elementAt(i)).getIData();
        	  Vector children = data.getChildren(rel);
        	  // A null children list or an exception skips only the current object.
        	  if (children == null)
        		  continue;
              for (int i_link=0; i_link<children.size(); i_link++) {
            	  VxObjID vid = (VxObjID)children.elementAt(i_link);
            	  if (vid != null)
            		  if (!links.contains(vid))
            			  links.add(vid);
              }          	  
          } catch (Exception e) {
          }
	  }	  	  
	  return links;
  }  
}
