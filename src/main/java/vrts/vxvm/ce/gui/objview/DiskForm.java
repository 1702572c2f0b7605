package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Body of the disk view frame: the disk view toolbar on top; the frame puts its VmDiskView in
 * the centre.
 */
public class DiskForm extends VForm
{
	private VmDiskToolbar	toolbar;
	private VmDiskView	view;

	public VmDiskToolbar getVmDiskToolbar()
	{
		return toolbar;
	}

	public VmDiskView getDiskView()
	{
		return view;
	}

	/**
	 * The toolbar is cleaned up here; the view is left to the frame.
	 */
	public void cleanup()
	{
		if (toolbar != null) {
			toolbar.cleanup();
			remove(toolbar);
			toolbar = null;
		}
		if (view != null) {
			remove(view);
			view = null;
		}
		super.cleanup();
	}

	public DiskForm(VmDiskFrame frame, VmDiskView view, VmObjectSelection selection)
	{
		super();
		this.view = view;
		toolbar = new VmDiskToolbar(frame, selection, VOrientation.TOP);
		add(toolbar, BorderLayout.NORTH);
	}
}
