/*
 * Fills and formats the columns of a volume set table. update rebuilds a reused column list in a
 * fixed order. For each row object it sets the name and looks up the file system through the
 * volume set's access point. It fills size, free space, type and mount point from that file
 * system, or "-" when there is none. The usage column takes its value from the capacity bar
 * renderer. Finally it adds the columns and sets renderers, comparators and widths, finding each
 * column by the resource text used when initFields created it.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 *	This class is used for customizing a volume set view
 */
public class VolumeSetViewCustomizer implements ICustomize {

	// we use this so that we do not have to keep creating it.
	// that would be just a waste of time.
	Vector							vColumns;

	NameCellRenderer				nameCellRenderer;

	/**
	 * Column objects are created once and reused by every update call; values are stored per row
	 * object through setValue.
	 */
	ObTableColumn					vsetNameCol;

	ObTableColumn					vsetSizeCol;

	ObTableColumn					vsetFreeCol;

	ObTableColumn					vsetFSTypeCol;

	ObTableColumn					vsetMountPointCol;

	ObTableColumn					vsetUsageCol;

	private VmCapacityBarRenderer	volumeRenderer;

	private VmCompareSize			sizeComparator;

	/**
	 * method provided for modifying the table view to suit our needs
	 */
	public void update(IData object, Object treeView) {

		// The second argument must be an ObTableViewCustomizer; any other type fails the cast.
		ObTableViewCustomizer tv = (ObTableViewCustomizer) treeView;
        tv.setViewCustomizerId(this.getClass().getName());
        
		Vector rowHeader = tv.getRowHeader();

		// With no rows, only the customizer id is set and no columns are added.
		if (rowHeader == null || rowHeader.size() < 1) {
			return;
		}

		IData obj = (IData) rowHeader.elementAt(0);

		// For a generic group, the first row object is used in its place for the lookups below.
		if (VxVmCommon.isGenericGroup(object)) {
			object = obj;
		}

		if (this.vColumns == null) {
			this.vColumns = new Vector();
		} else {
			this.vColumns.removeAllElements();
		}

		// This order is the order in which the columns are added to the table at the end.
		this.vColumns.addElement(this.vsetNameCol);

		this.vColumns.addElement(this.vsetSizeCol);

		this.vColumns.addElement(this.vsetFreeCol);

		this.vColumns.addElement(this.vsetFSTypeCol);

		this.vColumns.addElement(this.vsetMountPointCol);

		this.vColumns.addElement(this.vsetUsageCol);

		String emptyName = "-";

		VmObjectFactory.getObjects(object, "vrts_fs_basic");

		VmObjectFactory.getObjects(object,
				Codes.vrts_vxvm_vset_access_point);

		// Rows are counted by the table but read from rowHeader, so the two must have the same
		// length. Null row objects are skipped and get no values.
		for (int i = 0; i < tv.getRowCount(); i++) {

			obj = (IData) rowHeader.elementAt(i);

			if (obj == null) {
				continue;
			}

			String vsetName = VmVolumeSet.getName(obj);

			vsetName = checkForEmpty(vsetName);

			if (this.vsetNameCol != null) {
				this.vsetNameCol.setValue(obj, vsetName);
			}

			// get the file system of obj. If it exists, then get the values.
			// otherwise, mark everything with "-"
			IData vsetAcPt = VmObjectFactory.getVolumeSetAcPt(obj);
			IData fsObject = null;

			if (vsetAcPt != null) {
				fsObject = VxFileSystemObjectFactory
						.getFileSystemIData(vsetAcPt);
			}

			// Without a file system, the four file system columns show "-"; the usage column below
			// is still filled.
			if (fsObject == null) { // no volume set file system exists.
				String size = emptyName;

				if (this.vsetSizeCol != null) {
					this.vsetSizeCol.setValue(obj, size);
				}
				size = emptyName;

				if (this.vsetFreeCol != null) {
					this.vsetFreeCol.setValue(obj, size);
				}

				size = emptyName;

				if (this.vsetFSTypeCol != null) {
					this.vsetFSTypeCol.setValue(obj, size);
				}

				size = emptyName;

				if (this.vsetMountPointCol != null) {
					this.vsetMountPointCol.setValue(obj, size);
				}
			} else {// volume set file system exists.

				// Byte counts are converted to display text with an automatically chosen unit in
				// short form. The result goes through checkForEmpty so that an empty string shows
				// as "-".
				String size = VNumUtil.sizeToGridDisplayUnits(
						VxFileSystem.getSize_in_bytes(fsObject),
						VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3,
						1);

				size = this.checkForEmpty(size);

				if (this.vsetSizeCol != null) {

					this.vsetSizeCol.setValue(obj, size);
				}

				size = VNumUtil.sizeToGridDisplayUnits(VxFileSystem
						.getFree_space_in_bytes(fsObject),
						VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3,
						1);

				size = this.checkForEmpty(size);

				if (this.vsetFreeCol != null) {

					this.vsetFreeCol.setValue(obj, size);
				}

				size = VxFileSystem.getType(fsObject);

				size = this.checkForEmpty(size);

				if (this.vsetFSTypeCol != null) {

					this.vsetFSTypeCol.setValue(obj, size);
				}

				size = VxFileSystem.getMount_point(fsObject);

				size = this.checkForEmpty(size);

				if (this.vsetMountPointCol != null) {
					this.vsetMountPointCol.setValue(obj, size);
				}

			}
			// end of fs stuff

			if (this.vsetUsageCol != null) {
				this.vsetUsageCol.setValue(obj, this.volumeRenderer
						.getValue(obj));
			}

		}

		// SET COL RENDERERS and Comparators

		// now that we have created the components it is time to add them to our
		// table view.
		for (int i = 0; i < this.vColumns.size(); i++) {
			// The same ObTableColumn instances are added on every call.
			tv.addColumn((ObTableColumn) this.vColumns.elementAt(i));
		}

		int nameColWidth = 0;

		// NAME COL
		if (this.vsetNameCol != null) {

			// Renderers and comparators are found by header text, so these resource keys must
			// match the ones used in initFields.
			tv.setColumnRenderer(VxVmCommon.resource
					.getText("VSET_NAME_ID"), this.nameCellRenderer);

			nameColWidth = VxVmCommon.resource
					.getColumnWidth("VSET_NAME_ID");
			this.vsetNameCol.setPreferredWidth(nameColWidth);
			this.vsetNameCol.setWidth(nameColWidth);
		}

		// USAGE COL
		if (this.vsetUsageCol != null) {

			tv.setColumnRenderer(VxVmCommon.resource
					.getText("VSET_FS_USAGE_ID"), this.volumeRenderer);
			// The usage, size and free space columns share one size comparator. The type and mount
			// point columns get no comparator or width here.
			tv.setComparator(VxVmCommon.resource
					.getText("VSET_FS_USAGE_ID"), this.sizeComparator);

			nameColWidth = VxVmCommon.resource
					.getColumnWidth("VSET_FS_USAGE_ID");
			this.vsetUsageCol.setPreferredWidth(nameColWidth);
			this.vsetUsageCol.setWidth(nameColWidth);
		}

		// FS SIZE COL
		if (this.vsetSizeCol != null) {

			tv.setComparator(VxVmCommon.resource
					.getText("VSET_FS_SIZE_ID"), this.sizeComparator);

			nameColWidth = VxVmCommon.resource
					.getColumnWidth("VSET_FS_SIZE_ID");
			this.vsetSizeCol.setPreferredWidth(nameColWidth);
			this.vsetSizeCol.setWidth(nameColWidth);
		}

		// FS FREE SPACE COL
		if (this.vsetFreeCol != null) {

			tv.setComparator(VxVmCommon.resource
					.getText("VSET_FS_FREE_SPACE_ID"),
					this.sizeComparator);

			nameColWidth = VxVmCommon.resource
					.getColumnWidth("VSET_FS_FREE_SPACE_ID");
			this.vsetFreeCol.setPreferredWidth(nameColWidth);
			this.vsetFreeCol.setWidth(nameColWidth);
		}

	}

