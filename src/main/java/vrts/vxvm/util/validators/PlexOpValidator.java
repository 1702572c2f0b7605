/*
 * Decides, from a selection of plexes, whether each plex operation may be offered, with each
 * static method casting the Vector's elements to VmPlex and returning true only when every check
 * passes. The checks read three things: plex type (concat and striped as data plexes, drl and
 * raid5log as logs), the plex's kernel state, and its volume's mirror count. Removing mirrors and
 * removing logs accept several plexes, while the other operations reject any selection of more
 * than one.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class PlexOpValidator
{
    //validation of remove mirror
    public static boolean canRemoveMirror(Vector objects)
    {
	// Element 0 is read before the size is checked. An empty Vector throws
	// ArrayIndexOutOfBoundsException, and a non-plex element throws ClassCastException.
	VmPlex obj = (VmPlex)objects.elementAt(0);	
	int numobjs = objects.size();		

	if(numobjs > 1) {
	    for(int i = 0; i< numobjs; i++) {
		VmPlex plex = (VmPlex)objects.elementAt(i);
		int type = plex.getType();
		if((type != PlexType.concat) && (type != PlexType.striped))
		    return false;
	    }
	    // Only the first plex's volume is consulted, and it must keep at least one mirror. For
	    // example, with 3 mirrors and 2 plexes selected, 3 <= 2 is false and the removal is
	    // allowed; with 3 selected, it is refused.
	    VmVolume vm_vol = obj.getVolume();
	    if(vm_vol == null || vm_vol.getNummirrors() <= numobjs)
		return false;
	    return true;
	}
	// validation for single plex operation
	else {
	    int type = obj.getType();
	    if(type != PlexType.concat && type != PlexType.striped)
		return false;

	    VmVolume vm_vol = obj.getVolume();
	    // A single data plex needs a volume with at least 2 mirrors. A null volume is refused by
	    // the next check.
	    if( vm_vol != null &&
		 vm_vol.getNummirrors() <= 1 ) 
		return false;

	    if(vm_vol == null)
		return false;
	    return true;
	}
    }

   //validation of remove log
    public static boolean canRemoveLog(Vector objects) 
    {
	VmPlex obj = (VmPlex)objects.elementAt(0);	
	int numobjs = objects.size();		

	// Log removal checks only the plex type; the volume is never examined.
	if(numobjs > 1) {
	    for(int i = 0; i< numobjs; i++) {
		VmPlex plex = (VmPlex)objects.elementAt(i);
		int type = plex.getType();
		if(type != PlexType.drl && type != PlexType.raid5log)
		    return false;
	    }
	    return true;
	}
	// validation for single plex operation
	else {
	    int type = obj.getType();
	    if(type != PlexType.drl && type != PlexType.raid5log)
		return false;
	    return true;
	}
    }

    public static boolean canAttach(Vector objects) 
    { 
	VmPlex obj = (VmPlex)objects.elementAt(0);	
	if(objects.size() > 1) 
	    return false;

	int vxvmstate = obj.getVxvmstate();
	// Attaching is allowed only from the dissociated or disabled state, and only when the plex has
	// subdisks.
	if (vxvmstate == PlexState.dissociated || vxvmstate == PlexState.disabled)
	    {
		// Get the subdisks associated with this plex.
		Vector subObjs = obj.getSubdisks();
		if (subObjs != null && subObjs.size() != 0){
		    //Get the dg associated with the plex.
		    VmSubdisk vm_sd = (VmSubdisk)subObjs.elementAt(0); 
		    // Only the first subdisk's disk is consulted. Its disk group must hold at least one
		    // volume.
		    if (vm_sd.getDisk() == null)
			return false;
		    //Get the volumes associated with the DG.
		    Vector vol_list = vm_sd.getDisk().getDiskGroup().getVolumes();
		    if (vol_list == null || vol_list.size() == 0)
			return false;
		}
		else
		    return false;
		
	    }
	else
	    return false;
	
	return true;	
    }

    public static boolean canDissociate(Vector objects) 
    { 
	VmPlex plex = (VmPlex)objects.elementAt(0);	
	if(objects.size() > 1) 
	    return false;

	//should not dissociate the only plex of a volume
	int vxvmstate = plex.getVxvmstate();
	int type = plex.getType();
	// A data plex whose volume has at least 2 mirrors and is not dissociated or disabled passes.
	if(type != PlexType.concat && type != PlexType.striped)
	    return false;
	VmVolume vm_vol = plex.getVolume();
	if(vm_vol == null)
	    return false;

	if(vm_vol.getNummirrors() < 2)
	    return false;

	if (vxvmstate == PlexState.dissociated || vxvmstate == PlexState.disabled)
	    return false;

	return true;	
    }
           
    public static boolean canRepair(Vector objects) 
    { 
	VmPlex plex = (VmPlex)objects.elementAt(0);	
	if(objects.size() > 1) 
	    return false;

	int vxvmstate = plex.getVxvmstate();
	int type = plex.getType();
	if(type == PlexType.drl || type == PlexType.raid5log)
	    return false;
	// Concat and striped plexes always pass. Any other non-log type is refused when its kernel
	// state is 0.
	if(!(type == PlexType.concat || type == PlexType.striped)) 
	    if(vxvmstate == 0) 
		return false ;

	return true;	
    }

    public static boolean canRemove(Vector objects) 
    {
	VmPlex obj = (VmPlex)objects.elementAt(0);	
	if(objects.size() > 1) 
	    return false;
	// Only a plex with no volume can be removed.
	if (obj.getVolume() == null) 
	    return true ; 
	return false ; 
    } 

    public static boolean canDisableMirror(Vector objects)
    {
	VmPlex obj = (VmPlex)objects.elementAt(0);	
	if(objects.size() > 1) 
	    return false;

	int type = obj.getType();
	int vxvmstate = obj.getVxvmstate();

	// These are the same checks as canDissociate.
	if(type != PlexType.concat && type != PlexType.striped)
	    return false;
	VmVolume vm_vol = obj.getVolume();
	if(vm_vol == null)
	    return false;

	if(vm_vol.getNummirrors() < 2)
	    return false;

	if (vxvmstate == PlexState.dissociated || vxvmstate == PlexState.disabled)
	    return false;

	return true;	
    }

}
