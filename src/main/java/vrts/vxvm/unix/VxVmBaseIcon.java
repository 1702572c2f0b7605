package vrts.vxvm.unix;

/**
 * Icon lookup used by the UNIX schema's icon handler; the base lookup already covers the UNIX
 * types (path, controller, enclosure) and returns null when no icon matches.
 */
public class VxVmBaseIcon extends vrts.vxvm.VxVmBaseIcon {
}
