/*
 * Gives a read-only view of a link set record. Each getter looks up one named property on the
 * backing IData, casts it to the wrapper type it expects, and returns 0, "" or null when the
 * property is missing. The constructor does no type check, unlike the other wrappers in this
 * package.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;

/**
 * Encapsulate an abstraction of a Link
 *
 */
public class VmLinkSet extends VmObject {
    
    /**
     * These constants run from 1 to 5, so the 0 that getLinksetState returns for a missing
     * property matches none of them.
     */
    public static final int LINKSET_STATE_STOPPED  = 1;
    public static final int LINKSET_STATE_ATTACHING = 2;
    public static final int LINKSET_STATE_ACTIVE = 3;
    public static final int LINKSET_STATE_DETACHED = 4;
    public static final int LINKSET_STATE_BROKEN = 5;
    
    public String getName() {
        return super.getName();
    }

    public int getLinksetState () {
        Property pr = getIData().getProperty("linkset_state");
        if (pr != null) {
            Int32 i = (Int32) pr.getValue();
            return i.intValue();
        }
        return 0;
    }
    
    /**
     * The interval is stored as a Uint32 and returned through intValue.
     */
    public int getMonitorInterval() {
        Property pr = getIData().getProperty("monitor_interval");
        if (pr != null) {
            Uint32 i = (Uint32) pr.getValue();
            return i.intValue();
        }
        return 0;
    }
    
    public int getNumberOfLinks() {
        Property pr = getIData().getProperty("num_links");
        if (pr != null) {
            Int32 i = (Int32) pr.getValue();
            return i.intValue();
        }
        return 0;
    }
    
    /**
     * Returns the stored GUID object itself, or null when "sibling_guid" is absent. The cache and
     * linkset GUID getters work the same way.
     */
    public GUID getSiblingGUID() {
        Property pr = getIData().getProperty("sibling_guid");
        if (pr != null) {
            return (GUID) pr.getValue();
        }
        return null;
    }

    public GUID getCacheGUID () {
        Property pr = getIData().getProperty("cache_guid");
        if (pr != null) {
            return (GUID) pr.getValue();
        }
        return null;
    }

    public int getRecoveryMode () {
        Property pr = getIData().getProperty("recovery_mode");
        if (pr != null) {
            Int32 i = (Int32) pr.getValue();
            return i.intValue();
        }
        return 0;
    }
    
    /**
     * The threshold is the only 64-bit numeric value here, read as a Uint64 into a long.
     */
    public long getRecoveryThreshold () {
        Property pr = getIData().getProperty("recovery_threshold");
        if (pr != null) {
            Uint64 i = (Uint64) pr.getValue();
            return i.longValue();
        }
        return 0;
    }
    
    public int getDetachMmode () {
        Property pr = getIData().getProperty("detach_mode");
        if (pr != null) {
            Int32 i = (Int32) pr.getValue();
            return i.intValue(); 
        }
        return 0;        
    }

    public int getOpGranularity () {
        Property pr = getIData().getProperty("op_granularity");
        if (pr != null) {
            Int32 i = (Int32) pr.getValue();
            return i.intValue();
        }
        return 0;
    }

    /**
     * Converts the SimpleString with toString and returns "" when "linktodgname" is missing.
     * getLinkFromDGName does the same for "linkfromdgname".
     */
    public String getLinktoDGName () {
        Property pr = getIData().getProperty("linktodgname");
        if (pr != null) {
            SimpleString i = (SimpleString) pr.getValue();
            return i.toString();
        }
        return "";
    }
    
    public final String getLinkFromDGName () {
        Property pr = getIData().getProperty("linkfromdgname");
        if (pr != null) {
            SimpleString i = (SimpleString) pr.getValue();
            return i.toString(); 
        }
        return "";
    }

    public GUID getLinksetGUID () {
        Property pr = getIData().getProperty("linkset_guid");
        if (pr != null)
            return (GUID) pr.getValue();
        return null;
    }
    
    /**
     * Any IData is accepted, so a property holding a different wrapper type makes the matching
     * getter throw ClassCastException.
     */
    public VmLinkSet(IData d) {
        super(d);
    }
}
