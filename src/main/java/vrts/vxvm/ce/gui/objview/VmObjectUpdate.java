package vrts.vxvm.ce.gui.objview;

/**
 * A view that a VmDatabaseWatcher tells when a change of the server's objects touches what it
 * shows.
 */
public interface VmObjectUpdate
{
	/**
	 * Rebuild the view from the current objects.
	 */
	public void changeView();
}
