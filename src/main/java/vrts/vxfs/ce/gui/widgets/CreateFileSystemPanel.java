/*
 * Collects the options of a file system create and turns them into a VxFileSystemCreate. The
 * constructor keeps the frame, which is the parent of any warning, and the target object, then
 * builds the fields; the type list comes from the file system types known for that object. Callers
 * check the input with verifyOptions before calling getCreateOp. verifyOptions shows a warning and
 * returns false on bad input, while getCreateOp only logs a failure and returns null. setEnabled
 * switches every field along with the panel.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * The file system options of a create: type, block size, label, and whether and where to mount
 * it. getCreateOp builds the create operation on the object the panel was made for (a volume
 * access point, or a disk group whose new volume the caller sets on the operation later).
 */
public class CreateFileSystemPanel extends VContentPanel {

	private VBaseFrame frame;
	private IData object;

	private VoComboBox cmbType;
	private JTextField txtBlockSize, txtLabel, txtMountPoint, txtMountOptions;
	private VoCheckBox chkMount, chkCreateMountPoint, chkFstab;

	public CreateFileSystemPanel(VBaseFrame frame, IData object) {
		this.frame = frame;
		this.object = object;
		buildUI();
	}

	private void buildUI() {
		Vector types = new Vector();
		// The type choices are the names of the object's file system types. If none are found,
		// either null or empty, "vxfs" becomes the only choice, so the combo is never empty.
		Vector fsTypes = VxFileSystemObjectFactory.getFileSystemTypes(object);
		for (int i = 0; fsTypes != null && i < fsTypes.size(); i++)
			types.add(((VxFileSystemType) fsTypes.elementAt(i)).getType());
		if (types.isEmpty())
			types.add("vxfs");
		cmbType = new VoComboBox(types, 10);
		txtBlockSize = new JTextField("", 8);
		txtLabel = new JTextField("", 16);
		// Mounting, creating the mount point and the boot entry all start checked.
		chkMount = new VoCheckBox(FSCommon.resource.getText("CreateFileSystemPanel_MOUNT"), true);
		txtMountPoint = new JTextField("", 20);
		txtMountOptions = new JTextField("", 20);
		chkCreateMountPoint = new VoCheckBox(FSCommon.resource.getText("FSAction_CREATE_MOUNT_POINT"), true);
		chkFstab = new VoCheckBox(FSCommon.resource.getText("MountFSAction_AT_BOOT"), true);

		int row = 0;
		placeComponentCaption(FSCommon.resource.getText("CreateFileSystemPanel_TYPE"), cmbType, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		placeComponentCaption(FSCommon.resource.getText("CreateFileSystemPanel_BLOCK_SIZE"), txtBlockSize, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		placeComponentCaption(FSCommon.resource.getText("CreateFileSystemPanel_LABEL"), txtLabel, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		placeComponent(chkMount, 0, row++, 2, 1);
		placeComponentCaption(FSCommon.resource.getText("MountFSAction_MOUNT_POINT"), txtMountPoint, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		placeComponentCaption(FSCommon.resource.getText("MountFSAction_OPTIONS"), txtMountOptions, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
		placeComponent(chkCreateMountPoint, 0, row++, 2, 1);
		placeComponent(chkFstab, 0, row++, 2, 1);
	}

	public void setEnabled(boolean enabled) {
		// The panel's own enabled flag does not reach its children, so each field is switched as
		// well.
		super.setEnabled(enabled);
		cmbType.setEnabled(enabled);
		txtBlockSize.setEnabled(enabled);
		txtLabel.setEnabled(enabled);
		chkMount.setEnabled(enabled);
		txtMountPoint.setEnabled(enabled);
		txtMountOptions.setEnabled(enabled);
		chkCreateMountPoint.setEnabled(enabled);
		chkFstab.setEnabled(enabled);
	}

	/**
	 * The block size must be empty (the type's default) or a positive number, and a mount needs
	 * a mount point. A failed check is shown to the user.
	 */
	public boolean verifyOptions() {
		String bs = txtBlockSize.getText().trim();
		// An empty block size means the type's default and passes the check.
		if (bs.length() > 0) {
			try {
				// Zero or a negative number is rethrown as NumberFormatException, so "0", "-5",
				// "4k" and a number too large for an int all reach the same warning.
				if (Integer.parseInt(bs) <= 0)
					throw new NumberFormatException(bs);
			} catch (NumberFormatException e) {
				warn("CreateFileSystemPanel_INVALID_BLOCK_SIZE");
				return false;
			}
		}
		// A mount point is required only when mounting, and it is trimmed first, so a field
		// holding only spaces counts as empty.
		if (chkMount.isSelected() && txtMountPoint.getText().trim().length() == 0) {
			warn("CreateFileSystemPanel_NO_MOUNT_POINT");
			return false;
		}
		return true;
	}

	private void warn(String key) {
		// Warnings are parented on the frame and titled with the product name.
		VOptionPane.showMessageDialog(frame, FSCommon.resource.getText(key),
				FSCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Builds the create operation from the fields; null when a value cannot be set.
	 */
	public VxFileSystemCreate getCreateOp() {
		try {
			// Wrapping the object can throw XError, which ends in the null return below.
			VxFileSystemCreate op = new VxFileSystemCreate(new VISISObject(object));
			op.setType(String.valueOf(cmbType.getSelectedItem()));
			String bs = txtBlockSize.getText().trim();
			// A block size is set only when one is given, so the type's default applies otherwise.
			// Text that fails to parse, for example when verifyOptions was skipped, lands in the
			// NumberFormatException catch and yields null.
			if (bs.length() > 0)
				op.setBlock_size(Integer.parseInt(bs));
			if (txtLabel.getText().trim().length() > 0)
				op.setLabel(txtLabel.getText().trim());
			boolean mount = chkMount.isSelected();
			op.setMount_also(mount);
			// The mount fields are sent only when mounting; if mounting is off, they are ignored
			// even when filled in.
			if (mount) {
				op.setMount_point(txtMountPoint.getText().trim());
				op.setSpecific_mount_options(txtMountOptions.getText().trim());
				op.setCreate_mount_point(chkCreateMountPoint.isSelected());
				// The single boot checkbox drives both update_fstab and mount_at_boot_or_not, so
				// the two always match.
				op.setUpdate_fstab(chkFstab.isSelected());
				op.setMount_at_boot_or_not(chkFstab.isSelected());
			}
			return op;
		} catch (XError e) {
			Bug.log(e);
		} catch (NumberFormatException e) {
			Bug.log(e);
		}
		// This line is reached only through one of the two catch blocks.
		return null;
	}
}
