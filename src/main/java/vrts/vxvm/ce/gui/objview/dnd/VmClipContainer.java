package vrts.vxvm.ce.gui.objview.dnd;

import vrts.vxvm.util.objects2.VmObject;

/**
 * The object being dragged between the boxes of the object views (one at a time).
 */
public class VmClipContainer
{
	private static VmObject contents = null;

	public static synchronized void setContents(VmObject obj)
	{
		contents = obj;
	}

	public static synchronized VmObject getContents()
	{
		return contents;
	}

	private VmClipContainer()
	{
	}
}
