/*
 * JPanel that holds an InternalVolumeView in its centre and passes volume setting, expansion,
 * validation, printing, repository dumps and cleanup to it. The two constructors differ only in
 * whether the inner view is built for a disk group or for a given vector of volumes.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.vxvm.ce.gui.objview.dnd.VmDndImplementer;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The panel of the volume view frame; it holds the InternalVolumeView that shows the volumes.
 */
public class VmVolumeView extends JPanel implements Printable, VmDndImplementer
{
	InternalVolumeView vv;

	private final void buildVolumeView()
	{
		setLayout(new BorderLayout());
		add(vv, BorderLayout.CENTER);
	}

	public void setVolumes(Vector volumes)
	{
		vv.setVolumes(volumes);
	}

	public void setDiskGroup(VmDiskGroup dg)
	{
		vv.setDiskGroup(dg);
	}

	public void setVolumeExpanded(boolean how)
	{
		vv.setVolumeExpanded(how);
	}

	public void validation()
	{
		vv.validation();
	}

	public int print(Graphics g, PageFormat pf, int page)
	{
		return vv.print(g, pf, page);
	}

	public String dumpRepository()
	{
		return vv.dumpRepository();
	}

	public static VmVolumeView getVmVolumeViewParent(Component comp)
	{
		// The lookup is delegated to the inner view class.
		return InternalVolumeView.getVmVolumeViewParent(comp);
	}

	public boolean isFocusCycleRoot()
	{
		// Returning true makes this panel a focus cycle root, so focus traversal cycles among its
		// descendants.
		return true;
	}

	public void cleanup()
	{
		vv.cleanup();
	}

	public VmVolumeView(JFrame frame, VmObjectSelection sel, VmDiskGroup dg)
	{
		vv = new InternalVolumeView(frame, sel, dg);
		buildVolumeView();
	}

	public VmVolumeView(JFrame frame, VmObjectSelection sel, Vector volumes)
	{
		vv = new InternalVolumeView(frame, sel, volumes);
		buildVolumeView();
	}
}
