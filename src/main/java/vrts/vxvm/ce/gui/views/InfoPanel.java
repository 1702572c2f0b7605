/*
 * Shows a small label-and-value grid summarising one selected storage object: a disk, disk group,
 * volume, volume set, cache volume or file system, and a host-and-name line for anything else.
 * buildUI picks the builder from the object's type, then wraps the panel in a fixed double bevel
 * border. Every builder clears the panel and lays pairs out through the shared place helpers,
 * which map a logical row and column onto GridBagLayout cells. The panel registers as listener on
 * the object it shows and drops the previous one first. Later change events rebuild the grid only
 * for that same object.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.onegui.vm.border.VThinBevelBorder;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VmCapacitySlider;
import vrts.util.Bug;
import vrts.util.event.VISISObjectListener;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.CVAutogrowOperation;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class InfoPanel extends VPanel implements IView, VISISObjectListener {

    /**
     * Border style codes compared against the local style chosen in buildUI.
     */
    private static int NO_BORDER = 0;

    private static int RAISED_BORDER = 1;

    private static int RAISED_FLAT_BORDER = 2;

    private static int ETCHED_BORDER = 3;

    /**
     * When true, cells on even grid rows get a white background.
     */
    private static boolean show_alternating_row_colors = false;

    private static double color_factor = 0.8;

    /**
     * When true, labels use the look-and-feel label font in bold at the same size.
     */
    private static boolean show_bold_labels = false;

    /**
     * When true, every cell is white, whatever the row-colour setting says.
     */
    private static boolean show_background_white = false;

    /**
     * Refreshed from the data each time buildUI runs.
     */
    private int OSType = 1;
    /**
     * Passed to the size formatter so that block counts from disks and volumes become display
     * units; it holds 512 until buildUI reads the real value.
     */
    private int blockSize=512;
    /**
     * The object whose changes this panel listens to; change() compares incoming objects against
     * it. It stays null after the generic panel is built.
     */
    VISISObject objectInfo;

    /**
     * One pixel of padding left and right, the outermost layer of the panel border.
     */
    EmptyBorder eborder11=new EmptyBorder(0,1,0,1);

    /**
     * A single constraints object reused for every add. GridBagLayout copies constraints when a
     * component is added, so later edits don't move earlier cells. Insets are set only in
     * place_component and carry over to later labels.
     */
    GridBagConstraints pgbc=new GridBagConstraints();

    /**
     * Labels not in grid column 0 get a 50-pixel left gap, which sets the second label-value pair
     * apart from the first.
     */
    EmptyBorder eborder50=new EmptyBorder(0,50,0,0);

    /**
     * Labels in grid column 0 sit 5 pixels in from the edge.
     */
    EmptyBorder eborder5=new EmptyBorder(0,5,0,0);

    EmptyBorder eborder1=new EmptyBorder(0,1,0,0);

    /**
     * Entry point for showing a new object: reads OS type and block size, drops the old listener,
     * builds the grid and sets the border. The first isA test that matches wins, so a type that
     * matches several codes takes the earliest branch.
     */
    public void buildUI(IData data) {
    	// Read before any builder runs, so the sizes the builders format use this object's block
    	// size.
    	OSType = VxVmCommon.getOSType(data);
        blockSize=VxVmCommon.getBlockSize(data);
    	// The object shown before is no longer listened to, so its changes cannot rebuild its grid
    	// over the new one.
    	if (objectInfo != null) {
    	    objectInfo.removeObjectListener(this);
    	    objectInfo = null;
    	}
    	// Each builder returns without drawing if its own factory call fails. If the factory call
    	// after it throws, the catch below draws the generic grid instead.
    	try {
	    if (data.isA(Codes.vrts_vxvm_disk)) {
		diskInfoPanel(data);
		objectInfo = VmObjectFactory.createDisk(data);
		objectInfo.addObjectListener(this);
	    } else if (data.isA(Codes.vrts_vxvm_diskgroup)) {
		diskGroupInfoPanel(data);
		objectInfo =
		    VmObjectFactory.createDiskGroup(data);
		objectInfo.addObjectListener(this);
	    } else if (data.isA(Codes.vrts_vxvm_volume)) {
		volumeInfoPanel(data);
		objectInfo = VmObjectFactory.createVolume(data);
		objectInfo.addObjectListener(this);
	    } else if (data.isA(Codes.vrts_vxvm_volume_set)) {
		volumeSetInfoPanel(data);
		objectInfo = VmObjectFactory.createVolumeSet(data);
		objectInfo.addObjectListener(this);
	    } else if (data.isA(Codes.vrts_vxvm_cache_volume)) {
		cacheVolumeInfoPanel(data);
		objectInfo = VmObjectFactory.createVolume(data);
		objectInfo.addObjectListener(this);
	    } else if (data.isA("vrts_fs_basic")) {
		fsInfoPanel(data);
		objectInfo = 
		    VxFileSystemObjectFactory.createFileSystem(data);
		objectInfo.addObjectListener(this);
	    } else {
		// No typed object is made here, so nothing is listened to and objectInfo stays null.
		genericInfoPanel(data);
	    }
    	} catch (InvalidTypeException e) {
	    genericInfoPanel(data);
	    Bug.log(e);
    	}

	// The style is fixed here, so the compound-border branch is the one that runs.
	int borderStyle = RAISED_FLAT_BORDER;
	if (borderStyle == RAISED_FLAT_BORDER) {
	    // Two thin bevel borders nested, each behind a pixel of padding.
	    CompoundBorder cb = new CompoundBorder(eborder11,
		new VThinBevelBorder(0));
	    CompoundBorder cbborder2 = new CompoundBorder(
		new EmptyBorder(1,1,1,1),
		new VThinBevelBorder(1));
	    setBorder(new CompoundBorder(cb,cbborder2));
	} else if (borderStyle == RAISED_BORDER) {
	    setBorder(new VThinBevelBorder(0));
	} else if (borderStyle == ETCHED_BORDER) {
	    setBorder(new EtchedBorder(EtchedBorder.RAISED));
	}
    }

    /**
     * Logical column col maps to grid columns 2*col (label) and 2*col+1 (value); for example row
     * 1, col 1 puts the label at gridx 2 and the value at gridx 3, both on gridy 1.
     */
    private final void place(String label,
        String value, int row, int col) {
        place_label(label, col * 2, row);
        place_value(value, col * 2 + 1, row);
    }

    /**
     * Same column mapping as the plain place, with an icon drawn beside the label text.
     */
    private final void place(String label, ImageIcon icon, String value,
        int row, int col) {
        place_label(label, icon, col * 2, row);
	place_value(value, col * 2 + 1, row);
    }

    /**
     * Adds a text label at a raw grid cell with zero horizontal weight, so labels never take extra
     * width.
     */
    private final void place_label(String s, 
        int gridx, int gridy) {
        JLabel l = new JLabel(s);
        l.setOpaque(true);
        if (show_bold_labels) {
            Font f = UIManager.getFont("Label.font");
            l.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
        }
        // gridy / 2 is integer division, so the test holds just for even rows: gridy 3 gives 1,
        // then 2.0, which is not 3.
        if (show_alternating_row_colors 
            && (int) (Math.floor(gridy / 2) * 2.0) == gridy) {
            l.setBackground(Color.white);
        }
        if (show_background_white) {
            l.setBackground(Color.white);
        }

	pgbc.gridx = gridx;
	pgbc.gridy = gridy;
	pgbc.anchor = GridBagConstraints.WEST;
	pgbc.weightx = 0;
	pgbc.fill = GridBagConstraints.HORIZONTAL;
	if (gridx != 0) {
	    l.setBorder(eborder50);
	} else {
	    l.setBorder(eborder5);
	}

        add(l, pgbc);
    }

    /**
     * Same as the text-only place_label, with an icon set on the label.
     */
    private final void place_label(String s, 
        ImageIcon icon, int gridx, int gridy) {
        JLabel l = new JLabel(s);
	l.setIcon(icon);
        l.setOpaque(true);
        if (show_bold_labels) {
            Font f = UIManager.getFont("Label.font");
            l.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
        }
        if (show_alternating_row_colors 
            && (int) (Math.floor(gridy / 2) * 2.0) == gridy) {
            l.setBackground(Color.white);
        }
        if (show_background_white) {
            l.setBackground(Color.white);
        }

	pgbc.gridx = gridx;
	pgbc.gridy = gridy;
	pgbc.anchor = GridBagConstraints.WEST;
	pgbc.weightx = 0;
	pgbc.fill = GridBagConstraints.HORIZONTAL;
	if (gridx != 0) {
	    l.setBorder(eborder50);
	} else {
	    l.setBorder(eborder5);
	}

        add(l, pgbc);
    }

    /**
     * Values are plain labels placed through place_component.
     */
    private final void place_value(
        String s, int gridx, int gridy) {
        place_component(new JLabel(s), gridx, gridy);
    }


    /**
     * Adds any component as a value cell with a 1-pixel left border and no insets.
     */
    private final void place_component(JComponent c, 
        int gridx, int gridy) {
        c.setOpaque(true);
        c.setBorder(eborder1);
        if (show_alternating_row_colors 
            && (int) (Math.floor(gridy / 2) * 2.0) == gridy) {
            c.setBackground(Color.white);
        }
        if (show_background_white) {
            c.setBackground(Color.white);
        }

	pgbc.gridx = gridx;
	pgbc.gridy = gridy;
	pgbc.anchor = GridBagConstraints.WEST;
	pgbc.fill = GridBagConstraints.HORIZONTAL;
	// Value cells from grid column 2 on take the extra width and the first value column stays at
	// its natural size. gridx 1 gives weight 0.0 and gridx 3 or 5 gives 1.0.
	if (gridx > 1)
	    pgbc.weightx = 1.0;
	else
	    pgbc.weightx = 0.0;
	pgbc.insets = VGuiGlobals.emptyInsets;

        add(c, pgbc);
    }


    /**
     * Returns a new panel holding a label with s and a label with t.
     */
    private final JPanel createSubPanel(String s, String t) {
        JPanel p = new JPanel();
        p.add(new JLabel(s), "West");
        p.add(new JLabel(t), "East");
        return p;
    }

    /**
     * Grid for a disk, in four rows of two pairs: name and disk group, type and status, capacity
     * and unallocated space, then the dm name and the pool name. If the node can't be read as a
     * disk, the previous grid is left in place.
     */
    public void diskInfoPanel(IData node) {
	VmDisk disk = null;
	String alias = "";
	String disk_type = "";
	String state = "";
	String publen = "";
	String space = "";
	String dmname = "";
	String dgname = "";
	String pool_name="";

	try {
	    disk = VmObjectFactory.createDisk(node);
	} catch (InvalidTypeException e) {
	    return;
	}

	VmDiskGroup dg = disk.getDiskGroup();

	// Clearing before re-laying out lets change() call this again without piling up cells.
	removeAll();
	setLayout(new GridBagLayout());

	alias = disk.getDaname();
	place(VxVmCommon.resource.getText("DiskPropertyPanel_DNAME_ID"),
	    alias, 0, 0);

	// A disk with no disk group shows an empty group name.
	if (dg != null) {
	    dgname = dg.getName();
	}
	place(VxVmCommon.resource.getText("DiskPropertyPanel_DGNAME_ID"),
	    dgname, 0, 1);

	disk_type = disk.getDiskType();
	place(VxVmCommon.resource.getText("DiskPropertyPanel_DTYPE_ID"),
	    disk_type, 1, 0);

	state = disk.getVxvmstateString();
	place(VxVmCommon.resource.getText("DiskPropertyPanel_DSTATUS_ID"),
	    state, 1, 1);

	publen = VNumUtil.sizeToGridDisplayUnits(disk.getPublen(), 
				VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 2, blockSize);
	place(VxVmCommon.resource.getText("DiskPropertyPanel_DCAPACITY_ID"),
	    publen, 2, 0);

	space = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(), 
				VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize);
	place(VxVmCommon.resource.getText("DiskPropertyPanel_DSPACE_ID"),
	    space, 2, 1);

	dmname = disk.getDmname();
	place(VxVmCommon.resource.getText("DiskPropertyPanel_DMNAME_ID"),
    	    dmname, 3, 0);
	pool_name = disk.getPoolName();
	place(VxVmCommon.resource.getText("DiskPropertyPanel_POOL_NAME_ID"),
    		pool_name, 3, 1);
    }

    /**
     * Creates the information panel for a volume.
     */
    public void volumeInfoPanel(IData node) {
	String status = "";
	String length = "";
	String vol_state = "";
	String fs_label = "";
	String fs_type = "";
	String pool_name = "";
	VmVolume volume = null;

	try {
	    volume = VmObjectFactory.createVolume(node);
	} catch (InvalidTypeException e) {
	    return;
	}

	VmDiskGroup dg = volume.getDiskGroup();

	removeAll();
	setLayout(new GridBagLayout());

	place(VxVmCommon.resource.getText("VolumePropertyPanel_VOLUME_NAME"),
	    volume.getName(), 0, 0);

	if (dg != null) {
	    fs_label = dg.getName();
	}
	place(VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"),
	    fs_label, 0, 1);

	status = volume.getVolumeType();
	place(VxVmCommon.resource.getText("VolumePropertyPanel_TYPE"),
	    status, 1, 0);

	vol_state = volume.getVolumeStatus();
	place(VxVmCommon.resource.getText("VolumePropertyPanel_STATUS"),
	    vol_state, 1, 1);

	length = VNumUtil.sizeToGridDisplayUnits(volume.getSize(), 
			VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 2, blockSize);
	place(VxVmCommon.resource.getText("VolumePropertyPanel_LENGTH"),
	    length, 3, 0);

	// The file system is looked up by the volume's access point. With none found the type stays
	// empty and shows as padding alone.
	VxFileSystem fs = VxFileSystemObjectFactory.
					getFileSystem(volume.getVolumeAcPt());
	if (fs != null) {
	    fs_type = fs.getType();
	}

	// Pad the file system type with trailing spaces
	String white_string = "   ";
	// For example, a four-letter type becomes a seven-character value.
	StringBuffer buf = new StringBuffer();
	buf.append(fs_type);
	buf.append(white_string);
	fs_type = buf.toString();

	place(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_TYPE"),
	    fs_type, 3, 1);

	pool_name = volume.getPoolName();
    	// An empty pool name shows as "-". The name must not be null, since its length is read.
    	if (pool_name.length() == 0) pool_name = "-";
	// The pool label text comes without a colon, so ": " is appended here.
	place(new StringBuffer().append(
		    VxVmCommon.resource.getText("VOL_POOL_NAME_ID")).
		    		append(": ").toString(),
		    		        pool_name, 4, 0);
    }

    /**
     * Creates the information panel for a volume set.
     */

    public void volumeSetInfoPanel(IData node) {
	String fs_label = "";
	String fs_type = "";
	VmVolumeSet volumeset = null;

	try {
	    volumeset = VmObjectFactory.createVolumeSet(node);
	} catch (InvalidTypeException e) {
	    return;
	}

	VmDiskGroup dg = volumeset.getDiskGroup();

	removeAll();
	setLayout(new GridBagLayout());

	place(VxVmCommon.resource.getText("VolumePropertyPanel_VOLUME_NAME"),
	    volumeset.getName(), 0, 0);

	if (dg != null) {
	    fs_label = dg.getName();
	}
	place(VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"),
	    fs_label, 0, 1);

	VxFileSystem fs = VxFileSystemObjectFactory.
					getFileSystem(volumeset.getVolumeSetAcPt());
	if (fs != null) {
	    fs_type = fs.getType();
	}

	// Pad the file system type with trailing spaces
	String white_string = "   ";
	StringBuffer buf = new StringBuffer();
	buf.append(fs_type);
	buf.append(white_string);
	fs_type = buf.toString();

	place(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_TYPE"),
	    fs_type, 1, 0);
    }

    /**
     * Uses three logical columns, so grid columns 4 and 5 also hold cells. Row 0 adds the autogrow
     * state and row 1 the usage, both in logical column 2. Row 3 holds the length, then the
     * usage-percent label at gridx 4, the slider at gridx 5 and a blank pair at gridx 6 and 7.
     */
    public void cacheVolumeInfoPanel(IData node) {
	String length = "";
	String state = "";
	String fs_label = "";
	VmVolume volume = null;

	try {
	    volume = VmObjectFactory.createVolume(node);
	} catch (InvalidTypeException e) {
	    return;
	}

	VmDiskGroup dg = volume.getDiskGroup();

	removeAll();
	setLayout(new GridBagLayout());

	place(VxVmCommon.resource.getText("VolumePropertyPanel_VOLUME_NAME"),
	    volume.getName(), 0, 0);

	if (dg != null) {
	    fs_label = dg.getName();
	}
	place(VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"),
	    fs_label, 0, 1);

   	// Starts from the enabled text and switches to the disabled text when autogrow is off.
   	String did = VxVmCommon.resource.getText("AUTOGROW_ENABLED");	
    	if (!volume.isAutogrowEnable()) 	
	    did = VxVmCommon.resource.getText("AUTOGROW_DISABLED");
	place(new StringBuffer().append(
			VxVmCommon.resource.getText("CV_AUTOGROW")).
						 append(" : ").toString(),
						 did, 0, 2);

	state = volume.getVolumeType();
	place(VxVmCommon.resource.getText("VolumePropertyPanel_TYPE"),
	    state, 1, 0);

	state = volume.getVolumeStatus();
	place(VxVmCommon.resource.getText("VolumePropertyPanel_STATUS"),
	    state, 1, 1);

	// Total and in-use are kept in blocks, so the percentage compares them in the same unit.
	long size = 0;
	String tmpUsage = "";
	// With no "total" property the size stays 0.
	Property p = volume.getIData().getProperty("total");
	if (p != null) {
	    size = ((Uint64)p.getValue()).longValue();
	}
	String usage = "";
	long usz = 0;
       	// Without an "inuse" property both the usage text and the percentage stay empty or 0.
       	p = volume.getIData().getProperty("inuse");
       	if (p != null) {
       	    tmpUsage = 
      		CVAutogrowOperation.getActualValue(volume,
            	((Uint64)p.getValue()).intValue());
	    usz = ((Uint64)p.getValue()).longValue();
	    // Bar characters in the formatted amount are shown as spaces.
	    usage = tmpUsage.replace('|', ' ');
       	} 

	place(new StringBuffer().append(
			VxVmCommon.resource.getText("CV_USAGE")).
						 append(" : ").toString(),
						 usage, 1, 2);
    
	length = VNumUtil.sizeToGridDisplayUnits(volume.getSize(), 
				 VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 2, blockSize);
				 
	place(VxVmCommon.resource.getText("VolumePropertyPanel_LENGTH"),
							 length, 3, 0);
       	// Turns the in-use amount into a whole percentage of the total: 250 in use of 1000 gives
       	// 25. With nothing in use it stays 0.
       	if (usz > 0) 
       	    usz = usz * 100 / size;

	// The high watermark sets the slider's critical mark; a volume made with autogrow off has
	// none, and gets no mark. A set one must be a Uint32, otherwise the cast throws.
	int criticalLimit = volume.getHighwatermark() == null ? 0 : ((Uint32)volume.getHighwatermark()).intValue();
	// Raw cell gridx 4 on row 3, just left of the slider.
	place_label(new StringBuffer().append(
			VxVmCommon.resource.getText("CV_USAGE")).
						 append(" % : ").toString(), 4, 3);

	VmCapacitySlider capSlider = new VmCapacitySlider();
	capSlider.getColorModel();
	// The slider shows the percentage worked out above.
	capSlider.setValue((int) usz);
	capSlider.setCritical(criticalLimit);
	capSlider.setHeight(30);
	// BorderLayout lets the slider fill the whole cell, which takes extra width since gridx 5 is
	// above 1.
	JPanel sliderPane = new JPanel();
	sliderPane.setLayout(new BorderLayout());
	sliderPane.add(capSlider);
	place_component(sliderPane, 5, 3);

	// Row 3, col 3 lands on grid columns 6 and 7, a blank pair closing the row.
	place("", "", 3, 3);
    }

    /**
     * Grid for a file system: mount point and name, size and mounted flag, free space and type.
     */
    public void fsInfoPanel(IData node) {
	VxFileSystem fileSystem = null;

	try {
	    fileSystem = 
		VxFileSystemObjectFactory.createFileSystem(node);
	} catch (InvalidTypeException e) {
	    return;
	}

	removeAll();
	setLayout(new GridBagLayout());

	String mountpoint = fileSystem.getMount_point();
	place(VxVmCommon.resource.getText("FSPropertyPanel_MOUNT_POINT"),
	    mountpoint, 0, 0);

	String name = fileSystem.getName();
	place(VxVmCommon.resource.getText("FSPropertyPanel_NAME"),
	    name, 0, 1);

	long sz = fileSystem.getSize_in_bytes();
	// File system sizes come in bytes, so a block size of 1 is passed instead of the disk block
	// size.
	String size = VNumUtil.sizeToGridDisplayUnits(sz, VNumUtil.UNIT_AUTO,
				VNumUtil.SHORT_DISPLAY, 2, 1);	
	place(VxVmCommon.resource.getText("FSPropertyPanel_SIZE"),
	    size, 1, 0);

	if (fileSystem.isMounted()) {
	    place(VxVmCommon.resource.getText("FSPropertyPanel_MOUNTED"),
		VxVmCommon.resource.getText("YES_ID"), 1, 1);
	} else {
	    place(VxVmCommon.resource.getText("FSPropertyPanel_MOUNTED"),
		VxVmCommon.resource.getText("NO_ID"), 1, 1);
	}

	long free = fileSystem.getFree_space_in_bytes();
	String free_space = VNumUtil.sizeToGridDisplayUnits(free, VNumUtil.UNIT_AUTO,
			VNumUtil.SHORT_DISPLAY, 2, 1); 

	place(VxVmCommon.resource.getText("FSPropertyPanel_FREE"),
	    free_space, 2, 0);

	String fs_label = fileSystem.getType();
	place(VxVmCommon.resource.getText("FSPropertyPanel_TYPE"),
	    fs_label, 2, 1);
    }

    /**
     * Shows the disk group name and status. Unlike the other builders, a failed conversion here is
     * logged.
     */
    public void diskGroupInfoPanel(IData node) {
	VmDiskGroup dg = null;

	try {
	    dg = VmObjectFactory.createDiskGroup(node);
	} catch (InvalidTypeException e) {
	    Bug.log(e);
	    return;
	}

	removeAll();
	setLayout(new GridBagLayout());

	String group_name = "";
	String status = "";

	dg.getName();
	// The displayed name comes from the common handler for the node, not from the disk group
	// object.
	group_name = VxVmCommon.entryPoint.getCommonHandler().getName(node);
	place(VxVmCommon.resource.getText("DISK_GROUP_ID"),
	    group_name, 0, 0);

	status = dg.getDiskGroupStatus();
	place(VxVmCommon.resource.getText("DGPropertyPanel_STATE"),
	    status, 0, 1);
    }

    /**
     * Fallback for any other object: one label reading "host - name".
     */
    public void genericInfoPanel(IData node) {
    
	removeAll();
	setLayout(new GridBagLayout());

	String hostAndName = "";
	String propName = "";

	Property nameprop = null;

	hostAndName = VxVmCommon.getHostName(node) + " - ";

	String cname = null;

	// see if we can find a handler
	Vector iVect = node.queryInterfaces();
	IClientExtension cext;
	GUID g;
	ICommon common;

	for (int i = 0; i < iVect.size(); i++) {
	    g = (GUID) iVect.elementAt(i);
	    cext = ExtensionUtility.getClientExtension(node, g);
	    if (cext != null) {
		common = cext.getCommonHandler();
		if (common != null) {
		    cname = common.getName(node);
		    if (cname != null) break;
		}
	    }
	}
	if (cname == null) {
	    // The entry point's common handler must be a VxVmCommon, or this cast throws.
	    cname = ((VxVmCommon)VxVmCommon.entryPoint.getCommonHandler()).
							getName(node);
	}
	if (cname == null) { 
	    // With no handler name and no Name property the label ends in "host - ".
	    nameprop = node.getProperty("Name");
	    if (nameprop != null)
		propName = nameprop.getValue().toString();
	    hostAndName = hostAndName + propName;
	} else {
	    hostAndName += cname;
	}


	// The whole text sits in the label cell at gridx 0 with a blank value.
	place(hostAndName, " ", 0, 0);

	String blank = " ";

	// A blank second pair fills grid columns 2 and 3, and its value cell takes the spare width.
	place(blank, " ", 0, 1);
    }

    public String getTitle() {
        return("InfoPanel");
    }

    public String getID() {
        return ("VxVmInfoPanel");
    }

    public JComponent getViewComponent() {
	return (this);
    }

    /**
     * Tells the host framework this view is persistent.
     */
    public boolean isPersistent() {
	return(true);
    }

    public Image getIcon() {
        return(null);
    }

    public int getLocationPreference() {
	return(1);
    }

    /**
     * Removal events are ignored, so the last grid stays on screen.
     */
    public void remove(VISISObject obj) {
    }

    /**
     * Rebuilds only when the event's data is the same instance as the object shown, compared by
     * reference. It reuses the OS type and block size from the last buildUI. Data that passes none
     * of the four type checks leaves the grid unchanged.
     */
    public void change(VISISObject obj) {
	if (obj.getIData() == objectInfo.getIData()) {
	    if (obj.getIData().isA(Codes.vrts_vxvm_disk)) {
		diskInfoPanel(objectInfo.getIData());
	    } else if (obj.getIData().isA(Codes.vrts_vxvm_diskgroup)) {
		diskGroupInfoPanel(objectInfo.getIData());
	    } else if (obj.getIData().isA(Codes.vrts_vxvm_volume)) {
		volumeInfoPanel(objectInfo.getIData());
	    } else if (obj.getIData().isA("vrts_fs_basic")) {
		fsInfoPanel(objectInfo.getIData());
	    }
	}
    }

    /**
     * Cloning is always refused.
     */
    public Object clone() 
        throws CloneNotSupportedException {
        throw new CloneNotSupportedException("Cloning not implemented yet");
    }

    /**
     * Returns the key it is given.
     */
    public Object getProperty(Object key) {
        return key;
    }

    /**
     * Builds an empty panel; buildUI must be called before anything is shown.
     */
    public InfoPanel() {
    }
}
