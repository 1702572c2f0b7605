package vrts.vxvm.util.objects2;

/**
 * Asks the server to rescan the VxVM configuration (misc operation 6015). The caller may run it
 * asynchronously and follow the returned task.
 */
public class VmRefresh extends VmOperation
{
    public VmRefresh(VmObject object)
    {
	super(0, 6015);
	setObject(object);
    }
}
