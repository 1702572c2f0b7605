package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeFrame;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/** 
 * This class extends AbstractAction in order to show
 * a list of volumes in a VmVolumeFrame.
 * @see javax.swing.AbstractAction
 * @see vrts.vxvm.ce.gui.objview.volview.VmVolumeFrame
 */
public class VolumeViewAction extends AbstractAction {
	// constants that describe the volume view
	public static int ALL_VOLUMES = 0;
	public static int SELECTED_VOLUMES = 1;
	public static int DISK_VOLUMES = 2;
	public static int DISKGROUPS = 3;
	public static int SELECTED_DG = 4;

	private Vector volumes;
	private VmDiskGroup dg;
	private String basestr;
	private String title;

	private int volview_type;

	private VBaseFrame parent;

/**
  * @param volumes a vector of volumes, disks or diskgroups.
  */
public VolumeViewAction(Vector volumes) {
	// The first element decides how the whole vector is read. It must be a VmObject, because its
	// host name is used for the title, and an empty vector throws.
	super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));
	initFields();
	Object o = volumes.elementAt(0);
	Object []args = { VxVmCommon.getHostName(((VmObject)o).getIData()) };
	if (o instanceof VmDisk) {
		int nvols = volumes.size();
		// The volumes of every disk are appended to the fresh vector from initFields; the caller's
		// vector is left unchanged.
		for(int i = 0; i < nvols; i ++) {
			basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
			VmDisk disk;
			disk = (VmDisk)volumes.elementAt(i);
			Vector vc = disk.getVolumesOnDisk();
			int num = vc.size();
			for(int j = 0; j < num; j++) {
				if (!this.volumes.contains(vc.elementAt(j)))
					this.volumes.addElement(vc.elementAt(j));
			}
		}
	} else if (o instanceof VmDiskGroup) {

		int nvolumes = volumes.size();
		// Several disk groups are flattened into one list of their volumes, shown as
		// SELECTED_VOLUMES. A single group is kept as dg, so the frame is built from the group
		// itself.
		if(nvolumes > 1) {
			for (int i=0;i<nvolumes;i++){
				VmDiskGroup vdg = (VmDiskGroup)volumes.elementAt(i);
				basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
				volview_type = VolumeViewAction.SELECTED_VOLUMES;
				Vector vcol = vdg.getVolumes();
				int nvols = vcol.size();
				for(int j = 0; j < nvols; j ++) {
					this.volumes.addElement(vcol.elementAt(j));
				}
			}
		} else {
			basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
			volview_type = VolumeViewAction.DISKGROUPS;
			dg = (VmDiskGroup)o;
		}
    	} else {
		// For any other type, the caller's vector is used as given, not copied.
		this.volumes = volumes;
		if (basestr == null) {
			// basestr is always null here, since initFields has just cleared it.
			basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
		}
    	}
	// The host name of the first object fills argument 0 of the title pattern.
	title = MessageFormat.format(basestr, args); 
}

/**
  * Sets the diskgroup for this view.
  * @param d vmdiskgroup.
  */
public void setDiskGroup(VmDiskGroup d) {
	// A non-null dg makes actionPerformed show the group view and ignore the volume list.
	this.dg = d;
}

/**
  * This class builds a view from an Orphan of objects. This method probably shouldn't 
  * used unless the caller is guaranteed that it is creating this object from a known 
  * type of orphan. 
  * @param volumes a vector of objects to view.
  * @param disposition how the view handles the title
  */

public VolumeViewAction(Vector volumes, int disposition) {

	// The one-argument constructor runs first, so dg and volumes come from it; only volview_type
	// and the title are replaced here. For DISKGROUPS the title follows the vector size, matching
	// how that constructor split one group from several.
	this(volumes);
	Object obj = volumes.elementAt(0);
	Object []args = { VxVmCommon.getHostName(((VmObject)obj).getIData()) };
	this.volview_type = disposition;
	if (volview_type == VolumeViewAction.ALL_VOLUMES) {
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_ALL_VOLUMES_TITLE");
	} else if (volview_type == VolumeViewAction.SELECTED_VOLUMES) {
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
	} else if (volview_type == VolumeViewAction.DISK_VOLUMES) {
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
	} else if (volview_type == VolumeViewAction.DISKGROUPS) {
		if(volumes.size() > 1)
			basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
		else 
			basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
	} else {
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
	}
	title = MessageFormat.format(basestr, args); 
}

private final void initFields() {
	this.volumes = new Vector();
	this.dg = null;
	this.basestr = null;
	this.title = null;
	// SELECTED_VOLUMES is the type unless a constructor sets another.
	this.volview_type = VolumeViewAction.SELECTED_VOLUMES;
	this.parent = null;
}
/**
  * This method returns a view over all the volumes on the DiskGroup.
  * @param dg a diskgroup
  */
public VolumeViewAction(VmDiskGroup dg) {
	super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));
	initFields();
	Object []args = { VxVmCommon.getHostName(dg.getIData()) };
	basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
	title = MessageFormat.format(basestr, args); 
	this.dg = dg;
}

/**
  * This action creates a view of the disk selected.
  * @param disk a VmDisk.
  */
public VolumeViewAction(VmDisk disk) {
	super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));
	initFields();
	basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
	// The vector returned by the disk is used directly, not copied.
	this.volumes = disk.getVolumesOnDisk();
	Object []args = { VxVmCommon.getHostName(disk.getIData()) };
	title = MessageFormat.format(basestr, args); 
}

/**
  * This action creates a view of the DiskGroup selected.
  * @param ic The icon to display in the action's menu item or button.
  */
public VolumeViewAction(ImageIcon ic)  {
        super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"), ic);
	initFields();
	// No objects are given, so the title stays null. Until setDiskGroup is called, actionPerformed
	// shows the no-disk-group message instead of a frame.
	volview_type = VolumeViewAction.SELECTED_DG;
}


public void actionPerformed(ActionEvent e) {
	VmVolumeFrame vf;
	if (parent == null) {
		// The parent frame is looked up on the first run and reused after that.
		parent = VISISCommon.getActiveFrame();
	}

	// A disk group takes precedence over the volume list and the view type.
	if(dg != null) {

		vf = new VmVolumeFrame(parent, dg);
		vf.setVisible(true);
	} else if (dg == null && volview_type == VolumeViewAction.SELECTED_DG) {
		String msg = VxVmCommon.resource.getUMIMessage("VOLVIEW_NO_DG_SELECTED", VLocalizedResource.WARNING);
		VOptionPane.showMessageDialog(parent,                           
			msg,
			VxVmCommon.resource.getText("PRODUCT_NAME"),
			VOptionPane.WARNING_MESSAGE);
		return;
	} else {
		vf = new VmVolumeFrame(parent, volumes, title);
		vf.setVisible(true);
	}

}
}
