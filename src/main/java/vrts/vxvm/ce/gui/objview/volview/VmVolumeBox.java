/*
 * Draws one volume as a box. The header holds the volume image and a text line with the name,
 * volume type and size, and beneath it sits a VmPlexPanel with a VmPlexBox for each plex. The
 * constructor builds the text and the plex panel, hooks mouse and key watchers, and registers the
 * box as a volume listener. After that, each plex addition or removal calls refresh, which tears
 * the plex panel down and rebuilds it. Sizing always runs measure before doLayout, because measure
 * records the header height that doLayout uses to place the plex panel. refresh, measure and
 * setExpanded take the AWT tree lock first and the shared update lock second.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmKeyWatcher;
import vrts.vxvm.ce.gui.objview.VmMouseWatcher;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VxGuiUtil;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The box of one volume in the volume view: a header with the volume's image, name, layout and
 * size, and under it a VmPlexPanel with one VmPlexBox per plex (data plexes lined up by column
 * in the panel's data part, then the log and other plexes).
 */
public class VmVolumeBox extends VxStorageBox implements VmVolumeListener
{
	private VmVolume	volume;
	private VmObjectSelection selection;
	private VmPlexPanel	plexpanel;
	private int		headerHeight;
	private VmMouseWatcher	mw;
	private VmKeyWatcher	kw;
	/**
	 * Block size read once from the volume's data in the constructor; buildText passes it to the
	 * size formatter with the raw size.
	 */
	private int		blksz;

	public VmVolume getVolume()
	{
		return volume;
	}

	/**
	 * True when the volume cannot be used (stopped or unusable); it is then drawn in the
	 * unavailable colour.
	 */
	public boolean getUnavailable()
	{
		// A null volume counts as available, so the box keeps its normal colour.
		return volume != null && (volume.isStopped() || volume.isUnusable());
	}

	private final String buildText()
	{
		// The size is shown in the user's chosen display unit and detailed precision.
		String size = VNumUtil.sizeToGridDisplayUnits(volume.getSize(),
							      VxGuiUtil.getDisplaySizeUnit(),
							      VNumUtil.SHORT_DISPLAY,
							      VxGuiUtil.getDetailedSizePrecision(), blksz);
		// Two spaces separate the three fields on the single header line.
		return volume.getName() + "  " + volume.getVolumeType() + "  " + size;
	}

