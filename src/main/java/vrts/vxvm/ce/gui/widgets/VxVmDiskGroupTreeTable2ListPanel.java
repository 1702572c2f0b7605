package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.util.treetable.VxVmDiskGroupTreeTableFilter;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskGroupTreeTable2ListPanel extends TreeTable2ListPanel   {

	/**
	 * Replaces the tree table with one built from the given devices.
	 */
	public void changeTreeTable(Vector deviceVector, boolean areDisks, boolean areSlices)	{
		VxVmDiskGroupTreeTableFilter ft = new VxVmDiskGroupTreeTableFilter();
		ft.addChildren(deviceVector);
		changeTreeTable(ft);
	}

 	/**
	 * This constructor is used to create the disk group tree table
	 */
	public VxVmDiskGroupTreeTable2ListPanel(IData object)	{
		// A null object creates neither a filter nor a table.
		if (object != null)   {
        	VxVmDiskGroupTreeTableFilter ft = new VxVmDiskGroupTreeTableFilter();
			// Objects that are not disk groups still get a table, built from an empty filter.
			if (object.isA(Codes.vrts_vxvm_diskgroup))	{
				VmDiskGroup dg = null;
				try {
					dg = VmObjectFactory.createDiskGroup(object);
				} catch (InvalidTypeException e) {Bug.warn(e);}
				ft.addChildren(dg);
			}
        	create(ft);
		}
	} //VxVmDiskGroupTreeTable2ListPanel

	/**
	 * This constructor is used to create a TreeTable and build a filter.
	 * @param diskGroupVector Vector of VmDiskGroup objects
	 */
	public VxVmDiskGroupTreeTable2ListPanel(Vector diskGroupVector)   {
        // The whole vector is passed to the filter as its children.
        VxVmDiskGroupTreeTableFilter ft = new VxVmDiskGroupTreeTableFilter();
        ft.addChildren(diskGroupVector);
        create(ft);
    } //VxVmDiskGroupTreeTable2ListPanel

  	/**
	 * This constructor is used to create the disk group tree table
	 */
    public VxVmDiskGroupTreeTable2ListPanel(
        Vector deviceVector, boolean areDisks, boolean areSlices)   {
        VxVmDiskGroupTreeTableFilter ft = new VxVmDiskGroupTreeTableFilter();
        ft.addChildren(deviceVector);
        create(ft);
    } //VxVmDiskGroupTreeTable2ListPanel

  	/**
	 * This constructor is used to create the disk group tree table
	 */
    public VxVmDiskGroupTreeTable2ListPanel(Vector vector, boolean isDisk,
                        boolean isSlice, String objtype)   {
        VxVmDiskGroupTreeTableFilter ft = null;
        // objtype must not be null. Only Codes.vrts_vxvm_disk fills a filter; any other type
        // reaches create with ft still null.
        if (objtype.equals(Codes.vrts_vxvm_disk)) {
            ft = new VxVmDiskGroupTreeTableFilter();
            ft.addChildren(vector);
        }
        create(ft);
    } //VxVmDiskGroupTreeTable2ListPanel

} //VxVmDiskGroupTreeTable2ListPanel
