/*
 * Shows a plex as header text (its name and type) plus one VmColumnPanel per column, each holding
 * VmDiskRegionBox children for the plex's subdisks. Sizing runs in two steps: the columns measure
 * themselves, then measureSelf takes the header width and adds the column widths. doLayout then
 * places the columns left to right after the header, centred vertically. The box listens to its
 * plex: an added or removed subdisk rebuilds the columns, while a changed plex updates only the
 * text and size. validation lets a VmDataPlexPanel parent line up matching columns across plexes.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmColumnPanel;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VmKeyWatcher;
import vrts.vxvm.ce.gui.objview.VmMouseWatcher;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The box of one plex in the volume view: the plex image (and, expanded, its name and type),
 * followed by its subdisks, one VmColumnPanel per column so that the columns of the data plexes
 * of a volume line up (see VmDataPlexPanel.addMaxColumn).
 */
public class VmPlexBox extends VxStorageBox implements VmPlexListener
{
	/** The plex shown (read by VmDataPlexPanel). */
	VmPlex			pprops;
	/**
	 * Passed to every subdisk box and to the mouse and key watchers.
	 */
	private VmObjectSelection selection;
	private VmColumnPanel	columns[];
	/**
	 * Header width from the base measure; doLayout places the first column at this x.
	 */
	private int		headerWidth;
	private VmMouseWatcher	mw;
	private VmKeyWatcher	kw;

	public VmPlex getPlex()
	{
		return pprops;
	}

