/*
 * Shows a column of VmDiskBox children, one for each VmDisk in the disk table, which comes either
 * from a disk group or from a given list. The constructor, setDiskGroup and setDisks each build
 * the boxes and then hand the group and disks to a VmDatabaseWatcher. The watcher's changeView is
 * moved onto the Swing thread, where refreshView re-reads the group's disks and rebuilds. measure
 * stacks the boxes' preferred sizes, and print cuts that height into pages. Rebuilds and expansion
 * changes take the component tree lock before the shared update lock.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.common.util.VOrientation;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.layout.VColumnLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.dnd.VmDndImplementer;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The panel of the disk view: one VmDiskBox per disk, stacked from the top. It follows the
 * server's changes through a VmDatabaseWatcher and rebuilds itself when they touch its disks.
 */
public class VmDiskViewPanel extends VmInternalBoxPanel
	implements VmObjectUpdate, VmDndImplementer, Printable, VCleanup
{
	/** The server events the panel follows. */
	private static final String EVENT = "event.vrts.dom.object";

	/**
	 * disktable may hold entries that are not VmDisk; the build and watch loops skip them.
	 * independent stays set once setIndependent has been called.
	 */
	private VmObjectSelection	selection;
	private VScrollPane		scroller;
	private Vector			disktable;
	private VmDiskGroup		dgprops;
	private VmDatabaseWatcher	watcher;
	private boolean			independent;
	private int			diskGap;

	/*================================================================
	 * Contents
	 *================================================================
	 */

	/**
	 * Remove and clean up every disk box.
	 */
	private final void clearDisks()
	{
		// Loops here index children by the inherited children_count, which buildDisks raises by
		// hand after each addImpl.
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VCleanup) {
				((VCleanup)c).cleanup();
			}
		}
		// Each box has already run cleanup, which removes its disk listener, before it is detached
		// here.
		removeAll();
	}

	/**
	 * One box per disk of the disk table.
	 */
	private final void buildDisks()
	{
		if (disktable == null) {
			return;
		}
		// Used when the "diskViewExpand" preference is unset, so boxes start expanded.
		boolean expand = true;
		Boolean ex = (Boolean)VxVmCommon.vup.get("diskViewExpand");
		if (ex != null) {
			expand = ex.booleanValue();
		}
		for (int i = 0; i < disktable.size(); i++) {
			Object o = disktable.elementAt(i);
			// Skipped entries get no box, so the box count can be lower than disktable.size().
			if (!(o instanceof VmDisk)) {
				continue;
			}
			VmDiskBox box = new VmDiskBox((VmDisk)o, selection);
			box.setExpanded(expand);
			// Index -1 appends, so the boxes run top to bottom in disk table order.
			addImpl(box, null, -1);
			children_count++;
		}
		// Measured once, after all boxes exist.
		measure();
	}

	private final void watchDisks()
	{
		// The watcher is null only after cleanup; the constructor's first buildDisks runs before
		// the watcher exists and does not call this.
		if (watcher == null) {
			return;
		}
		if (dgprops != null) {
			watcher.addDiskGroup(dgprops);
		}
		if (disktable != null) {
			for (int i = 0; i < disktable.size(); i++) {
				if (disktable.elementAt(i) instanceof VmDisk) {
					watcher.addDisk((VmDisk)disktable.elementAt(i));
				}
			}
		}
		// Passes the current table, so after setDisks the watcher compares changes against the new
		// disks.
		if (independent) {
			watcher.setIndependent(disktable);
		}
		// For example, setDisks with an empty vector and no group returns here, and any earlier
		// event registration stays as it was.
		if (dgprops == null && (disktable == null || disktable.size() == 0)) {
			// nothing gives the watcher a container yet
			return;
		}
		// The registration for EVENT is dropped before it is made again, so setDiskGroup and
		// setDisks can call this repeatedly.
		watcher.unregisterForEvent(EVENT);
		watcher.registerForEvent(EVENT);
	}

	private final void rebuild()
	{
		// Same lock order as setAllExpanded and VmDiskBox: tree lock first, then the update lock.
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				clearDisks();
				buildDisks();
			}
		}
		// Layout runs after the locks are released and uses the preferred size that buildDisks
		// measured.
		invalidate();
		validate();
		repaint();
	}

	public void setDiskGroup(VmDiskGroup dg)
	{
		dgprops = dg;
		// dg must not be null. Its disk list is read and passed through getAllRelationsToDisks
		// before the boxes are built, the same as in refreshView.
		disktable = dg.getAllDisks();
		VxVmLibCommon.getAllRelationsToDisks(disktable);
		rebuild();
		// The watcher is updated after the rebuild, so it follows the new group and disks.
		watchDisks();
	}

	public void setDisks(Vector disks)
	{
		// With no group, refreshView rebuilds from this vector as it stands and does not re-read
		// it.
		dgprops = null;
		disktable = disks;
		rebuild();
		watchDisks();
	}

	public Vector getDisks()
	{
		return disktable;
	}

	/**
	 * Changes are judged against this object (see VmDatabaseWatcher).
	 */
	public void setObserveObject(IData obj)
	{
		if (watcher != null) {
			watcher.setObserveObject(obj);
		}
	}

	/**
	 * Changes are judged against the shown disks, not against the console's selection.
	 */
	public void setIndependent()
	{
		// The flag makes each later watchDisks call pass the current table again.
		independent = true;
		if (watcher != null) {
			watcher.setIndependent(disktable);
		}
	}

	/*================================================================
	 * Display modes
	 *================================================================
	 */

	public void expandAll()
	{
		setAllExpanded(true);
	}

	public void collapseAll()
	{
		setAllExpanded(false);
	}

	private final void setAllExpanded(boolean state)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				// Each box measures itself. The panel then measures again from the boxes' new
				// preferred sizes.
				for (int i = 0; i < children_count; i++) {
					Component c = getComponent(i);
					if (c instanceof VmDiskBox) {
						((VmDiskBox)c).setExpanded(state);
					}
				}
				measure();
			}
		}
		invalidate();
		validate();
		repaint();
	}

	public void showVolumeDetailsInSubdisks()
	{
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VmDiskBox) {
				((VmDiskBox)c).showVolumeDetail();
			}
		}
		measure();
		invalidate();
		validate();
		repaint();
	}

	public void showFullVolumeInfo()
	{
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VmDiskBox) {
				((VmDiskBox)c).showFullVolumeInfo();
			}
		}
		measure();
		invalidate();
		validate();
		repaint();
	}

	public void projectSubdiskToVolume()
	{
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VmDiskBox) {
				((VmDiskBox)c).projectSubdiskToVolume();
			}
		}
		repaint();
	}

	/*================================================================
	 * Layout
	 *================================================================
	 */

	/**
	 * The widest disk by the stacked heights.
	 */
	public void measure()
	{
		synchronized (getTreeLock()) {
			Dimension d = new Dimension(0, 0);
			int n = 0;
			for (int i = 0; i < children_count; i++) {
				Dimension cd = getComponent(i).getPreferredSize();
				d.width = Math.max(d.width, cd.width);
				// Example: boxes 40 and 60 high with a gap of 4 give a height of 40 + 60 + 4 =
				// 104. The width is that of the widest box.
				d.height += cd.height + (n > 0 ? diskGap : 0);
				n++;
			}
			Insets in = getInsets();
			d.width += in.left + in.right;
			d.height += in.top + in.bottom;
			setPreferredSize(d);
			setMinimumSize(d);
			// The actual size never shrinks below its current value; the preferred and minimum
			// sizes follow the contents exactly.
			setSize(Math.max(d.width, getWidth()), Math.max(d.height, getHeight()));
		}
	}

	public void validation()
	{
		// Lays out at once instead of waiting for the next validate.
		measure();
		invalidate();
		doLayout();
	}

	/**
	 * Rebuild the disk boxes from the current objects.
	 */
	public void refreshView()
	{
		// Only a group has its disk list re-read. A list from setDisks is rebuilt as it stands,
		// which still gives fresh boxes.
		if (dgprops != null) {
			disktable = dgprops.getAllDisks();
			VxVmLibCommon.getAllRelationsToDisks(disktable);
		}
		rebuild();
	}

	/**
	 * Called by the database watcher (any thread).
	 */
	public void changeView()
	{
		// The watcher may call from any thread, so the rebuild is deferred to the event thread. If
		// cleanup ran in between, the null watcher drops the refresh.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (watcher != null) {
					refreshView();
				}
			}
		});
	}

	/*================================================================
	 * Printing
	 *================================================================
	 */

	public Component getPrintPanel()
	{
		return this;
	}

	/**
	 * Prints the disks page by page, top to bottom, at the page's width.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		double ph = pf.getImageableHeight();
		Dimension d = getPreferredSize();
		// Example: a height of 1500 and an imageable height of 700 give ceil(2.14) = 3 pages,
		// indexes 0 to 2.
		int pages = Math.max(1, (int)Math.ceil(d.height / ph));
		if (pageIndex >= pages) {
			return Printable.NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D)g;
		// Shifting up by pageIndex * ph brings that page's slice into the imageable area; for page
		// 1, panel rows 700 to 1400.
		g2d.translate(pf.getImageableX(), pf.getImageableY() - pageIndex * ph);
		// Only the width is scaled down, for example 0.5 for 1200 pixels on a 600-pixel page. The
		// height stays unscaled so the page arithmetic holds. Math.max guards against a zero
		// width.
		double scale = pf.getImageableWidth() / Math.max(1, d.width);
		if (scale < 1.0) {
			g2d.scale(scale, 1.0);
		}
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			// Each box prints at its own bounds, so every page draws all boxes under the shifted
			// transform.
			if (c instanceof VmDiskBox) {
				((VmDiskBox)c).printComponent(g2d);
			}
		}
		return Printable.PAGE_EXISTS;
	}

	/*================================================================
	 * Debugging, cleanup
	 *================================================================
	 */

	public String dumpRepository()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < children_count; i++) {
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
		// The watcher is cleared first so that a changeView already queued finds it null and does
		// nothing.
		if (watcher != null) {
			watcher.unregisterForEvent(EVENT);
			watcher = null;
		}
		clearDisks();
		selection = null;
		scroller = null;
		dgprops = null;
	}

	public VmDiskViewPanel(VmObjectSelection selection, VScrollPane scroller, Vector disks, VmDiskGroup dg)
	{
		super();
		this.selection = selection;
		this.scroller = scroller;
		this.disktable = disks;
		this.dgprops = dg;
		independent = false;
		Integer gap = (Integer)VxVmCommon.vup.get("plexGap");
		// Falls back to 4 when "plexGap" is unset. The same gap goes to VColumnLayout and to
		// measure, so layout and measured size agree.
		diskGap = (gap == null) ? 4 : gap.intValue();
		setLayout(new VColumnLayout(VOrientation.LEFT, VOrientation.TOP, diskGap));
		Color bg = (Color)VxVmCommon.vup.get("background");
		if (bg != null) {
			setBackground(bg);
		}
		// The boxes are built before the watcher exists; watchDisks then registers them.
		buildDisks();
		if (dg != null) {
			watcher = new VmDatabaseWatcher(this, dg);
		} else {
			watcher = new VmDatabaseWatcher(this);
		}
		watchDisks();
	}
}
