package vrts.vxvm.ce.gui.objview.dnd;

/**
 * Marks a container of the object views inside which boxes may be dragged; the drop point is
 * looked up in the outermost one.
 */
public interface VmDndImplementer
{
}
