/*
 * A console test harness that registers itself as the listener of every disk, disk group, plex,
 * subdisk and volume found under a root IData, plus the misc object, and prints a line for each
 * callback it receives. Tasks are hooked up separately through startTaskEventTest. Callbacks that
 * announce a new subdisk, volume, disk group or plex append it to the matching vector and register
 * on it too, so objects created later are also watched. Removal callbacks only print.
 */
package vrts.vxvm.util.event.test;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.event.VmMiscListener;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class EventTest implements VmDiskListener, VmDiskGroupListener, VmPlexListener,
	VmSubdiskListener, VmMiscListener, VmVolumeListener, VmTaskListener {
	/**
	 * These vectors are filled by startEventTest. The add callbacks append to them, so
	 * startEventTest must run before any such callback arrives; otherwise add is called on null
	 * and throws NullPointerException.
	 */
	Vector disks;
	Vector dgs;
	Vector plexes;
	Vector sds;
	Vector volumes;
	/**
	 * Must be non-null when startEventTest reaches addMiscListener.
	 */
	VmMisc misc;
	Vector tasks;

	/**
	 * Collects each kind of object from the same root, then registers this instance on each one
	 * and logs it.
	 */
	public void startEventTest(IData root_data) {

		disks = VmObjectFactory.getDisks(root_data);
		dgs = VmObjectFactory.getDiskGroups(root_data);
		plexes = VmObjectFactory.getPlexes(root_data);
		sds = VmObjectFactory.getSubdisks(root_data);
		volumes = VmObjectFactory.getVolumes(root_data);
		misc = VmObjectFactory.getMiscObject(root_data);

		for(int i = 0; i < disks.size(); i++)	{
			VmDisk disk = (VmDisk)disks.elementAt(i);
			disk.addDiskListener(this);
			System.out.println("Add disk listener for: " + disk);
		}
		for(int i = 0; i < dgs.size(); i++)	{
			VmDiskGroup dg = (VmDiskGroup)dgs.elementAt(i);
			dg.addDiskGroupListener(this);
			System.out.println("Add disk group listener for: " + dg);
		}
		for(int i = 0; i < plexes.size(); i++)	{
			VmPlex plex = (VmPlex)plexes.elementAt(i);
			plex.addPlexListener(this);
			System.out.println("Add plex listener for: " + plex);
		}
		for(int i = 0; i < sds.size(); i++)	{
			VmSubdisk sd = (VmSubdisk)sds.elementAt(i);
			sd.addSubdiskListener(this);
			System.out.println("Add subdisk listener for: " + sd);
		}
		for(int i = 0; i < volumes.size(); i++)	{
			VmVolume vol = (VmVolume)volumes.elementAt(i);
			vol.addVolumeListener(this);
			System.out.println("Add volume listener for: " + vol);
		}
		misc.addMiscListener(this);
	}
	
	public void startTaskEventTest(Vector tasks_in){
	    // Stores the caller's vector itself, not a copy, so later changes made by the caller show
	    // up here.
	    tasks = tasks_in;
	    for(int i = 0; i < tasks.size(); i++)	{
		VmProgress task = (VmProgress)tasks.elementAt(i);
		task.addTaskListener(this);
		System.out.println("Add task listener for: " + task);
	    }
	}
	
	public void addRegion(VmDisk disk, VmRegion new_region)	{
		System.out.println("EventTest: addRegion "+ new_region + " of type: " 
			+ new_region.getIData().getType() + " to: " + disk);
	}
	public void removeRegion(VmDisk disk, VxObjID region_id)	{
		System.out.println("EventTest: removeRegion "+ region_id + " from: " + disk);
	}
	/**
	 * Appending and registering here lets events on the new subdisk reach this harness as well.
	 */
	public void addSubdisk(VmPlex plex, VmSubdisk sd)	{
		sds.add(sd);
		sd.addSubdiskListener(this);
		System.out.println("EventTest: addSubdisk "+ sd + " to: " + plex);
	}
	public void attachPlex(VmVolume volume, VmPlex plex)	{
		System.out.println("EventTest: attached "+ plex + " to: " + volume);
	}
	public void dissociatePlex(VmPlex plex)	{
		System.out.println("EventTest: dissociate " + plex);
	}
	public void removeSubdisk(VmPlex plex, VxObjID sd)	{
		System.out.println("EventTest: removeSubdisk "+ sd + " from: " + plex);
	}
	public void change(VISISObject obj)	{
		System.out.println("EventTest: change " + obj);
	}
	public void remove(VISISObject obj)	{
		System.out.println("EventTest: remove " + obj);
	}
	public void addDisk(VmDiskGroup dg, VmDisk disk)	{
		System.out.println("EventTest: addDisk " + disk + " to: " + dg);
	}
	public void removeDisk(VmDiskGroup dg, VxObjID disk_id)	{
		System.out.println("EventTest: removeDisk " + disk_id + " from: " + dg);
	}
	/**
	 * Like addSubdisk, the new volume joins the volumes list and gets this listener. The matching
	 * removal callbacks below do not take anything out of the lists.
	 */
	public void addVolume(VmDiskGroup disk, VmVolume volume)	{
		volumes.add(volume);
		volume.addVolumeListener(this);
		System.out.println("EventTest: addVolume " + volume + " to: " + disk);
	}
	public void removeVolume(VmDiskGroup disk, VxObjID volume_id)	{
		System.out.println("EventTest: removeVolume " + volume_id + " from: " + disk);
	}
	/**
	 * The three removeVolume overloads are told apart only by their parameter lists, and each
	 * prints a different destination.
	 */
	public void removeVolume(VxObjID volume_id)	{
		System.out.println("EventTest: removeVolume " + volume_id + " from: system");
	}
	public void addVolume(VmVolume volume)	{
		System.out.println("EventTest: addVolume " + volume + " to: system");
	}
	public void addDiskGroup(VmDiskGroup disk_group)	{
		dgs.add(disk_group);
		disk_group.addDiskGroupListener(this);
		System.out.println("EventTest: addDiskGroup " + disk_group + " to: system");
	}
	/**
	 * Logs only a fixed end-of-block marker and changes no state.
	 */
	public void listen()	{
		System.out.println("EventTest: Done with block.");
	}
	public void removeVolume(VxObjID volume_id, VmMisc misc)	{
		System.out.println("EventTest: removeVolume " + volume_id + " from: " + misc);
	}
	public void removeCache(VxObjID volume_id)	{
		System.out.println("EventTest: removeCache " + volume_id + " from: system");
	}
	public void addVolumeSet(VmVolumeSet volume_set)	{
		System.out.println("EventTest: addVolumeSet " + volume_set + " to: system");
	}
	public void removeVolumeSet(VxObjID volume_set_id)	{
		System.out.println("EventTest: removeVolumeSet " + volume_set_id + " from: system");
	}
	public void removeVolumeSet(VxObjID volume_set_id, VmMisc misc)	{
		System.out.println("EventTest: removeVolumeSet " + volume_set_id + " from: " + misc);
	}
	public void snapChanged(VmMisc misc)	{
		System.out.println("EventTest: snapChanged " + misc);
	}
	public void removeDiskGroup(VxObjID disk_group_id)	{
		System.out.println("EventTest: removeDiskGroup " + disk_group_id + " from: system");
	}
	/**
	 * The new plex gets this listener, so its later events are logged too.
	 */
	public void addPlex(VmVolume vol, VmPlex plex)	{
		plexes.add(plex);
		plex.addPlexListener(this);
		System.out.println("EventTest: addPlex " + plex + " to: " + vol);
	}
	public void removePlex(VmVolume vol, VxObjID plex_id)	{
		System.out.println("EventTest: removePlex " + plex_id + " from: " + vol);
	}

	public void addTask(VmObject vobj, VmProgress vmp)  {
	    System.out.println("EventTest: addTask " + vmp + " id: " + vmp.getId() + " to: " + vobj);
	}
	public void removeTask(VmObject vobj, VxObjID task_id)  {
	    System.out.println("EventTest: removeTask " + task_id + " from: " + vobj);
	}
	/**
	 * Called by VmTaskWatcher when the watched task's delete event arrives; task_done_info is
	 * received but not printed.
	 */
	public void removed(VxObjID task_id, PropertySet task_done_info)  {
	    System.out.println("EventTest: removedTask " + task_id);
	}
}
