package vrts.util.objects;

import java.awt.Component;
import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.PropertyTypeConstants;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;

/**
 * VISISOperation extends ISISOperation.
 * This like the VISISObject class provides the VxVM specific implementation
 * of a performable CMAPI operation.   This build on the existing CMAPI definitions.
 * Methods that must be provided for each Operation are implemented here and
 * more convenient methods are implemented here to take VISISObjects as parameters
 * to the ISIS operations and still follow the prescribed protocols.
 */
public class VISISOperation extends ISISOperation implements PropertyTypeConstants {

    /**
     * a reference to the propertyset to be populated for this
     * operation.
     */
    protected PropertySet ps;

    /**
     * the target interface doing this operation.
     */
    protected String iinterface;

    /**
     * primary target for this operation.
     */
    protected VISISObject iobject;

    /**
     * this is an optional secondary object
     */
    protected VISISObject sobject;

    /**
     * responsonse from this operation
     */
    protected OperationResponse or;

    /**
     * task object (if any) associated with this operation.
     */
    protected VISISProgress task;

    /**
     * set this flag true to see any standard task related errors caused by
     * this operation.
     */
    protected boolean showErrors;

    /**
     * structured results from this operation.
     */
    protected VISISOperationResult result;

    /**
     * Parent for the error dialog shown by doOperation; may be null.
     */
    protected Component parentComponent;

    /**
     * reset this operation so that it can be reused.  This only resets the
     * parameters that might have been set before, the target object and the
     * asynchronous flag.
     * The basic things like operation#, requestMask, name, etc are not changed.
     */
    public void reset() {
        // A fresh set drops every parameter added before. The secondary object is kept, so after a
        // reset getObject falls back to it.
        ps = new PropertySet();
        iobject = null;
        setAsynchronous(false);
    }

    /**
     * Perform this operation.  This is the entry point for preforming any
     * CMAPI operation.
     * Before this operation is done, the operation must be completely specified.
     * This includes not only telling it what object and interface to act on,
     * but how it should be performed.
     * <p>Optionally the:
     * <br> 1. conveceince parameters methods are implemented at the VISISOperation level
     * <br>    to make it easier.
     * <br>
     * <p> The VISISOperation has a number of methods which can be used to careful control
     * these behaviors.  In addition, upon the successful completion of the method, the caller
     * can ask for a VISISProgress object, which represents the VRTS_Task object associated with
     * this task.   <b>Note: the VISISProgress object is only valid if doOperation is called
     * in asynchronous mode (see setAsychronous).
     * @return OperationResposne information available from this operation.
     * @exception XError XError takes a collection of potential parameters and is
     * associated with a Status property returned by the operation. Also note that
     * based on how the user sets the showErrors flag, it allows
     * the user to centrally deal with the errors that occur by omiting them a
     * standardized way.
     * @see VISISOperationResult
     * @see VISISProgress
     * @see XError
     */
    public OperationResponse doOperation() throws XError {
        // Cleared first so that a call which fails before any response arrives does not leave an
        // earlier run's response behind. The getParameter methods then return their defaults.
        or = null;
        if (Bug.DEBUGLOG) {
            Bug.log(this, this.toString());
            Bug.log(this, ps.toString());
        }
        try {
            // A null primary target makes this line throw, and the generic catch below handles it.
            // The secondary object is never used as the call target; only getObject falls back to
            // it.
            setOperationValue("ObjectId", iobject.getIData().getId());
            setOperationValue("InterfaceId", new GUID(iinterface));
            setOperationValue("InputPropertySet", ps);
            or = iobject.getIData().callDispatch(this);

            // if we are asynchronous mode then
            // we get a task and create a handler for it.
            if (((Uint32) getOperationValue("OperationFlag")).intValue() == 1) {
                // The local name hides the field, hence this.task below. The field is not cleared
                // at the start of a call, so a synchronous run keeps any task left by an earlier
                // asynchronous one.
                IData task = VISISCommon.getIDataFromId(getObject().getIData(), or.getTaskId());
                // If the returned object is not a VRTS_Task, the constructor throws and the task
                // field is cleared.
                try {
                    this.task = new VISISProgress(task);
                } catch (InvalidTypeException ite) {
                    // we have an asynch operation but the task returned was invalid.
                    this.task = null;
                }

            }

            // A result object is built only in web mode. Otherwise getOperationResult returns
            // whatever an earlier run left, or null.
            if(VISISCommon.getWeb()) {
                result = new VISISOperationResult("success", or, this);    
            }
            
            return or;
        } catch (XError xe) {
            Bug.log(this, "XError occured in doOperation()");
            Vector v = xe.getErrorParameters();
            if ((v != null) && (v.size() > 0)) {
                // The first error parameter is taken as the response. It is stored in the field so
                // the getParameter methods can read the error's output properties.
                or = (OperationResponse) v.elementAt(0);
                if (or == null) {
                    // With no response there is nothing to report, so the XError is rethrown
                    // as is.
                    throw xe;
                }
                PropertySet ps = or.getPropertySet();
                if (ps != null) {
                    if(VISISCommon.getWeb()) {
                        Debug.write(this, ps.toString());
                        result = new VISISOperationResult("error", xe, this);
                    }
                    // The dialog appears only when showErrors is set and web mode is off. Web
                    // callers get the error through getOperationResult instead.
                    if ((showErrors == true) && !(VISISCommon.getWeb()==true)) {
                        VISISCommon.handleTaskError(getObject().getIData(), xe,
                                ps,
                                parentComponent);
                    }
                }
            }
            // Rethrown after any reporting, so callers still see the failure even when a dialog
            // was shown.
            throw xe;
        } catch (Exception e) {
            Bug.log(this, "Exception occured in doOperation()");
            Bug.log(this, "iobject is most likely null.");
            return null;
        }
    }

