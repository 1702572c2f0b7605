package vrts.vxvm.ce.gui.voldisk;

import java.util.Vector;

import javax.swing.Icon;

import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * The statistics side of the volume-to-disk mapping: for each cell of the grid, the image of its
 * I/O activity while statistics are collected.
 */
public class VoldiskTables implements VCleanup
{
	/** The view that shows the grid. */
	public VoldiskView		parent;
	/** The grid. */
	public VoldiskScrollableTable	grid;
	/** Whether statistics are shown. */
	public boolean			bStatMonitoring;

	private VmObject		group;
	private Vector			disks;
	private Vector			volumes;
	/** disk x volume -> image */
	private Icon			images[][];

	/**
	 * The activity image of a cell.
	 */
	public Icon getImage(int row, int col)
	{
		if (images == null || row >= images.length || col >= images[row].length) {
			return null;
		}
		return images[row][col];
	}

	/**
	 * Rebuild the cell images from the subdisks' statistics state and repaint the grid. A cell
	 * whose subdisks have statistics collection on shows normal activity, otherwise low.
	 */
	public void resetImages()
	{
		int rows = (disks == null) ? 0 : disks.size();
		int cols = (volumes == null) ? 0 : volumes.size();
		images = new Icon[rows][cols];
		if (bStatMonitoring) {
			for (int r = 0; r < rows; r++) {
				Vector sds = ((vrts.vxvm.util.objects2.VmDisk)disks.elementAt(r)).getSubdisks();
				for (int c = 0; c < cols; c++) {
					images[r][c] = imageFor(sds, (VmObject)volumes.elementAt(c));
				}
			}
		}
		if (grid != null) {
			grid.repaintCells();
		}
	}

	private final Icon imageFor(Vector sds, VmObject volume)
	{
		boolean any = false;
		for (int i = 0; sds != null && i < sds.size(); i++) {
			VmSubdisk sd = (VmSubdisk)sds.elementAt(i);
			if (sd.getVolume() == null || !sd.getVolume().getId().equals(volume.getId())) {
				continue;
			}
			any = true;
			if (sd.isInstantStatOn() || sd.isHistoricalStatOn()) {
				return VxVmImages.NORMAL_IO;
			}
		}
		return any ? VxVmImages.LOW_IO : null;
	}

	public void cleanup()
	{
		images = null;
		parent = null;
		grid = null;
		disks = null;
		volumes = null;
	}

	public VoldiskTables(VoldiskScrollableTable grid, VmObject g, Vector disks, Vector volumes, boolean bStat)
	{
		this.grid = grid;
		this.group = g;
		this.disks = disks;
		this.volumes = volumes;
		this.bStatMonitoring = bStat;
		resetImages();
	}
}
