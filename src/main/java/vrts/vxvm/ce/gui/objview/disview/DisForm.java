/*
 * Lays out the dissociated view frame's body, with a toolbar built for the frame above the view it
 * is given, and releases that toolbar on cleanup.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.BorderLayout;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Body of the dissociated view frame: its toolbar on top and the view in the centre.
 */
public class DisForm extends VForm
{
	private VmDissociatedToolBar	toolbar;
	private VmDissociatedView	view;

	public VmDissociatedToolBar getToolBar()
	{
		return toolbar;
	}

	public void cleanup()
	{
		// The toolbar is cleaned up and removed before VForm's own cleanup runs, and the view
		// reference is dropped.
		if (toolbar != null) {
			toolbar.cleanup();
			remove(toolbar);
			toolbar = null;
		}
		view = null;
		super.cleanup();
	}

	public DisForm(VmDissociatedFrame frame, VmDissociatedView view, VmObjectSelection selection)
	{
		super();
		this.view = view;
		toolbar = new VmDissociatedToolBar(frame, selection, VOrientation.TOP);
		add(toolbar, BorderLayout.NORTH);
		add(view, BorderLayout.CENTER);
	}
}
