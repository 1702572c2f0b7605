/*
 * Decides whether a selected progress task can be paused, aborted, resumed, throttled or cleared,
 * by comparing VmProgress's kernel state and state against fixed numbers. Every method except
 * canClear refuses a selection of more than one task. A state of 2 refuses pause, abort, resume
 * and throttle alike. Pause refuses a kernel state of 2, while resume requires it, so at most one
 * of the two is offered for a task.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmProgress;

public class TaskOpValidator
{
    public static boolean canPause(Vector objects)
    {
	// An empty Vector throws ArrayIndexOutOfBoundsException here, before the size check.
	VmProgress prg = (VmProgress)objects.elementAt(0) ;
	if(objects.size() > 1) {
	    return false ;
	}

	int vxvmstate = prg.getVxvmstate() ;
	if(vxvmstate == 2 || vxvmstate == 3)
	{
	    return false ;
	}
	int state = prg.getState() ;
	if(state == 2 || state == 4)
	{
	    return false ;	
	}

	return true;
    }

    public static boolean canAbort(Vector objects)
    {
	VmProgress prg = (VmProgress)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;
	if(prg.getState() == 2)
	    return false ;
	return true;		
    }

    public static boolean canResume(Vector objects)
    {
	VmProgress prg = (VmProgress)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;

	if(prg.getVxvmstate() != 2)
	    return false ;
	
	if(prg.getState() == 2)
	    return false ;

	return true;		
    }

    public static boolean canThrottle(Vector objects)
    {
	VmProgress prg = (VmProgress)objects.elementAt(0) ;
	if(objects.size() > 1) 
	    return false ;
	if(prg.getState() == 2)
	    return false ;

	return true;		
    }

    public static boolean canClear(Vector objects)
    {
	VmProgress prg = (VmProgress)objects.elementAt(0) ;

	// A single task passing VxVmLibCommon.hasInterface with the fixed identifier is enough to
	// return true. If no task passes, the method returns false.
	for(int i = 0 ; i < objects.size() ; i++) {
	    
	    VmProgress progress = (VmProgress)objects.elementAt(i) ;

	    if(VxVmLibCommon.hasInterface(progress.getIData(), "{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}"))
		return true ;
	}

	return false;		
    }
}
