package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VxGuiUtil;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The box of one disk in the disk view: a header with the disk's image, name and size, followed
 * by one VmDiskRegionBox per region (subdisk or free gap) of the disk, in offset order. The
 * regions are rebuilt when the disk reports added or removed regions.
 */
public class VmDiskBox extends VxStorageBox implements VmDiskListener
{
	private VmDisk		disk;
	private VmObjectSelection selection;
	/** The regions, in a row. */
	private VmColumnPanel	regionPanel;
	/** The volumes that have a region on this disk. */
	private Vector		volumeTable;
	private VmMouseWatcher	mw;
	private VmKeyWatcher	kw;
	/** Width of the header part. */
	private int		headerWidth;
	private int		blksz;

	/**
	 * Orders regions by their offset on the disk.
	 */
	private static final Comparator OFFSET_ORDER = new Comparator() {
		public int compare(Object a, Object b) {
			long d = ((VmRegion)a).getOffset() - ((VmRegion)b).getOffset();
			return d < 0 ? -1 : (d > 0 ? 1 : 0);
		}
	};

	public VmDisk getDisk()
	{
		return disk;
	}

	/**
	 * Remember a volume that has a region on this disk; the disk's regions of that volume are
	 * redrawn.
	 */
	public void addToVolumeTable(VmVolume volume)
	{
		if (volume == null) {
			return;
		}
		for (int i = 0; i < volumeTable.size(); i++) {
			if (((VmVolume)volumeTable.elementAt(i)).getId().equals(volume.getId())) {
				volumeTable.setElementAt(volume, i);
				regionPanel.repaint();
				return;
			}
		}
		volumeTable.addElement(volume);
		regionPanel.repaint();
	}

	public Vector getVolumeTable()
	{
		return volumeTable;
	}

	/**
	 * The header text: disk name and size.
	 */
	private final String buildText()
	{
		String size = VNumUtil.sizeToGridDisplayUnits(disk.getPublen(),
							      VxGuiUtil.getDisplaySizeUnit(),
							      VNumUtil.SHORT_DISPLAY,
							      VxGuiUtil.getDetailedSizePrecision(), blksz);
		return disk.getName() + "\n" + size;
	}

	/**
	 * Build the region boxes from the disk's current regions.
	 */
	private final void buildRegions()
	{
		Vector regions = disk.getRegions();
		volumeTable.removeAllElements();
		if (regions == null) {
			return;
		}
		regions = new Vector(regions);
		Collections.sort(regions, OFFSET_ORDER);
		for (int i = 0; i < regions.size(); i++) {
			VmRegion region = (VmRegion)regions.elementAt(i);
			VmDiskRegionBox rbox = new VmDiskRegionBox(region, selection);
			rbox.setExpanded(expanded);
			regionPanel.add(rbox);
			VmVolume vol = null;
			if (region instanceof VmSubdisk) {
				vol = ((VmSubdisk)region).getVolume();
			}
			if (vol != null) {
				addToVolumeTable(vol);
			}
		}
	}

	private final void clearRegions()
	{
		regionPanel.cleanup();
	}

