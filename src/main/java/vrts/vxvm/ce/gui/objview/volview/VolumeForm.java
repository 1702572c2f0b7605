package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Body of the volume view frame: the volume toolbar on top; the frame puts its VmVolumeView in
 * the centre.
 */
public class VolumeForm extends VForm
{
	private VmVolumeToolbar	toolbar;
	private VmVolumeView	view;
	private VmDiskGroup	dgprops;

	public VmVolumeToolbar getVmVolumeToolbar()
	{
		return toolbar;
	}

	public VmDiskGroup getDiskGroup()
	{
		return dgprops;
	}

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

	/**
	 * @param dg	the disk group of the shown volumes, or null
	 */
	public VolumeForm(VmVolumeFrame frame, VmVolumeView view, VmObjectSelection selection, VmDiskGroup dg)
	{
		super();
		this.view = view;
		this.dgprops = dg;
		toolbar = new VmVolumeToolbar(frame, selection, VOrientation.TOP);
		add(toolbar, BorderLayout.NORTH);
	}
}
