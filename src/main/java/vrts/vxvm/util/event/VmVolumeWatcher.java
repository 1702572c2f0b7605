/*
 * Keeps the set of plexes attached to one volume in step with change events and reports each
 * attach or detach to the volume's listener. Plex delete events drop a tracked plex. A volume
 * child-relation event rescans the volume's plexes through getAddedPlexes and adds the new ones. A
 * plex parent-relation event compares the plex's current volume with the watched one. plex_ids is
 * created before registration, seeded from the volume's plexes in the constructor, and read by
 * every branch.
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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class VmVolumeWatcher extends VmObjectWatcher {
	/**
	 * Used as a set of plex ids, each mapped to itself.
	 */
	private HashMap plex_ids;

	public void onChange(ChangeNotification notifyEvent)	{
		super.onChange(notifyEvent);
		String id = notifyEvent.getNotificationId();

		if (EventTreeModel.eventMatch(container, id, "event.vrts.dom.object.*.object.delete"))	{
			if (notifyEvent.getObjectType().equals(Codes.vrts_vxvm_plex) &&	
				objectListener != null)	{
				VxObjID vid = notifyEvent.getObjectId();
				if(vid == null)
				    return;
				// Deletes of plexes that were never tracked here are ignored.
				if(plex_ids.containsKey(vid))
				    removePlex(vid);
			}
		}
		else if (EventTreeModel.eventMatch(container, id, "event.vrts.dom.object.*.relation.child"))	{
			// Any volume's child-relation event triggers a rescan of this volume's plexes, because
			// the event's object id is not compared with the watched volume.
			if (notifyEvent.getObjectType().equals(Codes.vrts_vxvm_volume) &&
				objectListener != null)	{
			    try{
				Vector plexes = getAddedPlexes(); 
				for(int i = 0; i < plexes.size(); i++){
				    VxObjID vid = (VxObjID)plexes.elementAt(i);
				    VmPlex a_plex = VmObjectFactory.
					createPlex(VmObjectFactory.
						   getIDataFromId(object.getIData(), vid));
				    if(a_plex.getVolume().equals(object))
					addPlex(a_plex);
				}
				// If a plex fails to resolve, InvalidTypeException ends the loop: plexes added
				// before it stay added and the rest are skipped until a later event rescans.
				return;
			    }catch(InvalidTypeException e){}
			}
		}
		else if (EventTreeModel.eventMatch(container, id, "event.vrts.dom.object.*.relation.parent"))	{
			if (notifyEvent.getObjectType().equals(Codes.vrts_vxvm_plex) &&
				objectListener != null)	{
			    try{
				VxObjID vid = notifyEvent.getObjectId();
				if(vid == null)
				    return;
				VmPlex a_plex = VmObjectFactory.
				    createPlex(VmObjectFactory.
					       getIDataFromId(object.getIData(), vid));
				VmVolume a_vol = a_plex.getVolume();
				// Worked cases: a tracked plex that now has no volume, or has another volume, is
				// removed; an untracked plex whose volume is this one is added; a tracked plex
				// still on this volume matches no branch. The second test never sees a null a_vol,
				// because the first test catches that case.
				if(plex_ids.containsKey(vid) && a_vol == null)
				    removePlex(vid);
				else if(plex_ids.containsKey(vid) && !a_vol.equals(object))
				    removePlex(vid);
				else if(!plex_ids.containsKey(vid) && a_vol != null && a_vol.equals(object))
				    addPlex(a_plex);
				return;
			    }catch(InvalidTypeException e){}
			}
		}
	}
	
	private final void initPlexes(){
		Vector plexes = ((VmVolume)object).getPlexes();
		for(int i = 0; i < plexes.size(); i++){
			VmPlex plex = (VmPlex)plexes.elementAt(i);
			plex_ids.put(plex.getId(), plex.getId());
		}
	}
	/**
	 * Does not check containment itself; each caller tests plex_ids first.
	 */
	private final void removePlex(VxObjID plex_id){
		((VmVolumeListener)objectListener).
			removePlex((VmVolume)object,
					   plex_id);
		plex_ids.remove(plex_id);
	}
	private final void addPlex(VmPlex an_vmplex){
		((VmVolumeListener)objectListener).
			addPlex((VmVolume)object, an_vmplex);
		plex_ids.put(an_vmplex.getId(), an_vmplex.getId());
	}
	
	/**
	 * Returns the ids of plexes the volume now reports that are not yet in plex_ids, and leaves
	 * the set unchanged. For example, with plex_ids holding p1 and the volume holding p1 and p2,
	 * the result is [p2]. orig_ids refers to the live map, not a copy.
	 */
	public Vector getAddedPlexes() {
		HashMap orig_ids = plex_ids;
		Vector orig_list = new Vector();
		Vector new_list = new Vector();
		Vector plexes = ((VmVolume)object).getPlexes();
		for(int i = 0; i < plexes.size(); i++)
			orig_list.add(((VmPlex)plexes.elementAt(i)).getId());
		for(int i = 0; i < orig_list.size(); i++){
			VxObjID id = (VxObjID)orig_list.elementAt(i);
			if(!orig_ids.containsKey(id))
				new_list.add(id);
		}
		return new_list;
	}
	
	public void cleanup()	{
		unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.object.delete");	
		unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.relation.child");
		unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
		super.cleanup();	
	}
	private final void initPlexIds(){
		plex_ids = new HashMap();
	}
	public VmVolumeWatcher(VmVolume vm_volume) {
		super(vm_volume);
		initPlexIds();
		if (!VISISCommon.getWeb())	{
			registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.object.delete");
			registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.relation.child");
			registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
		}
		initPlexes();
	}
}
