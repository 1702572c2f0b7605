/*
 * Collects and checks the volume attributes for the wizard: name, size, layout, columns, stripe
 * size and mirrors. buildUI creates the VmCreateVolumeDialogPanel once, from the parent wizard's
 * disks and disk group. actOnNext reads that panel, so buildUI must have run first. The checks run
 * in a fixed order, and the first one that fails shows a message dialog and returns this page's
 * own PAGE_ID, which keeps the user here. When every check passes, the values are copied into the
 * parent wizard and the next page id is chosen from the wizard's includeFS flag. actOnPrevious
 * returns to one of two earlier pages, depending on the wizard's auto-select setting.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;

import vrts.common.ui.VPanel;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialogPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class CreateVolumePage2 extends DefaultWizardPage {

    CreateVolumeWizard m_parentHandle;
    VmDiskGroup	       diskGroup;
    Vector             selDisks;

    public static final String PAGE_ID = "CreateVolumePage2";

    public VmCreateVolumeDialogPanel cvp1;
    VPanel 	       uiPane;

    /**
     * The panel is cached, so the disks and disk group it uses are the ones the parent holds at
     * the first call. Later calls return the same uiPane and cvp1.
     */
    public VPanel buildUI() {
	if (uiPane != null) {
	    return uiPane;
	}
	uiPane = new VPanel();
	uiPane.setLayout(new BorderLayout());
	Vector disks = m_parentHandle.getDisks();
        // Replaces the disk group passed to the constructor with the one the parent holds now.
        diskGroup = m_parentHandle.getDiskGroup();
	cvp1 = new VmCreateVolumeDialogPanel(diskGroup.getIData(), disks, m_parentHandle.getAction()); 
	cvp1.setWizardParent(m_parentHandle);
        cvp1.setDiskGroup(diskGroup);
	uiPane.add(cvp1, "Center");

	return uiPane;
    }

    public String actOnPrevious() {
	// With auto-select on, the user came from the selection-policy page; otherwise they came from
	// the manual storage-assignment page.
	if (m_parentHandle.getAutoSelect()) {
	    return "SelectDiskSelectionPolicyPage";
	} else {
	    return "AssignStoragePage";
	}
    }

    public String actOnNext() {
	String volumeName = cvp1.getVolumeName().trim();
	cvp1.getVolumeSize();
	diskGroup = m_parentHandle.getDiskGroup();
	JFrame parent = (JFrame)Environment.getParentFrame();
	VxVmCommon.getOSType(diskGroup.getIData());

	// With an empty name the length test is false, so an empty name falls through to the
	// missing-name message below rather than this one.
	if (VxVmCommon.volumeExists(diskGroup.getIData(), volumeName) &&
	    volumeName.length() > 0) {
		String msg = volumeName + VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
		VOptionPane.showMessageDialog(this, 
			  VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR",
				msg, 1), 
			  VxVmCommon.resource.getText("PRODUCT_NAME"), 
			  2);
		return PAGE_ID;
	}	
	if (volumeName.length() < 1) {
		VOptionPane.showMessageDialog(this, 
			  VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR", 1), 
			  VxVmCommon.resource.getText("PRODUCT_NAME"), 
			  2);
		return PAGE_ID;
	}
	// The size must come to at least one sector; zero or a negative value stays on the page.
	if ((cvp1.getVolumeSizeSectors()) < 1) {
		VOptionPane.showMessageDialog(this, 
			  VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_NOSIZE_MESSAGE_ERROR", 1), 
			  VxVmCommon.resource.getText("PRODUCT_NAME"), 
			  2);
		return PAGE_ID;
	}

        String vName = volumeName.trim();
	// No dialog is shown here when the name is rejected; the page just returns its own id.
	boolean valid = VxVmCommon.validateObjectName(
	  VxVmCommon.resource.getText("VxGuiUtil_VOLUME"),
	  vName, diskGroup.getIData());
	if (!valid) {
	    return PAGE_ID;
	}

	int stripeSize = cvp1.getStripedSize();
	// A result of -1 from the panel counts as invalid input for stripe size, and likewise for
	// mirrors and columns below.
	if (stripeSize == -1) {
		VOptionPane.showMessageDialog(this, 
			  VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_INVALID_STRIPE_ERROR", 1), 
			  VxVmCommon.resource.getText("PRODUCT_NAME"), 
			  2);
		return PAGE_ID;
	}

	int mirrors =  cvp1.getNumberMirrors();
	if (mirrors == -1) {
		VOptionPane.showMessageDialog(this, 
			  VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_INVALID_MIRROR_ERROR", 1), 
			  VxVmCommon.resource.getText("PRODUCT_NAME"), 
			  2);
		return PAGE_ID;
	}


	int colCount = cvp1.getNumberColumns();
	if (colCount == -1) {
		VOptionPane.showMessageDialog(this, 
			  VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_INVALID_COLUMN_ERROR", 1), 
			  VxVmCommon.resource.getText("PRODUCT_NAME"), 
			  2);
		return PAGE_ID;
	}

	// Layout 2 is striped, layout 1 is RAID-5
	int layout = cvp1.getVolumeLayout();
	// Striped layouts need at least 2 columns and RAID-5 at least 3. For example, RAID-5 with 2
	// columns is rejected, while striped with 2 columns goes on to the stripe-size check.
	if ((layout == 2) ||
	    (layout == 1)) {
    	  int cols = cvp1.getNumberColumns();
	  if ((cols < 2) && (layout == 2)) {
	    VOptionPane.showMessageDialog(this, 
		      VxVmCommon.resource.getUMIMessage(
			    "CreateVolumeWizard_NCOLUMN_MESSAGE_ERROR", 1), 
		      VxVmCommon.resource.getText("PRODUCT_NAME"), 
		      2);
	    return PAGE_ID;
	  }
	  if ((cols < 3) && (layout == 1)) {
	    VOptionPane.showMessageDialog(this, 
		      VxVmCommon.resource.getUMIMessage(
			    "CreateVolumeWizard_RAID5_NCOLUMN_MESSAGE_ERROR", 1), 
		      VxVmCommon.resource.getText("PRODUCT_NAME"), 
		      2);
	    return PAGE_ID;
	  }
	  if (cvp1.getStripedSize() < 1) {
	    VOptionPane.showMessageDialog(this, 
		      VxVmCommon.resource.getUMIMessage(
			    "CreateVolumeWizard_SUS_MESSAGE_ERROR", 1), 
		      VxVmCommon.resource.getText("PRODUCT_NAME"), 
		      2);
	    return PAGE_ID;
	  }
	  // Each column needs its own disk, so 4 columns in a disk group of 3 disks is rejected, and
	  // the message shows 4.
	  if (cols > diskGroup.getDisks().size()) {
	    String columnCount = Integer.toString(cols);
	    Object args[] = { columnCount };
	    String msg = MessageFormat.format(
		    VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"),
		    args);
	    VOptionPane.showMessageDialog(this, 
		      VxVmCommon.resource.getUMIMessage(
			    "CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR", 
			    msg, 1), 
		      VxVmCommon.resource.getText("PRODUCT_NAME"), 
		      2);
	      return PAGE_ID;
	  }
	  // A mirrored striped volume needs mirrors × columns disks. For example, 2 mirrors × 3
	  // columns = 6 is rejected in a group of 5 disks, and the message reports 6.
	  if (cvp1.getMirrored() && ((cvp1.getNumberMirrors() * cols) > 
		diskGroup.getDisks().size())) {
	      String columnCount = Integer.toString((cvp1.getNumberMirrors() * cols));
	      Object args[] = { columnCount };
	      String msg = MessageFormat.format(
		      VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"),
		      args);
	      VOptionPane.showMessageDialog(this, 
			VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR", 
				msg, 1), 
			VxVmCommon.resource.getText("PRODUCT_NAME"), 
			2);
	      return PAGE_ID;
	  }
	}

	// A mirrored volume needs between 2 mirrors and the group's disk count. The upper bound is
	// checked first, so 4 mirrors on 3 disks reports the count 4.
	if (cvp1.getMirrored()) {
	  if (cvp1.getNumberMirrors() > diskGroup.getDisks().size()) {
	      String mirrorCount = Integer.toString(cvp1.getNumberMirrors());
	      Object args[] = { mirrorCount };
	      String msg = MessageFormat.format(
		      VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"),
		      args);
	      VOptionPane.showMessageDialog(this, 
			VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR", 
				msg, 1), 
			VxVmCommon.resource.getText("PRODUCT_NAME"), 
			2);
	      return PAGE_ID;
	  }
	  if (cvp1.getNumberMirrors() < 2) {
		VOptionPane.showMessageDialog(this, 
			  VxVmCommon.resource.getUMIMessage(
				"CreateVolumeWizard_NMIRROR_MESSAGE_ERROR", 1), 
			  VxVmCommon.resource.getText("PRODUCT_NAME"), 
			  2);
		return PAGE_ID;
		}
	}

	// These values are stored in the parent wizard only after every check has passed.
	// setSpecification(PAGE_ID) records this page as the one that supplied them.
	m_parentHandle.setVolumeSizeString(cvp1.getVolumeSize());
	m_parentHandle.setVolumeSize(cvp1.getVolumeSizeSectors());
	m_parentHandle.setVolumeLayout(cvp1.getVolumeLayout());
	m_parentHandle.setVolumeComment(cvp1.getVolumeComment());
	m_parentHandle.setVolumeName(vName);
	m_parentHandle.setNumberMirrors(cvp1.getNumberMirrors());
	m_parentHandle.setLog(cvp1.getLoggingEnabled());
	m_parentHandle.setInstant(cvp1.getInstantEnabled());
	m_parentHandle.setInitializeZero(cvp1.getInitializeZero());
	m_parentHandle.setNoLayeredVolumes(cvp1.getNoLayeredVolumes());
	m_parentHandle.setMirrored(cvp1.getMirrored());
	m_parentHandle.setNumberMirrors(cvp1.getNumberMirrors());
	m_parentHandle.setNumberColumns(cvp1.getNumberColumns());
	m_parentHandle.setStripeUnitSize(cvp1.getStripedSize());
	m_parentHandle.setVolumeSizeForSpecifications(cvp1.getVolumeSizeForSpecifications());
	m_parentHandle.setVolumeSizeInByte(cvp1.getVolumeSizeInByte());
	m_parentHandle.setSpecification(PAGE_ID);
	// Goes to the file-system page when the wizard includes a file system; otherwise it skips to
	// CreateVolumePage3.
	if (m_parentHandle.includeFS) {
		return "CreateFilssystemPage";
	} else {
		return "CreateVolumePage3";
	}
    }

    /**
     * Before buildUI has created the panel, the disks are only stored here and not forwarded to
     * it.
     */
    public void setDisks(Vector disks) {
        this.selDisks = disks;
        if (cvp1 != null) {
            cvp1.setSelectedDisk(disks);
        }
    }

    public void actOnHelp() {
	VxVmCommon.showDocument("NewVolumeSelectAttributesScreen");
    }

    /**
     * The description depends on whether the parent already has disks selected: an empty list
     * shows the general text, and a non-empty one shows the specific-selection text.
     */
    public CreateVolumePage2(CreateVolumeWizard parent, String page,  String wizardTitle, VmDiskGroup dg) {

       super(parent, page, wizardTitle);
       diskGroup = dg;
       m_parentHandle = parent;
       setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_TITLE"));

       if (parent.getDisks().isEmpty()) {
           setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_DESCRIPTION"));
       } else {
           setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_SPECIFIC_SELECTION"));
       }

       setSkipButtonFlags(1);
       setFinishButtonFlags(1);
       setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
       setPreferredSize(new Dimension(580, 202));
   }

}
