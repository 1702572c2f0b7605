/*
 * Builds a make-snapshot request for a target object out of keyed parameters. Each option has a
 * Vector setter and a scalar setter that write the same key. The Vector setters go through this
 * class's own setParameter, which converts plain Java values into typed property values. The
 * scalar setters use the inherited overloads.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for make snapshot */
public class VmSnapMake extends VmOperation {

    // set Properties
    public void setAlloc(Vector s) throws XError {
	// Each Vector setter calls the local setParameter(String, Vector), so a null or empty list
	// leaves the key unset.
	setParameter ("alloc", s);
    }

    public void setAutogrow(Vector s) throws XError {
	setParameter ("autogrow", s);
    }

    public void setCache(Vector s) throws XError {
	setParameter ("cache", s);
    }

    public void setCacheSize(Vector s) throws XError {
	setParameter ("cachesize", s);
    }

    public void setComment(Vector s) throws XError {
	setParameter ("comment", s);
    }

    public void setInfrontof(Vector s) throws XError {
	setParameter ("infrontof", s);
    }

    public void setNcachemirror(Vector s) throws XError {
	setParameter ("ncachemirror", s);
    }

    public void setNewvol(Vector s) throws XError {
	setParameter ("newvol", s);
    }

    public void setNmirror(Vector s) throws XError {
	setParameter ("nmirror", s);
    }

    public void setPlex(Vector s) throws XError {
	setParameter ("plex", s);
    }

	 public void setPlexlists(Vector s) throws XError {
			setParameter ("plexlists", s);
	 }

    public void setSnapvol(Vector s) throws XError {
	setParameter ("snapvol", s);
    }

    public void setSources(Vector s) throws XError {
	setParameter ("sources", s);
    }

    public void setSyncing(Vector s) throws XError {
	setParameter ("syncing", s);
    }

    public void setSnapDG(Vector s) throws XError {
	setParameter ("snapdg", s);
    }


    /**
     * These scalar forms write the same keys as the Vector forms above, but through the inherited
     * setParameter overloads.
     */
    public void setAlloc(String s) throws XError {
	setParameter ("alloc", s);
    }
    public void setAutogrow(boolean on) throws XError {
	setParameter ("autogrow", on);
    }
    public void setCache(VmObject ob) throws XError {
	setParameter ("cache", ob);
    }
    public void setCacheSize(String s) throws XError {
	setParameter("cachesize", s);
    }
    public void setComment(String com) throws XError {
	setParameter ("comment", com);
    }
    public void setInfrontof(VmObject ob) throws XError {
	setParameter ("infrontof", ob);
    }
    public void setNcachemirror(String s) throws XError {
	setParameter("ncachemirror", s);
    }
    public void setNewvol(String name) throws XError {
	setParameter ("newvol", name);
    }
    public void setNmirror(String i) throws XError {
	setParameter ("nmirror", i);
    }
    public void setSnapvol(VmObject ob) throws XError {
	setParameter ("snapvol", ob);
    }
    public void setSources(VmObject v) throws XError {
	setParameter ("sources", v);
    }
    public void setSyncing(boolean on) throws XError {
	setParameter ("syncing", on);
    }
    public void setSnapDG(VmObject ob) throws XError {
	setParameter ("snapdg", ob);
    }


    /**
     * Wraps each element of v into a typed value and stores them all as one list property under
     * key. The class of v's first element decides both the wrapping and the property type for the
     * whole list.
     */
    public void setParameter( String key, Vector v ) throws XError {

	// A null or empty list returns without touching ps, so any earlier value for the key stays in
	// place.
	if (v == null || v.size() == 0)
	    return;

	Property property;
	Vector valueList;
	boolean is_string = false;
	boolean is_bool = false;
	boolean is_int = false;
	boolean is_long = false;
	boolean is_objid = false;

	// Only element 0 is inspected, so a later element of another class throws ClassCastException
	// in the loop below; for example, ["a", Boolean.TRUE] fails at index 1.
	if (v.elementAt(0) instanceof String)  is_string = true;
	if (v.elementAt(0) instanceof Boolean) is_bool = true;
	if (v.elementAt(0) instanceof Integer) is_int = true;
	if (v.elementAt(0) instanceof Long)    is_long = true;
	if (v.elementAt(0) instanceof VxObjID) is_objid = true;

	property = new Property();
	valueList = new Vector();

	// Example: ["snap1", "snap2"] becomes two UnicodeString values, and the property gets type 7.
	for (int i = 0; i < v.size(); i++) {
	    if (is_string) {
		String s = (String) v.elementAt(i);
		valueList.addElement(new UnicodeString(s));
	    } else if (is_bool) {
		Boolean b = (Boolean) v.elementAt(i);
		valueList.addElement(new Bool(b));
	    } else if (is_int) {
		Integer j = (Integer) v.elementAt(i);
		valueList.addElement(new Int32(j));
	    } else if (is_long) {
		Long j = (Long) v.elementAt(i);
		valueList.addElement(new Uint64(j));
	    } else if (is_objid) {
		valueList.addElement((VxObjID)v.elementAt(i));
	    } else {
		// Any class not matched above is cast to VISISObject and sent as its id with type 11; an
		// element that is not a VISISObject throws ClassCastException.
		valueList.addElement(((VISISObject)v.elementAt(i)).getId());
	    }
	}

	property.setKey(key);

	// property types: 7 string, 1 boolean, 2 int32, 5 uint64, 11 object id
	if (is_string)
	    property.setPropertyType(7);
	else if (is_bool)
	    property.setPropertyType(1);
	else if (is_int)
	    property.setPropertyType(2);
	else if (is_long)
	    property.setPropertyType(5);
	else
	    property.setPropertyType(11);
	property.setValue(valueList);
	// If insert throws XError, the same property is passed to update instead, so a second call for
	// the same key goes to update rather than ending with insert's error.
	try {
	    ps.insert(property);
	} catch (XError ex) {
	    ps.update(property);
	}
    }

    /**
     * Binds the operation to o; objects accepted by VxVmLibCommon.isPal also get an alternate
     * interface id.
     */
    public VmSnapMake(VmObject o) {
	super( 0, 12004);
	setObject(o);
	if (VxVmLibCommon.isPal (o))
	   setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
