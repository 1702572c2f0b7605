package vrts.vxvm.util.objects2;

/**
 * Restarts the host (operation 11001 on a vrts_system object); the caller sets the system
 * interface.
 */
public class VmSystemRestart extends VmOperation
{
    public VmSystemRestart(VmObject object)
    {
	super(0, 11001);
	setObject(object);
    }
}
