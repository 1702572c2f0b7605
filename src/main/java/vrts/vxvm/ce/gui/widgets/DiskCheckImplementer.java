package vrts.vxvm.ce.gui.widgets;

/**
 * A wizard that checks the chosen disks before adding them. It records the time of the first
 * check (1) and of the second (any other value), and tells whether they lie more than a minute
 * apart, in which case the first results may be stale.
 */
public interface DiskCheckImplementer
{
    public void setDiskCheckTime(int which);

    public boolean getDiskCheckFlag();
}
