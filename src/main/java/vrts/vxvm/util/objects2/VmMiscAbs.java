package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.event.VmMiscListener;
import vrts.vxvm.util.event.VmMiscWatcher;

/**
 * Misc cross-cutting information about the system.
 *
 * Should not be instantiated directly.
 */
abstract class VmMiscAbs extends VmObject implements VmMiscListener
{
    /**
     * Non-null only while at least one misc listener is registered; cleanup() sets it back to
     * null.
     */
    protected VmMiscWatcher miscwatcher;
    public String getInvalidObjNameChars() 
    {
        // The property name contains spaces. Gives "" when absent.
        Property prop = getIData().getProperty("invalid volname chars");
        if ( prop != null )
            return prop.getValue().toString();
        return "";
    }
	
    /**
     * Defaults to 0 when absent. The value must be a Uint32.
     */
    public int getPlarform() 
    {
		Property prop = getIData().getProperty("platform");
	        if ( prop != null )
        	    return ((Uint32)prop.getValue()).intValue();
	return 0;
    }
	
    public boolean isAllocatorPresent()
    {
        Property prop = getIData().getProperty("allocator_present");
        if ( prop != null )
            return ((Bool)prop.getValue()).booleanValue();
        return false;
    }

	// The watcher is created with the first listener and
	// cleaned up when the last listener is removed.
    public void addMiscListener(VmMiscListener l)
    {
	// The watcher is created only on the empty-to-one transition, so there is at most one per
	// object. The cast requires this to be a VmMisc.
	if ( listeners.size() == 0 ) {
	    miscwatcher = new VmMiscWatcher((VmMisc)this);
	    miscwatcher.addObjectListener( this );
	}
	listeners.add(l);
    }
    public void removeMiscListener(VmMiscListener l)
    {
	listeners.remove(l);
	// This also runs when l was not registered, if the list is already empty.
	if ( listeners.size() == 0 ) {
	    cleanup();
	}
    }
    
    public void addDiskGroup(VmDiskGroup dg)
	{
	    // Null entries are pruned during dispatch. Decrementing i keeps the element that shifts
	    // into slot i from being skipped. The other dispatch loops follow the same rule.
	    for (int i = 0; i < listeners.size(); ++i) {
            VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
            if ( l != null )
                l.addDiskGroup(dg);
            else {
                listeners.removeElementAt(i);
                i--;
            }
        }
    }
    public void removeDiskGroup(VxObjID id)
	{
        for (int i = 0; i < listeners.size(); ++i) {
            VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
            if ( l != null )
                l.removeDiskGroup(id);
            else {
                listeners.removeElementAt(i);
                i--;
            }
        }
    }

    public void addVolume(VmVolume v)
    {
        for (int i = 0; i < listeners.size(); ++i) {
            VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
            if ( l != null )
                l.addVolume(v);
			else {
            	listeners.removeElementAt(i);
            	i--;
        	}
        }
    }

    /*
     * Removes the volume with the specified id from the Volume list maintained
     * by the listeners.
     */
    public void removeVolume(VxObjID id) {
	
    for (int i = 0; i < listeners.size(); ++i) {
		VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
            
	    // Every listener receives the one-argument call first, then the overload that also carries
	    // this object.
	    if ( l != null ) {
		l.removeVolume(id);
			
		//
		// Invoke VmMisc implementation of removeVolume
		//
		l.removeVolume(id, (VmMisc)this);
	    } else {
		listeners.removeElementAt(i);
		i--;
	    }
        }
    }

    //
    // Empty implementation of removeVolume with VmMisc as param
    //
    public void removeVolume(VxObjID id, VmMisc miscObject){
	// Deliberately a no-op, so forwarding here does nothing beyond what the one-argument call did.
	;
    }

    /*
     * Removes a cache; listeners are notified as for a volume removal.
     */
	public void removeCache(VxObjID id)
    {
		for (int i = 0; i < listeners.size(); ++i) {
            // Listeners are told about a cache removal through removeVolume(id) only; the overload
            // carrying this object is not called.
            VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
            if ( l != null )
                l.removeVolume(id);
            else {
                listeners.removeElementAt(i);
                i--;
            }
        }
	}

	public void addVolumeSet(VmVolumeSet vs)
    {
        for (int i = 0; i < listeners.size(); ++i) {
            VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
            if ( l != null )
                l.addVolumeSet(vs);
			else {
            	listeners.removeElementAt(i);
            	i--;
        	}
        }
    }

	public void removeVolumeSet(VxObjID vsid)
    {
	    for (int i = 0; i < listeners.size(); ++i) {
		VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
            
		// The call order matches removeVolume: the plain call comes first, then the one carrying
		// this object.
		if ( l != null ) {
		    l.removeVolumeSet(vsid);
		    //
		    // Invoke VmMisc implementation of removeVolumeSet
		    //
		    l.removeVolumeSet(vsid, (VmMisc)this);
		} else {
		    listeners.removeElementAt(i);
		    i--;
		}
	    }
    }

    /*
     * Removes a VolumeSet with specified id from the list of Volume objects
     * maintained by the Listener.
     *
     * This is an empty implementation of removeVolumeSet() with VmMisc object
     * for compatibility.
     */
    
    public void removeVolumeSet(VxObjID vsid, VmMisc miscObject){
	// Deliberately a no-op.
	;
    }

    public void listen()
    {
	for (int i = 0; i < listeners.size(); ++i) {
	    VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
	    if ( l != null )
		l.listen();
	    else {
		// remove(l) with l null drops the first null in the list. Earlier null slots were already
		// pruned in this pass, so that is normally the null at i.
		listeners.remove(l);
		i--;  // set back the index so it doesn't skip
	    }
	}
    }
    
    // implement VmMiscListener
    public void snapChanged(VmMisc misc) {
        for (int i = 0; i < listeners.size(); ++i) {
            VmMiscListener l = (VmMiscListener)listeners.elementAt(i);
            if ( l != null)
                l.snapChanged(misc);
            else{
                // Same pruning as in listen(): the first null goes, and i steps back.
                listeners.remove(l);
                i--;
            }
        }
    }

    /*
     * When this object is garbage collected make sure to call cleanup to
     * clean up and allow other things to be garbage collected.
     */
    
    protected void finalize() throws Throwable {
        // Releases the watcher even if no caller removed the last listener.
        cleanup();
    }

    public void cleanup() {
        // The null check and reset make repeated calls, including the one from finalize, release
        // the watcher only once.
        if (miscwatcher != null) {
            miscwatcher.cleanup();
            miscwatcher = null;
        }
        super.cleanup();
    }

    VmMiscAbs( IData data ) throws InvalidTypeException {
	// Package-private, so instances come only through subclasses in this package such as VmMisc.
	super(data);
    }

}
