/*
 * Stacks one VmVolumeBox per VmVolume in a column, taken from a disk group or a given vector.
 * setVolumes, setDiskGroup and refreshView load the volumes' related objects and then rebuild: the
 * old boxes are cleaned up and removed, and new ones are made under the tree lock and update lock.
 * children_count holds the box count that measure, print and the loops use. expandState is applied
 * to each box as it is built, while expandAll and collapseAll change the boxes already shown.
 * print spreads the boxes over as many pages as their height needs.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.layout.VColumnLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmInternalBoxPanel;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.dnd.VmDndImplementer;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The panel of the volume view: one VmVolumeBox per volume, stacked from the top.
 */
public class VmVolumeViewPanel extends VmInternalBoxPanel
	implements VmDndImplementer, Printable, VCleanup
{
	private VmObjectSelection	selection;
	private VScrollPane		scroller;
	private Vector			voltable;
	private VmDiskGroup		dgprops;
	private boolean			expandState;
	private int			volumeGap;

	private final void clearVolumes()
	{
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VCleanup) {
				((VCleanup)c).cleanup();
			}
		}
		removeAll();
	}

	private final void buildVolumes()
	{
		// A null table leaves the panel empty.
		if (voltable == null) {
			return;
		}
		for (int i = 0; i < voltable.size(); i++) {
			Object o = voltable.elementAt(i);
			// Entries that are not volumes get no box.
			if (!(o instanceof VmVolume)) {
				continue;
			}
			VmVolumeBox box = new VmVolumeBox((VmVolume)o, selection);
			// The expand state is set before the box is added, so its first size already matches.
			box.setExpanded(expandState);
			// Index -1 appends at the end. children_count is raised by hand because this class's
			// loops use it as the box count.
			addImpl(box, null, -1);
			children_count++;
		}
		measure();
	}

	private final void rebuild()
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				clearVolumes();
				buildVolumes();
			}
		}
		invalidate();
		validate();
		repaint();
	}

	public void setVolumes(Vector volumes)
	{
		// The disk group is dropped, so refreshView keeps this vector instead of reloading from a
		// group.
		dgprops = null;
		voltable = volumes;
		VxVmLibCommon.getAllRelationsToVolumes(voltable);
		rebuild();
	}

	public void setDiskGroup(VmDiskGroup dg)
	{
		dgprops = dg;
		voltable = dg.getVolumes();
		VxVmLibCommon.getAllRelationsToVolumes(voltable);
		rebuild();
	}

	public Vector getVolumes()
	{
		return voltable;
	}

	public void refreshView()
	{
		if (dgprops != null) {
			// The volumes are reloaded only when a disk group was set; otherwise the current
			// vector is reused.
			voltable = dgprops.getVolumes();
		}
		VxVmLibCommon.getAllRelationsToVolumes(voltable);
		rebuild();
	}

	public void expandAll()
	{
		setAllExpanded(true);
	}

	public void collapseAll()
	{
		setAllExpanded(false);
	}

	/**
	 * The state given to volume boxes built later.
	 */
	public void setExpandState(boolean state)
	{
		expandState = state;
	}

	public boolean getExpandState()
	{
		return expandState;
	}

	private final void setAllExpanded(boolean state)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				for (int i = 0; i < children_count; i++) {
					Component c = getComponent(i);
					if (c instanceof VmVolumeBox) {
						((VmVolumeBox)c).setExpanded(state);
					}
				}
				measure();
			}
		}
		invalidate();
		validate();
		repaint();
	}

	public void measure()
	{
		synchronized (getTreeLock()) {
			Dimension d = new Dimension(0, 0);
			for (int i = 0; i < children_count; i++) {
				Dimension cd = getComponent(i).getPreferredSize();
				d.width = Math.max(d.width, cd.width);
				// The gap goes only between boxes. Example: heights 50, 40, 30 with gap 4 give 50
				// + 44 + 34 = 128, plus the insets.
				d.height += cd.height + (i > 0 ? volumeGap : 0);
			}
			Insets in = getInsets();
			d.width += in.left + in.right;
			d.height += in.top + in.bottom;
			setPreferredSize(d);
			setMinimumSize(d);
			// The actual size never shrinks below the current one, only the preferred and minimum
			// sizes do.
			setSize(Math.max(d.width, getWidth()), Math.max(d.height, getHeight()));
		}
	}

	public void validation()
	{
		// Each box validates before the panel measures, so measure sums the boxes' updated sizes.
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VmVolumeBox) {
				((VmVolumeBox)c).validation();
			}
		}
		measure();
		invalidate();
		doLayout();
	}

	/**
	 * Prints the volumes page by page, top to bottom.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		double ph = pf.getImageableHeight();
		Dimension d = getPreferredSize();
		// Pages are the height divided by the printable height, rounded up, with at least one
		// page. Example: 1000 high on 720 per page gives 2 pages.
		int pages = Math.max(1, (int)Math.ceil(d.height / ph));
		if (pageIndex >= pages) {
			return Printable.NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D)g;
		// The origin is moved up by pageIndex pages, so page k shows the slice that starts at k
		// times the page height.
		g2d.translate(pf.getImageableX(), pf.getImageableY() - pageIndex * ph);
		// Scaling is horizontal only and only when too wide, so the page count above still holds.
		// Example: width 800 on a 600 page gives scale 0.75.
		double scale = pf.getImageableWidth() / Math.max(1, d.width);
		if (scale < 1.0) {
			g2d.scale(scale, 1.0);
		}
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VmVolumeBox) {
				((VmVolumeBox)c).printComponent(g2d);
			}
		}
		return Printable.PAGE_EXISTS;
	}

	public String dumpRepository()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < children_count; i++) {
			// One line per box, followed by the shared repository's dump.
			sb.append(getComponent(i).toString()).append('\n');
		}
		sb.append(VxBoxRepository.getRepository().toString());
		return sb.toString();
	}

	public void cleanup()
	{
		if (Bug.DEBUGFINALIZE) {
			Bug.finalize("Cleanup: " + getClass().getName() + '[' + getName() + ']');
		}
		clearVolumes();
		selection = null;
		scroller = null;
		dgprops = null;
	}

	public VmVolumeViewPanel(VmObjectSelection selection, VScrollPane scroller, Vector voltable, VmDiskGroup dg)
	{
		super();
		this.selection = selection;
		this.scroller = scroller;
		this.voltable = voltable;
		this.dgprops = dg;
		Boolean ex = (Boolean)VxVmCommon.vup.get("volumeExpanded");
		// A missing preference means new boxes start collapsed.
		expandState = (ex == null) ? false : ex.booleanValue();
		Integer gap = (Integer)VxVmCommon.vup.get("plexGap");
		// The plexGap preference sets the gap, 4 by default, used by both the column layout and
		// measure.
		volumeGap = (gap == null) ? 4 : gap.intValue();
		setLayout(new VColumnLayout(VOrientation.LEFT, VOrientation.TOP, volumeGap));
		Color bg = (Color)VxVmCommon.vup.get("background");
		if (bg != null) {
			setBackground(bg);
		}
		// Relations are loaded before the boxes are built from the volumes.
		VxVmLibCommon.getAllRelationsToVolumes(voltable);
		buildVolumes();
	}
}
