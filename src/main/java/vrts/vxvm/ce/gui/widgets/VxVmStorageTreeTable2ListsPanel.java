package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.salloc.common.ui.TreeTable2ListsPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmStorageTreeTableFilter;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmStorageTreeTable2ListsPanel extends TreeTable2ListsPanel {

	VmDiskGroup diskGroup;
	VmVolume volume;
	private boolean showExcluded; // to show disks excluded from this vol
	private boolean showLogOnly; // to show Log disks of this volume

	private boolean  bCreate;

    /**
     * The setters do not refresh the table; call update() afterwards.
     */
    public void setDiskGroup(VmDiskGroup dg) { this.diskGroup = dg; }

    public void setVolume(VmVolume vol) { this.volume= vol; }

    public void setShowExcluded(boolean srtdisks) { this.showExcluded= srtdisks; }

    public void setShowLogOnly(boolean slgdisks) { this.showLogOnly= slgdisks; }

    // rebuilds the tree table from the disks of the disk group
    public void update() {

	Bug.log("<<<<< T2L. update "+diskGroup);

        // With no disk group nothing happens, and on the constructor's call no table is created.
        if (diskGroup != null) {
            VxVmStorageTreeTableFilter ft = new VxVmStorageTreeTableFilter(diskGroup);
            Vector controllers = diskGroup.getControllers();
            Vector enclosures = diskGroup.getEnclosures();
            // showLogOnly wins over showExcluded. If neither is set, the volume's disks without
            // logs are used. With no volume, all disks of the group are kept.
            Vector disks = diskGroup.getDisks();

	   	   // pick the disks to show depending on the volume and flags
		   if (showLogOnly && volume != null)	disks = volume.getDisksForLogs();
		   else if (showExcluded && volume != null) {
			disks = VxVmCommon.getExcludedDisksLists (disks, volume.getDisksForVolumeExcludeLog());
		   } else if (!showExcluded && !showLogOnly && volume != null) {
			disks = volume.getDisksForVolumeExcludeLog();
		   }

	   // add a copy of disks to not interfere with Exclusionary list set
	   Vector disks_vec = new Vector();
	   // Each disk is rewrapped from its IData so that setDmNameAsDefaultName does not touch the
	   // group's or volume's own objects. Disks that throw InvalidTypeException are dropped.
	   for(int k=0; k<disks.size(); k++) {
		try {
		    VmDisk dsk = new VmDisk(((VmDisk)disks.elementAt(k)).getIData());
                    dsk.setDmNameAsDefaultName(true);
		    disks_vec.add(dsk);
		} catch (InvalidTypeException iex) {}
	   }
	   disks = disks_vec;
	   // disks ready from here

	Bug.log("<<<<< T2L. disks "+disks);
	Bug.log("<<<<< T2L. ctrls "+controllers);
	Bug.log("<<<<< T2L. encls "+enclosures);

            ft.addChildren(disks, controllers, enclosures);

	      // create the table the first time, replace it afterwards
	      if (bCreate) create(ft);
            else changeTreeTable(ft);
        }
    }



// ========================================================
    private final void initialize() {
		showExcluded = false;
		showLogOnly = false;
	   bCreate = false;
    }

    public VxVmStorageTreeTable2ListsPanel(VmDiskGroup dg) {
		this(dg, false, null);
    }

    public VxVmStorageTreeTable2ListsPanel(VmDiskGroup dg, boolean srtdisks,
			VmVolume vol) {
	   this(dg, srtdisks, vol, false);
    }

    public VxVmStorageTreeTable2ListsPanel(VmDiskGroup dg, boolean srtdisks,
				VmVolume vol, boolean slgdisks) {
       // initialize() resets the flags, which the constructor arguments then overwrite.
       initialize();
       this.diskGroup = dg;
	  this.showExcluded = srtdisks;
	  this.volume = vol;
	  this.showLogOnly = slgdisks;

	Bug.log("<<<<< T2L.  ");
	  // update() creates the table while bCreate is set
	  bCreate = true;
       update();
	  bCreate = false;
    }
// ========================================================
}
