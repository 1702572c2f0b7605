/*
 * Shows one VmPlexBox for each plex handed in, keyed in a repository by plex id so that a plex
 * already shown is skipped. Boxes are appended and counted in children_count, and every loop over
 * the children reads only that many components. Expanding or collapsing gives one state to every
 * box. measure then sizes the panel to the widest box and to the stacked heights plus gaps.
 * Printing draws the boxes page by page, shifting the graphics up one imageable height for each
 * page.
 */
package vrts.vxvm.ce.gui.objview.disview;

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
import vrts.vxvm.ce.gui.objview.volview.VmPlexBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmPlex;

/**
 * The panel of the dissociated view: one VmPlexBox per dissociated plex of the disk group,
 * stacked from the top. The view's own repository maps each plex id to its box.
 */
public class VmDissociatedViewPanel extends VmInternalBoxPanel
	implements VmDndImplementer, Printable, VCleanup
{
	private VmObjectSelection	selection;
	private VxBoxRepository		repository;
	private VScrollPane		scroller;
	/**
	 * State given to new boxes and changed by expandAll and collapseAll; it starts from the
	 * volumeExpanded preference, or false when that is unset.
	 */
	private boolean			expanded;
	/**
	 * Vertical space between boxes, used by both the column layout and measure; defaults to 4.
	 */
	private int			plexGap;

	/**
	 * Add a box for each plex not shown yet.
	 */
	public void processAdded(Vector plexes)
	{
		if (plexes == null) {
			return;
		}
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				for (int i = 0; i < plexes.size(); i++) {
					Object o = plexes.elementAt(i);
					if (!(o instanceof VmPlex)) {
						continue;
					}
					VmPlex plex = (VmPlex)o;
					// An id already recorded is skipped, so passing the same plex twice adds only
					// one box.
					if (repository.contains(plex.getId())) {
						continue;
					}
					VmPlexBox box = new VmPlexBox(plex, selection);
					box.setExpanded(expanded);
					// The box has no parent yet, so its validation measures and lays it out
					// without reporting column widths to any VmDataPlexPanel.
					box.validation();
					repository.put(plex.getId(), box);
					// Index -1 appends the box; children_count must grow with it, because the
					// other loops read only the first children_count components.
					addImpl(box, null, -1);
					children_count++;
				}
				measure();
			}
		}
		invalidate();
		validate();
		repaint();
	}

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
		expanded = state;
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				for (int i = 0; i < children_count; i++) {
					Component c = getComponent(i);
					if (c instanceof VmPlexBox) {
						((VmPlexBox)c).setExpanded(state);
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
				// The gap counts only between boxes: heights 20, 30 and 20 with gap 4 give 70 + 8
				// = 78, before insets.
				d.height += cd.height + (i > 0 ? plexGap : 0);
			}
			Insets in = getInsets();
			d.width += in.left + in.right;
			d.height += in.top + in.bottom;
			setPreferredSize(d);
			setMinimumSize(d);
			// setSize never shrinks the panel here, while the preferred and minimum sizes follow
			// the content exactly.
			setSize(Math.max(d.width, getWidth()), Math.max(d.height, getHeight()));
		}
	}

	public void validation()
	{
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VmPlexBox) {
				((VmPlexBox)c).validation();
			}
		}
		measure();
		invalidate();
		doLayout();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		double ph = pf.getImageableHeight();
		Dimension d = getPreferredSize();
		// A preferred height of 1000 over an imageable height of 400 gives ceil(2.5) = 3 pages;
		// there is at least one page even when the panel is empty.
		int pages = Math.max(1, (int)Math.ceil(d.height / ph));
		if (pageIndex >= pages) {
			return Printable.NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D)g;
		// Shifting up by pageIndex * ph brings that page's strip into the imageable area, and each
		// box prints at its own bounds.
		g2d.translate(pf.getImageableX(), pf.getImageableY() - pageIndex * ph);
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VmPlexBox) {
				((VmPlexBox)c).printComponent(g2d);
			}
		}
		return Printable.PAGE_EXISTS;
	}

	public String dumpRepository()
	{
		return repository.toString();
	}

	public void cleanup()
	{
		if (Bug.DEBUGFINALIZE) {
			Bug.finalize("Cleanup: " + getClass().getName() + '[' + getName() + ']');
		}
		for (int i = 0; i < children_count; i++) {
			Component c = getComponent(i);
			if (c instanceof VmPlexBox) {
				// Each box leaves this view's repository before its own cleanup, which takes it
				// out of the shared repository.
				repository.remove(((VmPlexBox)c).getPlex().getId(), c);
				((VmPlexBox)c).cleanup();
			}
		}
		removeAll();
		selection = null;
		scroller = null;
	}

	public VmDissociatedViewPanel(VmObjectSelection selection, VxBoxRepository repository,
				      VScrollPane scroller, Vector plexes)
	{
		super();
		this.selection = selection;
		// Without a given repository the panel keeps a private one, so its entries are not seen by
		// other views.
		this.repository = (repository == null) ? new VxBoxRepository() : repository;
		this.scroller = scroller;
		Boolean ex = (Boolean)VxVmCommon.vup.get("volumeExpanded");
		expanded = (ex == null) ? false : ex.booleanValue();
		Integer gap = (Integer)VxVmCommon.vup.get("plexGap");
		plexGap = (gap == null) ? 4 : gap.intValue();
		setLayout(new VColumnLayout(VOrientation.LEFT, VOrientation.TOP, plexGap));
		Color bg = (Color)VxVmCommon.vup.get("background");
		if (bg != null) {
			setBackground(bg);
		}
		// Runs last, so the selection, repository, expanded state and gap are set before the first
		// boxes are built.
		processAdded(plexes);
	}
}