    /**
     * after a doOperation has occured, there is some information that is available
     * for a user to do something with.   This is returned an object of type VISISOperationResult.
     * @see VISISOperationResult
     */
    public VISISOperationResult getOperationResult(Locale locale) {        
        if(result != null)
            result.setLocale(locale);
        return result;
    }

    /**
     * show errors indicates whether known errors that happen when this operation
     * is to be automatically put in a dialog window for the user to see them.
     * <p> An example error is an XError (with a valid OperationResposne) or one
     * returned within a Task object.
     */
    public void setShowErrors(boolean flag) {
        showErrors = flag;
    }

    public boolean getShowErrors() {
        return showErrors;
    }


    /**
     * convenience method for setting asynchronous mode.
     */
    public void setAsynchronous(boolean flag) {
        // An XError from setOperationValue is dropped, which leaves the previous flag in place.
        try {
            // operation flag 1 requests asynchronous mode, 0 synchronous
            if (flag == true) {
                setOperationValue("OperationFlag", new Uint32(1));
            } else {
                setOperationValue("OperationFlag", new Uint32(0));
            }
        } catch (XError x) {
        }

    }

    /**
     * set the interface for this operation.
     * <p><b>Note:<b>that for most of these protocols it is not necessary to
     * set this information as the user can use the setParameter protocols
     * and pass in the required data.  This data must be exactly as needed to
     * satisfity this operation.
     */
    public void setInterface(String iface) {
        iinterface = iface;
    }

    /**
     * set this operation to be done on a certain object
     * <p> See the potential note provided on setting the interface.
     */
    public void setObject(VISISObject obj) {
        iobject = obj;
    }

    /**
     * get the object being used to perform this operation.
     */
    public VISISObject getObject() {
        // The primary target wins; the secondary object is returned only when no primary is set.
        if (iobject == null) {
            return sobject;
        } else {
            return iobject;
        }
    }

    public void setSecondaryObject(VISISObject obj) {
        sobject = obj;
    }


    /**
     * when the user specifies an operation requesting asynchronous mode to be activated,
     * they can request the task for this operation.
     */
    public VISISProgress getTaskObject() {
        return task;
    }