	/**
	 * Rebuild the regions and the header from the disk.
	 */
	public void refresh()
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				clearRegions();
				setText(buildText());
				buildRegions();
				measure();
				invalidate();
				repaint();
			}
		}
	}

	/**
	 * Header, then the row of regions; the regions are as high as the box allows.
	 */
	public void measure()
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				boolean was = expanded;
				// the header always shows its text
				expanded = true;
				super.measure();
				expanded = was;
				Dimension header = getSize();
				headerWidth = header.width;
				if (regionPanel != null) {
					regionPanel.measure();
				}
				Dimension rp = (regionPanel == null) ? new Dimension(0, 0) : regionPanel.getSize();
				Dimension d = new Dimension(headerWidth + rp.width + border_margin_width,
							    Math.max(header.height, rp.height + 2 * border_margin_height));
				setSize(d);
				setMinimumSize(d);
				setPreferredSize(d);
			}
		}
	}

	public void doLayout()
	{
		if (regionPanel != null) {
			Dimension rp = regionPanel.getSize();
			Dimension d = getSize();
			regionPanel.setBounds(headerWidth, Math.max(0, (d.height - rp.height) / 2), rp.width, rp.height);
			regionPanel.doLayout();
		}
	}

	protected void paintText(java.awt.Graphics g)
	{
		// the header text is shown whether or not the regions are expanded
		boolean was = expanded;
		expanded = true;
		super.paintText(g);
		expanded = was;
	}

	public void paintComponent(java.awt.Graphics g)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				paintBox(g);
				paintImage(g);
				paintText(g);
			}
		}
	}

	public void setExpanded(boolean state)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				expanded = state;
				regionPanel.setExpanded(state);
				measure();
				doLayout();
				invalidate();
				repaint();
			}
		}
	}

	public void showVolumeDetail()
	{
		regionPanel.showVolumeDetail();
		measure();
		doLayout();
		repaint();
	}

	public void showFullVolumeInfo()
	{
		regionPanel.showFullVolumeInfo();
		measure();
		doLayout();
		repaint();
	}

	public void projectSubdiskToVolume()
	{
		regionPanel.projectSubdiskToVolume();
		repaint();
	}

	/**
	 * The region boxes of this disk.
	 */
	public Vector getRegionBoxes()
	{
		Vector v = new Vector();
		for (int i = 0; i < regionPanel.getChildrenCount(); i++) {
			v.addElement(regionPanel.getComponent(i));
		}
		return v;
	}

	/**
	 * Print the header and the regions, at this box's bounds.
	 */
	public void printComponent(Graphics2D g2d)
	{
		printBox(g2d);
		printImage(g2d);
		boolean was = expanded;
		expanded = true;
		printText(g2d);
		expanded = was;
		AffineTransform at = g2d.getTransform();
		g2d.translate(getX() + regionPanel.getX(), getY() + regionPanel.getY());
		regionPanel.printComponent(g2d);
		g2d.setTransform(at);
	}

	/*================================================================
	 * VmDiskListener
	 *================================================================
	 */
	public void addRegion(VmDisk d, VmRegion region)
	{
		refresh();
	}

	public void removeRegion(VmDisk d, VxObjID regionId)
	{
		refresh();
	}

	public void addTask(VmObject object, VmProgress task) {}

	public void removeTask(VmObject object, VxObjID taskId) {}

	public void change(VISISObject obj)
	{
		if (obj instanceof VmDisk) {
			disk = (VmDisk)obj;
			props = disk;
		}
		refresh();
	}

	public void remove(VISISObject obj) {}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("VmDiskBox: ");
		if (disk != null) {
			sb.append(disk.getName()).append(' ');
		}
		if (regionPanel != null) {
			sb.append(regionPanel.toString());
		}
		return sb.toString();
	}

	public void cleanup()
	{
		if (Bug.DEBUGFINALIZE) {
			Bug.finalize("Cleanup: " + getClass().getName() + '[' + getName() + ']');
		}
		if (disk != null) {
			disk.removeDiskListener(this);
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
		if (regionPanel != null) {
			regionPanel.cleanup();
			remove(regionPanel);
		}
		volumeTable.removeAllElements();
		super.cleanup();
		selection = null;
	}

	public VmDiskBox(VmDisk disk, VmObjectSelection selection)
	{
		super(selection, disk);
		this.disk = disk;
		this.selection = selection;
		volumeTable = new Vector();
		blksz = VxVmCommon.getBlockSize(disk.getIData());
		background = (Color)VxVmCommon.vup.get("diskBodyColor");
		Boolean ex = (Boolean)VxVmCommon.vup.get("diskViewExpand");
		expanded = (ex == null) ? true : ex.booleanValue();

		if (VxVmImages.DISK != null) {
			setImage(VxVmImages.DISK.getImage());
			setBaseImageSize(16, 16);
		}
		setText(buildText());

		regionPanel = new VmColumnPanel(-1, 1);
		regionPanel.setDiskParent(true);
		regionPanel.setNameOnName(disk.getName());
		add(regionPanel);
		buildRegions();

		mw = new VmMouseWatcher(this, selection);
		addMouseListener(mw);
		kw = new VmKeyWatcher(this, selection);
		addKeyListener(kw);
		disk.addDiskListener(this);
		measure();
		doLayout();
	}
}
