package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.salloc.common.ui.treetable.TreeTableFilter;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmDiskTreeTableFilter;
import vrts.vxvm.ce.util.treetable.VxVmSubDiskTreeTableFilter;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskTreeTable2ListPanel extends TreeTable2ListPanel {

	/**
	 * Replaces the tree table with one built from the given devices.
	 */
	public void changeTreeTable(Vector deviceVector, boolean areDisks, boolean areSlices)	{
		VxVmDiskTreeTableFilter ft = new VxVmDiskTreeTableFilter(areDisks, areSlices);
		ft.addChildren(deviceVector);
 		changeTreeTable(ft);
	}

	/**
	 * Builds the tree table from a disk or from the disks of a disk group.
	 */
	public VxVmDiskTreeTable2ListPanel(IData object)	{
		// A null object leaves the panel with no table and no pane titles.
		if (object != null)   {
			// The flag order matches the other constructors (areDisks, areSlices), so this filter
			// shows disks without slices.
			VxVmDiskTreeTableFilter ft = new VxVmDiskTreeTableFilter(true, false);
			// The two type checks are independent. An object that is neither a disk nor a disk
			// group still gets an empty table and the titles.
			if (object.isA(Codes.vrts_vxvm_disk))	{
					VmDisk disk = null;
					try {
						disk = VmObjectFactory.createDisk(object);
					} catch (InvalidTypeException e)   {
						Bug.warn(e);
					}
					ft.addChildren(disk);
			}

			// For a disk group, its disks are added rather than the group itself.
			if (object.isA(Codes.vrts_vxvm_diskgroup))	{
					VmDiskGroup dg = null;
					try {
						dg = VmObjectFactory.createDiskGroup(object);
					} catch (InvalidTypeException e)   {
						Bug.warn(e);
					}
					ft.addChildren(dg.getDisks());
			}
			create(ft);
			setLeftPaneTitle(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
			setRightPaneTitle(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
		}
	}

	/**
	 * This constructor is used to create a TreeTable and build a filter.
	 * @param disks Vector of VmDisk objects
	 */
    public VxVmDiskTreeTable2ListPanel(Vector disks)   {
        // This filter receives the disks through its constructor instead of through addChildren.
        VxVmDiskTreeTableFilter ft = new VxVmDiskTreeTableFilter(disks);
        create(ft);
		setLeftPaneTitle(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
		setRightPaneTitle(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
    } //VxVmDiskTreeTable2ListPanel

	 /**
	 * This constructor is used to create the disk tree table
     * supports disk slices.
	 */
    public VxVmDiskTreeTable2ListPanel(
        Vector deviceVector, boolean areDisks, boolean areSlices)   {
        VxVmDiskTreeTableFilter ft = new VxVmDiskTreeTableFilter(areDisks, areSlices);
        ft.addChildren(deviceVector);
        create(ft);
		setLeftPaneTitle(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
		setRightPaneTitle(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
    } //VxVmDiskTreeTable2ListPanel

  	/**
	 * This constructor is used to create the disk or subdisk tree table
	 */
    public VxVmDiskTreeTable2ListPanel(Vector vector, boolean isDisk,
                        boolean isSlice, String objtype)   {
        TreeTableFilter ft = null;
        // objtype must not be null. For subdisks, the one-argument filter is used only when
        // isSlice is true.
        if (objtype.equals(Codes.vrts_vxvm_subdisk)) {
            if(isSlice) {
                ft = new VxVmSubDiskTreeTableFilter(isSlice);
            }
            else
                ft = new VxVmSubDiskTreeTableFilter();
            ((VxVmSubDiskTreeTableFilter)ft).addChildren(vector);
        }
        else
        if(objtype.equals(Codes.vrts_vxvm_disk))   {
            ft = new VxVmDiskTreeTableFilter(isDisk, isSlice);
            ((VxVmDiskTreeTableFilter)ft).addChildren(vector);
        }
        create(ft);
		// The titles are set after create in every constructor, including the subdisk case.
		setLeftPaneTitle(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
		setRightPaneTitle(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
    } //VxVmDiskTreeTable2ListPanel

} //VxVmDiskTreeTable2ListPanel
