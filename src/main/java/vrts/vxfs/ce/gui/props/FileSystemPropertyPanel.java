/*
 * Shows a read-only general property page for one file system. buildUI reads the devices, mount
 * point, type, mount and capacity-monitoring state, allocation unit and block size, size, free and
 * used space, usage percent and mount options from the VxFileSystem. It lays them out as captioned
 * rows in groups divided by separators. The flag in the second constructor selects which of two
 * resource titles getTitle returns.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;

public class FileSystemPropertyPanel extends vrts.common.ui.VPanel implements IPropertyPage
{
	private VxFileSystem fs;
	/**
	 * Left false by the one-argument constructor, which makes getTitle return the FILE_SYSTEM_ID
	 * text instead of the general page title.
	 */
	private boolean showGeneralTitle = false;
	
	public FileSystemPropertyPanel(VxFileSystem fs)
	{
		this.fs = fs;
		// The file system is read only here, so the page shows its state at construction time.
		buildUI();
	}
	
	public FileSystemPropertyPanel(VxFileSystem fs, boolean showGeneralTitle)
	{
		this.fs = fs;
		this.showGeneralTitle = showGeneralTitle;
		buildUI();
	}
	
	private void buildUI()
	{
		VContentPanel panel = new VContentPanel();	
		GridBagConstraints c = new GridBagConstraints();	
		setLayout(new GridBagLayout());

		// Snapshot file systems replace the default icon with the snapshot icon.
		ImageIcon icon = FsIconHandler.getIcon("vrts/vxfs/ce/images/filesys32.gif");
		if (fs.isSnapshot())
			icon = FsIconHandler.getIcon("vrts/vxfs/ce/images/snapshotfilesystem32.gif");
		
		// Icon-only label: the text is null and only the image is shown.
		VLabel fsImage = new VLabel(null, icon, 2);
		VLabel blockDevice = new VLabel(fs.getBlock_device());
		VLabel rawDevice = new VLabel(fs.getRaw_device());
		VLabel mountPoint = new VLabel(fs.getMount_point());
		VLabel fileSystemType = new VLabel(fs.getType());
		boolean mountedBool = fs.isMounted();
		// Mounted and monitoring states are shown as localized yes/no and enabled/disabled words,
		// not raw booleans.
		String mounted = "";
		if(mountedBool)
			mounted = FSCommon.resource.getText("YES_ID");
		else
			mounted = FSCommon.resource.getText("NO_ID");
		VLabel isMounted = new VLabel(mounted);

		boolean monitoringCapacity = fs.isMonitoringCapacity();
		String checked = "";
		if (monitoringCapacity)
			checked = FSCommon.resource.getText("ENABLED_ID");
		else
			checked = FSCommon.resource.getText("DISABLED_ID");

		VLabel monitoringLabel = new VLabel(checked);

		VLabel mnttabOptions = new VLabel(fs.getMnttab_options());
		VLabel fstabOptions = new VLabel(fs.getFstab_options());
		long size = fs.getSize_in_bytes();
		long free = fs.getFree_space_in_bytes();
		// Used space is derived as size minus free; for example, a size of 1048576 and free space
		// of 262144 give 786432, which with a block size of 1024 displays as 1024, 256 and 768.
		long used = size - free;
		
		// The divisor comes from FSCommonUtility, separate from the getBlock_size value shown in
		// the block size row.
		int blockSize = FSCommonUtility.getBlockSize(fs);

		VDecIntTextCombo fsSize = new VDecIntTextCombo((new Long(size/blockSize)).toString(), 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO); 			
		VDecIntTextCombo fsFree = new VDecIntTextCombo((new Long(free/blockSize)).toString(), 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO); 			
		VDecIntTextCombo fsUsed = new VDecIntTextCombo((new Long(used/blockSize)).toString(), 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO); 			
		
		double dValue = used;
		double fsSizeBytes = size;
		// The usage text comes straight from getUsage_percent, not from the used and size values
		// computed above.
		String usage = fs.getUsage_percent() + "%";
		VLabel barLabel = new VLabel(usage);

		VLabel allocUnitSize = new VLabel((new Integer(fs.getAlloc_unit_size())).toString());
		VLabel blkSize  = new VLabel( (new Integer(fs.getBlock_size())).toString());

		// The block size is set on the size fields before their text is set again with the sector
		// units.
		fsSize.setBlockSize(blockSize);
		fsFree.setBlockSize(blockSize);
		fsUsed.setBlockSize(blockSize);
		fsSize.setText((new Long(size/blockSize)).toString(), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		fsFree.setText((new Long(free/blockSize)).toString(), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		fsUsed.setText((new Long(used/blockSize)).toString(), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		// The three size fields are read-only but keep unit conversion, as on the checkpoint page.
		fsUsed.enableEdit(false);
		fsUsed.enableConversion(true);	
		fsFree.enableEdit(false);
		fsFree.enableConversion(true);
		fsSize.enableEdit(false);
		fsSize.enableConversion(true);

		VoSeparator s1 = new VoSeparator();
		VoSeparator s2 = new VoSeparator();
		VoSeparator s3 = new VoSeparator();
		VoSeparator s4 = new VoSeparator();
		
		// Each placement post-increments row so the next item lands one grid row lower; the icon
		// and block device share row 0 because the icon's add does not advance it, and separators
		// span both columns.
		int row = 0;
		panel.add(fsImage, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		panel.add(blockDevice, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));	
		panel.placeComponent(s1, 0, row++, 2, 1);
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_RAW_DEVICE_LABEL"), rawDevice, 0, row++, 1, 1, new Insets(6, 0, 6, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MOUNT_POINT_LABEL"), mountPoint, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_TYPE_LABEL"), fileSystemType, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MOUNTED_LABEL"), isMounted, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MONITORING_CAPACITY"), monitoringLabel, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_ALLOC_UNIT_SIZE_LABEL"), allocUnitSize, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_BLOCK_SIZE_LABEL"), blkSize, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		panel.placeComponent(s2, 0, row++, 2, 1);
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_SIZE_LABEL"), fsSize, 0, row++, 1, 1, new Insets(4, 0, 2, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_FREE_LABEL"), fsFree, 0, row++, 1, 1, new Insets(0, 0, 2, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_USED_LABEL"), fsUsed, 0, row++, 1, 1, new Insets(0, 0, 4, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_USAGE_LABEL"), barLabel, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		panel.placeComponent(s3, 0, row++, 2, 1);
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MNTTAB_OPTIONS"), mnttabOptions, 0, row++, 1, 1, new Insets(6, 0, 6, 0));
		panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_FSTAB_OPTIONS"), fstabOptions, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		
		// Horizontal fill with a north-west anchor keeps the rows at the top instead of stretching
		// them vertically.
		add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));	
	}

	public void onConfirm(){}

	public String getTitle()
	{
		// The flag from the constructor selects between the two title strings.
		if(!showGeneralTitle)
			return FSCommon.resource.getText("FILE_SYSTEM_ID");
		else
			return FSCommon.resource.getText("FileSystemPropertyPanel_TITLE");
	}

	public JComponent getComponent(){return this;}
}
