/*
 * Tracks which disks belong to one storage pool and reports disks joining or leaving it to the
 * pool's listener. The constructor creates the disk_ids set and registers for pool, volume and
 * disk events unless VISISCommon.getWeb() is true. It then seeds the set from the pool's current
 * disks. onChange acts only on disk parent-relation events beyond what the superclass does: a
 * tracked disk is removed, and an untracked one is looked up and added if its pool equals the
 * watched object. cleanup unregisters the same four events before the superclass cleanup.
 */
package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;

public class VmStoragePoolWatcher extends VmObjectWatcher {
    /**
     * Used as a set: each key is a disk id mapped to itself, and the keys are the disks last known
     * to be in the pool.
     */
    private HashMap disk_ids;
    
    public void onChange(ChangeNotification notifyEvent)	{
	super.onChange(notifyEvent);
	String id = notifyEvent.getNotificationId();

	if (EventTreeModel.eventMatch(container, id, "event.vrts.dom.object.*.relation.parent")) {
	    if (notifyEvent.getObjectType().equals(Codes.vrts_vxvm_disk) &&
		objectListener != null) {
		VxObjID vid = notifyEvent.getObjectId();
		if(vid == null)
		    return;
		// Any parent-relation event for a disk already tracked is taken as that disk leaving the
		// pool; its new parent is not checked.
		if(disk_ids.containsKey(vid))
		    removeDisk(vid);
		else {
		    // Null when the id does not resolve to a disk, because InvalidTypeException is
		    // swallowed in the lookup, so both null checks are needed before the pools are
		    // compared.
		    VmDisk disk = getDiskFromIContainer(notifyEvent);
		    if(disk != null && disk.getStoragePool() != null
		       && disk.getStoragePool().equals(object))
			addDisk(disk);
		}
	    }
	}
    }
    
    private final VmStoragePool getStoragePoolFromIContainer(ChangeNotification notifyEvent){
	VmStoragePool a_sp = null;
	if(null == notifyEvent
	   || null == notifyEvent.getObjectId())
	    return null;
	try{
	    a_sp = VmObjectFactory.createStoragePool(
		       VmObjectFactory.
		           getIDataFromId(object.getIData(), notifyEvent.getObjectId()));
	}catch(InvalidTypeException e){
	}
	return a_sp;
    }
    private final VmDisk getDiskFromIContainer(ChangeNotification notifyEvent){
	VmDisk a_disk = null;
	if(null == notifyEvent ||
	   null == notifyEvent.getObjectId())
	    return null;
	try{
	    a_disk = VmObjectFactory.createDisk(
		       VmObjectFactory.
		           getIDataFromId(object.getIData(), notifyEvent.getObjectId()));
	}catch(InvalidTypeException e){
	}
	return a_disk;
    }
    
    private final void initDisks(){
	Vector disks = ((VmStoragePool)object).getDisks();
	for(int i = 0; i < disks.size(); i++){
	    VmDisk disk = (VmDisk)disks.elementAt(i);
	    disk_ids.put(disk.getId(), disk.getId());
	}
    }
    /**
     * The containment check keeps the listener from hearing about a disk that was never reported
     * or was already removed.
     */
    private final void removeDisk(VxObjID disk_id){
	if(disk_ids.containsKey(disk_id)){
	    ((VmStoragePoolListener)objectListener).
		removeDisk((VmStoragePool)object,
			   disk_id);
	    disk_ids.remove(disk_id);
	}
    }
    private final void addDisk(VmDisk an_vmdisk){
	((VmStoragePoolListener)objectListener).
	    addDisk((VmStoragePool)object, an_vmdisk);
	disk_ids.put(an_vmdisk.getId(), an_vmdisk.getId());
    }
    
    public void cleanup()	{
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_sp.relation.child");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.parent");
	super.cleanup();	
    }
    private final void initDiskIds(){
	disk_ids = new HashMap();
    }
    public VmStoragePoolWatcher(VmStoragePool vm_storage_pool) {
	super(vm_storage_pool);	
	// Must run before initDisks and before any event can reach onChange, which reads disk_ids
	// without a null check.
	initDiskIds();
	if (!VISISCommon.getWeb()){
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_sp.relation.child");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.object.delete");
	    registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.parent");
	}
	// Seeding runs even when registration was skipped, so the set still reflects the pool as it
	// was at construction time.
	initDisks();
    }
}
