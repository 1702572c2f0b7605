package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

public class SubdiskOpValidator
{
    //check for INVALID runs since there is no point in allowing operation
    public static boolean canJoin(Vector objects) {
	VmSubdisk subdisk = (VmSubdisk)objects.elementAt(0) ;
	
	// Several subdisks can be joined only if they form one gap-free, non-overlapping run on one
	// disk and in one plex.
	if(objects.size() > 1) {			
	    //have to check for INVALID runs here
	    Vector disks = new Vector() ;
	    Vector plexes = new Vector() ;
	    long offset;
	    long minoffset = 0 ;
	    long maxend = 0 ;
	    long sumsize = 0 ;

	    for(int i = 0 ; i < objects.size() ; i++) {
		VmSubdisk sd = (VmSubdisk)objects.elementAt(i) ;
		disks.add(sd.getDisk()) ;
		plexes.add(sd.getPlex()) ;
		offset = sd.getOffset() ;
		long subdisksize = sd.getSize() ;
		if(i == 0)
		    minoffset = offset ;
		else
		    if(offset < minoffset) 
			minoffset = offset;
		
		long tempend = offset + subdisksize ;
		if (tempend > maxend) 
		    maxend = tempend ;

		sumsize += subdisksize ;
		
	    }
	    // The span must equal the total size. Offset 0 size 100 plus offset 100 size 50 gives span
	    // 150 and sum 150, so it is accepted. Offsets 0 and 200 with sizes 100 and 50 give span
	    // 250 against sum 150, so it is rejected. Offsets 0 and 50 with sizes 100 and 100 overlap,
	    // giving span 150 against sum 200, so it is rejected.
	    if(maxend - minoffset != sumsize) 
		return false ;
	    // No two subdisks may overlap, so a gap cannot be balanced out by an overlap.
	    for(int i = 0 ; i < objects.size() ; i++) {
		VmSubdisk sdA = (VmSubdisk)objects.elementAt(i) ;
		for(int j = i + 1 ; j < objects.size() ; j++) {
		    VmSubdisk sdB = (VmSubdisk)objects.elementAt(j) ;
		    if(sdA.getOffset() < sdB.getOffset() + sdB.getSize()
		       && sdB.getOffset() < sdA.getOffset() + sdA.getSize())
			return false ;
		}
	    }
	    // Null disks are skipped. Every other disk must equal the first.
	    for(int i = 1; i < disks.size(); i++) {
		VmDisk mydisk = (VmDisk)disks.elementAt(0) ;
		VmDisk totestdisk = (VmDisk)disks.elementAt(i) ;
		if(totestdisk == null || mydisk == null)
		    continue;
		if(!mydisk.equals(totestdisk)) {
		    return false ;
		}
	    }

	    // Null plexes from index 1 onward are skipped. Each remaining plex must equal every plex
	    // in the list.
	    for(int i = 0 ; i < plexes.size() ; i++) {
		VmPlex myplex = (VmPlex)plexes.elementAt(i) ;
		for(int j = 1 ; j < plexes.size(); j++) {
		    VmPlex totestplex = (VmPlex)plexes.elementAt(j) ;
		    if(totestplex == null)
			continue ;
		    if(!totestplex.equals(myplex))
			return false;
		}
	    }
		
	    return true;
	}
	else { 
	    //Can we operate on this subdisk
	    VmPlex plex = subdisk.getPlex();
	    if(plex == null)
		return false ;
	    Vector subObjs  = plex.getSubdisks() ;
	
	    VmDisk disk;

	    // Get the number of subdisks that belong to the same disk.
	    int numOfSubdisks = 0;
	    // The count includes this subdisk itself, so the plex needs at least one other subdisk on
	    // the same disk. Subdisks with a null disk are not counted.
	    disk = subdisk.getDisk() ;
	    VmSubdisk subObj;
	    for (int i = 0; i < subObjs.size(); i++){
		subObj = (VmSubdisk)subObjs.elementAt(i);
		VmDisk subdiskDisk = subObj.getDisk() ;
		if ((subdiskDisk == null || disk == null) 
		    || (!subdiskDisk.equals(disk)))
		    continue;
		else
		    numOfSubdisks++;
	    }
		
	    if(numOfSubdisks < 2)
		return false;

	    return true;
	}
    }

    // there is really nothing to check
    public static boolean canMove(Vector objects)
    {
	VmSubdisk subdisk = (VmSubdisk)objects.elementAt(0) ;
	if(objects.size() > 1) {
	    return false ;		
	} 
	else { 
	    return true;
	}
    }

     // there is really nothing to check
    public static boolean canSplit(Vector objects)
    {
	VmSubdisk subdisk = (VmSubdisk)objects.elementAt(0) ;
		
	if(objects.size() > 1) {
	    return false ;
	} 
	else { 
	    return true;	
	}
    }

    // only a subdisk not associated with a plex can be removed
    public static boolean canRemove(Vector objects)
    {
	VmSubdisk subdisk = (VmSubdisk)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;
	if (subdisk.getPlex() == null) 
	    return true ; 
	return false ; 
    }

}
