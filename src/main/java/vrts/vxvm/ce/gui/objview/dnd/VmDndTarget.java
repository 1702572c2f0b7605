package vrts.vxvm.ce.gui.objview.dnd;

/**
 * A box on which a dragged object (see VmClipContainer) can be dropped.
 */
public interface VmDndTarget
{
	/**
	 * Act on the object held by VmClipContainer, dropped on this target.
	 */
	public void processDrop();
}