    /**
     * set the parameter in the operation to some parameter.  If it has been set once, it will
     * be replaced.!!!! This assumes a GUID value as the parameter.
     */
    public void setParameter(String key, GUID value) throws XError {
        // Insert first, and if insert raises XError, update the property instead, so setting a key
        // twice replaces it. An XError from the update reaches the caller. The other setters
        // follow the same pattern.
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(9);
        p.setValue(value);
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * This overload sends an unsigned 64-bit value (type 5, Uint64). Use setParameterInt64 for a
     * signed one.
     */
    public void setParameter(String key, long value) throws XError {
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(5);
        p.setValue(new Uint64(value));
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * set the parameter in the operation to some parameter.  If it has been set once, it will
     * be replaced.!!!! This assumes a signed 64 bit value as the parameter.
     */
    public void setParameterInt64(String key, long value) throws XError {
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(4);
        p.setValue(new Int64(value));
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }


    /**
     * set the parameter in the operation to some parameter.  If it has been set once, it will
     * be replaced.!!!! This asssumes a string value as the parameter.
     */
    public void setParameter(String key, String value) throws XError {
        // Null or empty strings are skipped, so they never clear an earlier value stored under the
        // same key.
        if ((value == null) || (value.length() == 0)) {
            return;
        }
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(7);
        p.setValue(new UnicodeString(value));
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    public void setSimpleStringParameter(String key, String value)
            throws XError {
        // Unlike setParameter(String, String), whitespace-only values are also skipped here. The
        // untrimmed value is the one stored.
        if ((value == null) || (value.trim().length() == 0)) {
            return;
        }
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(6);
        p.setValue(new SimpleString(value));
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * set the parameter in the operation to some parameter.  If it has been set once, it will
     * be replaced.  Again, no checking is done against the method method signature.  If the
     * value passed is not what is expected, then it will cause an exception when it is used.
     */
    public void setUint32Parameter(String key, int value) throws XError {
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(3);
        p.setValue(new Uint32(value));
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * set the parameter in the operation to some parameter.  If it has been set once, it will
     * be replaced.  Again, no checking is done against the method method signature.  If the
     * value passed is not what is expected, then it will cause an exception when it is used.
     */
    public void setParameter(String key, int value) throws XError {
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(2);
        p.setValue(new Int32(value));
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * set the parameter in the operation to some parameter.  If it has been set once, it will
     * be replaced.  Again, no checking is done against the method method signature.  If the
     * value passed is not what is expected, then it will cause an exception when it is used.
     */
    public void setParameter(String key, boolean value) throws XError {
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(1);
        p.setValue(new Bool(value));
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * set the parameter in the operation to some parameter.  If it has been set once, it will
     * be replaced.  Again, no checking is done against the method method signature.  If the
     * value passed is not what is expected, then it will cause an exception when it is used.
     */
    public void setParameter(String key, VISISObject value) throws XError {
        // A null object is skipped. Otherwise only the object's id is sent, with type 11.
        if (value == null) {
            return;
        }
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(11);
        p.setValue(value.getId());
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * set a parameter to this property set.
     */
    public void setParameter(String key, PropertySet value) throws XError {
        if (value == null) {
            return;
        }
        Property p = new Property();
        p.setKey(key);
        p.setPropertyType(10);
        p.setValue(value);
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * set this parameter as the vector specified.  All elements of the vector
     * must be of the same type.   Valid element types are:
     * <li> String
     * <li> Boolean
     * <li> Integer
     * <li> Long
     * <li> VISISObject
     */
    public void setParameter(String key, Vector value) throws XError {
        // A null or empty vector is skipped, so an empty list property is never sent.
        if ((value == null) || (value.size() == 0)) {
            return;
        }
        boolean stringType = false;
        boolean boolType = false;
        boolean intType = false;
        boolean longType = false;
        // The element type is decided by the first element only. Later elements are cast to that
        // type, and a mismatch throws ClassCastException.
        if (value.elementAt(0) instanceof String)
            stringType = true;
        if (value.elementAt(0) instanceof Boolean)
            boolType = true;
        if (value.elementAt(0) instanceof Integer)
            intType = true;
        if (value.elementAt(0) instanceof Long)
            longType = true;
        Property p = new Property();
        Vector v = new Vector();
        for (int i = 0; i < value.size(); i++) {
            if (stringType == true) {
                String ssv = (String) value.elementAt(i);
                v.addElement(new UnicodeString(ssv));
            } else if (boolType == true) {
                Boolean sbv = (Boolean) value.elementAt(i);
                v.addElement(new Bool(sbv.booleanValue()));
            } else if (intType == true) {
                Integer sibv = (Integer) value.elementAt(i);
                v.addElement(new Int32(sibv.intValue()));
            } else if (longType == true) {
                Long sibv = (Long) value.elementAt(i);
                // Long elements become Uint64 with type 5, matching the scalar long setter.
                v.addElement(new Uint64(sibv.longValue()));
            } else {
                // Anything that is not a String, Boolean, Integer or Long, including a null first
                // element, is cast to VISISObject.
                v.addElement(((VISISObject) value.elementAt(i)).getId());
            }
        }
        p.setKey(key);
        // The type code follows the same first-element decision as the loop. For example, a vector
        // of Integer yields type 2 holding Int32 values.
        if (stringType == true) {
            p.setPropertyType(7);
        } else if (boolType == true) {
            p.setPropertyType(1);
        } else if (intType == true) {
            p.setPropertyType(2);
        } else if (longType == true) {
            p.setPropertyType(5);
        } else {
            p.setPropertyType(11);
        }
        p.setValue(v);
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * set this parameter in the property set associated with this operation.
     * <p>This is used in the case that the user wants to explicitly specify the property
     * with little or no interpretation done at this level.
     */
    public void setParameter(Property p) throws XError {
        // The property is stored as given, with no type check.
        if (p == null) {
            return;
        }
        try {
            ps.insert(p);
        } catch (XError x) {
            ps.update(p);
        }
    }

    /**
     * explicit method to associate the readonly parameter.
     */
    public void setReadOnly(boolean value) throws XError {
        // Stored as a Bool (type 1) under the key "_readonly".
        setParameter("_readonly", value);
    }

    /**
     * get bool pararameter requested.
     */
    public boolean getParameterboolean(String paramName) throws XError {
        // These getters read the last response, not the input set. With no response, or with the
        // key missing, this returns false.
        if (or == null) {
            return false;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return ((Bool) p.getValue()).booleanValue();
        }
        return false;
    }

    /**
     * get int32 pararameter requested.
     */
    public int getParameterInt32(String paramName) throws XError {
        // -1 is returned both when there is no response and when the key is missing, so a real
        // value of -1 cannot be told apart from either. A property of another type throws
        // ClassCastException.
        if (or == null) {
            return -1;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return ((Int32) p.getValue()).intValue();
        }
        return -1;
    }

    /**
     * get uint32 pararameter requested.
     */
    public int getParameterUint32(String paramName) throws XError {
        // Same -1 default as the Int32 getter; the value comes back as a Java int.
        if (or == null) {
            return -1;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return ((Uint32) p.getValue()).intValue();
        }
        return -1;
    }

    /**
     * get int64 pararameter requested.
     */
    public long getParameterInt64(String paramName) throws XError {
        if (or == null) {
            return -1;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return ((Int64) p.getValue()).longValue();
        }
        return -1;
    }
    
    /**
     * get uint64 pararameter requested.
     */
    public long getParameterUint64(String paramName) throws XError {
        if (or == null) {
            return -1;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return ((Uint64) p.getValue()).longValue();
        }
        return -1;
    }

    /**
     * get a string pararameter by this name , if one was returned.
     */
    public String getParameterString(String paramName) throws XError {
        // Returns null when no response exists, but an empty string when the key is absent.
        String retString = "";
        if (or == null) {
            return null;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return p.getValue().toString();

        }
        return retString;
    }

    /**
     * look for a vector associated with this parameter name
     * in the result.  If one is there then get it.   No checking
     * is done on parameter type matching.
     */
    public Vector getParameterVector(String paramName) throws XError {
        // The cast is unchecked; a property that is not a Vector throws ClassCastException.
        if (or == null) {
            return null;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return (Vector) p.getValue();
        }
        return null;
    }

    /**
     * look for an object associated with this parameter name
     * in the result.  If one is there then get it.   No checking
     * is done on parameter type matching.
     */
    public Object getParameterObject(String paramName) throws XError {
        if (or == null) {
            return null;
        }

        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);
        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return p.getValue();
        }
        return null;
    }

    /**
     * Returns the live set, so changes made through it are sent by the next doOperation.
     */
    public PropertySet getInputPropertySet() {
        return ps;
    }


    /**
     * get a pararameter, that is a propset.
     */
    public PropertySet getParameterPropertySet(String paramName)
            throws XError {
        if (or == null) {
            return null;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return (PropertySet) p.getValue();
        }
        return null;
    }


    public Database getParameterDatabase(String paramName) throws XError {
        if (or == null) {
            return null;
        }
        if (or == null) {
            return null;
        }
        
        // get the property set from the response
        PropertySet rps = or.getPropertySet();

        // get the property associated with the name
        Property p = rps.getProperty(paramName);

        // if it is there
        if (p != null) {
            // cast it to the object we think it is
            return (Database) p.getValue();
        }
        return null;
    }


    private final void initialize() {
        // Errors are shown in a dialog by default; setShowErrors(false) turns that off.
        showErrors = true;
    }

    /**
     * constructor for this operation type including the operation number.
     */
    public VISISOperation(int no, int reqMask) {
        this(no, reqMask, null);
    }

    
    /**
     * Order matters: super, then initialize, then the parent, then reset. reset gives every new
     * operation an empty parameter set and the synchronous flag that doOperation reads.
     */
    public VISISOperation(int no, int reqMask, Component parentComponent) {
        super(no, reqMask);
        initialize();
        this.parentComponent = parentComponent;
        reset();
    }
}
