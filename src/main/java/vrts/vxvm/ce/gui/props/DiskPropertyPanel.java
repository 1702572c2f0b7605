/*
 * Property page for one disk. buildUI shows a header with the disk's large icon (with its overlay)
 * and name, then captioned rows for disk, media and group names, type, state, capacity,
 * unallocated space, pool name and an editable comment field. The rows fill a content panel in
 * grid order, with separators between groups. The comment is the only value that can change:
 * onConfirm compares the field with the last loaded or saved comment and runs a set-comment
 * operation only when they differ.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskSetcomment;

/**
 * Property page for a disk: names, type, state, capacity and free space, pool, and the comment,
 * which is the one value onConfirm writes back.
 */
public class DiskPropertyPanel extends VPanel implements IPropertyPage
{
	private VmDisk		disk;
	private VoTextField	txtCommentValue;
	/**
	 * The last known comment, never null after buildUI; onConfirm compares the field against it.
	 */
	private String		comment;

	final private void buildUI()
	{
		int i = 0;
		// Block size of the disk's data, used to format the capacity and free space below.
		int blockSize = VxVmCommon.getBlockSize(disk.getIData());

		Image image = VxVmCommon.overlayLargeIcon(VxVmImages.DISK_LARGE.getImage(), disk.getOverlay());
		VLabel lblImage = new VLabel(null, new ImageIcon(image), VLabel.LEFT);
		VLabel lblNameValue = new VLabel(disk.getName());

		VmDiskGroup dg = disk.getDiskGroup();
		// A disk with no group shows an empty group name.
		String dgname = (dg != null) ? dg.getName() : "";

		comment = disk.getComment();
		// A null comment becomes empty, so the field starts blank and the equals check in
		// onConfirm has a value to compare.
		if (comment == null)
			comment = "";
		txtCommentValue = new VoTextField(comment, 20);

		this.setLayout(new GridBagLayout());
		VContentPanel vpt = new VContentPanel();
		// The image and name share the first row; i advances only after the name, so both use row
		// 0.
		vpt.add(lblImage,
			new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 0, 3, 0), 0, 0));
		vpt.add(lblNameValue,
			new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 0, 3, 0), 0, 0));

		// Each separator spans both columns and takes a row of its own.
		vpt.placeComponent(new VoSeparator(), 0, i++, 2, 1);

		vpt.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DNAME_ID"),
			new VLabel(disk.getDaname()), 0, i++, 1, 1, new Insets(6, 0, 6, 0));
		vpt.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DMNAME_ID"),
			new VLabel(disk.getDmname()), 0, i++, 1, 1, new Insets(0, 0, 6, 0));
		vpt.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DGNAME_ID"),
			new VLabel(dgname), 0, i++, 1, 1, new Insets(0, 0, 6, 0));
		vpt.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DTYPE_ID"),
			new VLabel(disk.getDiskType()), 0, i++, 1, 1, new Insets(0, 0, 6, 0));
		vpt.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DSTATUS_ID"),
			new VLabel(disk.getVxvmstateString()), 0, i++, 1, 1, new Insets(0, 0, 6, 0));

		vpt.placeComponent(new VoSeparator(), 0, i++, 2, 1);

		// Capacity uses two decimals and free space three, both in an automatically chosen unit.
		String capacity = VNumUtil.sizeToGridDisplayUnits(disk.getPublen(),
			VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 2, blockSize);
		String space = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(),
			VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize);
		vpt.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DCAPACITY_ID"),
			new VLabel(capacity), 0, i++, 1, 1, new Insets(6, 0, 6, 0));
		vpt.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DSPACE_ID"),
			new VLabel(space), 0, i++, 1, 1, new Insets(0, 0, 6, 0));
		vpt.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_POOL_NAME_ID"),
			new VLabel(disk.getPoolName()), 0, i++, 1, 1, new Insets(0, 0, 6, 0));

		vpt.placeComponent(new VoSeparator(), 0, i++, 2, 1);

		vpt.placeComponentCaption(VxVmCommon.resource.getText("COMMENT_ID"),
			txtCommentValue, 0, i++, 1, 1, new Insets(6, 0, 6, 0));

		// The whole content panel sits at the top left inside a 10-pixel margin.
		add(vpt, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(10, 10, 10, 10), 0, 0));
	}

	/**
	 * Writes the comment back when it was changed.
	 */
	public void onConfirm()
	{
		// Only an edited comment is written; an unchanged field skips the operation.
		if (txtCommentValue != null && !txtCommentValue.getText().equals(comment))
		{
			try
			{
				VmDiskSetcomment op = new VmDiskSetcomment(disk);
				op.setValue(txtCommentValue.getText());
				op.doOperation();
				// The stored comment changes only after doOperation returns, so a failed write
				// keeps the old value and a later confirm tries again.
				comment = txtCommentValue.getText();
			}
			catch (XError e)
			{
				// The failure is logged and not rethrown.
				Bug.log(e);
			}
		}
	}

	public String getTitle()
	{
		return VxVmCommon.resource.getText("DiskPropertyPanel_TITLE");
	}

	public JComponent getComponent()
	{
		// The page is its own component.
		return this;
	}

	public DiskPropertyPanel(VmDisk disk)
	{
		this.disk = disk;
		buildUI();
	}
}
