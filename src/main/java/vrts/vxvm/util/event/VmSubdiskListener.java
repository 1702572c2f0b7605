package vrts.vxvm.util.event;

/**
 * Subdisk callbacks: only the change, remove and task notices of VmObjectListener.
 */
public interface VmSubdiskListener extends VmObjectListener  {

}