	private final String buildText()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(pprops.getName());
		sb.append('\n');
		sb.append(pprops.getTypeString());
		return sb.toString();
	}

	/**
	 * One column panel per plex column, filled with the plex's subdisks in plex-offset order.
	 */
	private final void buildColumns()
	{
		// A plex that reports no columns still gets one panel.
		int ncol = Math.max(1, pprops.getNcol());
		columns = new VmColumnPanel[ncol];
		for (int i = 0; i < ncol; i++) {
			// A single panel gets index -1 and multi-column panels get their column number.
			columns[i] = new VmColumnPanel(ncol > 1 ? i : -1, ncol);
			columns[i].setDiskParent(false);
			columns[i].setNameOnName(pprops.getName());
			add(columns[i]);
		}
		Vector sds = pprops.getSubdisks();
		if (sds == null) {
			return;
		}
		// Sorting a copy leaves the plex's vector as it is; the plex offset order sets the order
		// in which subdisk boxes are added to each column.
		Vector sorted = new Vector(sds);
		java.util.Collections.sort(sorted, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				// The long difference is reduced to its sign rather than cast to int, so offsets
				// 5000000000 and 0 compare as 1 instead of overflowing.
				long d = ((VmSubdisk)a).getPl_offset() - ((VmSubdisk)b).getPl_offset();
				return d < 0 ? -1 : (d > 0 ? 1 : 0);
			}
		});
		for (int i = 0; i < sorted.size(); i++) {
			VmSubdisk sd = (VmSubdisk)sorted.elementAt(i);
			// With one column every subdisk goes to panel 0; a column number out of range, such as
			// 3 in a three-column plex, also falls back to 0.
			int c = (ncol > 1) ? sd.getColumn() : 0;
			if (c < 0 || c >= ncol) {
				c = 0;
			}
			VmDiskRegionBox rbox = new VmDiskRegionBox(sd, selection, true);
			rbox.setExpanded(expanded);
			columns[c].add(rbox);
		}
	}

	private final void clearColumns()
	{
		if (columns == null) {
			return;
		}
		for (int i = 0; i < columns.length; i++) {
			// Each panel is cleaned up before it is removed from this box.
			columns[i].cleanup();
			remove(columns[i]);
		}
		columns = null;
	}

	/**
	 * Rebuild the subdisk columns from the plex.
	 */
	public void refresh()
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				// Columns are cleared before the rebuild, so no old column panel stays among the
				// children.
				clearColumns();
				setText(buildText());
				buildColumns();
				measure();
				doLayout();
			}
		}
		invalidate();
		repaint();
	}

	public int getNumColumns()
	{
		return columns == null ? 0 : columns.length;
	}

	/**
	 * The width of one column, as last measured.
	 */
	public int getColumnWidth(int column)
	{
		if (columns == null || column < 0 || column >= columns.length) {
			return 0;
		}
		// Returns 0 for an unbuilt or out-of-range column.
		return columns[column].getSubdiskWidth();
	}

	/**
	 * Widen a column to the given width (to line up with the other plexes).
	 */
	public void overrideWidth(int column, int width)
	{
		if (columns == null || column < 0 || column >= columns.length) {
			return;
		}
		columns[column].overrideWidth(width);
		// Only measureSelf and doLayout run; the columns are not measured again here.
		measureSelf();
		doLayout();
	}

	/**
	 * Header, then the columns side by side.
	 */
	public void measure()
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				if (columns != null) {
					for (int i = 0; i < columns.length; i++) {
						columns[i].measure();
					}
				}
				measureSelf();
			}
		}
	}

	private final void measureSelf()
	{
		// The base measure sizes the box to its image and text alone, and that size is read back
		// as the header.
		super.measure();
		Dimension header = getSize();
		headerWidth = header.width;
		int w = headerWidth;
		int h = header.height;
		if (columns != null) {
			for (int i = 0; i < columns.length; i++) {
				Dimension cd = columns[i].getSize();
				w += cd.width;
				// Header 80x40 and columns 60x30 and 70x50 with margins of 4 give a width of
				// 80+60+70+4 = 214 and a height of max(40, 38, 58) = 58.
				h = Math.max(h, cd.height + 2 * border_margin_height);
			}
		}
		Dimension d = new Dimension(w + border_margin_width, h);
		setSize(d);
		setMinimumSize(d);
		setPreferredSize(d);
	}

	public void doLayout()
	{
		if (columns == null) {
			return;
		}
		int x = headerWidth;
		int height = getHeight();
		for (int i = 0; i < columns.length; i++) {
			Dimension cd = columns[i].getSize();
			// Each column is centred vertically, with its top clamped at 0 when it is taller than
			// the box.
			columns[i].setBounds(x, Math.max(0, (height - cd.height) / 2), cd.width, cd.height);
			columns[i].doLayout();
			x += cd.width;
		}
	}

	/**
	 * Measure, report the column widths to the data panel holding this box (which widens the
	 * columns of every plex to the widest), and lay out.
	 */
	public void validation()
	{
		measure();
		Container parent = getParent();
		// Only multi-column plexes inside a VmDataPlexPanel report widths; addMaxColumn gets the
		// measured width for each column index.
		if (parent instanceof VmDataPlexPanel && columns != null && columns.length > 1) {
			for (int i = 0; i < columns.length; i++) {
				((VmDataPlexPanel)parent).addMaxColumn(i, columns[i].getSubdiskWidth());
			}
		}
		for (int i = 0; columns != null && i < columns.length; i++) {
			columns[i].validation();
		}
		doLayout();
	}

	public void setExpanded(boolean state)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				// The columns change state first, then only measureSelf runs, so the new header
				// size and the current column sizes set the box size.
				expanded = state;
				if (columns != null) {
					for (int i = 0; i < columns.length; i++) {
						columns[i].setExpanded(state);
					}
				}
				measureSelf();
				doLayout();
			}
		}
		invalidate();
		repaint();
	}

	public void setProjected(boolean state)
	{
		super.setProjected(state);
		if (columns != null) {
			for (int i = 0; i < columns.length; i++) {
				// After the base projection state changes, each column is told to project its
				// subdisks.
				columns[i].projectSubdiskToVolume();
			}
		}
	}

	public void paintComponent(Graphics g)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				paintBox(g);
				paintImage(g);
				if (expanded) {
					paintText(g);
				}
			}
		}
	}

	public void printComponent(Graphics2D g2d)
	{
		super.printComponent(g2d);
		if (columns == null) {
			return;
		}
		// The box prints at its bounds in the parent, while each column prints after a translation
		// to the box origin and then to the column's offset. Both transforms are restored so that
		// later boxes are not shifted.
		AffineTransform at = g2d.getTransform();
		g2d.translate(getX(), getY());
		for (int i = 0; i < columns.length; i++) {
			AffineTransform at2 = g2d.getTransform();
			g2d.translate(columns[i].getX(), columns[i].getY());
			columns[i].printComponent(g2d);
			g2d.setTransform(at2);
		}
		g2d.setTransform(at);
	}

	/*================================================================
	 * VmPlexListener
	 *================================================================
	 */
	public void addSubdisk(VmPlex plex, VmSubdisk subdisk)
	{
		// Any subdisk change rebuilds every column from the plex rather than patching one.
		refresh();
	}

	public void removeSubdisk(VmPlex plex, VxObjID subdiskId)
	{
		refresh();
	}

	public void attachPlex(VmVolume volume, VmPlex plex) {}

	public void dissociatePlex(VmPlex plex) {}

	public void addTask(VmObject object, VmProgress task) {}

	public void removeTask(VmObject object, VxObjID taskId) {}

	public void change(VISISObject obj)
	{
		// A new plex object replaces both pprops and the base props, so selection checks and menus
		// use it; the columns are not rebuilt.
		if (obj instanceof VmPlex) {
			pprops = (VmPlex)obj;
			props = pprops;
		}
		setText(buildText());
		measure();
		repaint();
	}

	public void remove(VISISObject obj) {}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("VmPlexBox: ");
		if (pprops != null) {
			sb.append(pprops.getName());
		}
		for (int i = 0; columns != null && i < columns.length; i++) {
			sb.append(' ').append(columns[i].toString());
		}
		return sb.toString();
	}

	public void cleanup()
	{
		if (Bug.DEBUGFINALIZE) {
			Bug.finalize("Cleanup: " + getClass().getName() + '[' + getName() + ']');
		}
		if (pprops != null) {
			// The listener is removed first, so no plex event can refresh the box while it is torn
			// down.
			pprops.removePlexListener(this);
		}
		if (mw != null) {
			removeMouseListener(mw);
			mw.cleanup();
			mw = null;
		}
		if (kw != null) {
			removeKeyListener(kw);
			kw.cleanup();
			kw = null;
		}
		// Columns are cleared before super.cleanup, which takes the box out of the shared
		// repository and stops it following the selection.
		clearColumns();
		super.cleanup();
		selection = null;
	}

	public VmPlexBox(VmPlex plex, VmObjectSelection selection)
	{
		super(selection, plex);
		this.pprops = plex;
		this.selection = selection;
		// Replaces the colour and the expanded state that the base constructor set from its own
		// defaults.
		background = (Color)VxVmCommon.vup.get("plexBodyColor");
		Boolean ex = (Boolean)VxVmCommon.vup.get("volumeExpanded");
		expanded = (ex == null) ? false : ex.booleanValue();
		if (VxVmImages.PLEX != null) {
			setImage(VxVmImages.PLEX.getImage());
			// The image is drawn at 16x16 whatever its own size; this call follows setImage, which
			// reads the image size only while image_width is 0.
			setBaseImageSize(16, 16);
		}
		setText(buildText());
		buildColumns();
		mw = new VmMouseWatcher(this, selection);
		addMouseListener(mw);
		kw = new VmKeyWatcher(this, selection);
		addKeyListener(kw);
		plex.addPlexListener(this);
		measure();
		// doLayout needs the header width and column sizes that measure has just set.
		doLayout();
	}
}
