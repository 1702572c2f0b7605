package vrts.vxfs.ce;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.gui.widgets.FsCapacityBarRenderer;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.PreferencesAnalysis;

/**
 * Puts the file system columns in place of the host's default ones in a table whose rows are file
 * systems: mount point, type, size, free space, mounted, and a usage bar drawn by
 * FsCapacityBarRenderer, as the saved column layout shows them; a table of sub file systems gets
 * their volume names. Tables of other objects are left unchanged.
 */
public class FSViewCustomizer extends MultiSelectCustomizerAdapter {

	private FsCapacityBarRenderer capacityRenderer;

	/**
	 * Acts only when objev is an ObTableViewCustomizer whose first row is a file system or a sub
	 * file system.
	 */
	public void update(IData obj, Object objev) {
		if (!(objev instanceof ObTableViewCustomizer))
			return;
		ObTableViewCustomizer tv = (ObTableViewCustomizer) objev;
		Vector rowHeader = tv.getRowHeader();
		if (rowHeader == null || rowHeader.size() < 1)
			return;
		IData first = (IData) rowHeader.elementAt(0);
		if (first == null || !(first.isA("vrts_fs_basic") || first.isA(FSCodes.vrts_fs_vxfs_subfs)))
			return;
		tv.setViewCustomizerId(this.getClass().getName());
		// These columns replace the host's default ones.
		for (int i = tv.getColumnCount(); i > 0; i--)
			tv.removeColumn(tv.getTableColumn(i - 1));
		if (first.isA(FSCodes.vrts_fs_vxfs_subfs)) {
			// A sub file system is the part on one volume and is named by it.
			ObTableColumn nameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
			tv.addColumn(nameCol);
			for (int i = 0; i < tv.getRowCount() && i < rowHeader.size(); i++) {
				try {
					IData row = (IData) rowHeader.elementAt(i);
					nameCol.setValue(row, VxFileSystemObjectFactory.createSubFileSystem(row).getName());
				} catch (InvalidTypeException ite) {
					Bug.log(ite);
				}
			}
			return;
		}

		ObTableColumn mountCol = new ObTableColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
		ObTableColumn typeCol = new ObTableColumn(FSCommon.resource.getText("FS_TYPE_ID"));
		ObTableColumn sizeCol = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
		ObTableColumn freeCol = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
		ObTableColumn mountedCol = new ObTableColumn(FSCommon.resource.getText("FS_MOUNTED_ID"));
		ObTableColumn capacityCol = new ObTableColumn(FSCommon.resource.getText("FS_CAPACITY_ID"));
		ObTableColumn[] columns = {mountCol, typeCol, sizeCol, freeCol, mountedCol, capacityCol};
		// A saved column layout ("name=true/false", in order) shows its columns marked true in its
		// order; with none saved every column shows.
		Vector layout = PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"), FSCommon.vup);
		for (int i = 0; layout.isEmpty() && i < columns.length; i++)
			tv.addColumn(columns[i]);
		for (int i = 0; i < layout.size(); i++) {
			String s = (String) layout.elementAt(i);
			for (int j = 0; j < columns.length; j++)
				if (PreferencesAnalysis.booleanAnalysis(s) && columns[j].getName().equals(PreferencesAnalysis.getParamName(s)))
					tv.addColumn(columns[j]);
		}

		if (capacityRenderer == null)
			capacityRenderer = new FsCapacityBarRenderer();

		for (int i = 0; i < tv.getRowCount() && i < rowHeader.size(); i++) {
			IData row = (IData) rowHeader.elementAt(i);
			if (row == null || !row.isA("vrts_fs_basic"))
				continue;
			try {
				VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(row);
				mountCol.setValue(row, checkForEmpty(fs.getMount_point()));
				typeCol.setValue(row, checkForEmpty(fs.getType()));
				sizeCol.setValue(row, VNumUtil.sizeToGridDisplayUnits(fs.getSize_in_bytes(),
						VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 2, 1));
				freeCol.setValue(row, fs.isMounted() ? VNumUtil.sizeToGridDisplayUnits(
						fs.getFree_space_in_bytes(), VNumUtil.UNIT_AUTO,
						VNumUtil.SHORT_DISPLAY, 2, 1) : "-");
				mountedCol.setValue(row, FSCommon.resource.getText(
						fs.isMounted() ? "YES_ID" : "NO_ID"));
				capacityCol.setValue(row, capacityRenderer.getValue(row));
			} catch (InvalidTypeException ite) {
				Bug.log(ite);
			}
		}
		tv.setColumnRenderer(FSCommon.resource.getText("FS_CAPACITY_ID"), capacityRenderer);
	}

	private String checkForEmpty(String s) {
		return (s == null || s.length() == 0) ? "-" : s;
	}

	public FSViewCustomizer() {
	}
}