	/**
	 * Matches on object id, not reference, so a different instance of the same plex still counts
	 * as present; a null vector yields false.
	 */
	private static final boolean containsId(Vector objs, VmObject o)
	{
		for (int i = 0; objs != null && i < objs.size(); i++) {
			if (((VmObject)objs.elementAt(i)).getId().equals(o.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The plex panel with a box per plex.
	 */
	private final void buildPlexes()
	{
		Vector data = volume.getDataPlexes();
		Vector all = volume.getPlexes();
		// More than one column marks the panel striped. The column count is clamped to at least 1,
		// so a volume reporting 0 columns still gets one unstriped column.
		boolean striped = volume.getNcol() > 1;
		plexpanel = new VmPlexPanel(Math.max(1, volume.getNcol()), striped, 0, volume.isLayered());
		plexpanel.setName(volume.getName());
		add(plexpanel);

		// n numbers the data slots, so the data plexes fill slots 0, 1, 2 and so on in the order
		// the volume returns them.
		int n = 0;
		for (int i = 0; data != null && i < data.size(); i++) {
			VmPlexBox pbox = new VmPlexBox((VmPlex)data.elementAt(i), selection);
			plexpanel.addDataAt(pbox, n++);
		}
		for (int i = 0; all != null && i < all.size(); i++) {
			VmPlex plex = (VmPlex)all.elementAt(i);
			// Data plexes were placed in the loop above; without this id check each would appear a
			// second time among the other plexes.
			if (containsId(data, plex)) {
				continue;
			}
			VmPlexBox pbox = new VmPlexBox(plex, selection);
			// Non-data plexes are appended after every child the panel already has.
			plexpanel.addAt(pbox, plexpanel.getComponentCount());
		}
		// The new panel takes the box's current expand state and is validated, so its size is
		// ready when measure reads it.
		plexpanel.setExpanded(expanded);
		plexpanel.validation();
	}

	private final void clearPlexes()
	{
		if (plexpanel != null) {
			// The old panel is cleaned up, then removed and dropped; buildPlexes makes a fresh
			// one.
			plexpanel.cleanup();
			remove(plexpanel);
			plexpanel = null;
		}
	}

	/**
	 * Rebuild the plexes from the volume.
	 */
	public void refresh()
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				// The old panel is cleared before the new one is built, so the two never coexist.
				// measure must come before doLayout, which uses the headerHeight it sets.
				clearPlexes();
				setText(buildText());
				buildPlexes();
				measure();
				doLayout();
			}
		}
		invalidate();
		repaint();
	}

	/**
	 * Header on top, the plex panel under it.
	 */
	public void measure()
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				// expanded is forced true only while the base class measures, then restored, so
				// the base measure always sees the expanded case.
				boolean was = expanded;
				expanded = true;
				super.measure();
				expanded = was;
				// The size the base class just set is taken as the header's size.
				Dimension header = getSize();
				headerHeight = header.height;
				Dimension pp = new Dimension(0, 0);
				if (plexpanel != null) {
					plexpanel.measure();
					pp = plexpanel.getSize();
				}
				// Width is the wider of the header and the panel plus a margin on each side;
				// height is header plus panel plus one margin. Example: header 200x20, panel
				// 150x60, margins 5 gives width max(200, 160) = 200 and height 20 + 60 + 5 = 85.
				Dimension d = new Dimension(Math.max(header.width, pp.width + 2 * border_margin_width),
							    headerHeight + pp.height + border_margin_height);
				setSize(d);
				setMinimumSize(d);
				setPreferredSize(d);
			}
		}
	}

	public void doLayout()
	{
		if (plexpanel != null) {
			Dimension pp = plexpanel.getSize();
			// The panel sits at the left margin just below the header, keeping the size measure
			// gave it.
			plexpanel.setBounds(border_margin_width, headerHeight, pp.width, pp.height);
			plexpanel.doLayout();
		}
	}

	public void validation()
	{
		// The panel validates first, so this box measures against the panel's updated size.
		if (plexpanel != null) {
			plexpanel.validation();
		}
		measure();
		doLayout();
	}

	public void setExpanded(boolean state)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				// The flag is set before the panel and measure run, so both see the new state.
				expanded = state;
				if (plexpanel != null) {
					plexpanel.setExpanded(state);
					plexpanel.validation();
				}
				measure();
				doLayout();
			}
		}
		invalidate();
		repaint();
	}

	public void setProjected(boolean state)
	{
		super.setProjected(state);
		if (plexpanel != null) {
			plexpanel.setProjected(state);
		}
	}

	/**
	 * The header text is always shown.
	 */
	public void paintComponent(Graphics g)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				// The unavailable colour replaces the background only for paintBox and is restored
				// at once, so it never stays in the field.
				Color bg = background;
				if (getUnavailable()) {
					background = (Color)VxVmCommon.vup.get("volumeUnavailableColor");
				}
				paintBox(g);
				background = bg;
				paintImage(g);
				paintHeaderText(g);
			}
		}
	}

	private final void paintHeaderText(Graphics g)
	{
		if (lines == null) {
			return;
		}
		g.setFont(font);
		setFontColor(g);
		// The first baseline is the top margin plus the font ascent, and each later line drops by
		// line_height. Text starts to the right of the image.
		int y = border_margin_height + line_ascent;
		for (int i = 0; i < num_lines; i++) {
			g.drawString(lines[i], image_width + border_margin_width, y);
			y += line_height;
		}
	}

	/**
	 * The image sits in the header.
	 */
	public void paintImage(Graphics g)
	{
		if (image != null) {
			// The image is inset by half of each margin, inside the header.
			g.drawImage(image, border_margin_width / 2, border_margin_height / 2, image_width, image_height, this);
		}
	}

	public void printComponent(Graphics2D g2d)
	{
		printBox(g2d);
		printImage(g2d);
		// The text prints as if expanded, matching the forced state used in measure, and the real
		// flag is restored after.
		boolean was = expanded;
		expanded = true;
		printText(g2d);
		expanded = was;
		if (plexpanel == null) {
			return;
		}
		// The transform is saved and restored so the shift to the plex panel's position (box
		// origin plus panel offset) does not leak into later printing.
		AffineTransform at = g2d.getTransform();
		g2d.translate(getX() + plexpanel.getX(), getY() + plexpanel.getY());
		printPlexes(plexpanel, g2d);
		g2d.setTransform(at);
	}

	/**
	 * Print every plex box found under a container (the plex panel and its data panel).
	 */
	private final void printPlexes(java.awt.Container c, Graphics2D g2d)
	{
		// Plex boxes print directly. Any other container is descended with its offset added to the
		// transform and then reset, so boxes in nested panels print at their own place.
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component comp = c.getComponent(i);
			if (comp instanceof VmPlexBox) {
				((VmPlexBox)comp).printComponent(g2d);
			} else if (comp instanceof java.awt.Container) {
				AffineTransform at = g2d.getTransform();
				g2d.translate(comp.getX(), comp.getY());
				printPlexes((java.awt.Container)comp, g2d);
				g2d.setTransform(at);
			}
		}
	}

	/*================================================================
	 * VmVolumeListener
	 *================================================================
	 */
	public void addPlex(VmVolume vol, VmPlex plex)
	{
		// Adding or removing a plex rebuilds the whole plex panel from the volume.
		refresh();
	}

	public void removePlex(VmVolume vol, VxObjID plexId)
	{
		refresh();
	}

	/**
	 * Task events are ignored by this box.
	 */
	public void addTask(VmObject object, VmProgress task) {}

	public void removeTask(VmObject object, VxObjID taskId) {}

	public void change(VISISObject obj)
	{
		if (obj instanceof VmVolume) {
			// A changed volume replaces both volume and props. For any other object, only the text
			// and size are redone from the current volume.
			volume = (VmVolume)obj;
			props = volume;
		}
		setText(buildText());
		measure();
		doLayout();
		repaint();
	}

	public void remove(VISISObject obj) {}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("VmVolumeBox: ");
		if (volume != null) {
			sb.append(volume.getName());
		}
		return sb.toString();
	}

	public void cleanup()
	{
		if (Bug.DEBUGFINALIZE) {
			Bug.finalize("Cleanup: " + getClass().getName() + '[' + getName() + ']');
		}
		if (volume != null) {
			volume.removeVolumeListener(this);
		}
		// Each watcher is removed as a listener before it is cleaned up and dropped.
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
		clearPlexes();
		super.cleanup();
		selection = null;
	}

	public VmVolumeBox(VmVolume volume, VmObjectSelection selection)
	{
		super(selection, volume);
		this.volume = volume;
		this.selection = selection;
		// blksz must be set before buildText, which uses it just below.
		blksz = VxVmCommon.getBlockSize(volume.getIData());
		background = (Color)VxVmCommon.vup.get("volumeBodyColor");
		Boolean ex = (Boolean)VxVmCommon.vup.get("volumeExpanded");
		// A missing preference means the box starts collapsed.
		expanded = (ex == null) ? false : ex.booleanValue();
		if (VxVmImages.VOLUME != null) {
			setImage(VxVmImages.VOLUME.getImage());
			setBaseImageSize(16, 16);
		}
		// The text and plexes are built before the watchers and volume listener are added; measure
		// and doLayout then size the box.
		setText(buildText());
		buildPlexes();
		mw = new VmMouseWatcher(this, selection);
		addMouseListener(mw);
		kw = new VmKeyWatcher(this, selection);
		addKeyListener(kw);
		volume.addVolumeListener(this);
		measure();
		doLayout();
	}
}
