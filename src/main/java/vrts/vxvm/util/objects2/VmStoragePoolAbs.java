package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmStoragePoolListener;
import vrts.vxvm.util.event.VmStoragePoolWatcher;

/**
  StoragePool -- representation of a StoragePool.
*/
abstract class VmStoragePoolAbs extends VmObject 
	implements VmStoragePoolListener
{
	/**
	  Values for the type field.
	*/
	public static final int TYPE_DATA_POOL  = 1;
	/**
	 * Values of the "type" property, mapped to labels by VmStoragePool.getTypeString.
	 */
	public static final int TYPE_CLONE_POOL = 2;

	/**
	  The block size of a storage pool.
	*/
	private int blockSize;

	/**
	  Maintain the StoragePoolWatcher here. 
	*/
	protected VmStoragePoolWatcher spwatcher;
	/**
	  Get the bits of the StoragePool.
	  @see VmStoragePool
	*/
	abstract long getBits();
	/**
 	  Determine if this StoragePool is a SANVM StoragePool.
	*/
	public boolean isSANVMStoragePool() {
		// True when the BITS_SANVM bit is set: bits 6 gives true, bits 5 gives false.
		if ((getBits()&VmStoragePool.BITS_SANVM) != 0) return true;
		return false;
	}
	/**
     * Get a list of VmDisk objects that are in this StoragePool.
	 * @return a Vector of VmDisk objects.
     */
	public Vector getDisks() {
		return VmObjectFactory.createDisks(VmObjectFactory.getChildren(
			getIData(), Codes.vrts_vxvm_disk));
	}
	/**
	  Add a listener to this StoragePool.
	*/
	public void addStoragePoolListener(VmStoragePoolListener l) {
		// The watcher is created only when the first listener arrives; this object is its sole
		// listener and fans events out to the listeners list.
		if (listeners.size() == 0) {
			// The cast requires the runtime object to be a VmStoragePool.
			spwatcher = new VmStoragePoolWatcher((VmStoragePool)this);
			spwatcher.addObjectListener(this);
		}
		listeners.add(l);
	}
	/**
	  Remove a listener from this StoragePool.
	*/
	public void removeDiskGroupListener(VmStoragePoolListener l) {
		listeners.remove(l);
		// Removing the last listener tears down the watcher through cleanup.
		if (listeners.size() == 0) {
			cleanup();
		}
	}
	/**
	  Pass on an <code>addDisk</code> event.
	*/
	public void addDisk(VmStoragePool p, VmDisk d) {
		// Null entries are pruned while dispatching; i is stepped back so the element shifted into
		// slot i is not skipped.
		for (int i = 0; i < listeners.size(); i++) {
			VmStoragePoolListener l = 
				(VmStoragePoolListener)listeners.elementAt(i);
			if (l != null) {
				l.addDisk(p, d);
			} else {
				listeners.removeElementAt(i);
				i--;
			}
		}
	}
	/**
	  Pass on a <code>removeDisk</code> event.
	*/
	public void removeDisk(VmStoragePool p, VxObjID id) {
		for (int i = 0; i < listeners.size(); i++) {
			VmStoragePoolListener l = 
				(VmStoragePoolListener)listeners.elementAt(i);
			if (l != null) {
				l.removeDisk(p, id);
			} else {
				listeners.removeElementAt(i);
				i--;
			}
		}
	}
	/**
	  Destructor
	*/
	protected void finalize() throws Throwable {
		cleanup();
	}
	/**
	  Reset all the internal state.
	*/
	public void cleanup() {
		if (spwatcher != null) {
			// The field is nulled so repeated calls skip the watcher and a later listener creates
			// a new one.
			spwatcher.cleanup();
			spwatcher = null;
		}
		super.cleanup();
	}
	/**
	  Constructor.
     * @exception InvalidTypeException
	 */
	VmStoragePoolAbs(IData id) throws InvalidTypeException {
		super(id);
	}
}