	/**
	 * Maps an empty string to "-" and returns any other string unchanged. str must not be null,
	 * since length() on null throws.
	 */
	private final String checkForEmpty(String str) {
		if (str.length() < 1) {
			return "-";
		}
		return str;
	}

	/**
	 * Initialize all fields
	 */
	private final void initFields() {

		this.vColumns = null;

		this.nameCellRenderer = new NameCellRenderer();

		this.vsetNameCol = new ObTableColumn(VxVmCommon.resource
				.getText("VSET_NAME_ID"));

		this.vsetSizeCol = new ObTableColumn(VxVmCommon.resource
				.getText("VSET_FS_SIZE_ID"));

		this.vsetFreeCol = new ObTableColumn(VxVmCommon.resource
				.getText("VSET_FS_FREE_SPACE_ID"));
		this.vsetFSTypeCol = new ObTableColumn(
				VxVmCommon.resource.getText("VSET_FS_TYPE_ID"));
		this.vsetMountPointCol = new ObTableColumn(VxVmCommon.resource
				.getText("VSET_FS_MOUNT_POINT_ID"));

		this.vsetUsageCol = new ObTableColumn(VxVmCommon.resource
				.getText("VSET_FS_USAGE_ID"));

		// Created once and used both to render the usage column and to compute its cell values in
		// update.
		this.volumeRenderer = new VmCapacityBarRenderer();
		this.sizeComparator = new VmCompareSize();
	}

	public VolumeSetViewCustomizer() {
		initFields();
	}
} // end class VolumeSetViewCustomizer
